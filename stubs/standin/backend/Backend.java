/*
 * Stand-in for the app's backend server, which can't be had here (see shared/BACKEND.md).
 * A small working replacement: the JDK's HTTP server and Gson, state in memory, listening on
 * 127.0.0.1 only, on the port of GetServices.BaseURL. Every call is served at BaseURL + the name
 * of its GetServices constant and answers {"flag": true, "data": ...} or {"flag": false,
 * "message": ...}; everything is computed from what the app sends and from the operator data file
 * (backend-data.json beside this file: ad keys, max_click, app version, games, spinner, bonus
 * amounts, redeem plans, query types, news).
 *
 * Besides the app's calls it serves:
 *   GET  /uploads/<name>      images sent with HelpSupportRequest, and a placeholder image for
 *                             each image news item of the data file whose data is a file name
 *   GET  /operator/queries    the operator's list of all support queries:
 *                             {"flag": true, "data": [{"id", "user_unique_id", "req_date",
 *                             "question_type", "question", "img1", "img2", "status", ...}]}
 *   POST /operator/answer     the operator's answer to one of them, JSON body
 *                             {"id": <query id>, "answer_text": "...", "answer_img": ""}
 *                             (answer_img: "" for none, or an image URL); the query gets status 1
 *                             and today's ans_date. Unknown id -> flag false.
 * Both operator calls are loopback only, as the whole server is. Example:
 *   curl -s http://127.0.0.1:18080/operator/queries
 *   curl -s -d '{"id": 1, "answer_text": "Credited now", "answer_img": ""}' http://127.0.0.1:18080/operator/answer
 *
 * In-process: Backend.start() (once per JVM, default data file), Backend.start(path) (fresh state,
 * that data), Backend.stop(). Own process, from the project root after a build (GetServices needs
 * the Android classes of the build's class path), optional argument = data file path:
 *   java -cp "target/classes:$(cat target/classpath.txt)" standin.backend.Backend [data.json]
 * Default data file: system property "easycash.backend_data", else
 * stubs/standin/backend/backend-data.json. Dates are "dd/MM/yyyy", as the app's own; a day is the
 * JVM's local date.
 */
package standin.backend;

