// Stands in for the game's server (not rebuilt here): a plain in-memory server answering the calls DSProxy sends
// and the callback channels, on 127.0.0.1 over HTTP. Each POST to /datasnap/rest/<Class>/<Method>
// carries the inputs as a JSON array (a GET has none); the reply is {"result":[value]} or, with
// status 500, {"error":"message"}. Channel clients register, long-poll (held about 1 s) and close through DSAdmin.
package gameserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GameServer {
	private static final long HOLD = 1000, STALE = 5000, DAY = 24 * 3600 * 1000L;

	private final int port;
	private final int version;
	/** Keyed by AndroidID. */
	private final Map<String, Player> players = new LinkedHashMap<>();
	private final Map<String, Match> matches = new LinkedHashMap<>();
	/** Channel name (match id) to its clients by client id. */
	private final Map<String, Map<String, Client>> channels = new HashMap<>();
	private int lastMatch;
	private boolean running;
	private HttpServer http;
	private ExecutorService pool;

	static class Player {
		String nick, gender, age, country;
		int score, wins, draws, losses;
		/** {time, points} of each finished match. */
		final List<long[]> results = new ArrayList<>();
	}

	static class Match {
		final String id, p1;
		String p2, state = "TURN1";
		JSONArray board = new JSONArray(), wp = new JSONArray();
		boolean p1Registered, abandoned, started, over;

		Match(String id, String p1) {
			this.id = id;
			this.p1 = p1;
		}
	}

	static class Client {
		final ArrayDeque<Object> queue = new ArrayDeque<>();
		long seen = System.currentTimeMillis();
	}

	public GameServer(int port, int protocolVersion) {
		this.port = port;
		this.version = protocolVersion;
	}

	public static void main(String[] args) throws IOException {
		new GameServer(49201, 2).start();
		System.out.println("Game server on 127.0.0.1:49201");
	}

	public synchronized void start() throws IOException {
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		pool = Executors.newCachedThreadPool();
		http.setExecutor(pool);
		http.createContext("/datasnap/rest/", this::handle);
		http.start();
		running = true;
	}

	/** Closes the listener and ends pending polls; the matches and players stay for a later start(). */
	public void stop() {
		HttpServer h;
		ExecutorService p;
		synchronized (this) {
			running = false;
			notifyAll();
			h = http;
			p = pool;
			http = null;
		}
		if (h != null) {
			h.stop(0);
			p.shutdownNow();
		}
	}

	private void handle(HttpExchange ex) throws IOException {
		int code = 200;
		String reply;
		try {
			String[] path = ex.getRequestURI().getPath().split("/");
			String in = "POST".equals(ex.getRequestMethod())
					? new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8) : "[]";
			reply = "{\"result\":" + new JSONArray().put(call(path[path.length - 1], new JSONArray(in))) + "}";
		} catch (Exception e) {
			code = 500;
			reply = "{\"error\":" + JSONObject.quote(String.valueOf(e.getMessage())) + "}";
		}
		byte[] out = reply.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "application/json");
		ex.sendResponseHeaders(code, out.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(out);
		}
	}

	private synchronized Object call(String method, JSONArray a) throws Exception {
		switch (method) {
		case "GetProtocolVersion":
			return version;
		case "StartProfMatch":
			return startMatch(a.getString(0), a.getString(1), a.getString(2), a.getString(3),
					a.getJSONObject(4).getString("AndroidID"));
		case "MyNextMove":
			return move(a.getString(0), a.getJSONArray(1), a.getInt(2));
		case "LeaveGame":
			return leave(a.getString(0), a.getJSONArray(1), a.getInt(2));
		case "HallOfFame":
			return hallOfFame();
		case "HallOfFameRecent":
			return hallOfFameRecent();
		case "RegisterClientCallback":
			return register(a.getString(0), a.getString(1));
		case "ConsumeClientChannel":
			return consume(a.getString(0), a.getString(1));
		case "CloseClientChannel":
			return live(a.getString(0)).remove(a.getString(1)) != null;
		default:
			throw new IllegalArgumentException("Unknown method " + method);
		}
	}

	private String startMatch(String nick, String gender, String age, String country, String androidId) {
		Player p = players.computeIfAbsent(androidId, k -> new Player());
		p.nick = nick;
		p.gender = gender;
		p.age = age;
		p.country = country;
		// A new search replaces the caller's own earlier wait.
		matches.values().removeIf(m -> m.p2 == null && m.p1.equals(androidId));
		for (Match m : matches.values())
			if (m.p2 == null) {
				m.p2 = androidId;
				m.abandoned = m.p1Registered && live(m.id).isEmpty();
				return m.id;
			}
		Match m = new Match("match" + ++lastMatch, androidId);
		matches.put(m.id, m);
		return m.id;
	}

	private boolean register(String channel, String clientId) throws JSONException {
		live(channel).put(clientId, new Client());
		Match m = matches.get(channel);
		if (m == null)
			return true;
		if (m.abandoned) {
			matches.remove(channel);
			send(channel, new JSONObject().put("cmd", "fail"));
		} else if (m.started)
			live(channel).get(clientId).queue.add(startGame(m));
		else if (m.p2 == null)
			m.p1Registered = true;
		else if (live(channel).size() >= 2) {
			m.started = true;
			send(channel, startGame(m));
		}
		return true;
	}

	private JSONArray consume(String channel, String clientId) throws InterruptedException {
		Client c = live(channel).get(clientId);
		if (c == null)
			throw new IllegalStateException("Unknown client " + clientId);
		long end = System.currentTimeMillis() + HOLD;
		while (running && c.queue.isEmpty() && live(channel).get(clientId) == c && System.currentTimeMillis() < end) {
			c.seen = System.currentTimeMillis();
			wait(Math.max(1, end - c.seen));
		}
		c.seen = System.currentTimeMillis();
		JSONArray out = new JSONArray();
		while (!c.queue.isEmpty())
			out.put(c.queue.poll());
		return out;
	}

	/** The channel's clients, without those that have not polled for a while. */
	private Map<String, Client> live(String channel) {
		Map<String, Client> clients = channels.computeIfAbsent(channel, k -> new LinkedHashMap<>());
		long now = System.currentTimeMillis();
		clients.values().removeIf(c -> now - c.seen > STALE);
		return clients;
	}

	private void send(String channel, JSONObject message) {
		for (Client c : live(channel).values())
			c.queue.add(message);
		notifyAll();
	}

	private Match match(String id) {
		Match m = matches.get(id);
		if (m == null || m.p2 == null)
			throw new IllegalArgumentException("No match " + id);
		return m;
	}

	private boolean move(String id, JSONArray board, int player) throws JSONException {
		Match m = match(id);
		if (m.over)
			throw new IllegalStateException("Match " + id + " is over");
		int[][] b = new int[7][6];
		boolean full = true;
		for (int c = 0; c < 7; c++) {
			for (int r = 0; r < 6; r++)
				b[c][r] = board.getJSONArray(c).getInt(r);
			full &= b[c][5] != 0;
		}
		m.board = board;
		m.wp = new JSONArray();
		int winner = winner(b, m.wp);
		m.state = winner > 0 ? "WIN" + winner : full ? "DRAW" : "TURN" + (3 - player);
		if (winner > 0 || full)
			finish(m, winner);
		send(id, new JSONObject().put("cmd", "move").put("board", board).put("state", m.state).put("wp", m.wp)
				.put("rp", new JSONArray().put(new JSONObject().put("P1", position(m.p1)))
						.put(new JSONObject().put("P2", position(m.p2)))));
		return true;
	}

	/** The player with four in a row (their discs go to wp: col 1-based, row 6 - cell), or 0. */
	private static int winner(int[][] b, JSONArray wp) throws JSONException {
		int[][] directions = { { 1, 0 }, { 0, 1 }, { 1, 1 }, { 1, -1 } };
		for (int c = 0; c < 7; c++)
			for (int r = 0; r < 6; r++)
				for (int[] d : directions) {
					int k = 1;
					while (k < 4 && c + k * d[0] < 7 && r + k * d[1] >= 0 && r + k * d[1] < 6
							&& b[c + k * d[0]][r + k * d[1]] == b[c][r])
						k++;
					if (b[c][r] != 0 && k == 4) {
						for (k = 0; k < 4; k++)
							wp.put(new JSONObject().put("col", c + k * d[0] + 1).put("row", 6 - (r + k * d[1])));
						return b[c][r];
					}
				}
		return 0;
	}

	private boolean leave(String id, JSONArray board, int player) throws JSONException {
		Match m = match(id);
		if (m.over)
			return false;
		m.board = board;
		m.state = "WIN" + (3 - player);
		finish(m, 3 - player);
		// The leaver closed its channel before leaving, so the clients left are the opponent's.
		send(id, new JSONObject().put("cmd", "timeoutgame").put("state", m.state));
		return true;
	}

	/** Records the result: win 3 points, draw (winner 0) 1, loss 0. */
	private void finish(Match m, int winner) {
		m.over = true;
		long now = System.currentTimeMillis();
		for (int n = 1; n <= 2; n++) {
			Player p = players.get(n == 1 ? m.p1 : m.p2);
			int points = winner == 0 ? 1 : winner == n ? 3 : 0;
			p.score += points;
			if (winner == 0)
				p.draws++;
			else if (winner == n)
				p.wins++;
			else
				p.losses++;
			p.results.add(new long[] { now, points });
		}
	}

	/** 1 + the players with a higher score; a player with no result comes after all with results. */
	private String position(String androidId) {
		Player p = players.get(androidId);
		int above = 0;
		for (Player q : players.values())
			if (!q.results.isEmpty() && (p.results.isEmpty() || q.score > p.score))
				above++;
		return String.valueOf(1 + above);
	}

	private JSONObject startGame(Match m) throws JSONException {
		JSONObject g = new JSONObject();
		for (int n = 1; n <= 2; n++) {
			String id = n == 1 ? m.p1 : m.p2, k = "player" + n;
			Player p = players.get(id);
			g.put(k, p.nick).put(k + "gender", p.gender).put(k + "age", p.age)
					.put(k + "score", p.results.isEmpty() ? "-1" : String.valueOf(p.score))
					.put(k + "country", p.country).put(k + "deviceid", id).put(k + "position", position(id));
		}
		g.put("board", m.board).put("state", m.state).put("wp", m.wp);
		return new JSONObject().put("cmd", "startgame").put("matchid", m.id).put("match", g);
	}

	private JSONArray hallOfFame() throws JSONException {
		List<Player> ranked = new ArrayList<>();
		for (Player p : players.values())
			if (!p.results.isEmpty())
				ranked.add(p);
		ranked.sort((a, b) -> b.score - a.score);
		JSONArray out = new JSONArray();
		for (Player p : ranked)
			out.put(new JSONObject().put("NICKNAME", p.nick).put("COUNTRY", p.country).put("SCORE_VALUE", p.score)
					.put("WINS_MATCHES", p.wins).put("DRAW_MATCHES", p.draws).put("LOST_MATCHES", p.losses));
		return out;
	}

	/** Points scored in the last 24 hours by each player who finished a match then. */
	private JSONArray hallOfFameRecent() throws JSONException {
		long from = System.currentTimeMillis() - DAY;
		Map<Player, Integer> recent = new LinkedHashMap<>();
		for (Player p : players.values())
			for (long[] r : p.results)
				if (r[0] > from)
					recent.merge(p, (int) r[1], Integer::sum);
		List<Map.Entry<Player, Integer>> ranked = new ArrayList<>(recent.entrySet());
		ranked.sort((a, b) -> b.getValue() - a.getValue());
		JSONArray out = new JSONArray();
		for (Map.Entry<Player, Integer> e : ranked)
			out.put(new JSONObject().put("NICKNAME", e.getKey().nick).put("COUNTRY", e.getKey().country)
					.put("LAST_SCORES", e.getValue()));
		return out;
	}
}
