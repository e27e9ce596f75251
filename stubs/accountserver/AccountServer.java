// Stand-in for the anti-theft account server, which is not to be had here. Run it with java alone:
//   java stubs/accountserver/AccountServer.java [port]   (port 8601 by default)
// It takes POST /account with the form fields email and code (the security code's SHA-1),
// records one account per email (in memory) and answers 601; an email already recorded gets 602.
package accountserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class AccountServer {

	/**
	 * Starts the server on the loopback address and returns it, running.
	 */
	public static HttpServer start(int port) throws IOException {
		final Map<String, String> accounts = new HashMap<String, String>();
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/account", exchange -> {
			Map<String, String> form = new HashMap<String, String>();
			String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			for (String pair : body.split("&")) {
				String[] field = pair.split("=", 2);
				if (field.length == 2) {
					form.put(field[0], URLDecoder.decode(field[1], StandardCharsets.UTF_8));
				}
			}
			String email = form.get("email");
			String code;
			synchronized (accounts) {
				if (email == null || email.isEmpty() || form.get("code") == null) {
					code = "400";
				} else if (accounts.containsKey(email)) {
					code = "602";
				} else {
					accounts.put(email, form.get("code"));
					code = "601";
				}
			}
			byte[] answer = code.getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, answer.length);
			OutputStream out = exchange.getResponseBody();
			out.write(answer);
			out.close();
		});
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8601;
		start(port);
		System.out.println("Account server stand-in on http://localhost:" + port + "/account");
	}
}
