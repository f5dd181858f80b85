/*
 * Stand-in for the classroom app's backend: one small in-memory HTTP server answering, by path
 * whatever the host, every endpoint the app calls (envelope {status, msg, data}, status 1 for
 * success, the youzhi-token header issued at sign-in), serving uploaded files and the static pages
 * the web views load, plus the IM server of Im. Start it with main (ports from the arguments,
 * default 8089 and 8090) or in-process with Server.start(httpPort, imPort) (0 = any free port).
 */
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

public class Server {
    public final Store store = new Store();
    public final Im im;
    private final HttpServer http;
    private final ExecutorService pool;
    private final Map<String, Route> routes = new HashMap<>();

    interface Handler {
        JSONObject handle(Req r) throws Exception;
    }

    static class Route {
        final boolean token;
        final Handler handler;

        Route(boolean token, Handler handler) {
            this.token = token;
            this.handler = handler;
        }
    }

    static class Part {
        String name, filename, type;
        byte[] data;
    }

    /** One request: its parameters from the query, a JSON, form or multipart body, all merged. */
    static class Req {
        String path;
        JSONObject p = new JSONObject();
        List<Part> files = new ArrayList<>();
        Store.Teacher teacher;

        String s(String k) {
            return p.getString(k);
        }

        boolean has(String k) {
            return p.get(k) != null;
        }

        int i(String k, int def) {
            try {
                return (int) Double.parseDouble(p.getString(k).trim());
            } catch (RuntimeException e) {
                return def;
            }
        }

        double d(String k) {
            try {
                return Double.parseDouble(p.getString(k).trim());
            } catch (RuntimeException e) {
                return 0;
            }
        }

        Part file(String name) {
            for (Part f : files) if (name == null || name.equals(f.name)) return f;
            return null;
        }
    }

