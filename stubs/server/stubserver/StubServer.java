/*
 * Stand-in for the app's API server at 203.0.113.10: a small working replacement with in-memory
 * state and no canned answers (lists come from the state and updates change it).
 * Run: java stubs/server/stubserver/StubServer.java [port]   (prints the URL it serves)
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.*;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.*;
import java.time.temporal.ChronoUnit;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

public class StubServer {
    public static final String TOKEN = "tok-counselor-7f3a", EMAIL = "grace.miller@example.com";
    public static final String PHONE = "13800138000", PASSWORD = "123456";
    public static final String IMG = "http://203.0.113.10/lordeza/";
    /** Times are US Eastern standard time; Beijing is 13 hours ahead. */
    public static final ZoneOffset EST = ZoneOffset.ofHours(-5);
    static final String[] DAYS = {"Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday", "Sunday"};
    static final String[] STATES = {"Unconfirmed", "Confirmed", "Closed", "Finished", "Declined"};

    // ---- state: the counselor (newer API) ----
    public String status = "1", isFirstLogin = "0", enAppellation = "Ms. Miller", advanceType = "1";
    public String enName = "Grace Miller", gender = "2", experience = "6 years", countryId = "1",
            slogan = "Find the school that fits you", userIcon = "upload/counselor.png";
    public List<Hist> history = new ArrayList<>();
    public List<Slot> slots = new ArrayList<>();
    public List<Booking> bookings = new ArrayList<>();
    public List<String> alerts = new ArrayList<>(), resetMails = new ArrayList<>();
    public List<Info> information = new ArrayList<>();
    public List<String[]> areas = new ArrayList<>();
    public Map<String, byte[]> images = new HashMap<>();
    // ---- state: the older API ----
    public Map<String, User> users = new LinkedHashMap<>();
    public List<GongNeng> functions = new ArrayList<>();
    public List<QingBao> items = new ArrayList<>();
    public Set<String> favoriteDocs = new LinkedHashSet<>(), favoriteQuestions = new LinkedHashSet<>();
    public Map<String, int[]> votes = new HashMap<>();
    public Map<String, List<String>> docComments = new HashMap<>();
    public Map<String, String[]> answers = new LinkedHashMap<>();
    public Map<String, List<String[]>> answerComments = new HashMap<>();
    public String lastCookie;
    int seq = 5000;
    HttpServer http;
    ExecutorService pool;

    // ---- entities (public non-transient fields are what the JSON shows) ----
    public static class Span {
        public String otherStartTime, otherEndTime, cnStartTime, cnEndTime;

        void set(int h, int len) {
            otherStartTime = hm(h); otherEndTime = hm(h + len); cnStartTime = hm(h + 13); cnEndTime = hm(h + len + 13);
        }
    }

    public static class Slot extends Span {
        public String advanceTimeId;
        public transient int week;
        public transient boolean selected;
    }

    public static class Tm extends Span {
        public String advanceDetailId, advanceDate;
    }

    /** status: "0" unconfirmed, "1" confirmed, "2" closed, "3" finished, "4" declined. */
    public static class Booking {
        public String advanceId, enName, cnName, userIcon, status, state, mobile, grade, message,
                isPotentialClient, lastTime, historyCount, hxCode, reason = "", commentTitle = "", comment = "";
        public transient List<Tm> times;
    }

    public static class Hist {
        public String userAccountDetailId, insertDatetime, collertPrice;
        Hist(String a, String b, String c) { userAccountDetailId = a; insertDatetime = b; collertPrice = c; }
    }

    public static class Info {
        public String title, time, content;
        Info(String a, String b, String c) { title = a; time = b; content = c; }
    }

    public static class User {
        public String YHID, DLZH, XM, JH, DWMC, SFZHM, SJH, TPMC;
        public transient String MM;
        User(String id, String login, String name, String jh, String unit, String idNo, String phone, String pic, String pw) {
            YHID = id; DLZH = login; XM = name; JH = jh; DWMC = unit; SFZHM = idNo; SJH = phone; TPMC = pic; MM = pw;
        }
    }

    public static class GongNeng {
        public String GNID, GNMC, TPMC, GNTM;
        GongNeng(String a, String b, String c, String d) { GNID = a; GNMC = b; TPMC = c; GNTM = d; }
    }

    public static class QingBao {
        public String QBID, QBMC, GNID, TPMC, GNMC, CJSJ;
        public transient List<QingBaoDetail> replies = new ArrayList<>();
    }

    public static class QingBaoDetail {
        public String HFID, HFNR, TBMC, HFSJ, HFR_XM, HFR_SJHM;
        public transient String HFX, HFY;
    }

    // ---- seed ----
    {
        LocalDateTime now = LocalDateTime.now(EST);
        images.put(userIcon, png(0x26BDAB));
        String[] prices = {"150.00", "120.00", "150.00", "90.00"};
        for (int i = 0; i < 4; i++)
            history.add(new Hist(String.valueOf(4 - i), stamp(now.minusDays(2 + 7 * i)), prices[i]));
        int[] hours = {8, 9, 10, 19, 20, 21};
        String[] sel = {"12", "4", "", "15", "3", "23", "6"};
        for (int w = 1; w <= 7; w++)
            for (int i = 0; i < 6; i++) {
                Slot s = new Slot();
                s.advanceTimeId = String.valueOf(w * 100 + i + 1);
                s.week = w;
                s.selected = sel[w - 1].indexOf('1' + i) >= 0;
                s.set(hours[i], 1);
                slots.add(s);
            }
        book("1", "David Zhao", "\u8d75\u5927\u536b", 0x3F51B5, "Grade 11", "I want to plan my SAT schedule.",
                tm(now.plusMinutes(150).truncatedTo(ChronoUnit.HOURS), 1));
        book("1", "Emma Liu", "\u5218\u827e\u739b", 0xE91E63, "Grade 12", "Let's go over my essay draft.",
                tm(now.minusMinutes(30).truncatedTo(ChronoUnit.HOURS), 2));
        book("0", "Amy Chen", "\u9648\u827e\u7c73", 0xFF9800, "Grade 10", "Which summer programs suit me?", tm(3, 9));
        book("0", "Brian Wang", "\u738b\u535a\u6587", 0x4CAF50, "Grade 11", "I need help choosing a major.",
                tm(4, 8), tm(4, 19));
        book("0", "Cindy Li", "\u674e\u6b23\u6021", 0x9C27B0, "Grade 9", "How should I pick my courses?",
                tm(2, 10), tm(5, 20), tm(6, 9));
        book("3", "Lily Zhang", "\u5f20\u8389\u8389", 0x03A9F4, "Grade 12", "Please review my school list.", tm(-3, 19));
        book("2", "Kevin Sun", "\u5b59\u51ef\u6587", 0x795548, "Grade 10", "Questions about boarding schools.",
                tm(-6, 8)).hxCode = "";
        information.add(new Info("Welcome", stamp(now.minusDays(1)), "Set your weekly times so clients can book you."));
        information.add(new Info("Holiday hours", stamp(now.minusDays(5)), "Support answers within a day during the holidays."));
        information.add(new Info("New booking screen", stamp(now.minusDays(12)), "Clients can now propose up to three times."));
        String[][] ar = {{"1", "0", "United States"}, {"2", "0", "China"}, {"3", "0", "Canada"}, {"4", "0", "United Kingdom"},
                {"5", "0", "Australia"}, {"11", "1", "New York"}, {"12", "1", "California"}, {"21", "2", "Beijing"}, {"22", "2", "Shanghai"}};
        areas.addAll(Arrays.asList(ar));
        users.put(PHONE, new User("U001", "zhangwei", "Zhang Wei", "JH1001", "Harbor District Office", "110101198805120011", PHONE, "user1.png", PASSWORD));
        users.put("13800138001", new User("U002", "lina", "Li Na", "JH1002", "Harbor District Office", "110101199002030022", "13800138001", "user2.png", "654321"));
        images.put("upload/user1.png", png(0x607D8B));
        images.put("upload/user2.png", png(0x8BC34A));
        String[] gn = {"Community", "Public opinion", "Online", "Hostile activity", "Investigation", "Fugitives"};
        for (int i = 1; i <= 6; i++)
            functions.add(new GongNeng("GN00" + i, gn[i - 1], "gn00" + i + ".png", gn[i - 1] + " reports"));
        item(PHONE, "GN005", "Unlicensed stall at the east gate", stamp(now.minusDays(3)));
        item(PHONE, "GN002", "Rumour about water supply cuts", stamp(now.minusDays(2)));
        item(PHONE, "GN001", "Noise complaint on Elm Road", stamp(now.minusDays(1)));
        QingBao q = item(PHONE, "GN001", "Street lights out near the school", stamp(now.minusHours(5)));
        reply(q, users.get("13800138001"), "Reported to the city works office.", "121.47", "31.23");
        reply(q, users.get(PHONE), "Fixed this morning.", "121.47", "31.23");
        answers.put("1", new String[]{"1", "Start with the school's course catalogue."});
        answerComments.put("1", new ArrayList<>(Arrays.asList(new String[]{"1", "Thanks, this helped."},
                new String[]{"2", "Could you give an example?"}, new String[]{"3", "Agreed."})));
    }

    Booking book(String st, String en, String cn, int rgb, String grade, String msg, Tm... ts) {
        Booking b = new Booking();
        int n = bookings.size() + 1;
        String first = en.split(" ")[0].toLowerCase(), img = "upload/" + first + ".png";
        images.put(img, png(rgb));
        b.advanceId = String.valueOf(1000 + n); b.enName = en; b.cnName = cn; b.userIcon = IMG + img;
        b.mobile = "1390000000" + n; b.grade = grade; b.message = msg; b.hxCode = first + "01";
        b.isPotentialClient = n % 2 == 0 ? "1" : "0";
        b.historyCount = String.valueOf(n % 3);
        b.lastTime = n % 3 == 0 ? "" : LocalDate.now(EST).minusDays(10 * n).toString();
        b.times = new ArrayList<>(Arrays.asList(ts));
        state(b, st);
        bookings.add(b);
        return b;
    }

    QingBao item(String phone, String gnid, String text, String time) {
        GongNeng g = gn(gnid);
        QingBao q = new QingBao();
        q.QBID = "QB" + id(); q.QBMC = text; q.GNID = gnid; q.TPMC = g.TPMC; q.GNMC = g.GNMC; q.CJSJ = time;
        items.add(0, q);
        return q;
    }

    QingBaoDetail reply(QingBao q, User u, String text, String x, String y) {
        QingBaoDetail d = new QingBaoDetail();
        d.HFID = "HF" + id(); d.HFNR = text; d.TBMC = u.TPMC; d.HFSJ = stamp(LocalDateTime.now(EST));
        d.HFR_XM = u.XM; d.HFR_SJHM = u.SJH; d.HFX = x; d.HFY = y;
        q.replies.add(d);
        return d;
    }

    Tm tm(LocalDateTime s, int len) {
        Tm t = new Tm();
        t.advanceDetailId = id();
        t.advanceDate = s.toLocalDate().toString();
        t.set(s.getHour(), len);
        return t;
    }

    Tm tm(int days, int hour) { return tm(LocalDate.now(EST).plusDays(days).atTime(hour, 0), 1); }

    String id() { return String.valueOf(++seq); }

    static void state(Booking b, String st) { b.status = st; b.state = STATES[Integer.parseInt(st)]; }

    static String hm(int h) { return String.format("%02d:00", h % 24); }

    static String stamp(LocalDateTime t) { return t.withNano(0).toString().replace('T', ' '); }

    static byte[] png(int rgb) {
        BufferedImage im = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 48; y++) for (int x = 0; x < 48; x++) im.setRGB(x, y, rgb);
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        try { ImageIO.write(im, "png", o); } catch (IOException e) { throw new UncheckedIOException(e); }
        return o.toByteArray();
    }

    // ---- server ----
    public static StubServer start(int port) {
        StubServer s = new StubServer();
        try { s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0); } catch (IOException e) { throw new UncheckedIOException(e); }
        s.pool = Executors.newCachedThreadPool();
        s.http.setExecutor(s.pool);
        s.http.createContext("/", s::handle);
        s.http.start();
        return s;
    }

    public String url() { return "http://127.0.0.1:" + http.getAddress().getPort(); }

    public void stop() { http.stop(0); pool.shutdownNow(); }

    public static void main(String[] a) {
        System.out.println(start(a.length > 0 ? Integer.parseInt(a[0]) : 8080).url());
    }

    void handle(HttpExchange x) throws IOException {
        try {
            String path = x.getRequestURI().getPath().replaceAll("/{2,}", "/");
            byte[] body = read(x.getRequestBody());
            Map<String, String> p = new HashMap<>();
            Map<String, byte[]> f = new HashMap<>();
            form(x.getRequestURI().getRawQuery(), p);
            String ct = x.getRequestHeaders().getFirst("Content-Type");
            if (ct != null && ct.toLowerCase().startsWith("multipart/"))
                multipart(body, ct.replaceAll("(?i).*boundary=\"?([^\";]+)\"?.*", "$1"), p, f);
            else form(new String(body, StandardCharsets.UTF_8), p);
            Object r;
            synchronized (this) {
                if (path.equals("/") || path.endsWith(".php")) {
                    String c = x.getRequestHeaders().getFirst("Cookie");
                    if (c != null) lastCookie = c;
                    if (c == null || !c.contains("PHPSESSID="))
                        x.getResponseHeaders().add("Set-Cookie", "PHPSESSID=" + UUID.randomUUID().toString().replace("-", "") + "; path=/");
                }
                r = route(path, p, f);
            }
            if (r == null) { x.sendResponseHeaders(404, -1); return; }
            byte[] out;
            String type;
            if (r instanceof byte[]) {
                out = (byte[]) r;
                type = URLConnection.guessContentTypeFromName(path);
            } else if (r instanceof String) {
                out = ((String) r).getBytes(StandardCharsets.UTF_8);
                type = "text/html; charset=utf-8";
            } else {
                out = js(r).getBytes(StandardCharsets.UTF_8);
                type = "application/json; charset=utf-8";
            }
            x.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
            x.sendResponseHeaders(200, out.length);
            x.getResponseBody().write(out);
        } catch (Exception e) {
            e.printStackTrace();
            x.sendResponseHeaders(500, -1);
        } finally {
            x.close();
        }
    }

    Object route(String path, Map<String, String> p, Map<String, byte[]> f) {
        if (path.equals("/")) return old(p, f);
        if (path.endsWith(".php")) return php(path.substring(path.lastIndexOf('/') + 1), p);
        if (path.startsWith("/lordeza/") && images.containsKey(path.substring(9))) return images.get(path.substring(9));
        String e = path.replaceFirst("^/(lordeza|app|api)/001/001/", "");
        switch (e) {
            case "account/account": {
                StringBuilder b = new StringBuilder("<table>");
                BigDecimal sum = BigDecimal.ZERO;
                for (Hist h : history) {
                    b.append("<tr><td>").append(h.insertDatetime).append("</td><td>").append(h.collertPrice).append("</td></tr>");
                    sum = sum.add(new BigDecimal(h.collertPrice));
                }
                return html("Account", b.append("</table><p>Total: ").append(sum).append("</p>").toString());
            }
            case "client/joiningUgpage": return html("Join as a counselor", "<p>Send us your profile and we will get back to you.</p>");
            case "client/joiningUgWaiting": return html("Application under review", "<p>We are reviewing your application.</p>");
            case "client/help": return html("Help", "<p>Questions? Contact support from the home screen.</p>");
            case "login/findPassword": {
                String m = p.getOrDefault("email", "").trim();
                if (m.isEmpty()) return res("400", "Please enter your email", null);
                if (!m.equalsIgnoreCase(EMAIL)) return res("404", "No account uses this email", null);
                resetMails.add(m);
                return res("200", "The reset mail was sent", m());
            }
        }
        if (!e.matches("(top|advance|user|information)/\\w+")) return null;
        if (!TOKEN.equals(p.get("token"))) return res("404", "Unknown token, please sign in again", null);
        Booking b = bk(p.get("advanceId"));
        switch (e) {
            case "top/adviserTopList2": {
                List<Object> l = new ArrayList<>();
                for (Booking o : bookings)
                    if (o.status.equals("0") || o.status.equals("1")) {
                        Tm t = o.times.get(0);
                        l.add(m("listString", o.enName + " " + t.advanceDate + " " + t.otherStartTime + "-" + t.otherEndTime));
                    }
                return ok(m("status", status, "isFirstLogin", isFirstLogin, "enAppellation", enAppellation,
                        "advanceType", advanceType, "accountDetailHistoryList", history, "advanceList", l));
            }
            case "advance/counselorAdvanceStatus": return ok(m("advanceType", advanceType));
            case "advance/updateCounselorAdvanceStatus": {
                String t = p.get("advanceType");
                if (!"1".equals(t) && !"2".equals(t)) return res("400", "advanceType must be 1 or 2", null);
                advanceType = t;
                return res("200", t.equals("1") ? "Bookings are open" : "Bookings are closed", m());
            }
            case "advance/counselorAdvanceTime": {
                Map<String, Object> r = new LinkedHashMap<>();
                for (int w = 1; w <= 7; w++) r.put(DAYS[w - 1], selected(w));
                return ok(r);
            }
            case "advance/advanceTimeListEx": return ok(m("advanceTimeList", selected(0)));
            case "advance/counselorAdvanceTimeDetail": {
                int w = week(p.get("week"));
                if (w == 0) return res("400", "Unknown week", null);
                List<Object> l = new ArrayList<>();
                for (Slot s : slots)
                    if (s.week == w) {
                        Map<String, Object> o = fields(s);
                        o.put("type", s.selected ? "1" : "2");
                        l.add(o);
                    }
                return ok(m("counselorTimeDetail", l));
            }
            case "advance/updateCounselorAdvanceTime": {
                int w = week(p.get("week"));
                if (w == 0) return res("400", "Unknown week", null);
                List<String> ids = new ArrayList<>();
                for (String s : p.getOrDefault("advanceTimeArr", "").split(","))
                    if (!s.trim().isEmpty()) ids.add(s.trim());
                for (String s : ids)
                    if (slot(s) == null || slot(s).week != w) return res("400", "Unknown time " + s, null);
                for (Slot s : slots) if (s.week == w) s.selected = ids.contains(s.advanceTimeId);
                isFirstLogin = "0";
                return res("200", "Your times were saved", m());
            }
            case "advance/advanceUnconfirmedList": return ok(m("advanceList", list("0", p)));
            case "advance/advanceConfirmList": return ok(m("advanceList", list("1", p)));
            case "advance/advanceClosedList": return ok(m("advanceList", list("234", p)));
            case "information/selectInformation": return ok(m("informationList", page(information, p)));
            case "advance/sendAlert": {
                String mob = p.get("mobile");
                for (Booking o : bookings)
                    if (o.mobile.equals(mob)) {
                        alerts.add(mob);
                        return res("200", "The alert was sent", m());
                    }
                return res("404", "Unknown mobile number", null);
            }
            case "user/selectCounselorInfo":
                return ok(m("userCounselorInfo", m("enName", enName, "gender", gender, "experience", experience,
                        "countryId", countryId, "countryName", area(countryId), "slogan", slogan, "userIcon", userIcon)));
            case "user/updateCounselor": {
                String c = p.get("country");
                if (c != null && area(c) == null) return res("400", "Unknown country", null);
                if (c != null) countryId = c;
                gender = p.getOrDefault("gender", gender);
                experience = p.getOrDefault("experience", experience);
                slogan = p.getOrDefault("slogan", slogan);
                return res("200", "Your information was saved", m());
            }
            case "user/editUserIcon": {
                byte[] img = f.get("file");
                if (img == null || img.length == 0) return res("400", "Please choose a picture", null);
                userIcon = "upload/icon" + id() + ext(p.get("file"));
                images.put(userIcon, img);
                return ok(m("userIcon", userIcon));
            }
        }
        if (b == null)
            return e.matches("advance/(reschedule|confirm|cancel)Advance|advance/advance(Comment|ConfirmDetail|ClosedDetail)")
                    ? res("404", "No such booking", null) : null;
        switch (e) {
            case "advance/rescheduleAdvance": {
                Slot s = slot(p.get("advanceTimeId"));
                if (s == null) return res("404", "No such time", null);
                LocalDate d = LocalDate.now(EST).plusDays(1);
                while (d.getDayOfWeek().getValue() != s.week) d = d.plusDays(1);
                b.times = new ArrayList<>(Collections.singletonList(tm(d.atTime(LocalTime.parse(s.otherStartTime)), 1)));
                state(b, "0");
                return res("200", "A new time was proposed", m());
            }
            case "advance/confirmAdvance": {
                Tm t = null;
                for (Tm o : b.times) if (o.advanceDetailId.equals(p.get("advanceDetailId"))) t = o;
                if (t == null) return res("400", "Please choose a time", null);
                if (!b.status.equals("0")) return res("400", "This booking is not waiting for confirmation", null);
                b.times = new ArrayList<>(Collections.singletonList(t));
                state(b, "1");
                return res("200", "The booking was confirmed", m());
            }
            case "advance/cancelAdvance":
                if (!"01".contains(b.status)) return res("400", "This booking is already closed", null);
                b.reason = p.getOrDefault("reason", "");
                state(b, "4");
                return res("200", "The booking was declined", m());
            case "advance/advanceComment":
                b.commentTitle = p.getOrDefault("commentTitle", "");
                b.comment = p.getOrDefault("comment", "");
                return res("200", "Thank you for your comment", m());
            case "advance/advanceConfirmDetail": {
                Tm t = b.times.get(0);
                long s = LocalDate.parse(t.advanceDate).atTime(LocalTime.parse(t.otherStartTime)).toEpochSecond(EST);
                long end = s + Math.floorMod(LocalTime.parse(t.otherEndTime).toSecondOfDay() - LocalTime.parse(t.otherStartTime).toSecondOfDay() - 1, 86400) + 1;
                long now = System.currentTimeMillis() / 1000;
                Map<String, Object> d = fields(b);
                d.putAll(fields(t));
                d.put("daojishi", String.valueOf(Math.max(0, s - now)));
                d.put("shifoujinxing", now >= s && now < end ? "1" : "0");
                return ok(m("advanceDetail", d));
            }
            case "advance/advanceClosedDetail": {
                Map<String, List<Tm>> g = new LinkedHashMap<>();
                for (Tm t : b.times) g.computeIfAbsent(t.advanceDate, k -> new ArrayList<>()).add(t);
                List<Object> l = new ArrayList<>();
                for (Map.Entry<String, List<Tm>> en : g.entrySet()) l.add(m("date", en.getKey(), "time", en.getValue()));
                Map<String, Object> d = fields(b);
                d.put("advanceDetailTimeList", l);
                return ok(m("advanceDetail", d));
            }
        }
        return null;
    }

    List<Object> selected(int w) {
        List<Object> l = new ArrayList<>();
        for (Slot s : slots) if (s.selected && (w == 0 || s.week == w)) l.add(s);
        return l;
    }

    List<Object> list(String states, Map<String, String> p) {
        List<Object> l = new ArrayList<>();
        for (Booking b : bookings)
            if (states.contains(b.status))
                l.add(m("cnName", b.cnName, "advanceId", b.advanceId, "enName", b.enName, "userIcon", b.userIcon,
                        "status", b.status, "state", b.state, "advanceDetail", b.times));
        return page(l, p);
    }

    static List<Object> page(List<?> l, Map<String, String> p) {
        int s = Math.max(0, num(p.get("page"), 0) * 10);
        return new ArrayList<Object>(l.subList(Math.min(s, l.size()), Math.min(s + 10, l.size())));
    }

    Booking bk(String id) {
        for (Booking b : bookings) if (b.advanceId.equals(id)) return b;
        return null;
    }

    Slot slot(String id) {
        for (Slot s : slots) if (s.advanceTimeId.equals(id)) return s;
        return null;
    }

    String area(String id) {
        for (String[] a : areas) if (a[0].equals(id)) return a[2];
        return null;
    }

    GongNeng gn(String id) {
        for (GongNeng g : functions) if (g.GNID.equals(id)) return g;
        return null;
    }

    QingBao qb(String id) {
        for (QingBao q : items) if (q.QBID.equals(id)) return q;
        return null;
    }

    static int week(String s) { return s != null && s.matches("[1-7]") ? s.charAt(0) - '0' : 0; }

    static int num(String s, int d) {
        try { return Integer.parseInt(s.trim()); } catch (Exception e) { return d; }
    }

    static String ext(String name) {
        int i = name == null ? -1 : name.lastIndexOf('.');
        return i < 0 ? ".png" : name.substring(i).toLowerCase();
    }

    static boolean blank(String s) { return s == null || s.trim().isEmpty(); }

    static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1>" + body + "</body></html>";
    }

    // ---- older API: POST / with "type" (or "parent_id"; KSWZ = start, SJTS = count), and the *.php scripts ----
    Object old(Map<String, String> p, Map<String, byte[]> f) {
        String t = p.getOrDefault("type", "");
        if (t.isEmpty() && p.containsKey("parent_id")) {
            List<Object> l = new ArrayList<>();
            for (String[] a : areas) if (a[1].equals(p.get("parent_id"))) l.add(m("countryId", a[0], "countryName", a[2]));
            return ok0("list", l);
        }
        User u = users.get(p.get("SJHM"));
        GongNeng g = gn(p.get("GNID"));
        QingBao q = qb(p.get("QBID"));
        switch (t) {
            case "YHdl": return u != null && u.MM.equals(p.get("MM")) ? ok0("user", u) : fail(-1, "Wrong phone number or password");
            case "YHXQ": return u != null ? ok0("user", u) : fail(-1, "Unknown user");
            case "szMM":
                if (u == null || !u.MM.equals(p.get("YSMM"))) return fail(-1, "The old password is wrong");
                if (blank(p.get("XMM"))) return fail(-1, "Please enter a new password");
                u.MM = p.get("XMM");
                return ok0("msg", "The password was changed");
            case "hdGNLB": return ok0("list", cut(functions, p));
            case "QBLB_qb": return ok0("list", cut(items, p));
            case "QBLB_gn": {
                if (g == null) return fail(-1, "Unknown function");
                List<QingBao> l = new ArrayList<>();
                for (QingBao o : items) if (o.GNID.equals(g.GNID)) l.add(o);
                return ok0("list", cut(l, p));
            }
            case "QBXQ": return q == null ? fail(-1, "Unknown item") : ok0("list", cut(q.replies, p));
            case "QBHF":
                if (u == null || q == null) return fail(-1, u == null ? "Unknown user" : "Unknown item");
                if (blank(p.get("HFNR"))) return fail(-1, "Please enter a reply");
                return ok0("HFID", reply(q, u, p.get("HFNR"), p.get("HFX"), p.get("HFY")).HFID);
            case "XZQB":
                if (u == null || g == null) return fail(-1, u == null ? "Unknown user" : "Unknown function");
                if (blank(p.get("QBNR"))) return fail(-1, "Please enter the report");
                return ok0("QBID", item(u.SJH, g.GNID, p.get("QBNR"), stamp(LocalDateTime.now(EST))).QBID);
            case "scXP": {
                if (u == null) return fail(-2, "Unknown user");
                byte[] img = f.get("file");
                if (img == null || img.length == 0) return fail(-1, "Please choose a picture");
                u.TPMC = "user" + id() + ext(p.get("file"));
                images.put("upload/" + u.TPMC, img);
                return ok0("TPMC", u.TPMC);
            }
        }
        return fail(-1, "Unknown request type");
    }

    Object php(String name, Map<String, String> p) {
        switch (name) {
            case "favorite_document.php":
            case "favorite_question.php": {
                boolean doc = name.startsWith("favorite_d");
                String id = p.get(doc ? "id" : "question_id");
                if (blank(id)) return fail(-1, "Missing id");
                boolean on = "1".equals(p.get("favorite"));
                Set<String> s = doc ? favoriteDocs : favoriteQuestions;
                if (on) s.add(id); else s.remove(id);
                return ok0("favorite", on ? "1" : "0");
            }
            case "vote_answer.php": {
                String id = p.get("answer_id"), v = p.get("vote");
                if (!answers.containsKey(id)) return fail(-1, "Unknown answer");
                if (!"1".equals(v) && !"-1".equals(v)) return fail(-1, "vote must be 1 or -1");
                int[] c = votes.computeIfAbsent(id, k -> new int[2]);
                c[v.equals("1") ? 0 : 1]++;
                return ok0("up", c[0], "down", c[1]);
            }
            case "post_document_comment.php": {
                if (blank(p.get("id")) || blank(p.get("comment"))) return fail(-1, "Please enter a comment");
                List<String> l = docComments.computeIfAbsent(p.get("id"), k -> new ArrayList<>());
                l.add(p.get("comment"));
                return ok0("count", l.size());
            }
            case "answer_question.php": {
                if (blank(p.get("question_id")) || blank(p.get("answer"))) return fail(-1, "Please enter an answer");
                String id = id();
                answers.put(id, new String[]{p.get("question_id"), p.get("answer")});
                return ok0("answer_id", id);
            }
            case "get_answer_comment_list.php": {
                String id = p.get("answer_id");
                if (!answers.containsKey(id)) return fail(-1, "Unknown answer");
                int after = num(p.get("ac_id"), 0), n = num(p.get("count"), 10);
                List<Object> l = new ArrayList<>();
                for (String[] c : answerComments.getOrDefault(id, Collections.<String[]>emptyList()))
                    if (num(c[0], 0) > after && l.size() < n) l.add(m("ac_id", c[0], "comment", c[1]));
                return ok0("list", l);
            }
        }
        return null;
    }

    static List<Object> cut(List<?> l, Map<String, String> p) {
        int s = Math.min(Math.max(0, num(p.get("KSWZ"), 0)), l.size());
        return new ArrayList<Object>(l.subList(s, Math.min(l.size(), s + Math.max(0, num(p.get("SJTS"), 20)))));
    }

    // ---- JSON and request parsing (multipart file parts go to f, their file names to p) ----
    static Map<String, Object> m(Object... kv) {
        Map<String, Object> r = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) r.put((String) kv[i], kv[i + 1]);
        return r;
    }

    static Map<String, Object> res(String code, String msg, Object body) {
        Map<String, Object> r = m("header", m("code", code, "message", msg));
        if (body != null) r.put("body", body);
        return r;
    }

    static Map<String, Object> ok(Object body) { return res("200", "Success", body); }

    static Map<String, Object> ok0(Object... kv) {
        Map<String, Object> r = m("code", 0);
        r.putAll(m(kv));
        return r;
    }

    static Map<String, Object> fail(int code, String msg) { return m("code", code, "msg", msg); }

    static Map<String, Object> fields(Object o) {
        Map<String, Object> r = new LinkedHashMap<>();
        try {
            for (Field f : o.getClass().getFields())
                if ((f.getModifiers() & (Modifier.STATIC | Modifier.TRANSIENT)) == 0) r.put(f.getName(), f.get(o));
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return r;
    }

    static String js(Object o) {
        if (o == null) return "null";
        if (o instanceof Number || o instanceof Boolean) return o.toString();
        StringBuilder b = new StringBuilder();
        if (o instanceof String) {
            b.append('"');
            for (char c : ((String) o).toCharArray())
                if (c == '"' || c == '\\') b.append('\\').append(c);
                else if (c < 32) b.append(String.format("\\u%04x", (int) c));
                else b.append(c);
            return b.append('"').toString();
        }
        if (o instanceof Collection) {
            for (Object e : (Collection<?>) o) b.append(b.length() == 0 ? "[" : ",").append(js(e));
            return (b.length() == 0 ? "[" : b) + "]";
        }
        for (Map.Entry<?, ?> e : (o instanceof Map ? (Map<?, ?>) o : fields(o)).entrySet())
            b.append(b.length() == 0 ? "{" : ",").append(js(String.valueOf(e.getKey()))).append(':').append(js(e.getValue()));
        return (b.length() == 0 ? "{" : b) + "}";
    }

    static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) o.write(buf, 0, n);
        return o.toByteArray();
    }

    static void form(String s, Map<String, String> p) throws UnsupportedEncodingException {
        if (s == null) return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            if (!kv.isEmpty())
                p.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8"), i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
    }

    static void multipart(byte[] b, String boundary, Map<String, String> p, Map<String, byte[]> f) {
        byte[] d = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1), crlf2 = {13, 10, 13, 10};
        int i = idx(b, Arrays.copyOfRange(d, 2, d.length), 0);
        while (i >= 0 && i + d.length + 2 <= b.length && b[i + d.length - 2] != '-') {
            int h = i + d.length, he = idx(b, crlf2, h), n = he < 0 ? -1 : idx(b, d, he + 4);
            if (n < 0) return;
            String head = new String(b, h, he - h, StandardCharsets.UTF_8), name = attr(head, "name"), file = attr(head, "filename");
            byte[] v = Arrays.copyOfRange(b, he + 4, n);
            if (name != null) {
                if (file != null) f.put(name, v);
                p.put(name, file != null ? file : new String(v, StandardCharsets.UTF_8));
            }
            i = n + 2;
        }
    }

    static String attr(String head, String key) {
        Matcher m = Pattern.compile("(?i)[;\\s]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    static int idx(byte[] h, byte[] n, int from) {
        outer:
        for (int i = from; i <= h.length - n.length; i++) {
            for (int j = 0; j < n.length; j++) if (h[i + j] != n[j]) continue outer;
            return i;
        }
        return -1;
    }
}
