package apistub;

import com.fenmerel.fenmerel.utils.RequestUtil;
import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

/**
 * Stand-in for the app's remote API (the news and football endpoints of Urls, after the host), served
 * on 127.0.0.1 with the JDK's HttpServer. Every answer is computed on each request from the data files
 * (System property "stub.data", default stubs/server/data: news.json and matches.json), so editing a
 * file changes the next answer. Requests are checked with the app's own sign rule (RequestUtil).
 * Pictures and logos (any GET under /img/ or /logo/) answer a solid-colour placeholder PNG.
 * <p>
 * Run it alone from the project root (port: -Dstub.port, default 18765):
 * mvn -q test-compile org.codehaus.mojo:exec-maven-plugin:3.6.4:java -Dexec.mainClass=apistub.ApiServer
 * -Dexec.classpathScope=test
 * and point the app at it with -Dfenmerel.host=http://127.0.0.1:18765
 */
public class ApiServer {

    public static final int PORT = Integer.getInteger("stub.port", 18765);

    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final DateTimeFormatter KICK_OFF = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    private static final ZoneId SHANGHAI = ZoneId.of("Asia/Shanghai");

    private static boolean started;

    public static void main(String[] args) throws InterruptedException {
        ensureStarted();
        System.out.println("API stand-in on http://127.0.0.1:" + PORT + ", data in " + dataDir());
        Thread.currentThread().join();
    }