    private Server(int httpPort, int imPort) throws IOException {
        im = new Im(store, imPort);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), httpPort), 0);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "standin-http");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::exchange);
        routes();
        http.start();
    }

    public static Server start(int httpPort, int imPort) throws IOException {
        return new Server(httpPort, imPort);
    }

    public static void main(String[] args) throws Exception {
        Server s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089, args.length > 1 ? Integer.parseInt(args[1]) : 8090);
        System.out.println("standin server: HTTP " + s.httpUrl() + "  IM 127.0.0.1:" + s.imPort());
        Thread.currentThread().join();
    }

    public String httpUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public int httpPort() {
        return http.getAddress().getPort();
    }

    public int imPort() {
        return im.port();
    }

    public Store store() {
        return store;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
        im.close();
    }

    /** Ends the teacher's session: the token stops being valid and the teacher's IM logins get typeu 10. */
    public void expireSession(int teacherId) {
        Store.Teacher t = store.teacher(teacherId);
        if (t != null) t.ssid = null;
        im.pushToUser(teacherId, 10, "{}");
    }

    // ---- plumbing ----

    private void exchange(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/files/")) {
                Store.FileItem f;
                synchronized (store) {
                    f = store.files.get(path);
                }
                if (f == null) reply(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                else reply(ex, 200, f.type, f.data);
                return;
            }
            Req r = new Req();
            r.path = path;
            query(ex.getRequestURI().getRawQuery(), r.p);
            if (path.endsWith(".png")) {
                reply(ex, 200, "image/png", placeholder());
                return;
            }
            if (path.startsWith("/static/")) {
                String html;
                synchronized (store) {
                    html = Pages.page(this, path.substring(path.lastIndexOf('/') + 1), r.p);
                }
                reply(ex, 200, "text/html;charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
                return;
            }
            body(ex, r);
            Route route = routes.get(path);
            JSONObject out;
            String token = ex.getRequestHeaders().getFirst("youzhi-token");
            boolean tokenSent = token != null && !token.isEmpty() && !"null".equals(token);
            synchronized (store) {
                r.teacher = store.teacherByToken(token);
                if (route == null) out = fail("无此接口: " + path);
                else if (r.teacher == null && (route.token || tokenSent)) out = fail("登录已失效，请重新登录");
                else out = route.handler.handle(r);
            }
            reply(ex, route == null ? 404 : 200, "application/json;charset=utf-8", out.toJSONString().getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            reply(ex, 200, "application/json;charset=utf-8", fail("程序异常").toJSONString().getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void reply(HttpExchange ex, int code, String type, byte[] b) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, b.length == 0 ? -1 : b.length);
        if (b.length > 0) {
            try (OutputStream o = ex.getResponseBody()) {
                o.write(b);
            }
        }
    }

    private static void query(String raw, JSONObject into) throws IOException {
        if (raw == null || raw.isEmpty()) return;
        for (String kv : raw.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) into.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
    }

    private static void body(HttpExchange ex, Req r) throws IOException {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        InputStream in = ex.getRequestBody();
        for (int n; (n = in.read(buf)) > 0; ) bo.write(buf, 0, n);
        byte[] b = bo.toByteArray();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.toLowerCase().startsWith("multipart/")) {
            for (Part part : multipart(b, type)) {
                if (part.filename == null) r.p.put(part.name, new String(part.data, StandardCharsets.UTF_8));
                else r.files.add(part);
            }
            return;
        }
        String text = new String(b, StandardCharsets.UTF_8).trim();
        if (text.startsWith("{")) r.p.putAll(JSON.parseObject(text));
        else query(text, r.p);
    }

    static List<Part> multipart(byte[] body, String type) {
        List<Part> parts = new ArrayList<>();
        Matcher bm = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
        if (!bm.find()) return parts;
        byte[] delim = ("--" + bm.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int i = indexOf(body, delim, 0);
        while (i >= 0) {
            int start = i + delim.length + 2;
            int next = indexOf(body, delim, start);
            int headEnd = indexOf(body, blank, start);
            if (next < 0 || headEnd < 0 || headEnd > next) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            Part p = new Part();
            p.name = attr(head, "name");
            p.filename = attr(head, "filename");
            Matcher tm = Pattern.compile("(?i)content-type:\\s*([^\\r\\n]+)").matcher(head);
            p.type = tm.find() ? tm.group(1).trim() : "application/octet-stream";
            p.data = Arrays.copyOfRange(body, headEnd + 4, next - 2);
            parts.add(p);
            i = next;
        }
        return parts;
    }

    private static String attr(String head, String name) {
        Matcher m = Pattern.compile("(?:^|[;\\s])" + name + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = Math.max(0, from); i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }

    private static byte[] placeholder() throws IOException {
        BufferedImage img = new BufferedImage(120, 80, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 120; x++) for (int y = 0; y < 80; y++) img.setRGB(x, y, 0x4A90D9);
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        ImageIO.write(img, "png", o);
        return o.toByteArray();
    }

    static JSONObject ok(String msg, Object data) {
        JSONObject o = new JSONObject();
        o.put("status", 1);
        o.put("msg", msg);
        o.put("data", data);
        return o;
    }

    static JSONObject fail(String msg) {
        JSONObject o = new JSONObject();
        o.put("status", 0);
        o.put("msg", msg);
        return o;
    }

    private static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject();
        for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
        return o;
    }

    /** The page of the list the app asked for (1-based; a size of 0 or less means all). */
    static <T> List<T> page(List<T> all, int pageNum, int size) {
        if (size <= 0) return all;
        int from = Math.min(all.size(), (Math.max(1, pageNum) - 1) * size);
        return all.subList(from, Math.min(all.size(), from + size));
    }

    static JSONObject pageInfo(int total, int pageNum, int size) {
        return obj("totalCount", total, "currentPageNum", pageNum, "perPageSize", size,
                "totalPage", size <= 0 ? 1 : (total + size - 1) / size);
    }

    private String saveFile(Part part) {
        Store.FileItem f = new Store.FileItem();
        f.name = part.filename.replaceAll("[^A-Za-z0-9._-]", "_");
        f.type = part.type;
        f.data = part.data;
        String path = "/files/" + store.nextId() + "/" + (f.name.isEmpty() ? "file" : f.name);
        store.files.put(path, f);
        return httpUrl() + path;
    }

    private JSONObject upload(Req r, String part, String key) {
        Part f = r.file(part);
        if (f == null) f = r.file(null);
        if (f == null) return fail("请选择文件");
        return ok("上传成功", obj(key, saveFile(f)));
    }

    private JSONObject signIn(Store.Teacher t) {
        if (t.frozen) return fail("账号已被冻结");
        if (t.ssid == null) t.ssid = UUID.randomUUID().toString().replace("-", "");
        return ok("登录成功", Store.commonTeacher(t));
    }

    private boolean codeOk(Req r) {
        String code = store.smsCode(r.s("phone"));
        if (code == null || !code.equals(r.s("verificationCode"))) return false;
        store.smsCodes.remove(r.s("phone"));
        return true;
    }

    private Store.Classroom classroomOf(Req r) {
        Store.Classroom c = r.has("rand") ? store.classroom(r.s("rand")) : null;
        return c != null ? c : store.classroomById(r.i("classroomId", -1));
    }

    private List<Store.Classroom> classroomsOf(Store.Teacher t, boolean singleOnly) {
        List<Store.Classroom> l = new ArrayList<>();
        for (Store.Classroom c : store.classrooms)
            if (c.teacherId == t.teacherId && (!singleOnly || c.parentRand == null)) l.add(c);
        Collections.reverse(l);
        return l;
    }

    private void route(String path, boolean token, Handler h) {
        routes.put(path, new Route(token, h));
    }

    static void renameParagraph(Store store, Store.Paragraph p, String name) {
        p.name = name;
        for (Store.Msg m : store.messages) {
            if (!m.paragraphStart || !m.messageId.equals(p.messageId)) continue;
            JSONObject c = JSON.parseObject(m.content);
            c.getJSONObject("messageContent").put("content", name);
            m.content = c.toJSONString();
        }
    }

    // ---- endpoints ----

    private void routes() {
        // account
        route("/apiTeacher/wxLogin", false, r -> {
            Store.Teacher t = store.teacherByOpenId(r.s("openId"));
            if (t == null) {
                t = store.newTeacher();
                t.openId = r.s("openId");
                t.unionId = r.s("unionId");
                t.nickName = r.s("nickName");
                t.wxHead = r.s("headImage");
            }
            if (t.frozen) return fail("账号已被冻结");
            if (t.phone == null) {
                JSONObject o = fail("请绑定手机号");
                o.put("data", t.teacherId);
                return o;
            }
            return signIn(t);
        });
        route("/message/sendMessage", false, r -> {
            String phone = r.s("phone");
            if (phone == null || !phone.matches("\\d{11}")) return fail("手机号格式不正确");
            System.out.println("[standin] SMS code for " + phone + ": " + store.newSmsCode(phone));
            return ok("验证码已发送", null);
        });
        route("/apiTeacher/teacherRegisterLoginApp", false, r -> {
            if (!codeOk(r)) return fail("验证码错误");
            String phone = r.s("phone");
            Store.Teacher owner = store.teacherByPhone(phone);
            if (r.has("teacherId")) {
                Store.Teacher t = store.teacher(r.i("teacherId", -1));
                if (t == null) return fail("用户不存在");
                if (owner != null && owner != t) return fail("该手机号已被绑定");
                t.phone = phone;
                return signIn(t);
            }
            if (owner == null) {
                owner = store.newTeacher();
                owner.phone = phone;
            }
            return signIn(owner);
        });
        route("/api/selectIsPhone", false, r -> ok("查询成功", obj("status", store.teacherByPhone(r.s("phone")) != null ? "1" : "0")));
        route("/api/updatePhone", false, r -> {
            Store.Teacher t = store.teacher(r.i("teacherId", -1));
            if (t == null) return fail("用户不存在");
            if (!codeOk(r)) return fail("验证码错误");
            Store.Teacher owner = store.teacherByPhone(r.s("phone"));
            if (owner != null && owner != t) return fail("该手机号已被绑定");
            t.phone = r.s("phone");
            return ok("修改成功", null);
        });
        route("/api/teacherIdCardUpload", true, r -> upload(r, "file", "imgUrl"));
        route("/api/teacherHeadPortraitUpload", true, r -> upload(r, "file", "imgUrl"));
        route("/api/teacherCoverUpload", true, r -> upload(r, "file", "imgUrl"));
        route("/api/classroomCoverImgUpload", true, r -> upload(r, "file", "imgUrl"));
        route("/api/teacherIdentityAuthentication", true, r -> {
            for (String k : new String[]{"name", "idNumber", "frontImage", "backImage"})
                if (r.s(k) == null || r.s(k).isEmpty()) return fail("请填写完整的认证信息");
            Store.Teacher t = r.teacher;
            t.realName = r.s("name");
            t.idNumber = r.s("idNumber");
            t.frontImage = r.s("frontImage");
            t.backImage = r.s("backImage");
            t.certStatus = 2;
            return ok("提交成功，请等待审核", null);
        });
        route("/api/updateTeacherInfo", true, r -> {
            Store.Teacher t = r.teacher;
            if (r.has("pushStatus")) t.pushStatus = r.i("pushStatus", t.pushStatus);
            if (r.has("teacherPortrait")) t.portrait = r.s("teacherPortrait");
            else if (r.has("headPortrait")) t.portrait = r.s("headPortrait");
            if (r.has("teacherCover")) t.cover = r.s("teacherCover");
            if (r.has("personalIntroduce")) t.introduce = r.s("personalIntroduce");
            if (r.has("teacherDetail")) t.detail = r.s("teacherDetail");
            if (r.has("name")) {
                t.name = r.s("name");
                t.infoStatus = 1;
                t.isTeacher = 1;
            }
            return ok("修改成功", null);
        });
        route("/apiTeacher/logout", true, r -> {
            expireSession(r.teacher.teacherId);
            return ok("退出成功", null);
        });
        route("/api/viewTeacherCenterUp", true, r -> ok("查询成功", obj("teacherCenterVo", store.teacherCenterVo(r.teacher),
                "url", httpUrl() + "/static/wkt_app/teacher.html?teacherId=" + r.teacher.teacherId)));
        route("/weixinAuth/getTeacherInfo", true, r -> ok("查询成功", obj("teacherId", r.teacher.teacherId, "name", r.teacher.name,
                "teacherPortrait", r.teacher.portrait, "personalIntroduce", r.teacher.introduce, "teacherDetail", r.teacher.detail)));
        route("/version/updateVersion", false, r -> System.getProperty("standin.version", "1.0.0").isEmpty() ? fail("暂无版本信息") : ok("查询成功", obj("client", "0",
                "versionNumber", System.getProperty("standin.version", "1.0.0"),
                "forceUpdate", System.getProperty("standin.forceUpdate", "1"),
                "downloadUrl", httpUrl() + "/static/wkt_app/download.html")));

        // home lists
        route("/api/viewTeacherCenter", true, r -> {
            List<Store.Classroom> all = new ArrayList<>();
            for (Store.Classroom c : classroomsOf(r.teacher, true)) if (!r.has("shelf") || c.shelf == r.i("shelf", 0)) all.add(c);
            int pageNum = r.i("currentPageNum", 1), size = r.i("perPageSize", 15);
            JSONArray list = new JSONArray();
            for (Store.Classroom c : page(all, pageNum, size)) list.add(store.classroomJson(c));
            JSONObject o = ok("查询成功", obj("teacherCenterVos", list));
            o.put("page", pageInfo(all.size(), pageNum, size));
            return o;
        });
        route("/seriesClassroom/api/searchSeriesClassroomListForApp", true, r -> {
            List<Store.Series> all = new ArrayList<>();
            for (Store.Series s : store.series) if (s.teacherId == r.teacher.teacherId) all.add(0, s);
            int pageNum = r.i("currentPageNum", 1), size = r.i("perPageSize", 15);
            JSONArray list = new JSONArray();
            for (Store.Series s : page(all, pageNum, size)) list.add(store.seriesJson(s));
            JSONObject o = ok("查询成功", obj("seriesClassroomList", list));
            o.put("page", pageInfo(all.size(), pageNum, size));
            return o;
        });
        route("/api/searchClassroomListByTeacherId", true, r -> {
            String q = r.s("searchName") == null ? "" : r.s("searchName");
            List<Store.Classroom> all = new ArrayList<>();
            for (Store.Classroom c : classroomsOf(r.teacher, false)) if (c.name != null && c.name.contains(q)) all.add(c);
            int pageNum = r.i("currentPageNum", 1), size = r.i("perPageSize", 10);
            JSONArray list = new JSONArray();
            for (Store.Classroom c : page(all, pageNum, size)) list.add(store.classroomJson(c));
            JSONObject o = ok("查询成功", obj("list", list));
            o.put("page", pageInfo(all.size(), pageNum, size));
            return o;
        });

        // classrooms and series
        route("/api/creatingClassroom", true, r -> {
            Store.Classroom c = newClassroom(r, null);
            return c == null ? fail("请填写课堂名称和开课时间") : ok("创建成功", obj("commonClassroom", store.classroomJson(c)));
        });
        route("/api/creatingSubClassroom", true, r -> {
            Store.Series s = store.series(r.s("parentRand"));
            if (s == null) return fail("系列课不存在");
            Store.Classroom c = newClassroom(r, s.rand);
            return c == null ? fail("请填写课堂名称和开课时间") : ok("创建成功", obj("commonClassroom", store.classroomJson(c)));
        });
        route("/seriesClassroom/createSeriesClassroom", true, r -> {
            if (r.s("seriesClassroomTitle") == null || r.s("seriesClassroomTitle").isEmpty()) return fail("请填写系列课标题");
            Store.Series s = new Store.Series();
            s.seriesClassroomId = store.nextId();
            s.rand = store.newRand();
            s.teacherId = r.teacher.teacherId;
            s.headimg = httpUrl() + "/static/default_cover.png";
            editSeries(s, r);
            store.series.add(s);
            return ok("创建成功", obj("seriesClassroom", store.seriesJson(s)));
        });
        route("/seriesClassroom/api/searchStudentBuySeriesClassroom", true, r -> {
            Store.Series s = store.series(r.s("seriesClassroomRand"));
            return s == null ? fail("系列课不存在") : ok("查询成功", obj("seriesClassroom", store.seriesJson(s)));
        });
        route("/seriesClassroom/changeSeriesClassroom", true, r -> {
            Store.Series s = store.series(r.s("seriesClassroomRand"));
            if (s == null) return fail("系列课不存在");
            editSeries(s, r);
            s.updateTime = System.currentTimeMillis();
            return ok("修改成功", obj("seriesClassroom", store.seriesJson(s)));
        });
        route("/seriesClassroom/seriesDetailsToShare", true, r -> {
            Store.Series s = store.series(r.s("seriesClassroomRand"));
            return s == null ? fail("系列课不存在") : ok("查询成功", obj("share", obj("url", httpUrl() + "/static/wkt_app/share.html?rand=" + s.rand,
                    "coverImage", s.headimg, "title", s.title)));
        });
        route("/api/courseDetailsToShare", true, r -> {
            Store.Classroom c = classroomOf(r);
            return c == null ? fail("课堂不存在") : ok("查询成功", obj("share", obj("url", httpUrl() + "/static/wkt_app/share.html?rand=" + c.rand,
                    "coverImage", c.coverImage, "title", c.name)));
        });
        route("/api/courseData", true, r -> {
            Store.Classroom c = classroomOf(r);
            return c == null ? fail("课堂不存在") : ok("查询成功", obj("commonClassroom", store.classroomJson(c), "teacherPort", portraitOf(c)));
        });
        route("/api/searchClassroomByRand", true, r -> {
            Store.Classroom c = store.classroom(r.s("rand"));
            return c == null ? fail("课堂不存在") : ok("查询成功", obj("classroom", store.classroomJson(c), "teacherPort", portraitOf(c)));
        });
        route("/admin/class/classDetail", false, r -> {
            Store.Classroom c = classroomOf(r);
            return c == null ? fail("课堂不存在") : ok("查询成功", obj("commonClassroom", store.classroomJson(c)));
        });
        route("/api/updateClassroomInformation", false, r -> {
            Store.Classroom c = classroomOf(r);
            if (c == null) return fail("课堂不存在");
            if (r.has("commentStatus")) c.commentStatus = r.i("commentStatus", c.commentStatus);
            if (r.has("stopStatus")) c.stopStatus = r.i("stopStatus", c.stopStatus);
            return ok("修改成功", null);
        });
        route("/api/updateClassroomInformationNew", false, r -> {
            Store.Classroom c = classroomOf(r);
            if (c == null) return fail("课堂不存在");
            if (r.has("name")) c.name = r.s("name");
            if (r.has("beginTime")) c.beginTime = r.s("beginTime");
            if (r.has("classroomStyleId")) c.classroomStyleId = r.i("classroomStyleId", 0);
            if (r.has("description")) c.description = r.s("description");
            if (r.has("coverImage")) c.coverImage = r.s("coverImage");
            if (r.has("liveType")) c.liveType = r.i("liveType", 0);
            if (r.has("commentStatus")) c.commentStatus = r.i("commentStatus", 1);
            if (r.has("isFree")) c.isFree = r.i("isFree", 1);
            if (r.has("price")) c.price = r.d("price");
            return ok("修改成功", obj("commonClassroom", store.classroomJson(c)));
        });

        // live classroom
        route("/api/selectByOperationGuide", false, r -> ok("查询成功", obj("content", store.guide)));
        route("/history/teacherMessage", false, r -> {
            String rand = r.s("rand");
            List<Store.Msg> all = store.messages(rand);
            int size = r.i("perPageSize", 10), queryType = r.i("queryType", 0);
            int anchor = -1;
            for (int i = 0; r.s("messageId") != null && i < all.size(); i++)
                if (all.get(i).messageId.equals(r.s("messageId"))) anchor = i;
            List<Store.Msg> sel;
            if (queryType == 1 && anchor >= 0) { // from the anchor on: the anchor ends up at the top
                sel = new ArrayList<>(all.subList(anchor, Math.min(all.size(), anchor + size)));
                Collections.reverse(sel);
            } else if (queryType == 2 && anchor >= 0) { // newer than the anchor
                sel = new ArrayList<>(all.subList(anchor + 1, Math.min(all.size(), anchor + 1 + size)));
                Collections.reverse(sel);
            } else if (anchor >= 0) { // older than the anchor
                sel = new ArrayList<>(all.subList(Math.max(0, anchor - size), anchor));
                Collections.reverse(sel);
            } else {
                List<Store.Msg> newest = new ArrayList<>(all);
                Collections.reverse(newest);
                sel = page(newest, r.i("currentPageNum", 1), size);
            }
            JSONArray data = new JSONArray();
            for (Store.Msg m : sel) data.add(Store.messageJson(m, m.paragraphId == null ? null : store.paragraph(m.paragraphId)));
            Store.Paragraph open = store.openParagraph(rand);
            JSONObject o = ok("查询成功", data);
            o.put("paragraphId", open == null ? 0 : open.paragraphId);
            o.put("colorValue", open == null ? null : open.colorValue);
            o.put("hasNotEndPara", open != null);
            o.put("paragraphSize", store.paragraphs(rand).size());
            return o;
        });
        route("/history/studentMessage", false, r -> {
            List<Store.Comment> all = store.comments(r.s("rand"));
            Collections.reverse(all);
            JSONArray data = new JSONArray();
            for (Store.Comment c : page(all, r.i("currentPageNum", 1), r.i("perPageSize", 10))) data.add(Store.commentJson(c));
            return ok("查询成功", data);
        });
        route("/paragraph/listWithoutPage", false, r -> {
            JSONArray data = new JSONArray();
            for (Store.Paragraph p : store.paragraphs(r.s("rand")))
                data.add(obj("paragraphId", p.paragraphId, "name", p.name, "messageId", p.messageId, "colorValue", p.colorValue));
            return ok("查询成功", data);
        });
        route("/paragraph/add", false, r -> {
            String rand = r.s("rand");
            if (store.classroom(rand) == null) return fail("课堂不存在");
            if (store.openParagraph(rand) != null) return fail("请先结束当前段落");
            Store.Paragraph p = new Store.Paragraph();
            p.paragraphId = store.nextId();
            p.rand = rand;
            p.name = r.s("paragraphName");
            p.colorValue = Store.COLORS[store.paragraphs(rand).size() % Store.COLORS.length];
            store.paragraphs.add(p);
            return ok("段落已开始", obj("paragraphId", p.paragraphId, "colorValue", p.colorValue, "name", p.name));
        });
        route("/paragraph/edit", false, r -> {
            Store.Paragraph p = store.paragraph(r.i("paragraphId", -1));
            if (p == null || !p.rand.equals(r.s("rand"))) return fail("段落不存在");
            renameParagraph(store, p, r.s("name"));
            return ok("段落名称已修改", null);
        });
        route("/paragraph/end", false, r -> {
            Store.Paragraph p = store.paragraph(r.i("paragraphId", -1));
            if (p == null || !p.rand.equals(r.s("rand"))) return fail("段落不存在");
            p.open = false;
            boolean empty = true;
            for (Store.Msg m : store.messages)
                if (m.paragraphId != null && m.paragraphId == p.paragraphId && !m.paragraphStart) empty = false;
            if (empty) {
                store.paragraphs.remove(p);
                store.messages.removeIf(m -> m.paragraphId != null && m.paragraphId == p.paragraphId);
                im.push(p.rand, 13, obj("paragraphId", p.paragraphId).toJSONString());
            }
            return ok("段落已结束", null);
        });
        route("/media/upload", true, r -> {
            Store.Classroom c = classroomOf(r); // a room's media are its own teacher's to upload
            return c != null && c.teacherId != r.teacher.teacherId ? fail("课堂不存在") : upload(r, "media", "mediaUrl");
        });
        route("/api/deleteMessageByMessageId", false, r -> {
            String id = r.s("messageId");
            for (Store.Comment c : store.comments) {
                if (!c.messageId.equals(id)) continue;
                store.comments.remove(c);
                im.push(c.rand, 9, obj("messageId", id).toJSONString());
                return ok("删除成功", null);
            }
            return fail("评论不存在");
        });
        route("/api/updateStudentStatus", false, r -> {
            Store.Classroom c = classroomOf(r);
            if (c == null) return fail("课堂不存在");
            c.forbidden.put(r.i("studentId", -1), r.i("forbiddenStatus", 0));
            return ok("禁言成功", null);
        });
        route("/history/teacherDeleteMessage", false, r -> {
            String id = r.s("messageId");
            if (!store.messages.removeIf(m -> m.messageId.equals(id) && m.rand.equals(r.s("rand")))) return fail("消息不存在");
            im.push(r.s("rand"), 14, obj("messageId", id).toJSONString());
            return ok("撤回成功", null);
        });

        // PPT
        route("/api/findWaresByClassRand", true, r -> {
            JSONArray data = new JSONArray();
            for (Store.Ware w : page(store.wares(r.s("rand")), r.i("currentPageNum", 1), r.i("perPageSize", -1))) data.add(Store.wareJson(w));
            return ok("查询成功", data);
        });
        route("/api/app/multiplesUploadPic", false, r -> {
            if (store.classroom(r.s("rand")) == null) return fail("课堂不存在");
            if (r.files.isEmpty()) return fail("请选择图片");
            JSONArray data = new JSONArray();
            for (Part f : r.files) {
                Store.Ware w = new Store.Ware();
                w.coursewareTableId = store.nextId();
                w.rand = r.s("rand");
                w.teacherId = store.classroom(w.rand).teacherId;
                w.filename = f.filename;
                w.url = saveFile(f);
                store.wares.add(w);
                data.add(Store.wareJson(w));
            }
            return ok("上传成功", data);
        });
        route("/api/app/delPic", false, r -> {
            int id = r.i("coursewareTableId", -1);
            String url = r.s("coursewareUrl");
            return store.wares.removeIf(w -> w.coursewareTableId == id || w.url.equals(url)) ? ok("删除成功", null) : fail("图片不存在");
        });
    }

    private String portraitOf(Store.Classroom c) {
        Store.Teacher t = store.teacher(c.teacherId);
        return t == null ? null : t.portrait;
    }

    private Store.Classroom newClassroom(Req r, String parentRand) {
        if (r.s("name") == null || r.s("name").isEmpty() || r.s("beginTime") == null) return null;
        Store.Classroom c = new Store.Classroom();
        c.classroomId = store.nextId();
        c.rand = store.newRand();
        c.teacherId = r.teacher.teacherId;
        c.parentRand = parentRand;
        c.name = r.s("name");
        c.beginTime = r.s("beginTime");
        c.price = r.d("price");
        c.isFree = r.i("isFree", c.price > 0 ? 0 : 1);
        c.liveType = r.i("liveType", 0);
        c.classroomStyleId = r.i("classroomStyleId", 0);
        c.coverImage = httpUrl() + "/static/default_cover.png";
        store.classrooms.add(c);
        return c;
    }

    private static void editSeries(Store.Series s, Req r) {
        if (r.has("seriesClassroomTitle")) s.title = r.s("seriesClassroomTitle");
        if (r.has("seriesClassroomSubtitle")) s.subtitle = r.s("seriesClassroomSubtitle");
        if (r.has("seriesClassroomCount")) s.count = r.i("seriesClassroomCount", s.count);
        if (r.has("seriesClassroomDescription")) s.description = r.s("seriesClassroomDescription");
        if (r.has("seriesClassroomHeadimg")) s.headimg = r.s("seriesClassroomHeadimg");
        s.price = r.has("seriesClassroomPrice") ? r.d("seriesClassroomPrice") : r.has("isFree") ? 0 : s.price;
        if (r.has("isFree")) s.isFree = r.i("isFree", 1);
    }
}
