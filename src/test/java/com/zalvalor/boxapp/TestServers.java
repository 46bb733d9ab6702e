package com.zalvalor.boxapp;

import appserver.AppServer;
import com.zalvalor.common.global.GlobalConfig;
import imserver.ImServer;

/** Starts the stand-in servers on 127.0.0.1 and points the JVM's HTTP proxy at the HTTP one. */
public final class TestServers {
	private TestServers() {
	}

	public static void start() {
		int port = AppServer.start();
		// a free UDP port, so that test runs side by side don't meet on one
		if (System.getProperty("imserver.lbsPort") == null)
			System.setProperty("imserver.lbsPort", "0");
		GlobalConfig.KIT_LBS_PORT = ImServer.start();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port));
		System.setProperty("http.nonProxyHosts", "");
	}
}
