/*
 * Stand-in for the xsocket library's stick-package helper (part of a small working replacement on
 * java.net sockets): cuts the TCP byte stream into whole packets. XTcpClient's reader thread calls
 * execute() again and again; each call blocks until it has read one whole packet and returns it.
 * null (or an IOException) means the stream has ended.
 */
package com.blanke.xsocket.tcp.client.helper.stickpackage;

import java.io.IOException;
import java.io.InputStream;

public interface AbsStickPackageHelper {

	byte[] execute(InputStream is) throws IOException;
}
