/*
 * Stand-in for the classroom backend's database: the in-memory state of the stand-in server
 * (teachers, phone numbers and SMS codes, classrooms, series, paragraphs, the teacher's messages,
 * students' comments, PPT files and uploaded files). Nothing is kept on disk.
 */
package standin;

import com.alibaba.fastjson.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class Store {
    public static final String[] THEMES = {"默认主题", "粉蔻年华", "海洋主题", "春之藤蔓", "龙猫小梅"};
    static final String[] COLORS = {"FF7F50", "3CB371", "1E90FF", "DA70D6", "FFA500", "20B2AA"};

    public static class Teacher {
        public int teacherId;
        public String openId, unionId, nickName, wxHead, phone, ssid;
        public String name, portrait, cover, introduce, detail;
        public String realName, idNumber, frontImage, backImage;
        /** 0 none, 1 certified, 2 pending, 3 rejected. */
        public int certStatus, pushStatus = 1, infoStatus, isTeacher, followNum;
        public boolean frozen;
        public double accountBalance, totalIncome;
    }

    public static class Classroom {
        public int classroomId, teacherId, liveType, classroomStyleId, isFree = 1, stopStatus;
        public int commentStatus = 1, signUpNum, totalPraiseNum, totalGiftPraise, shelf;
        public double price;
        public String rand, name, beginTime, coverImage, description, parentRand;
        public long createTime = System.currentTimeMillis();
        /** Set when an admin bans the class (IM typeu 8 replayStatus "2"). */
        public boolean banned;
        /** studentId -> forbiddenStatus as UPDATE_STUDENT last set it. */
        public final Map<Integer, Integer> forbidden = new HashMap<>();

        /** 0 not started, 1 live, 2 ended, 3 banned. */
        public int classStatus() {
            if (banned) return 3;
            if (stopStatus == 2) return 2;
            try {
                return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(beginTime).getTime() <= System.currentTimeMillis() ? 1 : 0;
            } catch (ParseException | NullPointerException e) {
                return 0;
            }
        }
    }

    public static class Series {
        public int seriesClassroomId, teacherId, count, isFree = 1, buyNum;
        public double price;
        public String rand, title, subtitle, description, headimg;
        public long createTime = System.currentTimeMillis(), updateTime = createTime;
    }

    public static class Paragraph {
        public int paragraphId;
        public String rand, name, colorValue, messageId;
        public boolean open = true;
    }

    /** A teacher's message in a room's history; content is the IM dataContent (CommonMessage JSON). */
    public static class Msg {
        public String messageId, rand, content, colorValue;
        public Integer paragraphId;
        public boolean paragraphStart;
        public long createTime;
    }

    /** A student's comment; content is the IM dataContent the student sent. */
    public static class Comment {
        public String messageId, rand, nickName, content;
        public int studentId;
        public long createTime;
    }

    public static class Ware {
        public int coursewareTableId, teacherId;
        public String rand, filename, url;
        public long addTime = System.currentTimeMillis();
    }

    public static class FileItem {
        public String name, type;
        public byte[] data;
    }

    public final Map<Integer, Teacher> teachers = new LinkedHashMap<>();
    public final Map<String, String> smsCodes = new HashMap<>();
    public final List<Classroom> classrooms = new ArrayList<>();
    public final List<Series> series = new ArrayList<>();
    public final List<Paragraph> paragraphs = new ArrayList<>();
    public final List<Msg> messages = new ArrayList<>();
    public final List<Comment> comments = new ArrayList<>();
    public final List<Ware> wares = new ArrayList<>();
    /** Uploaded files by their path under the server, e.g. "/files/3/a.jpg". */
    public final Map<String, FileItem> files = new HashMap<>();
    /** The live classroom's operation guide (OPERATION_GUIDE); "/n" is a line break to the app. */
    public String guide = "1.点击下方“开始段落”给内容分段/n2.长按消息可撤回或复制/n3.点击右上角可查看评论和设置";
    private int seq = 1000;
    private final Random random = new Random();

    synchronized int nextId() {
        return ++seq;
    }

    synchronized String newRand() {
        String abc = "abcdefghijkmnpqrstuvwxyz23456789";
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < 10; i++) b.append(abc.charAt(random.nextInt(abc.length())));
        return b.toString();
    }

    /** Makes and keeps a new 4-digit code for the number. */
    synchronized String newSmsCode(String phone) {
        String code = String.valueOf(1000 + random.nextInt(9000));
        smsCodes.put(phone, code);
        return code;
    }

    public synchronized String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    public synchronized Teacher teacher(int id) {
        return teachers.get(id);
    }

    public synchronized Teacher teacherByPhone(String phone) {
        for (Teacher t : teachers.values()) if (phone != null && phone.equals(t.phone)) return t;
        return null;
    }

    public synchronized Teacher teacherByOpenId(String openId) {
        for (Teacher t : teachers.values()) if (openId != null && openId.equals(t.openId)) return t;
        return null;
    }

    public synchronized Teacher teacherByToken(String token) {
        if (token == null || token.isEmpty()) return null;
        for (Teacher t : teachers.values()) if (token.equals(t.ssid)) return t;
        return null;
    }

    synchronized Teacher newTeacher() {
        Teacher t = new Teacher();
        t.teacherId = nextId();
        teachers.put(t.teacherId, t);
        return t;
    }

    public synchronized Classroom classroom(String rand) {
        for (Classroom c : classrooms) if (c.rand.equals(rand)) return c;
        return null;
    }

    public synchronized Classroom classroomById(int id) {
        for (Classroom c : classrooms) if (c.classroomId == id) return c;
        return null;
    }

    public synchronized Series series(String rand) {
        for (Series s : series) if (s.rand.equals(rand)) return s;
        return null;
    }

    public synchronized List<Classroom> subClasses(String seriesRand) {
        List<Classroom> l = new ArrayList<>();
        for (Classroom c : classrooms) if (seriesRand.equals(c.parentRand)) l.add(c);
        return l;
    }

    public synchronized List<Paragraph> paragraphs(String rand) {
        List<Paragraph> l = new ArrayList<>();
        for (Paragraph p : paragraphs) if (p.rand.equals(rand)) l.add(p);
        return l;
    }

    public synchronized Paragraph paragraph(int id) {
        for (Paragraph p : paragraphs) if (p.paragraphId == id) return p;
        return null;
    }

    public synchronized Paragraph openParagraph(String rand) {
        for (Paragraph p : paragraphs) if (p.rand.equals(rand) && p.open) return p;
        return null;
    }

    /** The room's history, oldest first. */
    public synchronized List<Msg> messages(String rand) {
        List<Msg> l = new ArrayList<>();
        for (Msg m : messages) if (m.rand.equals(rand)) l.add(m);
        return l;
    }

    /** The room's comments, oldest first. */
    public synchronized List<Comment> comments(String rand) {
        List<Comment> l = new ArrayList<>();
        for (Comment c : comments) if (c.rand.equals(rand)) l.add(c);
        return l;
    }

    public synchronized List<Ware> wares(String rand) {
        List<Ware> l = new ArrayList<>();
        for (Ware w : wares) if (w.rand.equals(rand)) l.add(w);
        return l;
    }

    /** The bytes of an uploaded file, given the URL the server returned for it (or its path). */
    public synchronized byte[] fileBytes(String url) {
        FileItem f = files.get(url.replaceFirst("^https?://[^/]+", ""));
        return f == null ? null : f.data;
    }

    // ---- JSON forms the app reads ----

    static JSONObject commonTeacher(Teacher t) {
        JSONObject o = new JSONObject();
        o.put("ssid", t.ssid);
        o.put("teacherId", t.teacherId);
        o.put("teacherPortrait", t.portrait);
        o.put("headPortrait", t.portrait);
        o.put("name", t.name);
        o.put("personalIntroduce", t.introduce);
        o.put("infoStatus", t.infoStatus);
        o.put("certificationStatus", t.certStatus);
        o.put("pushStatus", t.pushStatus);
        o.put("teacherDetail", t.detail);
        o.put("phone", t.phone);
        o.put("teacherCover", t.cover);
        o.put("studentName", t.nickName);
        o.put("studentPortrait", t.wxHead);
        o.put("isTeacher", t.isTeacher);
        return o;
    }

    synchronized JSONObject teacherCenterVo(Teacher t) {
        JSONObject o = new JSONObject();
        int praise = 0, gift = 0, students = 0;
        for (Classroom c : classrooms) {
            if (c.teacherId != t.teacherId) continue;
            praise += c.totalPraiseNum;
            gift += c.totalGiftPraise;
            students += c.signUpNum;
        }
        o.put("teacherId", t.teacherId);
        o.put("studentName", t.nickName != null ? t.nickName : t.name);
        o.put("studentPortrait", t.wxHead != null ? t.wxHead : t.portrait);
        o.put("teacherName", t.name);
        o.put("teacherPortrait", t.portrait);
        o.put("teacherCover", t.cover);
        o.put("personalIntroduce", t.introduce);
        o.put("teacherDetail", t.detail);
        o.put("status", t.certStatus);
        o.put("totalPraiseNum", praise);
        o.put("totalGiftPraise", gift);
        o.put("studentNum", students);
        o.put("followNum", t.followNum);
        o.put("accountBalance", t.accountBalance);
        o.put("totalIncome", t.totalIncome);
        o.put("signUpIncome", 0);
        o.put("totalGiftIncome", 0);
        return o;
    }

    synchronized JSONObject classroomJson(Classroom c) {
        JSONObject o = new JSONObject();
        o.put("classroomId", c.classroomId);
        o.put("teacherId", c.teacherId);
        o.put("rand", c.rand);
        o.put("name", c.name);
        o.put("price", c.price);
        o.put("isFree", c.isFree);
        o.put("beginTime", c.beginTime);
        o.put("coverImage", c.coverImage);
        o.put("description", c.description);
        o.put("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(c.createTime));
        o.put("liveType", c.liveType);
        o.put("stopStatus", c.stopStatus);
        o.put("commentStatus", c.commentStatus);
        o.put("signUpNum", c.signUpNum);
        o.put("studentNum", c.signUpNum);
        o.put("totalPraiseNum", c.totalPraiseNum);
        o.put("totalGiftPraise", c.totalGiftPraise);
        o.put("totalGiftNum", 0);
        o.put("commentNum", comments(c.rand).size());
        o.put("replayStatus", c.banned ? 2 : 0);
        o.put("shelf", c.shelf);
        o.put("classType", c.parentRand == null ? 0 : 1);
        o.put("parentRand", c.parentRand);
        o.put("classStatus", c.classStatus());
        o.put("status", c.classStatus());
        o.put("classroomStyleId", c.classroomStyleId);
        JSONObject style = new JSONObject();
        style.put("classroomStyleId", c.classroomStyleId);
        style.put("sampleName", THEMES[Math.max(0, Math.min(THEMES.length - 1, c.classroomStyleId))]);
        o.put("classroomStyle", style);
        return o;
    }

    synchronized JSONObject seriesJson(Series s) {
        JSONObject o = new JSONObject();
        o.put("seriesClassroomId", s.seriesClassroomId);
        o.put("teacherId", s.teacherId);
        o.put("seriesClassroomRand", s.rand);
        o.put("seriesClassroomTitle", s.title);
        o.put("seriesClassroomSubtitle", s.subtitle);
        o.put("seriesClassroomCount", s.count);
        o.put("seriesClassroomDone", subClasses(s.rand).size());
        o.put("seriesClassroomPrice", s.price);
        o.put("seriesClassroomDescription", s.description);
        o.put("seriesClassroomHeadimg", s.headimg);
        o.put("isFree", s.isFree);
        o.put("createTime", s.createTime);
        o.put("updateTime", s.updateTime);
        o.put("totalSaleNumber", s.buyNum);
        o.put("onShelf", 0);
        o.put("isDelete", 0);
        o.put("stopStatus", 0);
        return o;
    }

    static JSONObject messageJson(Msg m, Paragraph p) {
        JSONObject o = new JSONObject();
        o.put("messageId", m.messageId);
        o.put("messageType", m.paragraphId != null ? 0 : 1);
        o.put("createTime", m.createTime);
        o.put("paragraphId", m.paragraphId);
        o.put("colorValue", m.colorValue);
        if (m.paragraphStart && p != null) o.put("name", p.name);
        o.put("content", m.content);
        return o;
    }

    static JSONObject commentJson(Comment c) {
        JSONObject o = new JSONObject();
        o.put("messageId", c.messageId);
        o.put("studentId", c.studentId);
        o.put("type", 0);
        o.put("createTime", c.createTime);
        o.put("nickName", c.nickName);
        o.put("content", c.content);
        return o;
    }

    static JSONObject wareJson(Ware w) {
        JSONObject o = new JSONObject();
        o.put("coursewareTableId", w.coursewareTableId);
        o.put("rand", w.rand);
        o.put("teacherId", w.teacherId);
        o.put("coursewareFilename", w.filename);
        o.put("coursewareUrl", w.url);
        o.put("addTime", w.addTime);
        o.put("isDelete", 0);
        return o;
    }
}
