/*
 * Part of the stand-in for the app's HTTP server: the socket the app's requests reach. It writes
 * the characters that a URI may not hold (Chinese, spaces, quotes, braces...) in the request line
 * as UTF-8 percent escapes, as Android's HTTP client does before sending, and hands each request on
 * to the JDK HttpServer behind it, which refuses such request lines.
 */
package appserver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

final class Front {
	private final ServerSocket socket;
	private final int backend;

	Front(int backend) throws IOException {
		this.backend = backend;
		socket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
		daemon(() -> {
			while (!socket.isClosed()) {
				try {
					Socket client = socket.accept();
					daemon(() -> relay(client));
				} catch (IOException e) {
					return;
				}
			}
		});
	}

	int port() {
		return socket.getLocalPort();
	}

	void close() throws IOException {
		socket.close();
	}

	private static void daemon(Runnable r) {
		Thread t = new Thread(r, "appserver-front");
		t.setDaemon(true);
		t.start();
	}

	private void relay(Socket client) {
		try (Socket back = new Socket(InetAddress.getLoopbackAddress(), backend); Socket c = client) {
			InputStream in = c.getInputStream();
			OutputStream out = back.getOutputStream();
			daemon(() -> pipe(back, c));
			byte[] head;
			while ((head = readHead(in)) != null) {
				String text = new String(head, StandardCharsets.ISO_8859_1);
				int eol = text.indexOf("\r\n");
				String[] line = text.substring(0, eol).split(" ", 3);
				String first = line.length == 3 ? line[0] + " " + escape(line[1]) + " " + line[2] : text.substring(0, eol);
				out.write((first + text.substring(eol)).getBytes(StandardCharsets.ISO_8859_1));
				String headers = text.toLowerCase(Locale.ROOT);
				if (headers.contains("\ntransfer-encoding: chunked")) {
					in.transferTo(out);
					break;
				}
				int at = headers.indexOf("\ncontent-length:");
				long length = at < 0 ? 0 : Long.parseLong(headers.substring(at + 16, headers.indexOf('\r', at)).trim());
				for (; length > 0; length--)
					out.write(in.read());
				out.flush();
			}
		} catch (IOException | RuntimeException e) {
			// the client or the server closed the connection
		}
	}

	private static void pipe(Socket from, Socket to) {
		try {
			from.getInputStream().transferTo(to.getOutputStream());
			to.shutdownOutput();
		} catch (IOException e) {
			// closed
		}
	}

	/** The request line and headers, up to the blank line; null at the end of the stream. */
	private static byte[] readHead(InputStream in) throws IOException {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		int c, matched = 0;
		while ((c = in.read()) >= 0) {
			b.write(c);
			matched = (c == '\r' && matched % 2 == 0) || (c == '\n' && matched % 2 == 1) ? matched + 1 : 0;
			if (matched == 4)
				return b.toByteArray();
		}
		return null;
	}

	private static String escape(String target) {
		StringBuilder s = new StringBuilder();
		for (char ch : target.toCharArray()) {
			if (ch <= 0x20 || ch >= 0x7f || "\"<>\\^`{|}".indexOf(ch) >= 0)
				s.append(String.format("%%%02X", (int) ch));
			else
				s.append(ch);
		}
		return s.toString();
	}
}