import com.easy.cash.online.services.GetServices;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSyntaxException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Backend {

    /** The date format the app itself uses (MyApplication's "dd/MM/yyyy"). */
    static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("dd/MM/yyyy");
    /** An 8x8 orange PNG, served for the data file's image news items. */
    static final byte[] PLACEHOLDER_PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAgAAAAICAIAAABLbSncAAAAEUlEQVR42mP4Oo8bK2IYWhIAq6BngWh/dt4AAAAASUVORK5CYII=");
    static final String EARNING = "earning", BONUS = "bonus", DOWN = "down";

    static final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    static final Random random = new Random();

    static HttpServer server;
    static String basePath;

    // State, cleared on every start.
    static JsonObject data;
    static List<User> users;
    static Map<String, User> tokens;
    static List<Query> queries;
    static Map<String, byte[]> uploads;

    static class User {
        int id;
        String uniqueId, referral, token, regType, loginId, name, email, country, mobile = "";
        User parent;
        List<Credit> credits = new ArrayList<>();
        List<Redeem> redeems = new ArrayList<>();
        /** Once-a-day credits taken, as "what|date". */
        Set<String> taken = new HashSet<>();
        String spinDay = "";
        int spins;
    }

    /** A credit, in EarningHistory's shape. */
    static class Credit {
        long amount;
        String remarks;
        String date;
        transient String kind;
    }

    /** A redeem request, in UserRedeemHistory's shape. */
    static class Redeem {
        String status = "pending";
        String req_date;
        String country;
        String email_id;
        String mobile_no;
        JsonElement amount;
        long coin;
    }

    /** A support query, in AnswerHelpSupport's shape (plus id and user_unique_id for the operator). */
    static class Query {
        int id;
        String user_unique_id;
        String req_date;
        String question_type;
        String question;
        String img1;
        String img2;
        int status;
        String ans_date;
        String answer_text;
        String answer_img;
    }

    /** One form field of a request: text, or a file's bytes with its file name. */
    static class Part {
        String filename;
        byte[] bytes;

        String text() {
            return new String(bytes, StandardCharsets.UTF_8).trim();
        }
    }

    public static synchronized void start() {
        if (server == null)
            start(System.getProperty("easycash.backend_data", "stubs/standin/backend/backend-data.json"));
    }

    public static synchronized void start(String dataFilePath) {
        stop();
        try {
            data = new JsonParser().parse(new String(Files.readAllBytes(Paths.get(dataFilePath)), StandardCharsets.UTF_8)).getAsJsonObject();
            users = new ArrayList<>();
            tokens = new HashMap<>();
            queries = new ArrayList<>();
            uploads = new HashMap<>();
            for (JsonElement news : data.getAsJsonArray("news")) {
                if (str(news.getAsJsonObject(), "type").equalsIgnoreCase("image") && !str(news.getAsJsonObject(), "data").contains("://"))
                    uploads.put(str(news.getAsJsonObject(), "data"), PLACEHOLDER_PNG);
            }
            URI base = new URI(GetServices.BaseURL);
            basePath = base.getPath().endsWith("/") ? base.getPath() : base.getPath() + "/";
            server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), base.getPort() == -1 ? 80 : base.getPort()), 0);
            server.createContext("/", Backend::handle);
            server.start();
        } catch (Exception e) {
            throw new IllegalStateException("Backend stand-in could not start with " + dataFilePath, e);
        }
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    public static void main(String[] args) {
        if (args.length > 0)
            start(args[0]);
        else
            start();
        System.out.println("Backend stand-in listening at " + GetServices.BaseURL);
    }

    // ---------------------------------------------------------------- HTTP

    /** Runs on the server's one dispatcher thread (no executor set), so calls never overlap. */
    static void handle(HttpExchange ex) throws IOException {
        int status = 200;
        byte[] out;
        String type = "application/json; charset=utf-8";
        try {
            byte[] body = readAll(ex.getRequestBody());
            String path = ex.getRequestURI().getPath();
            String name = path.startsWith(basePath) ? path.substring(basePath.length()) : path;
            Object answer = name.startsWith("uploads/") ? uploads.get(name.substring(8)) : call(name, ex, body);
            if (answer instanceof byte[])
                type = name.endsWith(".png") ? "image/png" : name.endsWith(".gif") ? "image/gif" : name.endsWith(".webp") ? "image/webp" : "image/jpeg";
            if (answer == null) {
                status = 404;
                answer = fail("Unknown call " + path);
            }
            out = answer instanceof byte[] ? (byte[]) answer : gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        } catch (RuntimeException e) {
            status = 500;
            out = gson.toJson(fail("Server error: " + e)).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }

    static Object call(String name, HttpExchange ex, byte[] body) {
        if (name.startsWith("GetCurrentDate/"))
            return map("timestamp", System.currentTimeMillis() / 1000);
        switch (name) {
            case "Android_Login":
                return login(json(body));
            case "UpdateProfile":
                return updateProfile(json(body));
            case "operator/queries":
                return ok(queries);
            case "operator/answer":
                return answer(json(body));
        }
        String auth = String.valueOf(ex.getRequestHeaders().getFirst("Authorization"));
        User user = tokens.get(auth.startsWith("Bearer ") ? auth.substring(7).trim() : auth);
        if (user == null)
            return fail("Your session has expired, please login again");
        JsonObject in = name.equals("HelpSupportRequest") ? null : json(body);
        switch (name) {
            case "GetUserData":
                return ok(map("max_click", data.get("max_click"), "package", data.get("package"),
                        "banner", data.get("banner"), "interstitial", data.get("interstitial")));
            case "GameWiseCoin": {
                JsonObject game = find("games", "game_id", str(in, "game_id"));
                return game == null ? fail("Unknown game") : ok(game.get("coins").getAsInt());
            }
            case "GameWiseCredit":
                return gameCredit(user, in);
            case "GetSpinnerCount":
                return ok(map("spinner", spinnerTotal(), "spinnerComplete", spinsToday(user),
                        "spinnerType", str(data.getAsJsonObject("spinner"), "type")));
            case "SpinnerRequest":
                return spin(user, in);
            case "DailyBonus": {
                if (!once(user, "Bonus"))
                    return fail("You have already taken today's bonus, please come back tomorrow");
                long coins = data.get("daily_bonus").getAsLong();
                credit(user, coins, "Bonus", BONUS);
                return ok(coins);
            }
            case "EarningHistory":
                return ok(newestFirst(user.credits));
            case "EarningReport":
                return ok(map("id", user.id, "user_unique_id", user.uniqueId, "earning", sum(user, EARNING),
                        "down_earning", sum(user, DOWN), "bonus", sum(user, BONUS), "redeem", redeemed(user),
                        "final_balance", balance(user)));
            case "GetMyTeam":
                return team(user, in);
            case "AddParentReferCode":
                return verify(user, in);
            case "GetNotifications":
                return ok(news());
            case "RedeemPlans":
                return ok(data.get("redeem_plans"));
            case "RedeemRequest":
                return redeem(user, in);
            case "UserRedeemHistory":
                return ok(newestFirst(user.redeems));
            case "GetQueryType":
                return ok(data.get("query_types"));
            case "HelpSupportRequest":
                return askSupport(user, form(ex, body));
            case "AnswerHelpSupport": {
                List<Query> mine = new ArrayList<>();
                for (Query q : queries) {
                    if (q.user_unique_id.equals(user.uniqueId))
                        mine.add(q);
                }
                return ok(newestFirst(mine));
            }
            default:
                return null;
        }
    }

    // ---------------------------------------------------------------- calls

    static Object login(JsonObject in) {
        String loginId = str(in, "login_id"), regType = str(in, "reg_type");
        if (loginId.isEmpty())
            return fail("Login failed, please try again");
        User user = null;
        for (User u : users) {
            if (u.regType.equals(regType) && u.loginId.equals(loginId))
                user = u;
        }
        if (user == null) {
            user = new User();
            user.id = users.size() + 1;
            user.uniqueId = String.format("EC%06d", user.id);
            do {
                user.referral = Long.toString(100000000L + random.nextInt(900000000), 36).toUpperCase();
            } while (byReferral(user.referral) != null);
            user.regType = regType;
            user.loginId = loginId;
            user.name = str(in, "user_name");
            user.email = str(in, "email_id");
            user.country = str(in, "country");
            users.add(user);
        }
        tokens.remove(user.token);
        user.token = UUID.randomUUID().toString();
        tokens.put(user.token, user);
        return ok(map("token", user.token, "referral", user.referral));
    }

    static Object updateProfile(JsonObject in) {
        User user = byUniqueId(str(in, "unique_id"));
        if (user == null)
            return fail("Unknown user, please login again");
        if (str(in, "mobile_no").isEmpty())
            return fail("Please enter your mobile number");
        user.country = str(in, "country");
        user.mobile = str(in, "mobile_no");
        return done("Your profile is updated");
    }

    static Object gameCredit(User user, JsonObject in) {
        JsonObject game = find("games", "game_id", str(in, "game_id"));
        if (game == null)
            return fail("Unknown game");
        String name = str(game, "name");
        if (!once(user, name))
            return fail("Your today's \"" + name + "\" coins are already credited, please come back tomorrow");
        long coins = game.get("coins").getAsLong();
        credit(user, coins, name, EARNING);
        return done(coins + " coins credited to your balance");
    }

    static Object spin(User user, JsonObject in) {
        int done = spinsToday(user);
        if (done >= spinnerTotal())
            return fail("Your today's spins are completed, please come back tomorrow");
        user.spinDay = today();
        user.spins = done + 1;
        long coin = in.has("coin") ? in.get("coin").getAsLong() : 0;
        if (coin > 0)
            credit(user, coin, "Spinner", EARNING);
        return done(coin + " coins credited to your balance");
    }

    static Object team(User user, JsonObject in) {
        User of = str(in, "user_id").isEmpty() ? user : byUniqueId(str(in, "user_id"));
        if (of == null)
            return fail("Unknown user");
        List<Object> rows = new ArrayList<>();
        for (User u : children(of)) {
            rows.add(map("unique_id", u.uniqueId, "user_name", u.name, "email_id", u.email, "count", children(u).size()));
        }
        return ok(rows);
    }

    static Object verify(User user, JsonObject in) {
        if (user.parent != null)
            return fail(2, "You have already verified your parent referral code");
        User parent = byReferral(str(in, "referral_code"));
        if (parent == null || parent == user)
            return fail(0, "Please check your referral code");
        user.parent = parent;
        long bonus = data.get("verify_bonus").getAsLong();
        credit(user, bonus, "Verify", BONUS);
        credit(parent, data.get("referral_reward").getAsLong(), "Referral", DOWN);
        return ok(bonus);
    }

    static List<JsonObject> news() {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("news")) {
            JsonObject row = e.getAsJsonObject().deepCopy();
            if (str(row, "type").equalsIgnoreCase("image") && !str(row, "data").contains("://"))
                row.addProperty("data", GetServices.BaseURL + "uploads/" + str(row, "data"));
            rows.add(row);
        }
        rows.sort((a, b) -> LocalDate.parse(str(b, "date"), DATE).compareTo(LocalDate.parse(str(a, "date"), DATE)));
        return rows;
    }

    static Object redeem(User user, JsonObject in) {
        JsonObject plan = find("redeem_plans", "plan_id", str(in, "plan_id"));
        if (plan == null)
            return fail("Unknown redeem plan");
        boolean byEmail = str(plan, "country").equalsIgnoreCase("others");
        if (str(in, byEmail ? "email_id" : "mobile_no").isEmpty())
            return fail(byEmail ? "Please enter your email address" : "Please enter your mobile number");
        long coin = plan.get("coin").getAsLong();
        if (balance(user) < coin)
            return fail("You do not have enough coins for this plan");
        Redeem r = new Redeem();
        r.req_date = today();
        r.country = str(plan, "country");
        r.email_id = str(in, "email_id");
        r.mobile_no = str(in, "mobile_no");
        r.amount = plan.get("amount");
        r.coin = coin;
        user.redeems.add(r);
        return done("Your redeem request is sent, it will be paid soon");
    }

    static Object askSupport(User user, Map<String, Part> form) {
        String queryId = form.containsKey("query_id") ? form.get("query_id").text() : "";
        JsonObject type = find("query_types", "id", queryId);
        if (type == null)
            return fail("Please select your query type");
        if (!form.containsKey("question") || form.get("question").text().isEmpty())
            return fail("Please enter your question");
        Query q = new Query();
        q.id = queries.size() + 1;
        q.user_unique_id = user.uniqueId;
        q.req_date = today();
        q.question_type = str(type, "name");
        q.question = form.get("question").text();
        q.img1 = keepImage(form.get("img1"), "q" + q.id + "_1");
        q.img2 = keepImage(form.get("img2"), "q" + q.id + "_2");
        queries.add(q);
        return done("Your query is sent, we will answer it soon");
    }

    /** Keeps an uploaded file and answers its URL; null when the field holds no file. */
    static String keepImage(Part part, String name) {
        if (part == null || part.filename == null || part.bytes.length == 0)
            return null;
        int dot = part.filename.lastIndexOf('.');
        name += dot >= 0 ? part.filename.substring(dot).toLowerCase() : ".jpg";
        uploads.put(name, part.bytes);
        return GetServices.BaseURL + "uploads/" + name;
    }

    static Object answer(JsonObject in) {
        int id = in.has("id") ? in.get("id").getAsInt() : 0;
        if (id < 1 || id > queries.size())
            return fail("Unknown query");
        Query q = queries.get(id - 1);
        q.status = 1;
        q.ans_date = today();
        q.answer_text = str(in, "answer_text");
        q.answer_img = str(in, "answer_img").isEmpty() ? null : str(in, "answer_img");
        return done("Query " + id + " answered");
    }

    // ---------------------------------------------------------------- state helpers

    static String today() {
        return LocalDate.now().format(DATE);
    }

    /** True the first time a user takes this once-a-day credit today. */
    static boolean once(User user, String what) {
        return user.taken.add(what + "|" + today());
    }

    static void credit(User user, long amount, String remarks, String kind) {
        Credit c = new Credit();
        c.amount = amount;
        c.remarks = remarks;
        c.date = today();
        c.kind = kind;
        user.credits.add(c);
    }

    static int spinnerTotal() {
        return data.getAsJsonObject("spinner").get("total").getAsInt();
    }

    static int spinsToday(User user) {
        return user.spinDay.equals(today()) ? user.spins : 0;
    }

    static long sum(User user, String kind) {
        long total = 0;
        for (Credit c : user.credits) {
            if (c.kind.equals(kind))
                total += c.amount;
        }
        return total;
    }

    /** Coins of the user's redeem requests that were not rejected. */
    static long redeemed(User user) {
        long total = 0;
        for (Redeem r : user.redeems) {
            if (!r.status.equalsIgnoreCase("reject"))
                total += r.coin;
        }
        return total;
    }

    static long balance(User user) {
        return sum(user, EARNING) + sum(user, DOWN) + sum(user, BONUS) - redeemed(user);
    }

    static List<User> children(User user) {
        List<User> list = new ArrayList<>();
        for (User u : users) {
            if (u.parent == user)
                list.add(u);
        }
        return list;
    }

    static User byUniqueId(String uniqueId) {
        for (User u : users) {
            if (u.uniqueId.equals(uniqueId))
                return u;
        }
        return null;
    }

    static User byReferral(String code) {
        for (User u : users) {
            if (u.referral.equalsIgnoreCase(code))
                return u;
        }
        return null;
    }

    /** The entry of a data file list whose key equals value (numbers compare by their text). */
    static JsonObject find(String list, String key, String value) {
        for (JsonElement e : data.getAsJsonArray(list)) {
            if (str(e.getAsJsonObject(), key).equals(value))
                return e.getAsJsonObject();
        }
        return null;
    }

    static <T> List<T> newestFirst(List<T> list) {
        List<T> copy = new ArrayList<>(list);
        Collections.reverse(copy);
        return copy;
    }

    // ---------------------------------------------------------------- JSON and forms

    static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    static Map<String, Object> ok(Object data) {
        return map("flag", true, "data", data);
    }

    static Map<String, Object> done(String message) {
        return map("flag", true, "message", message);
    }

    static Map<String, Object> fail(String message) {
        return map("flag", false, "message", message);
    }

    static Map<String, Object> fail(int code, String message) {
        return map("flag", false, "code", code, "message", message);
    }

    static JsonObject json(byte[] body) {
        try {
            JsonElement e = new JsonParser().parse(new String(body, StandardCharsets.UTF_8));
            return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (JsonSyntaxException e) {
            return new JsonObject();
        }
    }

    /** A key's value as trimmed text, "" when absent; numbers as written without ".0" (1 and "1" match). */
    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        if (e == null || !e.isJsonPrimitive())
            return "";
        JsonPrimitive p = e.getAsJsonPrimitive();
        return p.isNumber() ? p.getAsBigDecimal().stripTrailingZeros().toPlainString() : p.getAsString().trim();
    }

    /** The fields of a multipart (files attached) or url-encoded (no files) form, as loopj sends them. */
    static Map<String, Part> form(HttpExchange ex, byte[] body) {
        Map<String, Part> parts = new HashMap<>();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        int b = type.indexOf("boundary=");
        if (b < 0) {
            for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    Part p = new Part();
                    p.bytes = decode(pair.substring(eq + 1)).getBytes(StandardCharsets.UTF_8);
                    parts.put(decode(pair.substring(0, eq)), p);
                }
            }
            return parts;
        }
        String boundary = type.substring(b + 9).split(";")[0].replace("\"", "").trim();
        byte[] delimiter = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] all = new byte[body.length + 2];
        all[0] = '\r';
        all[1] = '\n';
        System.arraycopy(body, 0, all, 2, body.length);
        int at = indexOf(all, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length;
            int headEnd = indexOf(all, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = headEnd < 0 ? -1 : indexOf(all, delimiter, headEnd + 4);
            if (next < 0)
                break;
            String head = new String(all, start, headEnd - start, StandardCharsets.UTF_8);
            Part p = new Part();
            p.filename = attribute(head, "filename");
            p.bytes = Arrays.copyOfRange(all, headEnd + 4, next);
            parts.put(attribute(head, "name"), p);
            at = next;
        }
        return parts;
    }

    static String attribute(String head, String key) {
        Matcher m = Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j])
                    continue outer;
            }
            return i;
        }
        return -1;
    }

    static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
