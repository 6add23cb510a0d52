// Stand-in for the app's API server, which can't be had here: a small JDK HttpServer on localhost
// (port: system property uda.api.port, default 18080) serving the endpoints the app's api2 clients
// call, with the request and response shapes they send and parse. It does the work on its own
// in-memory state, seeded from api-seed.json: accounts and tokens, SMS codes (written to stdout),
// grading, stats, plans, schedules, learn circle, collections, messages. Photo search stands in for
// an OCR engine: a picture with contrast (text) finds the subject's questions, a plain one none.
// Tests call ApiServer.start() (idempotent); main() runs it by hand. The test helpers go through
// /_stub/*, so a copy of this class in another class loader reaches the running server.
package stub.server;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.BindException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class ApiServer {
    public static final int PORT = Integer.getInteger("uda.api.port", 18080);
    static final int TTL = 7 * 24 * 3600;
    static final Map<String, Object> S = new HashMap<String, Object>();
    static final List<Object[]> ROUTES = new ArrayList<Object[]>();
    static final SecureRandom RND = new SecureRandom();
    static final int[] CKINDS = {0, 2004, 4002, 3001};
    static final String[] CNAMES = {"题目", "视频", "专题", "话题"};
    static HttpServer server;
    /** Names this JVM, so a server of another process on the port is told from one of ours. */
    static final String JVM = jvm();

    public static void main(String[] args) {
        start();
        System.out.println("[uda-api] listening on http://localhost:" + PORT);
    }

    /** Starts the server once per JVM; a copy already serving the port counts as started. */
    public static synchronized void start() {
        if (server != null) return;
        try {
            HttpServer s = HttpServer.create(new InetSocketAddress("localhost", PORT), 0);
            synchronized (S) { reseed(); }
            s.createContext("/", ApiServer::serve);
            s.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "uda-api");
                t.setDaemon(true);
                return t;
            }));
            s.start();
            server = s;
        } catch (BindException e) {
            if (!JVM.equals(m(Json.parse(call("GET", "/_stub/ping"))).get("jvm"))) {
                throw new IllegalStateException("port " + PORT + " is held by another process (another test run?)");
            }
        } catch (IOException e) { throw new IllegalStateException(e); }
    }

    /** Stops the running server (a "server down" case); start() brings it back, freshly seeded. */
    public static void stop() {
        try {
            call("POST", "/_stub/stop");
            for (int i = 0; i < 50; i++, Thread.sleep(100)) call("GET", "/_stub/ping");
        } catch (IllegalStateException | InterruptedException stopped) { }
    }

    /** Puts the seed state back. */
    public static void reset() { call("POST", "/_stub/reset"); }

    /** The last SMS code sent to the phone, as the phone would show it. */
    public static String smsCode(String phone) { return s(m(Json.parse(call("GET", "/_stub/sms?phone=" + phone))).get("code")); }

    /** Expires every access token; refresh tokens stay valid. */
    public static void expireTokens() { call("POST", "/_stub/expire"); }

    static String jvm() {
        System.getProperties().putIfAbsent("uda.api.jvm", token());
        return System.getProperty("uda.api.jvm");
    }

    static String call(String method, String path) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("http://localhost:" + PORT + path).openConnection();
            c.setRequestMethod(method);
            if (method.equals("POST")) { c.setDoOutput(true); c.getOutputStream().close(); }
            try (InputStream in = c.getInputStream()) {
                return new String(readAll(in), UTF_8);
            }
        } catch (IOException e) { throw new IllegalStateException("API stand-in not reachable on port " + PORT, e); }
    }

    // ---- plumbing ----

    interface H {
        Object run(Req r) throws Exception;
    }

    static final class Err extends RuntimeException {
        final int code;

        Err(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** A non-JSON answer: a page, a picture or a redirect. */
    static final class Raw {
        final int code;
        final String type, location;
        final byte[] body;

        Raw(int code, String type, byte[] body, String location) {
            this.code = code;
            this.type = type;
            this.body = body;
            this.location = location;
        }
    }

    static final class Req {
        final String method, path;
        final Headers h;
        final Map<String, String> q = new HashMap<String, String>(), f = new HashMap<String, String>();
        final Map<String, byte[]> files = new HashMap<String, byte[]>();
        Object json;
        Matcher m;

        Req(HttpExchange ex) throws IOException {
            method = ex.getRequestMethod();
            path = ex.getRequestURI().getPath();
            h = ex.getRequestHeaders();
            form(ex.getRequestURI().getRawQuery(), q);
            byte[] body = readAll(ex.getRequestBody());
            String ct = str(h.getFirst("Content-Type")), text = new String(body, UTF_8).trim();
            if (ct.toLowerCase().startsWith("multipart/")) {
                String all = new String(body, ISO_8859_1), boundary = ct.substring(ct.indexOf("boundary=") + 9).split(";")[0];
                for (String part : all.split(Pattern.quote("--" + boundary.replace("\"", "")))) {
                    int split = part.indexOf("\r\n\r\n");
                    Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(part);
                    if (split < 0 || !name.find()) continue;
                    byte[] value = part.substring(split + 4, Math.max(split + 4, part.length() - 2)).getBytes(ISO_8859_1);
                    if (part.substring(0, split).contains("filename=")) files.put(name.group(1), value);
                    else f.put(name.group(1), new String(value, UTF_8));
                }
            } else if (ct.contains("json") || text.startsWith("[") || text.startsWith("{")) {
                json = text.isEmpty() ? null : Json.parse(text);
            } else {
                form(text, f);
            }
        }

        int p(int i) { return Integer.parseInt(m.group(i)); }

        int qi(String k, int def) { return q.get(k) == null ? def : num(q.get(k), k); }

        String f(String k) { return f.get(k); }

        String need(String k) {
            if (str(f.get(k)).trim().isEmpty()) throw bad(k + " 不能为空");
            return f.get(k).trim();
        }

        int needInt(String k) { return num(need(k), k); }
    }

    static int num(String v, String k) {
        try {
            return Integer.parseInt(v.trim());
        } catch (NumberFormatException e) { throw bad(k + " 格式不正确"); }
    }

    static void form(String text, Map<String, String> into) throws IOException {
        for (String kv : str(text).split("&")) {
            int i = kv.indexOf('=');
            // A pair with no "=" (a bare "flag") or with an empty name ("=x") is dropped here. The
            // WHATWG form-urlencoded parser keeps the first as name "flag" with an empty value,
            // and the second as an empty name with value "x".
            if (i > 0) into.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        for (int n; (n = in.read(b)) != -1; ) out.write(b, 0, n);
        return out.toByteArray();
    }

    static void serve(HttpExchange ex) throws IOException {
        Raw res;
        try {
            Req r = new Req(ex);
            Object out = null;
            synchronized (S) {
                for (Object[] rt : ROUTES) {
                    Matcher m = ((Pattern) rt[1]).matcher(r.path);
                    if (out == null && m.matches() && (rt[0].equals("*") || rt[0].equals(r.method))) {
                        r.m = m;
                        out = ((H) rt[2]).run(r);
                    }
                }
            }
            if (out == null) throw new Err(404, "no endpoint " + r.method + " " + r.path);
            res = out instanceof Raw ? (Raw) out : json(200, out);
        } catch (Err e) {
            // A business error (400) is answered as the app's clients read it, error_code and detail in
            // a 200 reply; the OAuth token endpoint keeps its own form, an HTTP 400 with "error".
            boolean business = e.code == 400 && !ex.getRequestURI().getPath().equals("/api/oauth2/token/");
            res = business ? json(200, o("error_code", 1003, "detail", e.getMessage()))
                    : json(e.code, o("error", e.getMessage(), "detail", e.getMessage()));
        } catch (Exception e) {
            e.printStackTrace();
            res = json(500, o("error", String.valueOf(e), "detail", String.valueOf(e)));
        }
        ex.getResponseHeaders().set("Content-Type", res.type);
        if (res.location != null) ex.getResponseHeaders().set("Location", res.location);
        ex.sendResponseHeaders(res.code, res.body.length == 0 ? -1 : res.body.length);
        if (res.body.length > 0) ex.getResponseBody().write(res.body);
        ex.close();
    }

    static Raw json(int code, Object value) {
        return new Raw(code, "application/json; charset=utf-8", Json.write(value).getBytes(UTF_8), null);
    }

    static void on(String method, String path, H h) { ROUTES.add(new Object[]{method, Pattern.compile(path.replace("{}", "(\\d+)")), h}); }

    // ---- values ----

    /** A JSON object from key/value pairs; null values are left out, as the app reads absent keys. */
    static Map o(Object... kv) {
        Map m = new LinkedHashMap();
        for (int i = 0; i < kv.length; i += 2) if (kv[i + 1] != null) m.put(kv[i], kv[i + 1]);
        return m;
    }

    static Map m(Object x) { return (Map) x; }

    static List l(Object x) { return x == null ? new ArrayList() : (List) x; }

    static int n(Object x) {
        if (x instanceof Number) return ((Number) x).intValue();
        try {
            return Integer.parseInt(str(x).trim());
        } catch (NumberFormatException e) { return 0; }
    }

    static String s(Object x) { return x == null ? null : String.valueOf(x); }

    static String str(Object x) { return x == null ? "" : String.valueOf(x); }

    static boolean b(Object x) { return Boolean.TRUE.equals(x); }

    static boolean has(List list, int v) {
        for (Object x : list) if (n(x) == v) return true;
        return false;
    }

    static List<Map> list(String k) { return (List<Map>) S.get(k); }

    static Map find(String k, String field, Object v) {
        for (Map x : list(k)) if (v != null && String.valueOf(v).equals(s(x.get(field)))) return x;
        return null;
    }

    static Map byId(String k, int id) { return find(k, "id", id); }

    static Map need(String k, int id) {
        Map x = byId(k, id);
        if (x == null) throw new Err(404, "not found");
        return x;
    }

    static boolean mine(Map x, Map u) { return n(x.get("user")) == n(u.get("id")); }

    static Err bad(String msg) { return new Err(400, msg); }

    static int next() {
        S.put("seq", n(S.get("seq")) + 1);
        return n(S.get("seq"));
    }

    static String now() { return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date()); }

    static String monday() {
        LocalDate d = LocalDate.now();
        return d.minusDays(d.getDayOfWeek().getValue() - 1).toString();
    }

    static String hex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    static String token() {
        byte[] b = new byte[16];
        RND.nextBytes(b);
        return hex(b);
    }

    static List page(List all, Req r) {
        int start = Math.max(0, r.qi("start", 0)), end = Math.min(all.size(), start + Math.max(0, r.qi("limit", 20)));
        return start >= end ? new ArrayList() : new ArrayList(all.subList(start, end));
    }

    static String cut(String t, int max) { return t == null ? "" : t.length() > max ? t.substring(0, max) + "…" : t; }

    static String media(byte[] b, String prefix) {
        String name = prefix + "-" + next() + (b.length > 3 && b[1] == 'P' && b[2] == 'N' ? ".png" : ".jpg");
        m(S.get("media")).put(name, b);
        return "/media/" + name;
    }

    // ---- accounts ----

    static void reseed() throws IOException {
        try (InputStream in = ApiServer.class.getResourceAsStream("/api-seed.json")) {
            S.clear();
            S.putAll(m(Json.parse(new String(readAll(in), UTF_8))));
        }
        for (String k : "answers practices collections msgs events queries feedback errata".split(" ")) S.put(k, new ArrayList());
        for (String k : "tokens refresh sms last_sms media".split(" ")) S.put(k, new HashMap());
        S.put("seq", 10000);
        List<Map> users = list("users"), comments = list("comments");
        S.put("users", new ArrayList());
        S.put("comments", new ArrayList());
        for (Map u : users) newUser(u);
        for (Map c : comments) {
            addComment(need("topics", n(c.get("topic"))), n(c.get("author")), s(c.get("body")), 0, new ArrayList(),
                    s(c.get("create_time")), b(c.get("is_best")));
        }
    }

    static Map newUser(Map u) {
        if (!u.containsKey("id")) u.put("id", next());
        Object[] defaults = {"gender", 0, "role", 0, "ucoin", 0, "push", true, "username", "", "visited", new ArrayList()};
        for (int i = 0; i < defaults.length; i += 2) if (!u.containsKey(defaults[i])) u.put(defaults[i], defaults[i + 1]);
        for (String k : "books targets gains week_targets subject_plan al mails_read".split(" ")) if (!u.containsKey(k)) u.put(k, new HashMap());
        list("users").add(u);
        return u;
    }

    static Map me(Req r) {
        Map u = optMe(r);
        // Unknown and expired tokens both get a 401 with only a JSON body, because serve sets no
        // header but Content-Type and Location. RFC 6750 has a bearer-token server also send a
        // WWW-Authenticate header on such a 401.
        if (u == null) throw new Err(401, "invalid or expired token");
        return u;
    }

    /** The token's user; the header may be "Bearer <token>" or the bare token. */
    static Map optMe(Req r) {
        String a = str(r.h.getFirst("Authorization")).trim();
        Map t = m(m(S.get("tokens")).get(a.substring(a.lastIndexOf(' ') + 1)));
        return t == null || ((Number) t.get("exp")).longValue() < System.currentTimeMillis() ? null : byId("users", n(t.get("user")));
    }

    static Map issue(Map u) {
        String access = token(), refresh = token();
        m(S.get("tokens")).put(access, o("user", n(u.get("id")), "exp", System.currentTimeMillis() + TTL * 1000L));
        m(S.get("refresh")).put(refresh, o("user", n(u.get("id")), "access", access));
        return o("access_token", access, "expires_in", TTL, "refresh_token", refresh, "scope", "read write", "token_type", "Bearer");
    }

    static void client(Req r) {
        Map c = m(S.get("client"));
        if (!c.get("id").equals(r.f("client_id")) || !c.get("secret").equals(r.f("client_secret"))) throw new Err(401, "invalid_client");
    }

    static String phone(String p) {
        if (!p.matches("1\\d{10}")) throw bad("手机号格式不正确");
        return p;
    }

    static String password(String p) {
        if (p.length() < 6 || p.length() > 20) throw bad("密码长度应为6-20位");
        return p;
    }

    static void checkCode(String purpose, String phone, String code) {
        Map c = m(m(S.get("sms")).get(purpose + ":" + phone));
        if (c == null || !code.equals(c.get("code")) || ((Number) c.get("exp")).longValue() < System.currentTimeMillis()) throw bad("验证码错误");
        m(S.get("sms")).remove(purpose + ":" + phone);
    }

    static Map named(String k, String idKey, Object id) {
        Map x = find(k, idKey, id);
        return x == null ? null : o(idKey, x.get(idKey), "name", x.get("name"));
    }

    static Map area(Map a) {
        return a == null ? null : o("id", a.get("id"), "name", a.get("name"), "loc_type", a.get("loc_type"),
                "child_exist", find("areas", "parent", a.get("id")) != null);
    }

    static Map profile(Map u) {
        List books = new ArrayList();
        for (Map.Entry e : (Iterable<Map.Entry>) m(u.get("books")).entrySet()) {
            Map bk = byId("books", n(e.getValue()));
            if (bk != null) books.add(o("subject", n(e.getKey()), "book_id", bk.get("id"), "book_name", bk.get("title")));
        }
        List<Map> as = answers(u, 0, 0);
        int exp = correct(as) * 10 + as.size(), secs = 0;
        for (Map a : as) secs += n(a.get("seconds"));
        Map g = find("grades", "grade", u.get("grade"));
        return o("id", u.get("id"), "username", str(u.get("username")), "phone", u.get("phone"), "qq_openid", u.get("qq_openid"),
                "gender", u.get("gender"), "role", u.get("role"), "title", u.get("title"), "teacher_intro", u.get("teacher_intro"),
                "avatar", u.get("avatar"), "is_Xstudent", u.get("ssp") != null, "grade", g == null ? null : o("grade", g.get("grade"), "name", g.get("name")),
                "exam", named("exams", "id", u.get("exam")), "school", named("schools", "id", u.get("school")),
                "location", area(byId("areas", n(u.get("location")))), "question_count", as.size(), "capability", correct(as) * 10,
                "seconds", secs, "experience", exp, "behavior_exp", as.size(), "level", 1 + exp / 100, "selected_books", books);
    }

    // ---- questions, grading, stats ----

    static String kindName(Object kind) { return str(m(S.get("kinds")).get(String.valueOf(n(kind)))); }

    static String abs(Map q) { return cut(q == null ? "" : s(q.get("stem")), 40); }

    static Map qjson(Map q, Map u) {
        Map x = new LinkedHashMap(q);
        x.putAll(o("kind_name", kindName(q.get("kind")), "abstract", abs(q), "preview_url", "/pages/question_" + q.get("id") + "/",
                "has_collected", collection(u, n(q.get("kind")), n(q.get("id"))) != null));
        return x;
    }

    static List<Map> bank(int subject, int kind) {
        List<Map> out = new ArrayList<Map>();
        for (Map q : list("questions")) {
            if ((subject == 0 || n(q.get("subject")) == subject) && (kind == 0 || n(q.get("kind")) == kind)) out.add(q);
        }
        return out;
    }

    static List qlist(List<Map> qs, Map u) {
        List out = new ArrayList();
        for (Map q : qs) out.add(qjson(q, u));
        return out;
    }

    static List<Map> answers(Map u, int subject, int kind) {
        List<Map> out = new ArrayList<Map>();
        for (Map a : list("answers")) {
            if (mine(a, u) && (subject == 0 || n(a.get("subject")) == subject) && (kind == 0 || n(a.get("kind")) == kind)) out.add(a);
        }
        return out;
    }

    static int correct(List<Map> as) {
        int c = 0;
        for (Map a : as) c += b(a.get("correct")) ? 1 : 0;
        return c;
    }

    static int rate(List<Map> as) { return as.isEmpty() ? 0 : correct(as) * 100 / as.size(); }

    static int star(int accuracy) { return accuracy >= 90 ? 3 : accuracy >= 60 ? 2 : accuracy > 0 ? 1 : 0; }

    /** Latest answer per question, oldest first. */
    static Map<Integer, Map> latest(Map u, int subject, int kind) {
        Map<Integer, Map> out = new LinkedHashMap<Integer, Map>();
        for (Map a : answers(u, subject, kind)) { out.remove(n(a.get("qid"))); out.put(n(a.get("qid")), a); }
        return out;
    }

    static List<Map> wrong(Map u, int subject) {
        List<Map> out = new ArrayList<Map>();
        for (Map a : latest(u, subject, 0).values()) if (!b(a.get("correct"))) out.add(byId("questions", n(a.get("qid"))));
        return out;
    }

    /** Percent of the other users with fewer right answers. */
    static int beat(Map u, int subject, int kind) {
        int mine = correct(answers(u, subject, kind)), lower = 0;
        for (Map x : list("users")) lower += x != u && correct(answers(x, subject, kind)) < mine ? 1 : 0;
        return list("users").size() < 2 ? 0 : lower * 100 / (list("users").size() - 1);
    }

    static String norm(Object v) {
        String t = str(v).trim().toLowerCase().replaceAll("\\s+", " ");
        return v instanceof Number ? String.valueOf(n(v)) : t.matches("[a-z]") ? String.valueOf(t.charAt(0) - 'a' + 1) : t;
    }

    /** Grades one submitted item: answers keyed by leaf id, or a self-mark "results" ("2" = right). */
    static Map grade(Map q, Map it) {
        Map ans = it.get("answers") instanceof Map ? m(it.get("answers")) : o();
        List leaves = q.get("questions") != null ? l(q.get("questions")) : Collections.singletonList(q), det = new ArrayList();
        int ok = 0;
        for (Object lo : leaves) {
            Map leaf = m(lo);
            Object given = ans.get(s(leaf.get("id"))), key = leaf.get("answer");
            Set want = new TreeSet(), got = new TreeSet();
            for (Object k : key instanceof List ? (List) key : Collections.singletonList(key)) want.add(norm(k));
            for (Object g : l(given instanceof List ? given : null)) got.add(norm(g));
            boolean c = given instanceof List ? want.equals(got) : "2".equals(s(it.get("results")));
            ok += c ? 1 : 0;
            det.add(o("id", leaf.get("id"), "status", c ? 2 : 1, "user_answers", l(given instanceof List ? given : null)));
        }
        return o("qid", n(q.get("id")), "kind", n(q.get("kind")), "subject", n(q.get("subject")), "correct", ok == leaves.size(),
                "frac", (double) ok / leaves.size(), "details", det, "seconds", n(it.get("seconds")), "time", now());
    }

    /** GET: the question set; POST: the answers to it, graded and recorded. */
    static Object practice(Req r, int mode, List<Map> qs, boolean wrap) {
        Map u = me(r);
        if (r.method.equals("GET")) return wrap ? o("data", qlist(qs, u)) : qlist(qs, u);
        int correct = 0, secs = 0, subject = r.qi("subject", 0);
        double sum = 0;
        List out = new ArrayList();
        for (Object io : l(r.json)) {
            Map q = byId("questions", n(m(io).get("id")));
            if (q == null) continue;
            Map a = grade(q, m(io));
            a.putAll(o("user", n(u.get("id")), "mode", mode));
            list("answers").add(a);
            correct += b(a.get("correct")) ? 1 : 0;
            sum += (Double) a.get("frac");
            secs += n(a.get("seconds"));
            subject = subject == 0 ? n(q.get("subject")) : subject;
            out.add(o("id", q.get("id"), "kind", q.get("kind"), "correct", a.get("correct"), "detail_questions", a.get("details")));
        }
        if (out.isEmpty()) throw bad("没有可评分的答案");
        int total = out.size(), acc = correct * 100 / total, score = (int) Math.round(sum * 100 / total);
        list("practices").add(o("user", n(u.get("id")), "subject", subject, "mode", mode, "exam_kind", r.qi("exam_kind", 0),
                "score", score, "correct", correct, "total", total, "time", now()));
        return o("mode", mode, "total_count", total, "correct_count", correct, "wrong_count", total - correct, "accuracy", acc,
                "score", score, "star", star(acc), "seconds", secs, "questions", out);
    }

    /** A picture with contrast stands for one with text on it. */
    static boolean hasText(byte[] img) throws IOException {
        BufferedImage bi = ImageIO.read(new ByteArrayInputStream(img));
        if (bi == null) throw bad("无法读取的图片");
        int min = 255, max = 0;
        for (int y = 0; y < bi.getHeight(); y += Math.max(1, bi.getHeight() / 64)) {
            for (int x = 0; x < bi.getWidth(); x += Math.max(1, bi.getWidth() / 64)) {
                int p = bi.getRGB(x, y), lum = (((p >> 16) & 255) * 3 + ((p >> 8) & 255) * 6 + (p & 255)) / 10;
                min = Math.min(min, lum);
                max = Math.max(max, lum);
            }
        }
        return max - min > 64;
    }

    // ---- lessons, collections, learn circle ----

    static Map piece(int id) {
        for (Map le : list("lessons")) for (Object p : l(le.get("pieces"))) if (n(m(p).get("piece_id")) == id) return m(p);
        throw new Err(404, "not found");
    }

    static boolean visited(Map u, Map piece) { return has(l(u.get("visited")), n(piece.get("piece_id"))); }

    static void visit(Map u, Map piece) { if (!visited(u, piece)) l(u.get("visited")).add(n(piece.get("piece_id"))); }

    static Map card(Map c) {
        return o("id", c.get("id"), "kind", c.get("kind"), "card_type", c.get("card_type"), "card_title", c.get("card_title"),
                "content", c.get("content"), "share_link", "/pages/card_" + c.get("id") + "/");
    }

    static int ckind(int targetKind) { return targetKind == 2004 || targetKind == 4002 || targetKind == 3001 ? targetKind : 0; }

    static Map target(int kind, int id) {
        Map q = byId("questions", id) != null ? byId("questions", id) : byId("cards", id);
        return ckind(kind) == 2004 ? byId("videos", id) : ckind(kind) == 4002 ? byId("specials", id)
                : ckind(kind) == 3001 ? byId("topics", id) : q != null && n(q.get("kind")) == kind ? q : null;
    }

    static Map collection(Map u, int kind, int id) {
        for (Map c : list("collections")) {
            if (u != null && mine(c, u) && n(c.get("target_kind")) == kind && n(c.get("target_id")) == id) return c;
        }
        return null;
    }

    static Map video(Map v, Map u, int knowledge) {
        Map au = byId("users", n(v.get("user")));
        Map x = o("id", v.get("id"), "title", v.get("title"), "cover_url", "/media/video-" + v.get("id") + ".jpg",
                "video_url", "/media/video-" + v.get("id") + ".mp4", "seconds", v.get("seconds"), "upload_time", v.get("upload_time"),
                "play_count", n(v.get("play_count")), "visit_count", n(v.get("play_count")), "knowledge_id", v.get("knowledge"),
                "user", o("id", au.get("id"), "username", au.get("username")), "has_collected", collection(u, 2004, n(v.get("id"))) != null);
        if (knowledge > 0) {
            List rel = new ArrayList();
            for (Map w : list("videos")) if (w != v && n(w.get("knowledge")) == knowledge) rel.add(video(w, u, 0));
            x.put("related_videos", rel);
        }
        return x;
    }

    static Map special(Map sp, Map u) {
        return o("id", sp.get("id"), "title", sp.get("title"), "name", sp.get("title"), "description", sp.get("description"), "subject", sp.get("subject"),
                "question_count", l(sp.get("question_ids")).size(), "visit_count", n(sp.get("visit_count")), "cover_url", "/media/special-" + sp.get("id") + ".jpg",
                "url", "/pages/special_" + sp.get("id") + "/", "has_collected", collection(u, 4002, n(sp.get("id"))) != null);
    }

    static Map author(int id) {
        Map a = need("users", id);
        return o("id", id, "username", str(a.get("username")), "avatar", str(a.get("avatar")), "gender", n(a.get("gender")),
                "school", named("schools", "id", a.get("school")));
    }

    static boolean teacher(Object userId) { return n(need("users", n(userId)).get("role")) == 1; }

    static List<Map> comments(Map t) {
        List<Map> out = new ArrayList<Map>();
        for (Map c : list("comments")) if (n(c.get("topic")) == n(t.get("id"))) out.add(c);
        return out;
    }

    static Map topic(Map t, Map u) {
        boolean best = false, fromTeacher = false;
        for (Map c : comments(t)) { best |= b(c.get("is_best")); fromTeacher |= teacher(c.get("author")); }
        return o("id", t.get("id"), "group_id", t.get("group"), "author", author(n(t.get("author"))), "body", t.get("body"),
                "create_time", t.get("create_time"), "n_comment", comments(t).size(), "is_pinned", b(t.get("is_pinned")),
                "has_optimal_comment", best, "has_teacher_comment", fromTeacher, "photos", l(t.get("photos")),
                "has_collected", collection(u, 3001, n(t.get("id"))) != null);
    }

    /** Newest first. */
    static List topics(List<Map> ts, Map u) {
        List<Map> sorted = new ArrayList<Map>(ts);
        Collections.sort(sorted, (a, c) -> s(c.get("create_time")).compareTo(s(a.get("create_time"))));
        List out = new ArrayList();
        for (Map t : sorted) out.add(topic(t, u));
        return out;
    }

    static Map comment(Map c, Map u, boolean withRef) {
        Map ref = withRef && c.get("ref_comment") != null ? byId("comments", n(c.get("ref_comment"))) : null;
        return o("id", c.get("id"), "seq_id", c.get("seq_id"), "author", author(n(c.get("author"))), "body", c.get("body"),
                "create_time", c.get("create_time"), "from_teacher", teacher(c.get("author")), "is_deleted", false,
                "liked", has(l(c.get("likes")), n(u.get("id"))), "is_best", b(c.get("is_best")),
                "ref_comment", ref == null ? null : comment(ref, u, false), "vote_count", l(c.get("likes")).size(), "photos", l(c.get("photos")));
    }

    /** Adds a comment; the topic's author gets a message (kind 5000) unless replying to himself. */
    static Map addComment(Map t, int author, String body, int ref, List photos, String time, boolean best) {
        Map c = o("id", next(), "topic", n(t.get("id")), "seq_id", comments(t).size() + 1, "author", author, "body", body,
                "ref_comment", ref > 0 ? ref : null, "photos", photos, "create_time", time, "is_best", best, "likes", new ArrayList());
        list("comments").add(c);
        if (n(t.get("author")) != author) {
            Map a = need("users", author);
            list("msgs").add(o("id", next(), "user", n(t.get("author")), "kind", 5000, "target_id", n(t.get("id")), "time", time,
                    "unread", true, "new", true, "extra", o("topic_abstract", cut(s(t.get("body")), 20), "show_optimal_comment", best,
                            "last_comment_user", o("id", author, "username", str(a.get("username")), "avatar", str(a.get("avatar"))))));
        }
        return c;
    }

    static List photos(Req r) {
        byte[] img = r.files.get("image");
        return img == null || img.length == 0 ? new ArrayList()
                : new ArrayList(Collections.singletonList(o("id", next(), "url", media(img, "photo"), "create_time", now())));
    }

    static Map own(String k, Req r) {
        Map x = byId(k, r.p(1));
        if (x == null || !mine(x, me(r))) throw new Err(404, "not found");
        return x;
    }

    // ---- plans ----

    static Map dayPlan(Map u, int weekDay) {
        Object saved = m(u.get("subject_plan")).get(String.valueOf(weekDay));
        List subjects = new ArrayList();
        for (Map sj : list("subjects")) {
            subjects.add(o("id", sj.get("id"), "name", sj.get("name"), "selected", saved == null || has(l(saved), n(sj.get("id")))));
        }
        return o("week_day", weekDay, "subjects", subjects);
    }

    static LocalDate date(String d) {
        try {
            return LocalDate.parse(d);
        } catch (RuntimeException e) { throw bad("日期格式应为 yyyy-MM-dd"); }
    }

    /**
     * Events show on their day (rule 0), every day after (rule 1) or the same weekday after (rule 2),
     * less the days removed from them alone.
     */
    static Map dailyPlan(Map u, LocalDate d) {
        List evs = new ArrayList();
        for (Map e : list("events")) {
            LocalDate start = LocalDate.parse(s(e.get("date")));
            int rule = n(e.get("rule"));
            boolean on = rule == 0 ? d.equals(start) : !d.isBefore(start) && (rule == 1 || d.getDayOfWeek() == start.getDayOfWeek());
            if (on && !l(e.get("removed")).contains(d.toString()) && mine(e, u)) evs.add(event(e, d));
        }
        Object gain = m(u.get("gains")).get(d.toString());
        return o("date", d.toString(), "events", evs, "gain", gain == null ? o("text", "", "emotion", 0) : gain,
                "subject_plan", dayPlan(u, d.getDayOfWeek().getValue()));
    }

    /** The event as shown on day d, with that day's done status. */
    static Map event(Map e, LocalDate d) {
        return o("id", e.get("id"), "text", e.get("text"), "rule", e.get("rule"), "status", n(m(e.get("done")).get(d.toString())), "date", e.get("date"));
    }

    /** The day a change that names no day applies to: a one-off event's own day, else today. */
    static LocalDate day(Map e) {
        return n(e.get("rule")) == 0 ? LocalDate.parse(s(e.get("date"))) : LocalDate.now();
    }

    static String eventText(Req r) {
        if (r.need("text").length() > 20) throw bad("事件最多20个字");
        return r.need("text");
    }

    static int rule(Req r) {
        int rule = r.needInt("rule");
        if (rule < 0 || rule > 2) throw bad("rule 只能是 0、1、2");
        return rule;
    }

    // ---- adaptive learning ----

    /** The session's current step: a card (step_kind 1), a question (2), or at the end the result (0). */
    static Map alStep(Map ses, Map u) {
        List steps = l(ses.get("steps")), items = l(ses.get("items"));
        int pos = n(ses.get("pos")), ok = 0;
        Map base = o("adaptive_id", ses.get("adaptive_id"), "index", pos, "total", steps.size());
        if (pos >= steps.size()) {
            for (Object it : items) ok += b(m(it).get("correct")) ? 1 : 0;
            base.putAll(o("step_kind", 0, "status", 0, "result", o("item_count", items.size(), "duration", ses.get("seconds"),
                    "degree", items.isEmpty() ? 0 : ok * 100 / items.size(), "items", items)));
            return base;
        }
        Map st = m(steps.get(pos));
        base.putAll(o("step_kind", st.get("card") != null ? 1 : 2, "status", 1, "content", st.get("card") != null
                ? card(need("cards", n(st.get("card")))) : qjson(need("questions", n(st.get("question"))), u)));
        return base;
    }

    static Map alSession(Map u, int subject, boolean fresh) {
        Map ses = m(m(u.get("al")).get(String.valueOf(subject)));
        if (fresh && (ses == null || n(ses.get("pos")) >= l(ses.get("steps")).size())) {
            List steps = new ArrayList();
            for (Object st : l(m(S.get("al")).get(String.valueOf(subject)))) steps.add(new LinkedHashMap(m(st)));
            if (steps.isEmpty()) throw new Err(404, "该科目暂无学习内容");
            ses = o("adaptive_id", token().substring(0, 12), "steps", steps, "pos", 0, "items", new ArrayList(), "seconds", 0);
            m(u.get("al")).put(String.valueOf(subject), ses);
        }
        return ses;
    }

    // ---- pages ----

    static Raw html(String title, String body) {
        String t = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title
                + "</h1><p>" + body + "</p></body></html>";
        return new Raw(200, "text/html; charset=utf-8", t.getBytes(UTF_8), null);
    }

    static Raw page(String name) {
        Matcher x = Pattern.compile("(special|question|card)_(\\d+)").matcher(name);
        if (x.matches()) {
            Map it = need(x.group(1) + "s", Integer.parseInt(x.group(2)));
            if (x.group(1).equals("special")) it.put("visit_count", n(it.get("visit_count")) + 1);
            return x.group(1).equals("question") ? html(kindName(it.get("kind")), str(it.get("stem")))
                    : x.group(1).equals("card") ? html(str(it.get("card_title")), str(it.get("content")))
                    : html(str(it.get("title")), str(it.get("description")));
        }
        String title = s(m(S.get("pages")).get(name.startsWith("share") ? "share" : name));
        if (title == null) throw new Err(404, "not found");
        return html(title, title);
    }

    // ---- routes ----

    static {
        on("GET", "/_stub/ping", r -> o("jvm", JVM));
        on("GET", "/_stub/sms", r -> o("code", m(S.get("last_sms")).get(r.q.get("phone"))));
        on("POST", "/_stub/reset", r -> { reseed(); return o(); });
        on("POST", "/_stub/expire", r -> { for (Object t : m(S.get("tokens")).values()) m(t).put("exp", 0L); return o(); });
        on("POST", "/_stub/stop", r -> {
            final HttpServer s = server;
            server = null;
            new Thread(() -> s.stop(0)).start();
            return o();
        });

        // accounts and tokens
        on("POST", "/api/oauth2/token/", r -> {
            client(r);
            if (r.need("grant_type").equals("password")) {
                Map u = find("users", "phone", r.need("username"));
                // A wrong phone or password, like any missing field, reaches the client as an HTTP
                // 400 whose "error" holds this message text. RFC 6749 uses the codes invalid_grant
                // and invalid_request for these cases; only the grant-type and refresh-token
                // checks below answer with the standard codes.
                if (u == null || !r.need("password").equals(u.get("password"))) throw bad("用户名或密码错误");
                return issue(u);
            }
            if (!r.need("grant_type").equals("refresh_token")) throw bad("unsupported_grant_type");
            Map old = m(m(S.get("refresh")).remove(r.need("refresh_token")));
            if (old == null) throw bad("invalid_grant");
            m(S.get("tokens")).remove(old.get("access"));
            return issue(need("users", n(old.get("user"))));
        });
        on("POST", "/api/device/login/", r -> {
            client(r);
            Map u = find("users", "device_id", r.need("device_id"));
            return issue(u != null ? u : newUser(o("device_id", r.need("device_id"))));
        });
        on("POST", "/api/device/id/", r -> {
            String imei = str(r.f("imei")), mac = str(r.f("mac"));
            List<String> parts = new ArrayList<String>(Arrays.asList(imei, mac, r.need("time")));
            Collections.sort(parts);
            Signature sig = Signature.getInstance("SHA1WithRSA");
            sig.initVerify(KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(s(S.get("device_key"))))));
            sig.update(String.join("&", parts).getBytes(UTF_8));
            boolean signed;
            try {
                signed = sig.verify(Base64.getDecoder().decode(str(r.h.getFirst("XAuth"))));
            } catch (Exception e) { signed = false; }
            if (!signed) throw new Err(401, "XAuth signature invalid");
            if (imei.isEmpty() && mac.isEmpty()) throw bad("imei and mac are empty");
            return o("device_id", hex(MessageDigest.getInstance("SHA-1").digest((imei + "/" + mac).getBytes(UTF_8))).substring(0, 32));
        });
        on("POST", "/api/users/login/qq/", r -> {
            String openid = r.need("openid");
            r.need("qq_access_token");
            if (!m(S.get("client")).get("id").equals(r.f("app_key"))) throw bad("invalid app_key");
            if (r.needInt("expires_in") <= 0) throw bad("QQ 授权已过期");
            Map u = find("users", "qq_openid", openid), cur = optMe(r);
            if (u == null && cur != null && cur.get("qq_openid") == null) (u = cur).put("qq_openid", openid);
            return issue(u != null ? u : newUser(o("qq_openid", openid, "username", "QQ用户")));
        });
        on("POST", "/api/users/bind/qq/", r -> {
            Map u = me(r), other = find("users", "qq_openid", r.need("openid"));
            if (other != null && other != u) throw bad("该QQ已绑定其他账号");
            u.put("qq_openid", r.need("openid"));
            return profile(u);
        });
        on("POST", "/api/sms/(register|bind|reset)/", r -> {
            String purpose = r.m.group(1), phone = phone(r.need("phone_number"));
            Map u = find("users", "phone", phone);
            if (purpose.equals("register") && u != null) throw bad("该手机号已注册");
            if (purpose.equals("reset") && u == null) throw bad("该手机号未注册");
            if (purpose.equals("bind") && u != null && u != me(r)) throw bad("该手机号已被绑定");
            if (purpose.equals("bind")) me(r);
            String code = String.format("%06d", RND.nextInt(1000000));
            m(S.get("sms")).put(purpose + ":" + phone, o("code", code, "exp", System.currentTimeMillis() + 600000L));
            m(S.get("last_sms")).put(phone, code);
            System.out.println("[uda-api] SMS to " + phone + ": 验证码 " + code);
            return o("phone_number", phone);
        });
        on("POST", "/api/users/register/", r -> {
            String phone = phone(r.need("phone_number")), pw = password(r.need("password"));
            if (find("users", "phone", phone) != null) throw bad("该手机号已注册");
            checkCode("register", phone, r.need("validation_code"));
            return profile(newUser(o("phone", phone, "password", pw, "username", "用户" + phone.substring(7))));
        });
        on("POST", "/api/users/bind/phone/", r -> {
            Map u = me(r), other = find("users", "phone", phone(r.need("phone_number")));
            String pw = password(r.need("password"));
            if (other != null && other != u) throw bad("该手机号已被绑定");
            checkCode("bind", r.need("phone_number"), r.need("validation_code"));
            u.putAll(o("phone", r.need("phone_number"), "password", pw));
            return profile(u);
        });
        on("POST", "/api/users/password/reset/", r -> {
            String phone = phone(r.need("phone_number")), pw = password(r.need("password"));
            Map u = find("users", "phone", phone);
            if (u == null) throw bad("该手机号未注册");
            checkCode("reset", phone, r.need("validation_code"));
            u.put("password", pw);
            return o("phone_number", phone);
        });
        on("POST", "/api/users/profile/update/", r -> {
            Map u = me(r);
            if (r.files.get("avatar") != null) u.put("avatar", media(r.files.get("avatar"), "avatar"));
            if (r.f("username") != null && (r.f("username").trim().isEmpty() || r.f("username").trim().length() > 16)) throw bad("昵称应为1-16个字");
            if (r.f("username") != null) u.put("username", r.f("username").trim());
            if (r.f("gender") != null && !r.f("gender").matches("[12]")) throw bad("性别不正确");
            String[][] refs = {{"gender", null, null}, {"grade", "grades", "grade"}, {"exam", "exams", "id"}, {"location", "areas", "id"},
                    {"school", "schools", "id"}};
            for (String[] ref : refs) {
                if (r.f(ref[0]) == null) continue;
                if (ref[1] != null && find(ref[1], ref[2], r.needInt(ref[0])) == null) throw bad(ref[0] + " 不存在");
                u.put(ref[0], r.needInt(ref[0]));
            }
            return profile(u);
        });
        on("GET", "/api/users/profile/(?:{}/)?", r -> {
            Map u = me(r);
            return profile(r.m.group(1) == null ? u : need("users", r.p(1)));
        });
        on("GET", "/api/areas/{}/", r -> {
            me(r);
            List out = new ArrayList();
            for (Map a : list("areas")) if (n(a.get("parent")) == r.p(1)) out.add(area(a));
            return out;
        });
        on("GET", "/api/schools/{}/{}/", r -> {
            me(r);
            List out = new ArrayList();
            for (Map sc : list("schools")) {
                boolean in = false;
                for (Map a = byId("areas", n(sc.get("area"))); a != null; a = byId("areas", n(a.get("parent")))) in |= n(a.get("id")) == r.p(1);
                if (in && (r.p(2) == 0 || has(l(sc.get("stages")), r.p(2)))) out.add(o("id", sc.get("id"), "name", sc.get("name")));
            }
            return out;
        });
        on("GET", "/api/system/push/", r -> o("push_notification", b(me(r).get("push"))));
        on("POST", "/api/system/push/set/", r -> {
            if (!r.need("push_notification").matches("on|off")) throw bad("push_notification 只能是 on 或 off");
            me(r).put("push", r.need("push_notification").equals("on"));
            return o("push_notification", r.need("push_notification").equals("on"));
        });
        on("GET", "/api/system/banners/", r -> {
            List out = new ArrayList();
            for (Map x : list("banners")) {
                if (n(x.get("min_version")) > r.qi("version", 0)) continue;
                out.add(o("id", x.get("id"), "type", x.get("type"), "title", x.get("title"), "name", x.get("title"), "url", x.get("url"), "target", x.get("target"),
                        "image_url", "/media/banner-" + x.get("id") + ".png"));
            }
            return out;
        });
        on("POST", "/api/feedback/", r -> {
            Map fb = o("id", next(), "user", n(me(r).get("id")), "content", r.need("content"), "app_version", r.f("app_version"),
                    "device", r.f("device"), "platform", r.f("platform"), "system", r.f("system"), "time", now());
            if (r.files.get("image") != null) fb.put("image", media(r.files.get("image"), "feedback"));
            list("feedback").add(fb);
            return o("id", fb.get("id"));
        });
        on("POST", "/api/erratum/", r -> {
            Map e = o("id", next(), "user", n(me(r).get("id")), "target_type", r.needInt("target_type"), "target_kind", r.needInt("target_kind"),
                    "target_id", r.needInt("target_id"), "body", r.need("body"), "time", now());
            list("errata").add(e);
            return o("id", e.get("id"));
        });
        on("GET", "/api/users/fortune/", r -> {
            Map u = me(r), f = m(S.get("fortune"));
            return o("ucoin", n(u.get("ucoin")) + correct(answers(u, 0, 0)), "rate", f.get("rate"), "description", f.get("description"));
        });

        // SSP: scores are the practices since joining; rank is among the signed-up users
        on("GET", "/api/ssp/plan/", r -> {
            Map u = me(r), ssp = m(u.get("ssp")), cfg = m(S.get("ssp"));
            if (ssp == null) throw bad("尚未报名学习伙伴计划");
            String month = now().substring(0, 7), week = monday();
            int total = 0, monthly = 0, practices = 0, weekCorrect = 0, rank = 1;
            boolean examed = false;
            Map<Integer, Integer> scores = new HashMap<Integer, Integer>();
            for (Map p : list("practices")) {
                Map pu = byId("users", n(p.get("user")));
                String time = s(p.get("time"));
                if (pu.get("ssp") == null || time.compareTo(s(m(pu.get("ssp")).get("date_joined"))) < 0) continue;
                scores.put(n(pu.get("id")), n(scores.get(n(pu.get("id")))) + n(p.get("score")));
                if (pu != u) continue;
                total += n(p.get("score"));
                monthly += time.startsWith(month) ? n(p.get("score")) : 0;
                examed |= time.startsWith(month) && n(p.get("exam_kind")) == n(cfg.get("monthly_exam_kind"));
                practices += time.compareTo(week) >= 0 ? 1 : 0;
            }
            for (int sc : scores.values()) rank += sc > total ? 1 : 0;
            for (Map a : answers(u, 0, 0)) weekCorrect += b(a.get("correct")) && s(a.get("time")).compareTo(week) >= 0 ? 1 : 0;
            List tasks = new ArrayList();
            for (Object to : l(cfg.get("tasks"))) {
                int value = "correct".equals(m(to).get("field")) ? weekCorrect : practices;
                tasks.add(o("task_name", m(to).get("task_name"), "ucoin", m(to).get("ucoin"),
                        "progress", Math.min(100, value * 100 / Math.max(1, n(m(to).get("target"))))));
            }
            return o("rank", rank, "total_score", total, "monthly_score", monthly, "monthly_examed", examed, "date_joined", ssp.get("date_joined"),
                    "monthly_reward_info", cfg.get("monthly_reward_info"), "prize_info", cfg.get("prize_info"),
                    "description", cfg.get("description"), "week_tasks", tasks);
        });
        on("POST", "/api/ssp/signup/", r -> {
            Map u = me(r);
            if (!r.need("qq_number").matches("\\d{5,12}")) throw bad("QQ号格式不正确");
            if (find("grades", "grade", r.needInt("grade")) == null || byId("schools", r.needInt("school")) == null) throw bad("年级或学校不存在");
            if (u.get("ssp") != null) throw bad("已经报名");
            u.put("ssp", o("name", r.need("name"), "phone", phone(r.need("phone")), "qq_number", r.need("qq_number"), "grade", r.needInt("grade"),
                    "school", r.needInt("school"), "date_joined", LocalDate.now().toString()));
            return profile(u);
        });

        // messages and mails
        on("GET", "/api/msgs/", r -> {
            Map u = me(r);
            List out = new ArrayList();
            for (Map x : list("msgs")) {
                if (mine(x, u)) out.add(0, o("id", x.get("id"), "kind", x.get("kind"), "target_id", x.get("target_id"), "time", x.get("time"),
                        "unread", x.get("unread"), "extra", x.get("extra")));
            }
            return page(out, r);
        });
        on("GET", "/api/msgs/new/", r -> {
            boolean fresh = false;
            for (Map x : list("msgs")) fresh |= mine(x, me(r)) && b(x.get("new"));
            return o("has_new_notifications", fresh);
        });
        on("POST", "/api/msgs/makeold/", r -> {
            for (Map x : list("msgs")) if (mine(x, me(r))) x.put("new", false);
            return o("has_new_notifications", false);
        });
        on("POST", "/api/msgs/{}/read/", r -> {
            own("msgs", r).putAll(o("unread", false, "new", false));
            return o("id", r.p(1), "unread", false);
        });
        on("POST", "/api/msgs/{}/delete/", r -> { list("msgs").remove(own("msgs", r)); return o(); });
        on("GET", "/api/mails/{}/", r -> {
            List<Map> ms = new ArrayList<Map>();
            for (Map x : list("mails")) if (n(x.get("box")) == r.p(1)) ms.add(0, x);
            String read = str(m(me(r).get("mails_read")).get(String.valueOf(r.p(1))));
            return o("mails", page(ms, r), "unread", !ms.isEmpty() && s(ms.get(0).get("time")).compareTo(read) > 0);
        });
        on("*", "/api/mails/{}/read/", r -> {
            m(me(r).get("mails_read")).put(String.valueOf(r.p(1)), now());
            return o("unread", false);
        });

        // collections: kind 0 holds the questions (by their own kind), 2004 videos, 4002 specials, 3001 topics
        on("POST", "/api/collections/add/", r -> {
            Map u = me(r), t = target(r.needInt("target_kind"), r.needInt("target_id"));
            if (t == null) throw new Err(404, "not found");
            if (collection(u, r.needInt("target_kind"), r.needInt("target_id")) == null) {
                list("collections").add(o("user", n(u.get("id")), "target_kind", r.needInt("target_kind"), "target_id", r.needInt("target_id"),
                        "subject", n(t.get(ckind(r.needInt("target_kind")) == 3001 ? "group" : "subject")), "date", now()));
            }
            return o("has_collected", true);
        });
        on("POST", "/api/collections/{}/{}/delete/", r -> {
            if (!list("collections").remove(collection(me(r), r.p(1), r.p(2)))) throw new Err(404, "not found");
            return o("has_collected", false);
        });
        on("GET", "/api/collections/(kinds|info)/", r -> {
            int total = 0, sub = r.qi("subject", 0);
            List kinds = new ArrayList();
            for (int i = 0; i < CKINDS.length; i++) {
                int count = 0;
                for (Map c : list("collections")) {
                    count += mine(c, me(r)) && ckind(n(c.get("target_kind"))) == CKINDS[i] && (sub == 0 || n(c.get("subject")) == sub) ? 1 : 0;
                }
                total += count;
                kinds.add(o("id", CKINDS[i], "name", CNAMES[i], "count", count));
            }
            return r.m.group(1).equals("kinds") ? kinds : o("total", total, "kinds", kinds);
        });
        on("GET", "/api/collections/{}/", r -> {
            Map u = me(r);
            int kind = r.p(1), sub = r.qi("subject", 0);
            List out = new ArrayList();
            for (Map c : list("collections")) {
                int k = n(c.get("target_kind")), id = n(c.get("target_id"));
                if (!mine(c, u) || ckind(k) != ckind(kind) || (kind != 0 && k != kind) || (sub != 0 && n(c.get("subject")) != sub)) continue;
                Map t = target(k, id), x = k == 2004 ? video(t, u, 0) : k == 4002 ? special(t, u) : k == 3001 ? topic(t, u)
                        : o("abstract", abs(t), "origin", kindName(k), "preview_url", "/pages/question_" + id + "/");
                x.putAll(o("video_id", k == 2004 ? id : null, "target_id", id, "target_kind", k, "date", c.get("date")));
                out.add(0, x);
            }
            return page(out, r);
        });

        // questions and practice
        on("GET", "/api/questions/{}/{}/", r -> {
            Map q = need("questions", r.p(2));
            if (n(q.get("kind")) != r.p(1)) throw new Err(404, "not found");
            return qjson(q, me(r));
        });
        on("POST", "/api/questions/scan/", r -> {
            Map u = me(r);
            byte[] img = r.files.get("file");
            if (img == null || img.length == 0) throw bad("请上传图片");
            int sub = r.f("subject") == null ? 0 : r.needInt("subject"), id = next();
            List<Map> bank = bank(sub, 0);
            // Whatever is written on it, a contrasting picture yields the first three questions of
            // the subject's bank in bank order, or of all subjects when none is sent. An OCR
            // search would instead match questions to the text it reads. A flat picture yields
            // none.
            List found = hasText(img) ? qlist(bank.subList(0, Math.min(3, bank.size())), u) : new ArrayList();
            list("queries").add(o("id", id, "user", n(u.get("id")), "subject", sub, "image", media(img, "scan"), "found", found.size()));
            return o("query_id", id, "questions", found);
        });
        on("*", "/api/practice/kinds/{}/", r -> {
            Map<Integer, Map> last = latest(me(r), r.qi("subject", 0), r.p(1));
            List<Map> qs = bank(r.qi("subject", 0), r.p(1));
            Collections.sort(qs, (a, c) -> order(last.get(n(a.get("id")))) - order(last.get(n(c.get("id")))));
            return practice(r, 0, qs.subList(0, Math.min(10, qs.size())), false);
        });
        on("*", "/api/practice/specials/{}/", r -> practice(r, 5, ids("questions", need("specials", r.p(1)).get("question_ids")), false));
        on("*", "/api/practice/pieces/{}/", r -> {
            Map p = piece(r.p(1));
            if (n(p.get("piece_kind")) != 4026) throw new Err(404, "not a practice piece");
            if (!r.method.equals("GET")) visit(me(r), p);
            return practice(r, 6, ids("questions", p.get("question_ids")), false);
        });
        on("*", "/api/practice/mock_exam/", r -> {
            int sub = r.qi("subject", 0);
            return practice(r, 7, r.qi("exam_kind", 0) == 1 ? wrong(me(r), sub) : bank(sub, 0), true);
        });
        on("GET", "/api/practice/info/", r -> {
            Map u = me(r);
            int sub = r.qi("subject", 0);
            List caps = new ArrayList();
            for (Object k : m(S.get("kinds")).keySet()) {
                List<Map> as = answers(u, sub, n(k));
                if (bank(sub, n(k)).isEmpty()) continue;
                caps.add(o("kind", n(k), "kind_name", kindName(k), "title", kindName(k), "count", as.size(), "total", bank(sub, n(k)).size(),
                        "correct", correct(as), "beat", beat(u, sub, n(k)), "star", star(rate(as))));
            }
            List<Map> all = answers(u, sub, 0);
            int c = correct(all), w = wrong(u, sub).size();
            return o("capability", c * 10, "rank", beat(u, sub, 0), "answered_count", all.size(), "correct_count", c, "wrong_count", all.size() - c,
                    "capabilities", caps, "review", w == 0 ? null : o("kind", 1, "title", "错题回顾", "label", "错题回顾", "description", w + "道错题待复习", "count", w));
        });
        on("GET", "/api/users/progress/", r -> {
            Map u = me(r);
            int sub = r.qi("subject", 0);
            List radar = new ArrayList(), records = new ArrayList();
            for (Object k : m(S.get("kinds")).keySet()) {
                List<Map> as = answers(u, sub, n(k));
                if (n(k) == 0 || bank(sub, n(k)).isEmpty()) continue;
                radar.add(o("name", kindName(k), "value", rate(as)));
                if (!as.isEmpty()) records.add(o("target_id", n(k), "name", kindName(k), "correct_rate", rate(as), "question_count", as.size()));
            }
            List<Map> all = answers(u, sub, 0);
            return o("ability", correct(all) * 10, "total_question_count", all.size(), "correct_rate", rate(all), "radar", radar, "practice_record", records);
        });
        on("GET", "/api/records/(wrong|correct|history)/{}/", r -> {
            Map u = me(r);
            boolean history = r.m.group(1).equals("history");
            List out = new ArrayList();
            for (Map a : history ? answers(u, r.qi("subject", 0), r.p(2)) : latest(u, r.qi("subject", 0), r.p(2)).values()) {
                if (!history && b(a.get("correct")) != r.m.group(1).equals("correct")) continue;
                out.add(0, o("target_id", a.get("qid"), "target_kind", a.get("kind"), "abstract", abs(byId("questions", n(a.get("qid")))),
                        "record_time", a.get("time"), "detail_questions", a.get("details")));
            }
            return page(out, r);
        });
        on("GET", "/api/records/wrong_categories/", r -> {
            Map<Integer, Integer> counts = new LinkedHashMap<Integer, Integer>();
            for (Map q : wrong(me(r), r.qi("subject", 0))) counts.put(n(q.get("kind")), n(counts.get(n(q.get("kind")))) + 1);
            List out = new ArrayList();
            for (Map.Entry<Integer, Integer> e : counts.entrySet()) out.add(o("kind", e.getKey(), "kind_name", kindName(e.getKey()), "count", e.getValue()));
            return out;
        });

        // adaptive learning: a question answered wrong comes back once at the end
        on("GET", "/api/al/item/", r -> alStep(alSession(me(r), r.qi("subject", 0), true), me(r)));
        on("POST", "/api/al/item/submit/", r -> {
            Map u = me(r), ses = alSession(u, r.qi("subject", 0), false), it = r.json instanceof Map ? m(r.json) : o();
            if (ses == null || !ses.get("adaptive_id").equals(r.q.get("adaptive_id")) || n(ses.get("pos")) >= l(ses.get("steps")).size()) {
                throw bad("学习已结束或已过期，请重新开始");
            }
            Map step = m(l(ses.get("steps")).get(n(ses.get("pos"))));
            int kind = step.get("card") != null ? 1 : 2;
            if (r.qi("step_kind", kind) != kind) throw bad("step_kind 不符");
            boolean ok = !"1".equals(s(it.get("results")));
            if (kind == 2) {
                Map a = grade(need("questions", n(step.get("question"))), it);
                a.putAll(o("user", n(u.get("id")), "mode", 8));
                list("answers").add(a);
                ok = b(a.get("correct"));
                if (!ok && !b(step.get("retry"))) l(ses.get("steps")).add(o("question", step.get("question"), "retry", true));
            }
            l(ses.get("items")).add(o("step_kind", kind, "id", step.get(kind == 1 ? "card" : "question"), "correct", ok, "seconds", n(it.get("seconds"))));
            ses.putAll(o("pos", n(ses.get("pos")) + 1, "seconds", n(ses.get("seconds")) + n(it.get("seconds"))));
            return alStep(ses, u);
        });

        // books, schedules, lessons: a lesson is done when each of its pieces was visited
        on("GET", "/api/books/types/", r -> {
            me(r);
            List out = new ArrayList();
            for (Map t : list("book_types")) {
                if (n(t.get("subject")) != r.qi("subject", 0)) continue;
                List books = new ArrayList();
                for (Map bk : ids("books", t.get("books"))) {
                    books.add(o("id", bk.get("id"), "title", bk.get("title"), "name", bk.get("title"), "subject", bk.get("subject")));
                }
                out.add(o("id", t.get("id"), "name", t.get("name"), "books", books));
            }
            return out;
        });
        on("POST", "/api/books/select/", r -> {
            Map u = me(r), bk = byId("books", r.needInt("book_id"));
            if (bk == null || n(bk.get("subject")) != r.qi("subject", 0)) throw bad("教材与科目不符");
            m(u.get("books")).put(String.valueOf(r.qi("subject", 0)), n(bk.get("id")));
            return profile(u);
        });
        on("GET", "/api/schedules/{}/", r -> {
            Map u = me(r), bk = need("books", r.p(1));
            List weeks = new ArrayList();
            for (Object wo : l(bk.get("weeks"))) {
                int done = 0, all = 0;
                List chapters = new ArrayList();
                for (Object co : l(m(wo).get("chapters"))) {
                    List lessons = new ArrayList();
                    for (Map le : ids("lessons", m(co).get("lessons"))) {
                        boolean d = true;
                        for (Object p : l(le.get("pieces"))) d &= visited(u, m(p));
                        all++;
                        done += d ? 1 : 0;
                        lessons.add(o("id", le.get("id"), "title", le.get("title"), "done", d, "time", le.get("time")));
                    }
                    chapters.add(o("title", m(co).get("title"), "lessons", lessons));
                }
                weeks.add(o("week", m(wo).get("week"), "name", m(wo).get("name"), "progress", all == 0 ? 0 : done * 100 / all, "chapters", chapters));
            }
            Object target = m(u.get("targets")).get(String.valueOf(r.p(1)));
            return o("target_schedule", target != null ? target : m(l(bk.get("weeks")).get(0)).get("week"), "schedules", weeks);
        });
        on("POST", "/api/schedules/{}/target/", r -> {
            Map u = me(r), bk = need("books", r.p(1));
            boolean found = false;
            for (Object w : l(bk.get("weeks"))) found |= n(m(w).get("week")) == r.needInt("schedule_id");
            if (!found) throw bad("没有这一周");
            m(u.get("targets")).put(String.valueOf(r.p(1)), r.needInt("schedule_id"));
            return o("target_schedule", r.needInt("schedule_id"));
        });
        on("GET", "/api/lessons/{}/", r -> {
            // An unknown lesson is reported the app's way: error_code in a 2xx body.
            Map u = me(r), le = byId("lessons", r.p(1));
            if (le == null) return o("error_code", 404, "detail", "not found");
            List pieces = new ArrayList();
            for (Object po : l(le.get("pieces"))) {
                Map p = m(po);
                pieces.add(o("title", p.get("title"), "piece_id", p.get("piece_id"), "piece_kind", p.get("piece_kind"),
                        "card_id", p.get("card_id"), "card_kind", p.get("card_kind"), "visited", visited(u, p)));
            }
            return o("lesson_plan_id", le.get("id"), "title", le.get("title"), "pieces", pieces);
        });
        on("GET", "/api/lessons/{}/cards/{}/", r -> {
            Map c = need("cards", r.p(2)), le = byId("lessons", r.p(1));
            for (Map l2 : le != null ? Collections.singletonList(le) : list("lessons")) {
                for (Object p : l(l2.get("pieces"))) if (n(m(p).get("card_id")) == r.p(2)) visit(me(r), m(p));
            }
            return card(c);
        });

        // plans
        on("GET", "/api/plans/daily/", r -> dailyPlan(me(r), date(r.q.get("date"))));
        on("GET", "/api/plans/today/", r -> {
            Map u = me(r), t = m(m(u.get("week_targets")).get(monday()));
            return o("today_plan", dailyPlan(u, LocalDate.now()), "week_target", t == null ? "" : t.get("week_target"),
                    "week_target_reward", t == null ? "" : t.get("week_target_reward"));
        });
        on("POST", "/api/plans/target/", r -> {
            Map t = o("week_target", str(r.f("week_target")).trim(), "week_target_reward", str(r.f("week_target_reward")).trim());
            m(me(r).get("week_targets")).put(monday(), t);
            return t;
        });
        on("POST", "/api/plans/events/", r -> {
            Map e = o("id", next(), "user", n(me(r).get("id")), "date", date(r.need("date")).toString(), "text", eventText(r), "rule", rule(r),
                    "done", new HashMap(), "removed", new ArrayList());
            list("events").add(e);
            return o("id", e.get("id"));
        });
        on("POST", "/api/plans/events/{}/", r -> {
            if (!r.need("status").matches("[01]")) throw bad("status 只能是 0 或 1");
            Map e = own("events", r);
            e.putAll(o("text", eventText(r), "rule", rule(r)));
            m(e.get("done")).put(day(e).toString(), r.needInt("status"));
            return event(e, day(e));
        });
        on("POST", "/api/plans/events/{}/delete/", r -> {
            // delete_scope 1 removes one day's occurrence only (see day); any other scope the whole event
            if (r.qi("delete_scope", 2) == 1) l(own("events", r).get("removed")).add(day(own("events", r)).toString());
            else list("events").remove(own("events", r));
            return o();
        });
        on("POST", "/api/plans/gain/", r -> {
            Map g = o("text", str(r.f("text")).trim(), "emotion", r.needInt("emotion"));
            m(me(r).get("gains")).put(date(r.need("date")).toString(), g);
            return g;
        });
        on("GET", "/api/plans/subjects/", r -> {
            List days = new ArrayList();
            for (DayOfWeek d : DayOfWeek.values()) days.add(dayPlan(me(r), d.getValue()));
            return o("day_plans", days);
        });
        on("POST", "/api/plans/subjects/edit/", r -> {
            Map plan = new HashMap();
            for (Object dp : l(r.json)) {
                if (n(m(dp).get("week_day")) < 1 || n(m(dp).get("week_day")) > 7) throw bad("week_day 应为 1-7");
                ids("subjects", m(dp).get("subject_ids"));
                plan.put(String.valueOf(n(m(dp).get("week_day"))), l(m(dp).get("subject_ids")));
            }
            m(me(r).get("subject_plan")).putAll(plan);
            return o("week_days", plan.size());
        });

        // videos, specials, knowledge
        on("GET", "/api/videos/", r -> {
            List out = new ArrayList();
            for (Map v : list("videos")) if (r.qi("subject", 0) == 0 || n(v.get("subject")) == r.qi("subject", 0)) out.add(video(v, me(r), 0));
            return page(out, r);
        });
        on("GET", "/api/videos/{}/", r -> {
            Map v = need("videos", r.p(1));
            v.put("play_count", n(v.get("play_count")) + 1);
            return video(v, me(r), r.qi("knowledge_id", n(v.get("knowledge"))));
        });
        on("GET", "/api/knowledges/{}/", r -> {
            List vids = new ArrayList();
            for (Map v : list("videos")) if (n(v.get("knowledge")) == r.p(1)) vids.add(v.get("id"));
            me(r);
            return o("id", r.p(1), "name", need("knowledges", r.p(1)).get("name"), "video_ids", vids);
        });
        on("GET", "/api/specials/", r -> {
            List out = new ArrayList();
            for (Map sp : list("specials")) if (r.qi("subject", 0) == 0 || n(sp.get("subject")) == r.qi("subject", 0)) out.add(special(sp, me(r)));
            return page(out, r);
        });

        // learn circle
        on("GET", "/api/lc/groups/{}/topics/", r -> {
            Map u = me(r);
            need("groups", r.p(1));
            List<Map> sticky = new ArrayList<Map>(), rest = new ArrayList<Map>(), all = new ArrayList<Map>();
            for (Map t : list("topics")) {
                if (n(t.get("group")) != r.p(1)) continue;
                all.add(t);
                (b(t.get("is_pinned")) ? sticky : rest).add(t);
            }
            if (!str(r.h.getFirst("Accept")).contains("version=2")) return page(topics(all, u), r);
            return o("sticky", topics(sticky, u), "data", page(topics(rest, u), r));
        });
        on("POST", "/api/lc/groups/{}/ask/", r -> {
            Map u = me(r), q = r.f("query_id") == null ? null : byId("queries", r.needInt("query_id"));
            if (r.f("query_id") != null && q == null) throw bad("搜题记录不存在");
            if (q != null) q.put("asked", true);
            Map t = o("id", next(), "group", need("groups", r.p(1)).get("id"), "author", n(u.get("id")), "body", r.need("body"),
                    "create_time", now(), "photos", photos(r), "query_id", q == null ? null : q.get("id"));
            list("topics").add(t);
            return topic(t, u);
        });
        on("GET", "/api/lc/topics/{}/", r -> topic(need("topics", r.p(1)), me(r)));
        on("GET", "/api/lc/topics/{}/comments/", r -> {
            List out = new ArrayList();
            for (Map c : comments(need("topics", r.p(1)))) out.add(comment(c, me(r), true));
            return page(out, r);
        });
        on("POST", "/api/lc/topics/{}/reply/", r -> {
            Map u = me(r), t = need("topics", r.p(1)), ref = r.f("ref_comment") == null ? null : byId("comments", r.needInt("ref_comment"));
            List photos = photos(r);
            if (str(r.f("body")).trim().isEmpty() && photos.isEmpty()) throw bad("回复内容不能为空");
            if (r.f("ref_comment") != null && (ref == null || n(ref.get("topic")) != r.p(1))) throw bad("回复的评论不存在");
            return comment(addComment(t, n(u.get("id")), str(r.f("body")).trim(), ref == null ? 0 : n(ref.get("id")), photos, now(), false), u, true);
        });
        on("POST", "/api/lc/comments/{}/commend/", r -> {
            Map u = me(r), c = need("comments", r.p(1));
            if (has(l(c.get("likes")), n(u.get("id")))) throw bad("已经赞过了");
            l(c.get("likes")).add(n(u.get("id")));
            return o("id", c.get("id"), "vote_count", l(c.get("likes")).size(), "liked", true);
        });
        on("GET", "/api/lc/users/{}/(topics|commented)/", r -> {
            List<Map> ts = new ArrayList<Map>();
            for (Map t : list("topics")) {
                boolean hit = r.m.group(2).equals("topics") && n(t.get("author")) == r.p(1);
                for (Map c : r.m.group(2).equals("commented") ? comments(t) : new ArrayList<Map>()) hit |= n(c.get("author")) == r.p(1);
                if (hit) ts.add(t);
            }
            return page(topics(ts, me(r)), r);
        });
        on("GET", "/api/lc/sample/", r -> {
            Map best = null;
            for (Map t : list("topics")) {
                if (n(t.get("group")) == r.qi("group_id", 0) && (best == null || comments(t).size() >= comments(best).size())) best = t;
            }
            if (best == null) throw new Err(404, "no topic in this group");
            return topic(best, me(r));
        });

        // pages and media
        on("GET", "/pages/(\\w+)/", r -> page(r.m.group(1)));
        on("GET", "/token_authorize", r -> {
            me(r);
            if (!str(r.q.get("next")).startsWith("/")) throw bad("next must be a path");
            return new Raw(302, "text/plain", new byte[0], r.q.get("next"));
        });
        on("GET", "/media/([\\w.-]+)", r -> {
            byte[] b = (byte[]) m(S.get("media")).get(r.m.group(1));
            if (b == null) throw new Err(404, "not found");
            return new Raw(200, r.m.group(1).endsWith(".png") ? "image/png" : "image/jpeg", b, null);
        });
    }

    static List<Map> ids(String k, Object ids) {
        List<Map> out = new ArrayList<Map>();
        for (Object id : l(ids)) out.add(need(k, n(id)));
        return out;
    }

    /** Practice order: questions never answered first, then the ones answered wrong, then the right ones. */
    static int order(Map lastAnswer) { return lastAnswer == null ? 0 : b(lastAnswer.get("correct")) ? 2 : 1; }

    /** Minimal JSON: objects are LinkedHashMaps, arrays ArrayLists, integers Longs. */
    static final class Json {
        final String s;
        int i;

        Json(String s) { this.s = s; }

        static Object parse(String text) { return new Json(text).value(); }

        Object value() {
            while (Character.isWhitespace(s.charAt(i))) i++;
            char c = s.charAt(i);
            if (c == '{' || c == '[') {
                Map m = new LinkedHashMap();
                List a = new ArrayList();
                // Commas are skipped wherever they appear rather than required between members. So
                // [1 2], [1,,2] and [,1,2] all read as a two-element list here, while an RFC 8259
                // parser rejects them.
                for (i++; skip() != (c == '{' ? '}' : ']'); skip()) {
                    if (c == '[') { a.add(value()); continue; }
                    String k = string();
                    skip();
                    i++;
                    m.put(k, value());
                }
                i++;
                return c == '{' ? m : a;
            }
            if (c == '"') return string();
            int st = i;
            while (i < s.length() && "+-.0123456789eEtrufalsn".indexOf(s.charAt(i)) >= 0) i++;
            String t = s.substring(st, i);
            // Integers come back as Long and any other number as Double. A leading plus, which RFC
            // 8259 does not allow, is accepted here and read as a Double, so +1 gives 1.0.
            return t.equals("null") ? null : t.matches("true|false") ? Boolean.valueOf(t) : t.matches("-?\\d+") ? (Object) Long.valueOf(t) : Double.valueOf(t);
        }

        /** Skips blanks and one comma; returns the next character. */
        char skip() {
            while (Character.isWhitespace(s.charAt(i)) || (s.charAt(i) == ',')) i++;
            return s.charAt(i);
        }

        String string() {
            StringBuilder b = new StringBuilder();
            for (i++; s.charAt(i) != '"'; i++) {
                char c = s.charAt(i);
                if (c == '\\') {
                    c = s.charAt(++i);
                    if (c == 'u') c = (char) Integer.parseInt(s.substring(i + 1, (i += 4) + 1), 16);
                    else if ("nrtbf".indexOf(c) >= 0) c = "\n\r\t\b\f".charAt("nrtbf".indexOf(c));
                }
                b.append(c);
            }
            i++;
            return b.toString();
        }

        static String write(Object v) {
            StringBuilder b = new StringBuilder();
            write(v, b);
            return b.toString();
        }

        static void write(Object v, StringBuilder b) {
            if (v instanceof Map || v instanceof List) {
                boolean map = v instanceof Map;
                b.append(map ? '{' : '[');
                for (Object x : map ? ((Map) v).entrySet() : (List) v) {
                    if (b.charAt(b.length() - 1) != (map ? '{' : '[')) b.append(',');
                    if (map) { write(String.valueOf(((Map.Entry) x).getKey()), b); b.append(':'); }
                    write(map ? ((Map.Entry) x).getValue() : x, b);
                }
                b.append(map ? '}' : ']');
            } else if (v instanceof String) {
                b.append('"');
                for (char c : ((String) v).toCharArray()) {
                    if (c == '"' || c == '\\') b.append('\\').append(c);
                    else if (c < 0x20) b.append(String.format("\\u%04x", (int) c));
                    else b.append(c);
                }
                b.append('"');
            } else {
                b.append(v);
            }
        }
    }
}
