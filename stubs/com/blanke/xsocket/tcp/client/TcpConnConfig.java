/*
 * Stand-in for the xsocket library's TCP connection settings (part of a small working replacement
 * on java.net sockets): the stick-package helper that cuts received packets, and whether to
 * reconnect (the stand-in never reconnects; the app asks for no reconnection).
 */
package com.blanke.xsocket.tcp.client;

import com.blanke.xsocket.tcp.client.helper.stickpackage.AbsStickPackageHelper;

public class TcpConnConfig {

	private AbsStickPackageHelper stickPackageHelper;
	private boolean isReconnect;

	private TcpConnConfig() {
	}

	public AbsStickPackageHelper getStickPackageHelper() {
		return stickPackageHelper;
	}

	public static class Builder {

		private final TcpConnConfig config = new TcpConnConfig();

		public Builder setStickPackageHelper(AbsStickPackageHelper helper) {
			config.stickPackageHelper = helper;
			return this;
		}

		public Builder setIsReconnect(boolean isReconnect) {
			config.isReconnect = isReconnect;
			return this;
		}

		public TcpConnConfig create() {
			return config;
		}
	}
}
