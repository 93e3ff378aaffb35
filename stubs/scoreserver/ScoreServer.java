/*
 * Stand-in for the game's score server (see README). It keeps the submitted scores in memory, per
 * game, and answers on loopback the two requests that the app makes:
 *   /score/scoresubmission.asp?game=&name=&score=&email=  stores an entry;
 *   /score/globalhighscore1.asp?game=&top=N               the N best, highest first, as records
 *     joined by "~~", each "rank.name,-score", and "rank.0" for a slot with no entry.
 * The app keeps its URLs: the JVM's proxy setting (http.proxyHost, http.proxyPort) sends its
 * requests here. Start it with: java stubs/scoreserver/ScoreServer.java [port]
 */
package scoreserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ScoreServer {
	private static final class Entry {
		final String name;
		final int score;

		Entry(String name, int score) {
			this.name = name;
			this.score = score;
		}
	}

	private final Map<String, List<Entry>> games = new HashMap<String, List<Entry>>();
	private final HttpServer server;

	public static void main(String[] args) throws IOException {
		ScoreServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("score server on 127.0.0.1:" + s.getPort());
	}

	/**
	 * Port 0 takes a free one.
	 */
	public static ScoreServer start(int port) throws IOException {
		return new ScoreServer(port);
	}

	private ScoreServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/score/scoresubmission.asp", this::submit);
		server.createContext("/score/globalhighscore1.asp", this::top);
		server.start();
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	private void submit(HttpExchange exchange) throws IOException {
		Map<String, String> q = query(exchange);
		Integer score = number(q.get("score"));
		if (score == null) {
			answer(exchange, 400, "bad score");
			return;
		}
		synchronized (games) {
			List<Entry> entries = games.computeIfAbsent(q.get("game"), g -> new ArrayList<Entry>());
			int i = 0;
			while (i < entries.size() && entries.get(i).score >= score) {
				i++;
			}
			entries.add(i, new Entry(q.get("name"), score));
		}
		answer(exchange, 200, "OK");
	}

	private void top(HttpExchange exchange) throws IOException {
		Map<String, String> q = query(exchange);
		Integer top = number(q.get("top"));
		if (top == null) {
			answer(exchange, 400, "bad top");
			return;
		}
		StringBuilder body = new StringBuilder();
		synchronized (games) {
			List<Entry> entries = games.getOrDefault(q.get("game"), new ArrayList<Entry>());
			for (int rank = 1; rank <= top; rank++) {
				if (rank > 1) {
					body.append("~~");
				}
				body.append(rank).append('.');
				if (rank <= entries.size()) {
					Entry e = entries.get(rank - 1);
					body.append(e.name).append(",-").append(e.score);
				} else {
					body.append('0');
				}
			}
		}
		answer(exchange, 200, body.toString());
	}

	private static Integer number(String value) {
		try {
			return Integer.valueOf(value);
		} catch (NumberFormatException e) {
			return null;
		}
	}

	private static Map<String, String> query(HttpExchange exchange) {
		Map<String, String> q = new HashMap<String, String>();
		String raw = exchange.getRequestURI().getRawQuery();
		if (raw != null) {
			for (String pair : raw.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					q.put(pair.substring(0, eq),
							URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
				}
			}
		}
		return q;
	}

	private static void answer(HttpExchange exchange, int status, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}
}
