/*
 * Stand-in for the backend's H5 pages (/static/wkt_app/*.html) that the app's web views load:
 * each in its plainest working form, built from what the store holds, with links that call the
 * JavaScript bridge ("webkit") methods the hosting activity registers.
 */
package standin;

import com.alibaba.fastjson.JSONObject;

class Pages {
    static String page(Server s, String name, JSONObject q) {
        Store st = s.store;
        String rand = q.getString("rand");
        StringBuilder b = new StringBuilder();
        String title;
        switch (name) {
            case "index.html":
                title = "用户协议";
                b.append(p("欢迎使用本应用。使用前请阅读本协议：你在课堂中发布的内容由你负责，平台按法律法规保护你的个人信息。"));
                break;
            case "class.html": {
                Store.Classroom c = rand != null ? st.classroom(rand) : st.classroomById(q.getIntValue("classroomId"));
                if (c == null) return html("课堂不存在", p("课堂不存在"));
                title = c.name;
                b.append(classInfo(c))
                        .append(link("goClassroom()", "进入课堂"))
                        .append(link("courseManagement()", "课程管理"))
                        .append(link("toSignList()", "报名列表"))
                        .append(link("toClassroomList('1')", "返回课堂列表"));
                break;
            }
            case "childClassMsg.html": {
                Store.Classroom c = st.classroom(rand);
                if (c == null) return html("课堂不存在", p("课堂不存在"));
                title = c.name;
                b.append(classInfo(c))
                        .append(link("editSubClass('" + c.rand + "')", "编辑子课"))
                        .append(link("goClassroom()", "进入课堂"))
                        .append(link("goSubClassList('" + c.parentRand + "')", "返回系列课"));
                break;
            }
            case "seriesClassroom.html": {
                Store.Series se = st.series(rand);
                if (se == null) return html("系列课不存在", p("系列课不存在"));
                title = se.title;
                b.append(p(se.subtitle)).append(p("已更新" + st.subClasses(se.rand).size() + "/" + se.count + "期"))
                        .append(p(se.isFree == 1 ? "免费" : "￥" + se.price)).append(p(se.description));
                for (Store.Classroom c : st.subClasses(se.rand))
                    b.append(link("subClassDetail('" + c.rand + "')", c.name + " " + c.beginTime));
                b.append(link("addChildClass()", "添加子课"))
                        .append(link("peopleBuy()", "购买人数 " + se.buyNum))
                        .append(link("seriesClassManage()", "系列课管理"))
                        .append(link("seriesClassList('1')", "返回系列课列表"));
                break;
            }
            case "seriesClassroomOrderList.html": {
                Store.Series se = st.series(rand);
                title = "购买列表";
                b.append(p(se == null ? "系列课不存在" : "共 " + se.buyNum + " 人购买"));
                break;
            }
            case "classroomOrderList.html": {
                Store.Classroom c = st.classroomById(q.getIntValue("classroomId"));
                title = "报名列表";
                b.append(p(c == null ? "课堂不存在" : "共 " + c.signUpNum + " 人报名"));
                break;
            }
            case "authenticationOk.html": {
                Store.Teacher t = st.teacher(q.getIntValue("teacherId"));
                title = "认证成功";
                b.append(p(t == null ? "" : "实名：" + t.realName)).append(p("你已通过实名认证"));
                break;
            }
            case "certification_audit.html":
                title = "审核中";
                b.append(p("你的实名认证资料已提交，正在审核中"));
                break;
            case "authentication_rejected.html":
                title = "认证失败";
                b.append(p("你的实名认证未通过审核，请重新提交"))
                        .append(link("authenticationRejected('" + q.getString("teacherId") + "')", "重新认证"));
                break;
            case "teacher.html": {
                Store.Teacher t = st.teacher(q.getIntValue("teacherId"));
                if (t == null) return html("老师不存在", p("老师不存在"));
                title = t.name;
                b.append(p(t.introduce)).append(p(t.detail));
                for (Store.Classroom c : st.classrooms) if (c.teacherId == t.teacherId) b.append(p(c.name + " " + c.beginTime));
                break;
            }
            case "share.html": {
                Store.Classroom c = st.classroom(rand);
                Store.Series se = st.series(rand);
                title = c != null ? c.name : se != null ? se.title : "课堂不存在";
                b.append(p(c != null ? "开课时间：" + c.beginTime : se != null ? se.subtitle : ""));
                break;
            }
            case "totalRevenue.html": {
                Store.Teacher t = st.teacher(q.getIntValue("teacherId"));
                title = "总收益";
                b.append(p(t == null ? "" : "总收益：" + t.totalIncome + " 元，余额：" + t.accountBalance + " 元"));
                break;
            }
            case "about.html":
                title = "关于我们";
                b.append(p("在线课堂老师端：开课、直播授课与学员互动。"));
                break;
            case "kefu.html":
                title = "客服";
                b.append(p("如有问题，请在工作日 9:00-18:00 联系客服。"));
                break;
            default:
                title = name.replace(".html", "");
                b.append(p(name));
        }
        return html(title, b.toString());
    }

    private static String classInfo(Store.Classroom c) {
        String[] state = {"未开始", "直播中", "已结束", "已封禁"};
        return p("开课时间：" + c.beginTime) + p(state[c.classStatus()]) + p(c.isFree == 1 ? "免费" : "￥" + c.price)
                + p("报名 " + c.signUpNum + " 人") + p(c.description);
    }

    private static String link(String call, String text) {
        return "<p><a href=\"javascript:window.webkit." + esc(call) + "\">" + esc(text) + "</a></p>\n";
    }

    private static String p(String text) {
        return text == null || text.isEmpty() ? "" : "<p>" + esc(text) + "</p>\n";
    }

    private static String html(String title, String body) {
        return "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + esc(title) + "</title></head>\n<body><h3>" + esc(title) + "</h3>\n" + body + "</body></html>\n";
    }

    private static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
