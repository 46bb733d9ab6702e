/*
 * Stand-in for the app's HTTP server (the command interface /APPMobileQFInterface/ on the hosts the
 * code names, the score/VIP host and the web pages), which can't be had. A small working replacement:
 * a loopback server (the JDK's com.sun.net.httpserver) on 127.0.0.1 that answers each command from a
 * small shipped data set (data/) and the state it keeps in memory for the run. The JVM's proxy
 * settings (http.proxyHost/http.proxyPort) bring every HTTP URL of the app here, whatever its host.
 */
package appserver;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class AppServer {

	/** 命令处理: 返回 JSONObject/JSONArray/String (String 原样发送) */
	public interface Handler {
		Object handle(Request r) throws Exception;
	}

	private static final Map<String, Handler> handlers = new ConcurrentHashMap<String, Handler>();
	private static HttpServer server;
	private static Front front;

	public static synchronized int start() {
		if (server != null)
			return front.port();
		try {
			AccountCommands.register();
			NewsCommands.register();
			MiscCommands.register();
			GameCommands.register();
			PayCommands.register();
			ActivityCommands.register();
			HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
			s.createContext("/", AppServer::serve);
			s.setExecutor(Executors.newCachedThreadPool(r -> {
				Thread t = new Thread(r, "appserver");
				t.setDaemon(true);
				return t;
			}));
			s.start();
			server = s;
			front = new Front(s.getAddress().getPort());
			return front.port();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	public static synchronized int port() {
		return server == null ? -1 : front.port();
	}

	public static synchronized void stop() {
		if (server != null) {
			try {
				front.close();
			} catch (IOException e) {
				// already closed
			}
			server.stop(0);
			server = null;
		}
	}

	public static void on(String command, Handler h) {
		handlers.put(command, h);
	}

	static Handler handlerOf(String command) {
		if (command == null)
			return null;
		Handler h = handlers.get(command);
		if (h == null) {
			for (Map.Entry<String, Handler> e : handlers.entrySet())
				if (e.getKey().equalsIgnoreCase(command))
					return e.getValue();
		}
		return h;
	}

	private static void serve(HttpExchange ex) throws IOException {
		try {
			Request r = new Request(ex);
			Object out;
			String type = "application/json;charset=UTF-8";
			Handler h = null;
			if (r.path().startsWith("/APPMobileQFInterface"))
				h = handlerOf(r.command());
			else if (r.command() != null)
				h = handlerOf(r.command()); // 其他主机 (score/VIP) 也按 command 分派
			if (h != null) {
				out = h.handle(r);
			} else if (r.path().startsWith("/APPMobileQFInterface")) {
				out = Reply.error(404, "unknown command " + r.command());
			} else {
				Fallback.Page p = Fallback.serve(r);
				send(ex, p.status, p.type, p.body);
				return;
			}
			if (out == null)
				out = Reply.ok("");
			send(ex, 200, type, String.valueOf(out).getBytes(StandardCharsets.UTF_8));
		} catch (Throwable t) {
			t.printStackTrace();
			send(ex, 500, "text/plain;charset=UTF-8", String.valueOf(t).getBytes(StandardCharsets.UTF_8));
		} finally {
			ex.close();
		}
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		if ("HEAD".equals(ex.getRequestMethod())) {
			ex.sendResponseHeaders(status, -1);
			return;
		}
		ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		OutputStream os = ex.getResponseBody();
		os.write(body);
		os.close();
	}
}