    /**
     * Starts the server once per JVM. A port already bound by an earlier start (e.g. from another
     * class loader) counts as running.
     */
    public static synchronized void ensureStarted() {
        if (started) {
            return;
        }
        try {
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
            server.createContext("/", ApiServer::handle);
            server.setExecutor(Executors.newCachedThreadPool());
            server.start();
        } catch (BindException e) {
            // already running
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        started = true;
    }

    private static String dataDir() {
        return System.getProperty("stub.data", "stubs/server/data");
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.startsWith("/img/") || path.startsWith("/logo/")) {
            send(exchange, 200, "image/png", placeholderPng(path));
            return;
        }
        JsonObject answer;
        try {
            Map<String, String> params = query(exchange.getRequestURI().getRawQuery());
            String sign = params.remove("sign");
            String host = "http://" + exchange.getRequestHeaders().getFirst("Host");
            if (!RequestUtil.createSign(params).equals(sign)) {
                answer = envelope(403, "sign error", null);
            } else {
                answer = answer(path, params, host);
            }
        } catch (RuntimeException | IOException e) {
            answer = envelope(500, e.toString(), null);
        }
        send(exchange, answer.get("code").getAsInt(), "application/json; charset=utf-8",
                GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    private static JsonObject answer(String path, Map<String, String> p, String host) throws IOException {
        switch (path) {
            case "/main/news/lists":
                return newsList(stories(), p, host);
            case "/main/news/tops":
                return newsTops(p, host);
            case "/main/news/detail":
                return newsDetail(p.get("id"), host);
            case "/main/news/search":
                return newsSearch(p, host);
            case "/football/live/matchlist":
                return matchList(p, false, host);
            case "/football/odds/matchlist":
                return matchList(p, true, host);
            case "/football/match/info":
                return matchInfo(p.get("mid"), host);
            case "/football/live/livemsg":
                return livesMsg();
            default:
                return envelope(404, "not found", null);
        }
    }

    /** The stories of news.json, newest first. */
    private static List<JsonObject> stories() throws IOException {
        List<JsonObject> list = objects(read("news.json").getAsJsonArray("stories"));
        list.sort(Comparator.comparingLong((JsonObject s) -> s.get("created").getAsLong()).reversed());
        return list;
    }

    /** A page of the given stories as the list/search beans hold them: id, title, created, img, tags. */
    private static JsonObject newsList(List<JsonObject> stories, Map<String, String> p, String host) {
        int size = Integer.parseInt(p.get("pagesize"));
        int from = Math.max(0, (Integer.parseInt(p.get("page")) - 1) * size);
        JsonArray list = new JsonArray();
        for (int i = from; i < Math.min(stories.size(), from + size); i++) {
            JsonObject s = stories.get(i);
            JsonObject item = brief(s, host);
            item.add("created", s.get("created"));
            item.add("tags", tags(s));
            list.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return envelope(200, "ok", data);
    }

    private static JsonObject newsTops(Map<String, String> p, String host) throws IOException {
        int limit = Integer.parseInt(p.get("limit"));
        JsonArray data = new JsonArray();
        for (JsonObject s : stories()) {
            if (s.get("top").getAsBoolean() && data.size() < limit) {
                data.add(brief(s, host));
            }
        }
        return envelope(200, "ok", data);
    }

    private static JsonObject newsDetail(String id, String host) throws IOException {
        List<JsonObject> all = stories();
        Map<String, JsonObject> byId = new HashMap<>();
        for (JsonObject s : all) {
            byId.put(s.get("id").getAsString(), s);
        }
        JsonObject s = byId.get(id);
        if (s == null) {
            return envelope(404, "数据不存在", null);
        }
        JsonObject data = copy(s, new JsonObject(), "title", "created", "hits", "content");
        JsonArray imgs = new JsonArray();
        for (JsonObject img : objects(s.getAsJsonArray("imgs"))) {
            JsonObject out = copy(img, new JsonObject(), "ref");
            out.addProperty("url", host + img.get("url").getAsString());
            imgs.add(out);
        }
        data.add("imgs", imgs);
        data.add("tags", tags(s));
        JsonArray relatives = new JsonArray();
        for (JsonElement rid : s.getAsJsonArray("relatives")) {
            JsonObject r = byId.get(rid.getAsString());
            if (r != null) {
                relatives.add(copy(r, new JsonObject(), "id", "title"));
            }
        }
        data.add("relatives", relatives);
        return envelope(200, "ok", data);
    }

    /** Stories whose title or one of whose tag names holds the keyword, paged like the list. */
    private static JsonObject newsSearch(Map<String, String> p, String host) throws IOException {
        String keyword = p.get("keyword").trim().toLowerCase();
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject s : stories()) {
            boolean hit = s.get("title").getAsString().toLowerCase().contains(keyword);
            for (JsonElement tag : s.getAsJsonArray("tags")) {
                hit |= tag.getAsString().toLowerCase().contains(keyword);
            }
            if (hit && !keyword.isEmpty()) {
                found.add(s);
            }
        }
        return newsList(found, p, host);
    }

    /** id, title and the first picture (absolute) of a story. */
    private static JsonObject brief(JsonObject s, String host) {
        JsonObject out = copy(s, new JsonObject(), "id", "title");
        JsonArray imgs = s.getAsJsonArray("imgs");
        out.addProperty("img", imgs.size() == 0 ? "" : host + imgs.get(0).getAsJsonObject().get("url").getAsString());
        return out;
    }

    /** The story's tag names as [{name}]. */
    private static JsonArray tags(JsonObject s) {
        JsonArray tags = new JsonArray();
        for (JsonElement name : s.getAsJsonArray("tags")) {
            JsonObject tag = new JsonObject();
            tag.add("name", name);
            tags.add(tag);
        }
        return tags;
    }

    /** Live list (scores) or odds list of one lottery (0 = all) and issue (empty = current one). */
    private static JsonObject matchList(Map<String, String> p, boolean odds, String host) throws IOException {
        JsonObject file = read("matches.json");
        int lotyid = Integer.parseInt(p.get("lotyid"));
        String issue = p.get("issue");
        Map<Integer, List<JsonObject>> lotteries = new LinkedHashMap<>();
        for (JsonObject m : objects(file.getAsJsonArray("matchs"))) {
            int lot = m.get("lotyid").getAsInt();
            if (lotyid == 0 || lot == lotyid) {
                lotteries.computeIfAbsent(lot, k -> new ArrayList<>()).add(m);
            }
        }
        if (lotteries.isEmpty()) {
            return envelope(404, "数据不存在", null);
        }
        // for "all" an empty issue picks each lottery's own current issue
        List<JsonObject> all = new ArrayList<>();
        List<JsonObject> picked = new ArrayList<>();
        for (List<JsonObject> matchs : lotteries.values()) {
            String wanted = issue.isEmpty() ? currentIssue(matchs) : issue;
            for (JsonObject m : matchs) {
                if (m.get("issue").getAsString().equals(wanted)) {
                    picked.add(m);
                }
            }
            all.addAll(matchs);
        }
        Map<Integer, JsonObject> leagueById = leagues(file);
        JsonObject companies = file.getAsJsonObject("companies");
        long now = System.currentTimeMillis() / 1000;
        JsonArray matchs = new JsonArray();
        JsonArray leagues = new JsonArray();
        Set<Integer> seen = new HashSet<>();
        for (JsonObject m : picked) {
            JsonObject league = leagueById.get(m.get("lid").getAsInt());
            JsonObject out = copy(m, new JsonObject(), "mid", "serial");
            copy(league, out, "lname", "color");
            copy(m, out, "home", "away");
            out.addProperty("mtime", String.valueOf(kickOff(m)));
            if (odds) {
                out.add("europes", odds(m.getAsJsonObject("europes"), companies, "win", "draw", "lost"));
                out.add("asias", odds(m.getAsJsonObject("asias"), companies, "win", "draw", "lost", "bet"));
            } else {
                out.addProperty("ktime", ktime(m, now));
                copy(m, out, "state", "hscore", "ascore", "hred", "ared");
            }
            matchs.add(out);
            if (seen.add(league.get("lid").getAsInt())) {
                leagues.add(league);
            }
        }
        JsonObject data = new JsonObject();
        data.add("matchs", matchs);
        data.add("leagues", leagues);
        data.add("issues", GSON.toJsonTree(issues(all)));
        data.addProperty("currentissue", currentIssue(all));
        data.addProperty("lotyid", lotyid);
        if (!odds) {
            data.add("livenum", file.get("livenum"));
        }
        return envelope(200, "ok", data);
    }

    private static TreeSet<String> issues(List<JsonObject> matchs) {
        TreeSet<String> issues = new TreeSet<>();
        for (JsonObject m : matchs) {
            issues.add(m.get("issue").getAsString());
        }
        return issues;
    }

    /** The earliest issue that still has a match not finished (state 4), else the latest. */
    private static String currentIssue(List<JsonObject> matchs) {
        TreeSet<String> open = new TreeSet<>();
        for (JsonObject m : matchs) {
            if (m.get("state").getAsInt() != 4) {
                open.add(m.get("issue").getAsString());
            }
        }
        return open.isEmpty() ? issues(matchs).last() : open.first();
    }

    /**
     * Data odds {bookmaker: [init values..., last values...]} as the beans' list of {company: {name,
     * cid}, init, last}: europes win, draw, lost; asias win, draw (handicap text), lost, bet.
     */
    private static JsonArray odds(JsonObject rows, JsonObject companies, String... keys) {
        JsonArray out = new JsonArray();
        for (Map.Entry<String, JsonElement> e : rows.entrySet()) {
            JsonArray v = e.getValue().getAsJsonArray();
            JsonObject company = new JsonObject();
            company.addProperty("name", e.getKey());
            company.add("cid", companies.get(e.getKey()));
            JsonObject row = new JsonObject();
            row.add("company", company);
            for (int half = 0; half < 2; half++) {
                JsonObject odds = new JsonObject();
                for (int i = 0; i < keys.length; i++) {
                    odds.add(keys[i], v.get(half * keys.length + i));
                }
                row.add(half == 0 ? "init" : "last", odds);
            }
            out.add(row);
        }
        return out;
    }

    private static JsonObject matchInfo(String mid, String host) throws IOException {
        JsonObject file = read("matches.json");
        for (JsonObject m : objects(file.getAsJsonArray("matchs"))) {
            if (!m.get("mid").getAsString().equals(mid)) {
                continue;
            }
            JsonObject data = new JsonObject();
            data.addProperty("mid", m.get("mid").getAsInt());
            copy(leagues(file).get(m.get("lid").getAsInt()), data, "lname");
            data.addProperty("mtime", (int) kickOff(m));
            copy(m, data, "home", "away");
            JsonObject teams = file.getAsJsonObject("teams");
            data.addProperty("hlogo", host + teams.get(m.get("home").getAsString()).getAsString());
            data.addProperty("alogo", host + teams.get(m.get("away").getAsString()).getAsString());
            boolean notStarted = m.get("state").getAsInt() == 0;
            data.add("hscore", notStarted ? JsonNull.INSTANCE : m.get("hscore"));
            data.add("ascore", notStarted ? JsonNull.INSTANCE : m.get("ascore"));
            return envelope(200, "ok", data);
        }
        return envelope(404, "数据不存在", null);
    }

    /** The in-play matches (state 1, 2 or 3) with the data's livenum and refresh. */
    private static JsonObject livesMsg() throws IOException {
        JsonObject file = read("matches.json");
        long now = System.currentTimeMillis() / 1000;
        JsonArray matchs = new JsonArray();
        for (JsonObject m : objects(file.getAsJsonArray("matchs"))) {
            int state = m.get("state").getAsInt();
            if (state < 1 || state > 3) {
                continue;
            }
            JsonObject out = new JsonObject();
            out.addProperty("mid", m.get("mid").getAsInt());
            copy(m, out, "hscore", "ascore", "hred", "ared", "state");
            out.addProperty("ktime", ktime(m, now));
            out.addProperty("mtime", kickOff(m));
            matchs.add(out);
        }
        JsonObject data = new JsonObject();
        data.add("livenum", file.get("livenum"));
        data.add("refresh", file.get("refresh"));
        data.add("matchs", matchs);
        return envelope(200, "ok", data);
    }

    /** Kick-off ("yyyy-MM-dd HH:mm", Asia/Shanghai) in epoch seconds. */
    private static long kickOff(JsonObject m) {
        return LocalDateTime.parse(m.get("time").getAsString(), KICK_OFF).atZone(SHANGHAI).toEpochSecond();
    }

    /** Start of the current half from the data's minute: 1 first half, 2 half time, 3 second half. */
    private static long ktime(JsonObject m, long now) {
        int minute = m.get("minute").getAsInt();
        switch (m.get("state").getAsInt()) {
            case 1:
                return now - minute * 60L;
            case 2:
                return kickOff(m) + 45 * 60;
            case 3:
                return now - (minute - 45) * 60L;
            default:
                return 0;
        }
    }

    private static JsonObject read(String name) throws IOException {
        byte[] bytes = Files.readAllBytes(Paths.get(dataDir(), name));
        return new JsonParser().parse(new String(bytes, StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** The leagues of matches.json by lid. */
    private static Map<Integer, JsonObject> leagues(JsonObject file) {
        Map<Integer, JsonObject> leagues = new HashMap<>();
        for (JsonObject league : objects(file.getAsJsonArray("leagues"))) {
            leagues.put(league.get("lid").getAsInt(), league);
        }
        return leagues;
    }

    private static JsonObject copy(JsonObject from, JsonObject to, String... keys) {
        for (String key : keys) {
            to.add(key, from.get(key));
        }
        return to;
    }

    private static List<JsonObject> objects(JsonArray array) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : array) {
            list.add(e.getAsJsonObject());
        }
        return list;
    }

    private static JsonObject envelope(int code, String msg, JsonElement data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("msg", msg);
        answer.add("data", data == null ? JsonNull.INSTANCE : data);
        return answer;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> params = new LinkedHashMap<>();
        if (raw != null && !raw.isEmpty()) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                params.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
            }
        }
        return params;
    }

    private static String decode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** A 64x64 square of one colour, taken from the path so different pictures differ. */
    private static byte[] placeholderPng(String path) throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int[] pixels = new int[64 * 64];
        Arrays.fill(pixels, 0x404040 | (path.hashCode() & 0xbfbfbf));
        image.setRGB(0, 0, 64, 64, pixels, 0, 64);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
