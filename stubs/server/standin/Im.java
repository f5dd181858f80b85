/*
 * Stand-in for the live classroom's IM server (the MobileIMSDK server side), speaking the UDP
 * JSON wire form of the stubs/ IM client (LocalUDPDataSender, LocalUDPSocketProvider): logins
 * per room ("<rand>_<userId>"), acks, relays between the clients of a room, the storing of the
 * teacher's messages and the students' comments, and the server's own pushes (from "0").
 */
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class Im {
    private final Store store;
    private final DatagramSocket socket;
    /** Logged-in user ("<rand>_<userId>") -> the address it logged in from. */
    private final Map<String, SocketAddress> sessions = new LinkedHashMap<>();
    private final Set<String> seen = new LinkedHashSet<>();
    private final Thread thread;

    Im(Store store, int port) throws IOException {
        this.store = store;
        socket = new DatagramSocket(port, InetAddress.getLoopbackAddress());
        thread = new Thread(this::loop, "standin-im");
        thread.setDaemon(true);
        thread.start();
    }

    public int port() {
        return socket.getLocalPort();
    }

    void close() {
        socket.close();
    }

    static String room(String user) {
        int i = user.lastIndexOf('_');
        return i < 0 ? user : user.substring(0, i);
    }

    static int userId(String user) {
        try {
            return Integer.parseInt(user.substring(user.lastIndexOf('_') + 1));
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** Users logged into the room. */
    public synchronized List<String> online(String rand) {
        List<String> l = new ArrayList<>();
        for (String u : sessions.keySet()) if (room(u).equals(rand)) l.add(u);
        return l;
    }

    private void loop() {
        byte[] buf = new byte[65536];
        while (!socket.isClosed()) {
            DatagramPacket p = new DatagramPacket(buf, buf.length);
            try {
                socket.receive(p);
                handle(JSON.parseObject(new String(p.getData(), 0, p.getLength(), StandardCharsets.UTF_8)), p.getSocketAddress());
            } catch (IOException e) {
                if (!socket.isClosed()) e.printStackTrace();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }

    private void handle(JSONObject in, SocketAddress from) {
        String t = in.getString("t");
        if ("login".equals(t)) {
            String user = in.getString("user");
            Store.Classroom c = store.classroom(room(user));
            JSONObject r = new JSONObject();
            r.put("t", "login");
            if (c == null) {
                r.put("code", 1);
                send(r, from);
                return;
            }
            synchronized (this) {
                sessions.put(user, from);
            }
            r.put("code", 0);
            r.put("onlineNumber", online(c.rand).size());
            r.put("commentSize", store.comments(c.rand).size());
            r.put("praiseSize", c.totalPraiseNum);
            send(r, from);
            pushOnline(c.rand, user); // the login answer already carries the count
        } else if ("logout".equals(t)) {
            String user = in.getString("user");
            synchronized (this) {
                sessions.remove(user);
            }
            pushOnline(room(user), null);
        } else if ("data".equals(t)) {
            String fp = in.getString("fp");
            JSONObject ack = new JSONObject();
            ack.put("t", "ack");
            ack.put("fp", fp);
            send(ack, from);
            synchronized (this) {
                if (!seen.add(fp)) return; // a QoS resend of what was already handled
                if (seen.size() > 10000) seen.remove(seen.iterator().next());
            }
            data(in);
        }
    }

    private void data(JSONObject in) {
        String sender = in.getString("from"), to = in.getString("to"), fp = in.getString("fp");
        String content = in.getString("data");
        int typeu = in.getIntValue("typeu");
        String rand = room(sender);
        Store.Classroom c = store.classroom(rand);
        if (c != null && typeu == 2 && "0".equals(to)) {
            if (userId(sender) == c.teacherId) {
                if (!teacherMessage(c, fp, content)) return;
            } else {
                studentComment(c, sender, fp, content);
            }
        } else if (c != null && typeu == 3) {
            synchronized (store) {
                c.totalPraiseNum += parseInt(JSON.parseObject(content).getString("praiseNum"));
            }
        } else if (c != null && typeu == 8) {
            synchronized (store) {
                c.banned |= "2".equals(JSON.parseObject(content).getString("replayStatus"));
            }
        }
        JSONObject out = new JSONObject();
        out.put("t", "data");
        out.put("fp", fp);
        out.put("from", sender);
        out.put("to", to);
        out.put("typeu", typeu);
        out.put("data", content);
        if ("0".equals(to)) {
            for (String u : online(rand)) if (!u.equals(sender)) send(out, address(u));
        } else {
            send(out, address(to));
        }
    }

    /** Stores a teacher's message (or applies a rename); false when there is nothing to relay. */
    private boolean teacherMessage(Store.Classroom c, String fp, String content) {
        JSONObject m = JSON.parseObject(content);
        if (m == null) return false;
        Integer paragraphId = m.getInteger("paragraphId");
        synchronized (store) {
            Store.Paragraph p = paragraphId == null ? null : store.paragraph(paragraphId);
            JSONObject mc = m.getJSONObject("messageContent");
            if (m.getIntValue("messageType") == 3) { // rename: update the paragraph, keep no row
                if (p != null && mc != null) Server.renameParagraph(store, p, mc.getString("content"));
                return true;
            }
            Store.Msg msg = new Store.Msg();
            msg.messageId = fp;
            msg.rand = c.rand;
            msg.content = content;
            msg.paragraphId = paragraphId;
            msg.colorValue = paragraphId == null ? null : m.getString("colorValue");
            msg.createTime = m.getLongValue("createTime") > 0 ? m.getLongValue("createTime") : System.currentTimeMillis();
            msg.paragraphStart = m.getIntValue("messageType") == 0 && paragraphId != null;
            if (msg.paragraphStart && p != null) p.messageId = fp;
            store.messages.add(msg);
        }
        return true;
    }

    private void studentComment(Store.Classroom c, String sender, String fp, String content) {
        JSONObject m = JSON.parseObject(content);
        Store.Comment k = new Store.Comment();
        k.messageId = fp;
        k.rand = c.rand;
        k.studentId = userId(sender);
        k.nickName = m == null ? null : m.getString("nickName");
        long time = m == null ? 0 : parseLong(m.getString("createTime"));
        k.createTime = time > 0 ? time : System.currentTimeMillis();
        k.content = content;
        synchronized (store) {
            store.comments.add(k);
        }
    }

    private static int parseInt(String s) {
        return (int) parseLong(s);
    }

    private static long parseLong(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private synchronized SocketAddress address(String user) {
        return sessions.get(user);
    }

    private void pushOnline(String rand, String except) {
        JSONObject o = new JSONObject();
        o.put("onlineNumber", online(rand).size());
        for (String u : online(rand)) if (!u.equals(except)) pushTo(u, 6, o.toJSONString());
    }

    /** Sends a server datagram (from "0") to every client logged into the room. */
    public void push(String rand, int typeu, String data) {
        for (String u : online(rand)) pushTo(u, typeu, data);
    }

    /** Sends a server datagram (from "0") to every login of the teacher, in any room. */
    public void pushToUser(int userId, int typeu, String data) {
        List<String> users = new ArrayList<>();
        synchronized (this) {
            for (String u : sessions.keySet()) if (userId(u) == userId) users.add(u);
        }
        for (String u : users) pushTo(u, typeu, data);
    }

    private void pushTo(String user, int typeu, String data) {
        JSONObject o = new JSONObject();
        o.put("t", "data");
        o.put("fp", UUID.randomUUID().toString());
        o.put("from", "0");
        o.put("to", user);
        o.put("typeu", typeu);
        o.put("data", data);
        send(o, address(user));
    }

    private void send(JSONObject o, SocketAddress to) {
        if (to == null) return;
        byte[] b = o.toJSONString().getBytes(StandardCharsets.UTF_8);
        try {
            socket.send(new DatagramPacket(b, b.length, to));
        } catch (IOException e) {
            if (!socket.isClosed()) e.printStackTrace();
        }
    }
}
