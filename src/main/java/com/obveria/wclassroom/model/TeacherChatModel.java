/*
 * Implements the teacher chat requests by posting to the classroom server through OkGo. Most
 * methods build a small HashMap of fields, serialize it to JSON with GsonSingle and send it as the
 * request body. The two uploads instead send a multipart form carrying the file, and getTeacherMsg
 * sends no body at all. A success hands the raw response text to the caller's ValueCallBack
 * untouched, and an error hands over the body of the failed response, so parsing and error display
 * happen in the caller. Each request is tagged with this model instance, which lets its pending
 * requests be cancelled together.
 */
package com.obveria.wclassroom.model;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.obveria.wclassroom.app.MyApp;
import com.obveria.wclassroom.constant.AppConst;
import com.obveria.wclassroom.util.FastJsonUtils;
import com.obveria.wclassroom.util.GsonSingle;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class TeacherChatModel implements ITeacherChatModel {
    /**
     * Value of the mediaType query parameter for image uploads; putPic and putVoice share one
     * upload endpoint and differ only in this number and the file.
     */
    private static final int SEND_PIC = 0;
    /**
     * mediaType value for voice uploads, so putVoice builds a query of the form
     * ?mediaType=1&rand=<rand>.
     */
    private static final int SEND_VOICE = 1;
    /**
     * Auth header value read once at construction; putPic, putVoice and getTeacherMsg send this
     * cached copy, so a header saved after the model was built is not seen by them.
     */
    private String token;

    /**
     * Reads the stored header here, so the user preferences behind MyApp.UserPF must be available
     * when the model is created.
     */
    public TeacherChatModel() {
        token = MyApp.UserPF.readHeader();
    }

    /**
     * Pages through chat history with a fixed page size of 10, sending every field in a JSON body
     * rather than as query parameters. For example, currentPageNum 3 goes out as
     * "currentPageNum":3 beside "perPageSize":10, and teacherView is always true.
     */
    @Override
    public void getHistoryMessage(int queryType ,int currentPageNum, String rand, String messageId, final ValueCallBack<String> callBack) {
        final Map<String, Object> map = new HashMap<>();
        map.put("currentPageNum", currentPageNum);
        map.put("queryType", queryType);
        map.put("perPageSize", 10);
        map.put("rand", rand);
        map.put("teacherView", true);
        map.put("messageId", messageId);

        // The tag ties the request to this model so it can be cancelled by tag; the body is the
        // JSON text of the map, and no auth header is added here.
        OkGo.<String>post(AppConst.URL + AppConst.TEACHER_MESSAGE)
                .tag(this)
                .upJson(GsonSingle.getInstance().toJson(map))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // Passes the body text on unparsed; checking any status inside it is left
                        // to the caller.
                        callBack.onSuccess(response.body());
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // The base handler runs before the caller is told of the failure; several
                        // other methods skip this call and only notify the caller.
                        super.onError(response);
                        // The caller gets the failed response's body rather than the exception, so
                        // the message depends on what came back from the server or network.
                        callBack.onFail(response.body());
                    }
                });
    }

    /**
     * Requests the operation guide, sending operationGuide 1 as the only field.
     */
    @Override
    public void getGuide(final ValueCallBack<String> callBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("operationGuide", 1);
        OkGo.<String>post(AppConst.URL + AppConst.OPERATION_GUIDE)
                .tag(this)
                .upJson(GsonSingle.getInstance().toJson(map))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        callBack.onSuccess(response.body());
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        callBack.onFail(response.body());
                    }
                });
    }

    /**
     * Requests comments page by page, 10 per page, for the classroom given by rand; recentTime is
     * added with a null value.
     */
    @Override
    public void getHistoryPL(int page, String rand, long time, final ValueCallBack<String> callBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("currentPageNum", page);
        map.put("perPageSize", 10);
        map.put("rand", rand);
        map.put("recentTime", null);

        OkGo.<String>post(AppConst.URL + AppConst.STUDENT_MESSAGE)
                .tag(this)
                .upJson(GsonSingle.getInstance().toJson(map))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        callBack.onSuccess(response.body());
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        callBack.onFail(response.body());
                    }
                });
    }

    /**
     * Requests the full list of lecture sections for rand in one call, with no paging fields.
     */
    @Override
    public void getDL(String rand, final ValueCallBack<String> callBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("rand", rand);
        OkGo.<String>post(AppConst.URL + AppConst.LIST_WITHOUT_PAGE)
                .tag(this)
                .upJson(GsonSingle.getInstance().toJson(map))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        callBack.onSuccess(response.body());
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        callBack.onFail(response.body());
                    }
                });
    }

    /**
     * Stops one section: paragraphId picks the section and stopStatus goes out as the string "1",
     * unlike closeClass, which sends the number 2.
     */
    @Override
    public void endDL(String rand, int paragraphId, final ValueCallBack<String> callBack) {

        Map<String, Object> map = new HashMap<>();
        map.put("stopStatus", "1");
        map.put("rand", rand);
        map.put("paragraphId", paragraphId);
        OkGo.<String>post(AppConst.URL + AppConst.PARA_END)
                .tag(this)
                .upJson(GsonSingle.getInstance().toJson(map))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        callBack.onSuccess(response.body());
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // Unlike most methods here, the base error handler is not called; the
                        // caller is only told through onFail.
                        callBack.onFail(response.body());
                    }
                });
    }

    /**
     * Creates a new section named by the lectureName argument, sent under the key paragraphName.
     */
    @Override
    public void startDL(String rand, String lectureName, final ValueCallBack<String> callBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("paragraphName", lectureName);
        map.put("rand", rand);
        OkGo.<String>post(AppConst.URL + AppConst.PARA_ADD)
                .tag(this)
                .upJson(GsonSingle.getInstance().toJson(map))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        callBack.onSuccess(response.body());
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        callBack.onFail(response.body());
                    }
                });
    }

    /**
     * Renames section paragraphId to name. This request goes to a complete address written in
     * place rather than one built from AppConst.URL, so changing the base URL does not affect it.
     */
    @Override
    public void editDL(String rand, int paragraphId, String name, final ValueCallBack<String> callBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("name", name);
        map.put("rand", rand);
        map.put("paragraphId", paragraphId);
        OkGo.<String>post("https://api.classroom.example/paragraph/edit")
                .tag(this)
                .upJson(GsonSingle.getInstance().toJson(map))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        callBack.onSuccess(response.body());
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        callBack.onFail(response.body());
                    }
                });
    }

    /**
     * Uploads an image as multipart form data. mediaType and rand ride in the query string, the
     * file goes in the part named media, and the cached token is sent as the youzhi-token header.
     * For example, rand "abc" yields a query of ?mediaType=0&rand=abc.
     */
    @Override
    public void putPic(String rand, File file, final ValueCallBack<String> callBack) {
        OkGo.<String>post(AppConst.URL + AppConst.UP_LOAD + "?mediaType=" + SEND_PIC
                + "&rand=" + rand)
                .tag(this)
                .isMultipart(true)// 强制使用multipart/form-data表单传输数据
                .headers("youzhi-token", token)
                .params("media", file)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        callBack.onSuccess(response.body());
                    }

                    @Override
                    public void onError(Response<String> response) {
                        callBack.onFail(response.body());
                    }
                });
    }

    /**
     * Posts with no body at all; the only input is the cached youzhi-token header, so the result
     * depends on whose header was stored when the model was built.
     */
    @Override
    public void getTeacherMsg(final ValueCallBack<String> callBack) {
        OkGo.<String>post(AppConst.URL + AppConst.GET_TEACHER_INFO)
                .tag(this)
                .headers("youzhi-token", token)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        callBack.onSuccess(response.body());
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        callBack.onFail(response.body());
                    }
                });
    }

    /**
     * Same upload as putPic except that mediaType is SEND_VOICE, so the two requests differ only
     * in that query value and the file.
     */
    @Override
    public void putVoice(String rand, File file, final ValueCallBack<String> callBack) {
        OkGo.<String>post(AppConst.URL + AppConst.UP_LOAD + "?mediaType=" + SEND_VOICE
                + "&rand=" + rand)
                .tag(this)
                .isMultipart(true)// 强制使用multipart/form-data表单传输数据
                .headers("youzhi-token", token)
                .params("media", file)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        callBack.onSuccess(response.body());
                    }

                    @Override
                    public void onError(Response<String> response) {
                        callBack.onFail(response.body());
                    }
                });
    }

    /**
     * Looks up one classroom by its id, sent as classroomId.
     */
    @Override
    public void getClassSet(String id, final ValueCallBack<String> callBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("classroomId", id);
        OkGo.<String>post(AppConst.URL + AppConst.CLASS_DETAIL)
                .tag(this)
                .upJson(GsonSingle.getInstance().toJson(map))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        callBack.onSuccess(response.body());
                    }

                    @Override
                    public void onError(Response<String> response) {
                        callBack.onFail(response.body());
                    }
                });
    }

    /**
     * Posts sta as commentStatus for classroom id to the same update endpoint that closeClass
     * uses; the two calls differ only in which status field they send.
     */
    @Override
    public void settingPingLun(int sta, String id, final ValueCallBack<String> callBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("commentStatus", sta);
        map.put("classroomId", id);
        OkGo.<String>post(AppConst.URL + AppConst.UPDATE_CLASSROOM_INFORMATION)
                .tag(this)
                .upJson(GsonSingle.getInstance().toJson(map))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        callBack.onSuccess(response.body());
                    }

                    @Override
                    public void onError(Response<String> response) {
                        callBack.onFail(response.body());
                    }
                });
    }

    /**
     * Sends stopStatus 2 for the classroom through the classroom update endpoint shared with
     * settingPingLun.
     */
    @Override
    public void closeClass(String id, final ValueCallBack<String> callBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("stopStatus", 2);
        map.put("classroomId", id);
        OkGo.<String>post(AppConst.URL + AppConst.UPDATE_CLASSROOM_INFORMATION)
                .tag(this)
                .upJson(GsonSingle.getInstance().toJson(map))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        callBack.onSuccess(response.body());
                    }

                    @Override
                    public void onError(Response<String> response) {
                        callBack.onFail(response.body());
                    }
                });
    }

    /**
     * Deletes one comment, identified by messageid together with the classroom id and studentId.
     */
    @Override
    public void deletePL(String id, int studentId, String messageid, final ValueCallBack<String> callBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("classroomId", id);
        map.put("studentId", studentId);
        map.put("messageId", messageid);
        OkGo.<String>post(AppConst.URL + AppConst.DELETE_MESSAGE)
                .tag(this)
                .upJson(GsonSingle.getInstance().toJson(map))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        callBack.onSuccess(response.body());
                    }

                    @Override
                    public void onError(Response<String> response) {
                        callBack.onFail(response.body());
                    }
                });
    }

    /**
     * Posts forbiddenStatus 0 for studentId in classroom id; no other status value can be sent
     * through this method.
     */
    @Override
    public void jinyan(String id, int studentId, final ValueCallBack<String> callBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("classroomId", id);
        map.put("studentId", studentId);
        map.put("forbiddenStatus", 0);
        OkGo.<String>post(AppConst.URL + AppConst.UPDATE_STUDENT)
                .tag(this)
                .upJson(GsonSingle.getInstance().toJson(map))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        callBack.onSuccess(response.body());
                    }

                    @Override
                    public void onError(Response<String> response) {
                        callBack.onFail(response.body());
                    }
                });
    }

    /**
     * Sends the rand and messageId of one message to the MESSAGEBACK endpoint.
     */
    @Override
    public void messageBack(String rand, String messageId, final ValueCallBack<String> callBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("rand", rand);
        map.put("messageId", messageId);
        OkGo.<String>post(AppConst.URL + AppConst.MESSAGEBACK)
                .tag(this)
                .upJson(GsonSingle.getInstance().toJson(map))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        callBack.onSuccess(response.body());
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        callBack.onFail(response.body());
                    }
                });
    }

    /**
     * Lists the slide files for rand with perPageSize -1. Unlike the rest of the class, it reads
     * the header fresh on each call and serializes the map with FastJsonUtils instead of
     * GsonSingle.
     */
    @Override
    public void getPPT(String rand, final ValueCallBack<String> callBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("perPageSize", -1);
        map.put("rand", rand);
        OkGo.<String>post(AppConst.URL + AppConst.FINDWARESBYCLASSRAND)
                .tag(this)
                .headers("youzhi-token", MyApp.UserPF.readHeader())
                .upJson(FastJsonUtils.postJson(map))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        callBack.onSuccess(response.body());
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        callBack.onFail(response.body());
                    }
                });
    }

    @Override
    public void login(String param,ValueCallBack<String> back) {

    }
}
