/*
 * Drives a teacher's live chat room screen. Requests go through an ITeacherChatModel, whose
 * callbacks return JSON strings that are accepted only when their status field equals 1, and live
 * messages go to the chat server as Gson-serialised CommonMessage objects over the MobileIMSDK UDP
 * client. Results go to the ITeacherChatView, and sent messages are also built locally as
 * HistoryMessageData so the view can show them. initForLogin must run before doLogin, because
 * doLoginImpl registers the observer it creates. The picSendTag counter is shared state, and each
 * picture sent through sendPic takes its next value.
 */
package com.obveria.wclassroom.presenter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.obveria.wclassroom.app.MyApp;
import com.obveria.wclassroom.constant.AppConst;
import com.obveria.wclassroom.entry.AddPPTEntity;
import com.obveria.wclassroom.entry.TeacherModel;
import com.obveria.wclassroom.entry.chat.HistoryMessage;
import com.obveria.wclassroom.entry.chat.HistoryMessageData;
import com.obveria.wclassroom.entry.chat.HistoryMessageDataContent;
import com.obveria.wclassroom.entry.chat.MessageContent;
import com.obveria.wclassroom.entry.duanluo.DLData;
import com.obveria.wclassroom.entry.duanluo.DLMessage;
import com.obveria.wclassroom.entry.pinglun.HistoryPL;
import com.obveria.wclassroom.entry.pinglun.HistoryPLData;
import com.obveria.wclassroom.entry.sendmessage.CommonMessage;
import com.obveria.wclassroom.event.IMClientManager;
import com.obveria.wclassroom.model.ITeacherChatModel;
import com.obveria.wclassroom.model.TeacherChatModel;
import com.obveria.wclassroom.model.ValueCallBack;
import com.obveria.wclassroom.util.FastJsonUtils;
import com.obveria.wclassroom.util.GsonSingle;
import com.obveria.wclassroom.util.LogUtil;
import com.obveria.wclassroom.util.UIUtils;
import com.obveria.wclassroom.view.ITeacherChatView;

import java.io.File;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import net.openmob.mobileimsdk.android.ClientCoreSDK;
import net.openmob.mobileimsdk.android.conf.ConfigEntity;
import net.openmob.mobileimsdk.android.core.LocalUDPDataSender;
import net.openmob.mobileimsdk.android.core.LocalUDPSocketProvider;
import net.openmob.mobileimsdk.android.service.s.PLoginInfoResponse;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class ChatPresenter {
    private long time;
    private static final String TAG = "ChatPresenter";
    /**
     * 用于登陆的 Observer
     */
    private Observer onLoginSucessObserver = null;
    /**
     * Counter stamped onto each picture placeholder in sendPic and then incremented, so the first
     * picture gets 0, the next 1, and so on; sendErrorPic leaves it unchanged.
     */
    int picSendTag = 0;

    /**
     * Receives most results, list updates, paragraph state and error reactions from the callbacks
     * below.
     */
    private ITeacherChatView teacherChatView;
    /**
     * Set in the constructor to a TeacherChatModel; it performs the requests and reports raw JSON
     * strings through ValueCallBack.
     */
    private ITeacherChatModel teacherModel;
    /**
     * Caller's context, used by Luban for picture compression and by the voice sender, while the
     * other senders use MyApp.getContext().
     */
    private Context context;


    /**
     * Stores the view and context and creates its own model; the login observer is not built here,
     * so initForLogin is still needed before doLogin.
     */
    public ChatPresenter(ITeacherChatView teacherChatView, Context context) {
        this.teacherChatView = teacherChatView;
        this.context = context;
        this.teacherModel = new TeacherChatModel();

    }

    /**
     * 初始化聊天操作
     */
    public void initForLogin() {
        // Until this runs the observer field stays null. The observer receives the server's login
        // response: code 0 reports the online, comment and praise counts to the view, and any
        // other code is passed to the view as the error text.
        onLoginSucessObserver = new Observer() {
            @Override
            public void update(Observable observable, Object data) {
                // The data is cast without a check, so whatever notifies this observer must
                // deliver a PLoginInfoResponse.
                PLoginInfoResponse rs = (PLoginInfoResponse) data;
                if (rs.getCode() == 0) {
                    Log.i(TAG, rs.getOnlineNumber() + "在线");
                    Log.i(TAG, rs.getCommentSize() + "评论");
                    Log.i(TAG, rs.getPraiseSize() + "点赞");
                    // Counts are turned into strings by concatenation with an empty string, e.g.
                    // 12 becomes "12".
                    teacherChatView.loginSuccess(rs.getOnlineNumber() + "", rs.getCommentSize() + "", rs.getPraiseSize() + "");
                } else {
                    teacherChatView.showLoginErrorMessage(rs.getCode() + "");
                }
            }
        };
    }

    /**
     * 检查网络状态
     */
    private boolean CheckNetworkState() {
        // Starts false so that a missing active network counts as offline.
        boolean flag = false;
        // Uses the application context rather than the stored one, so the check does not depend on
        // which context the caller passed in.
        ConnectivityManager manager = (ConnectivityManager) MyApp.getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active; only a non-null result can
        // make the flag true.
        if (manager.getActiveNetworkInfo() != null) {
            flag = manager.getActiveNetworkInfo().isAvailable();
        }

        // Every false result also shows the view's network dialog, so callers only have to stop.
        if (!flag) {
            teacherChatView.showNetDialog();
        }
        return flag;
    }

    /**
     * Entry point for chat login: checks the network and server settings, then starts the
     * asynchronous login. userID must not be null, since it is trimmed; a blank ID such as "  "
     * ends the call without a login or a message.
     */
    public void doLogin(String userID) {

        // 连接服务器前先检查网络可用性
        if (!CheckNetworkState()) {
            // No further message is needed here because CheckNetworkState has already shown the
            // network dialog.
            return;
        }
        // 切断可能先上次的连接
        LocalUDPSocketProvider.getInstance().closeLocalUDPSocket();
        // 服务器ip
        ConfigEntity.serverIP = AppConst.CHAT_IP.trim();
        // ConfigEntity.serverIP and serverUDPPort are static fields, so the values set here are
        // process-wide. A port that is not a whole number, e.g. "80a", makes parseInt throw, and
        // the login is abandoned after a log line.
        try {
            // 服务器端口号
            ConfigEntity.serverUDPPort = Integer.parseInt(AppConst.CHAT_PORT.trim());
        } catch (Exception e1) {
            LogUtil.d("chatLogin", "端口号错误");
            return;
        }

        // 登陆：异步提交登录名
        if (userID.trim().length() > 0) {
            // Only reached when the trimmed ID has at least one character.
            doLoginImpl(userID);
        }
    }

    /**
     * Registers the login observer before sending the login packet, so it is in place before any
     * reply can be handled.
     */
    private void doLoginImpl(String userName) {
        // 设置登陆观察者
        IMClientManager.getInstance(MyApp.getContext()).getBaseEventListener()
                .setLoginOkForLaunchObserver(onLoginSucessObserver);
        // 开始异步执行登陆/连接请求
        LocalUDPDataSender.SendLoginDataAsync sendLoginDataAsync = new LocalUDPDataSender.SendLoginDataAsync(MyApp.getContext(), userName, "0") {
            @Override
            protected void fireAfterSendLogin(int code) {
                // code 0 only means the login packet was sent; the real login result arrives later
                // through onLoginSucessObserver.
                if (code == 0) {
                    //登陆信息已发出
                    LogUtil.e("chatLogin", "登陆/连接信息已成功发出！");
                } else {
                    LogUtil.e("chatLogin", "聊天链接失败！");
                }
            }
        };
        // execute starts the SDK's AsyncTask, so the login packet leaves off the main thread and
        // fireAfterSendLogin reports only whether it was sent.
        sendLoginDataAsync.execute();
    }

    /**
     * 获取宣告
     */
    public void getGuide() {
        // Fetches the room announcement: on status 1 it reads the data object, then the content
        // field inside it, and shows that text. Any other status shows the server's msg.
        teacherModel.getGuide(new ValueCallBack<String>() {
            @Override
            public void onSuccess(String t) {
                int status = FastJsonUtils.getJsonInt(t, "status");
                String msg = FastJsonUtils.getStr(t, "msg");
                if (status == 1) {
                    String data = FastJsonUtils.getStr(t, "data");
                    String content = FastJsonUtils.getStr(data, "content");
                    teacherChatView.showGuide(content);
                } else {
                    UIUtils.showToast(msg);
                }
            }

            @Override
            public void onFail(String error) {
                // The model's error text is dropped here and a fixed no-network toast is shown
                // instead, as in most failure handlers below.
                UIUtils.showToast("暂无网络连接,请检查网络");
            }
        });
    }

    /**
     * 获取老师和学生文字评论
     */
    public void getHistoryPL(int page, String classId, long time) {
        // Loads one page of text comments for the given page, class and time value; status 1
        // responses are parsed with Gson into HistoryPL.
        teacherModel.getHistoryPL(page, classId, time, new ValueCallBack<String>() {
            @Override
            public void onSuccess(String t) {
                int status = FastJsonUtils.getJsonInt(t, "status");
                String msg = FastJsonUtils.getStr(t, "msg");
                if (status == 1) {
                    HistoryPL historyPL = GsonSingle.getInstance().fromJson(t, HistoryPL.class);
                    // setDataContent runs on every entry before the list reaches the view, so
                    // showHistoryPL receives entries that are already prepared.
                    for (HistoryPLData plData : historyPL.getData()) {
                        plData.setDataContent();
                    }
                    teacherChatView.showHistoryPL(historyPL.getData());
                } else {
                    UIUtils.showToast(msg);

                }
            }

            @Override
            public void onFail(String error) {
                // Unlike most requests here, a failure shows the model's own error text.
                UIUtils.showToast(error);
            }
        });
    }

    /**
     * 获取段落信息
     */
    public void getDL(String classId) {
        // Loads the class's paragraphs; on status 1 the whole response is parsed with Gson into
        // DLMessage and only its data list goes to the view.
        teacherModel.getDL(classId, new ValueCallBack<String>() {
            @Override
            public void onSuccess(String t) {
                int status = FastJsonUtils.getJsonInt(t, "status");
                String msg = FastJsonUtils.getStr(t, "msg");
                if (status == 1) {
                    DLMessage dlMessage = GsonSingle.getInstance().fromJson(t, DLMessage.class);
                    teacherChatView.showDL(dlMessage.getData());

                } else {
                    UIUtils.showToast(msg);
                }
            }

            @Override
            public void onFail(String error) {
                UIUtils.showToast("暂无网络连接,请检查网络");
            }
        });
    }

    /**
     * 发送文字信息
     *
     * @param text
     * @param paraId
     * @param colorValue
     */
    public void sendText(final String text, final int paraId, final String colorValue) {
        // Null or empty text (TextUtils.isEmpty) is refused with a prompt before anything is sent;
        // whitespace-only text still goes through.
        if (TextUtils.isEmpty(text)) {
            UIUtils.showToast("请输入内容");
            return;
        }
        CommonMessage commonMessage;
        // paraId 0 means no paragraph is open, so the message goes out with a null paragraph and
        // an empty colour; any other id attaches that paragraph and its colour. The second
        // argument is the content type, 0 for text, matching setContentType(0) below.
        if (paraId == 0) {
            commonMessage = new CommonMessage(1, 0, text, 0, 0, null, "", 0L, 0L);
        } else {
            commonMessage = new CommonMessage(1, 0, text, 0, 0, paraId, colorValue, 0L, 0L);
        }
        // The first constructor argument is 1 for ordinary text, picture and voice messages, while
        // startDL uses 0 and editDL uses 3.
        String json = GsonSingle.getInstance().toJson(commonMessage);
        // The JSON goes to the SDK's background sender; onPostExecute then runs on the main thread
        // with the send result, so the view may be updated there.
        LocalUDPDataSender.SendCommonDataAsync sendCommonDataAsync = new LocalUDPDataSender.SendCommonDataAsync(MyApp.getContext(), json, "0", 2) {
            @Override
            protected void onPostExecute(Integer code) {
                // code 0 means the data reached the send queue. Only then is a local copy added,
                // so a failed send leaves the list unchanged and shows a toast with the code.
                if (code == 0) {
                    //成功发出数据到发送队列
                    HistoryMessageData messageData = new HistoryMessageData();
                    HistoryMessageDataContent dataContent = new HistoryMessageDataContent();
                    // messageType 0 marks a message inside a paragraph and 1 a message outside
                    // one, following the same paraId choice made for the network message.
                    if (paraId != 0) {
                        messageData.setMessageType(0);
                        messageData.setParagraphId(paraId);
                        messageData.setColorValue(colorValue);
                    } else {
                        messageData.setMessageType(1);
                    }
                    MessageContent messageContent = new MessageContent();
                    messageContent.setContentType(0);
                    messageContent.setContent(text);
                    // The local copy is marked with send state 1 at once, the same value
                    // getHistoryMessage gives to loaded messages.
                    messageContent.setSendState(1);
                    dataContent.setMessageContent(messageContent);
                    messageData.setMessageDataContent(dataContent);
                    // The message id is read from the sender task after it has run, so the local
                    // copy gets its id from the task that sent it.
                    messageData.setMessageId(p.getFp());
                    teacherChatView.refreshMessages(messageData);
                } else {
                    UIUtils.showToast("数据发送失败。错误码是：" + code + "！");
                }
            }
        };
        // Nothing appears in the list until this task reports back.
        sendCommonDataAsync.execute();
    }

    /**
     * Sends the logout in the background, then resets IMClientManager's init flag whether or not
     * the send worked, so a later login can initialise again.
     */
    public void doLogout() {
        AsyncTask<Object, Integer, Integer> executor = new AsyncTask<Object, Integer, Integer>() {
            @Override
            protected Integer doInBackground(Object... params) {
                // 执行注销登陆
                int code = 0;
                try {
                    // An exception from sending is reported as code -1 instead of propagating, so
                    // the flag reset below still happens.
                    code = LocalUDPDataSender.getInstance(MyApp.getContext()).sendLoginout();
                } catch (Exception e) {
                    Log.w("chatTui", e);
                    code = -1;
                }

                // 重置初始化标志，以便之后能再次登陆
                IMClientManager.getInstance(MyApp.getContext()).resetInitFlag();

                return code;
            }

            @Override
            protected void onPostExecute(Integer code) {
                // Logs the SDK's connection state after the attempt; this has no effect on the
                // outcome.
                Log.e("chatTui", ClientCoreSDK.getInstance().isConnectedToServer() ? "通信正常" : "连接断开");

                // A non-zero code, including -1 from an exception, is shown to the user with its
                // value.
                if (code == 0) {
                    Log.d(TAG, "注销登陆请求已完成！");
                } else {
                    UIUtils.showToast("注销登陆请求发送失败。错误码是：" + code + "！");
                }
            }
        };
        executor.execute();
    }

    /**
     * 结束直播段落
     *
     * @param classId
     * @param paraId
     */
    public void endDL(String classId, final int paraId) {
        // Asks the server to end the paragraph; status 1 tells the view, and any other status
        // shows the server's msg. Unlike startDL and editDL, no chat message is sent.
        teacherModel.endDL(classId, paraId, new ValueCallBack<String>() {
            @Override
            public void onSuccess(String t) {
                int status = FastJsonUtils.getJsonInt(t, "status");
                String msg = FastJsonUtils.getStr(t, "msg");
                if (status == 1) {
                    teacherChatView.endDLSuccess();
                } else {
                    Toast.makeText(MyApp.getContext(), msg, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFail(String error) {
                UIUtils.showToast("暂无网络连接,请检查网络");
            }
        });
    }

    /**
     * 段落开始直播
     *
     * @param classId
     * @param dlName
     */
    public void startDL(String classId, final String dlName) {
        // A null or empty paragraph name stops here with a prompt, before any request is made.
        if (TextUtils.isEmpty(dlName)) {
            UIUtils.showToast("请给章节命名");
            return;
        }
        // Runs in two steps: the server first creates the paragraph and returns its id, colour and
        // name, and only then is a paragraph message (first argument 0) sent over the chat
        // connection.
        teacherModel.startDL(classId, dlName, new ValueCallBack<String>() {
            @Override
            public void onSuccess(String t) {
                int status = FastJsonUtils.getJsonInt(t, "status");
                String msg = FastJsonUtils.getStr(t, "msg");
                if (status == 1) {
                    String data = FastJsonUtils.getStr(t, "data");
                    final int paraId = FastJsonUtils.getJsonInt(data, "paragraphId");
                    final String colorValue = FastJsonUtils.getStr(data, "colorValue");
                    // This local dlName hides the parameter, so both the broadcast and the local
                    // copy use the name the server returned.
                    String dlName = FastJsonUtils.getStr(data, "name");
                    CommonMessage commonMessage = new CommonMessage(0, 0, dlName, 0, 0, paraId, colorValue, 0L, 0L);
                    String json = GsonSingle.getInstance().toJson(commonMessage);
                    LocalUDPDataSender.SendCommonDataAsync sendCommonDataAsync = new LocalUDPDataSender.SendCommonDataAsync(MyApp.getContext(), json, "0", 2) {
                        @Override
                        protected void onPostExecute(Integer code) {
                            if (code == 0) {
                                //成功发出数据到发送队列
                                teacherChatView.setParaState(false, paraId, colorValue);
                                HistoryMessageData messageData = new HistoryMessageData();
                                HistoryMessageDataContent dataContent = new HistoryMessageDataContent();
                                MessageContent messageContent = new MessageContent();
                                messageContent.setContent(dlName);
                                // Content type 3 marks the paragraph title entry, alongside 0 for
                                // text, 1 for voice and 2 for pictures elsewhere in this class.
                                messageContent.setContentType(3);
                                messageData.setColorValue(colorValue);
                                messageData.setParagraphId(paraId);
                                messageData.setName(dlName);
                                dataContent.setMessageContent(messageContent);
                                messageData.setMessageDataContent(dataContent);
                                messageData.setMessageId(p.getFp());
                                teacherChatView.refreshMessages(messageData);
                            } else {
                                // When the broadcast fails, the paragraph already exists on the
                                // server, so the toast tells the user to re-enter the room to
                                // refresh.
                                Toast.makeText(MyApp.getContext(), "段落新建成功但数据发送失败。错误码是：" + code + "！请退出直播间再进入刷新", Toast.LENGTH_SHORT).show();
                            }
                        }
                    };
                    sendCommonDataAsync.execute();
                } else {
                    UIUtils.showToast(msg);
                }
            }

            @Override
            public void onFail(String error) {
                // Any request failure gives a fixed prompt, and the error text goes only to the
                // log.
                UIUtils.showToast("添加段落失败，请检查网络");
                LogUtil.e(TAG, error);
            }
        });
    }

    /**
     * 编辑段落
     *
     * @param classId
     * @param name
     * @param dlData
     */

    public void editDL(final String classId, final String name, final DLData dlData) {
        // dlData must not be null, because its paragraph id is read before the request is made. An
        // empty name is refused before that.
        if (TextUtils.isEmpty(name)) {
            UIUtils.showToast("请给章节命名");
            return;
        }
        teacherModel.editDL(classId, dlData.getParagraphId(), name, new ValueCallBack<String>() {
            @Override
            public void onSuccess(String t) {
                int status = FastJsonUtils.getJsonInt(t, "status");
                String msg = FastJsonUtils.getStr(t, "msg");
                if (status == 1) {
                    // After the server accepts the rename, an edit message (first argument 3)
                    // carries the new name together with the paragraph's existing id and colour.
                    CommonMessage commonMessage = new CommonMessage(3, 0, name, 0, 0, dlData.getParagraphId(), dlData.getColorValue(), 0L, 0L);
                    String json = GsonSingle.getInstance().toJson(commonMessage, CommonMessage.class);
                    LocalUDPDataSender.SendCommonDataAsync sendCommonDataAsync = new LocalUDPDataSender.SendCommonDataAsync(MyApp.getContext(), json, "0", 2) {
                        @Override
                        protected void onPostExecute(Integer code) {
                            if (code == 0) {
                                // The view is updated through the paragraph entry's message id,
                                // and the server's msg is shown as confirmation only when the chat
                                // send also succeeded.
                                teacherChatView.changeDLSucccess(dlData.getMessageId(), name);
                                UIUtils.showToast(msg);
                            } else {
                                // In this case the server has the new name but the view still
                                // shows the old one.
                                UIUtils.showToast("段落修改成功，但聊天数据发送失败。错误码是：" + code + "！");
                            }
                        }
                    };
                    sendCommonDataAsync.execute();
                } else {
                    UIUtils.showToast(msg);
                }
            }

            @Override
            public void onFail(String error) {
                UIUtils.showToast("暂无网络连接,请检查网络");
            }
        });
    }

    /**
     * 获取直播消息
     *
     * @param queryType
     * @param page
     * @param classId
     * @param messageId
     */
    public void getHistoryMessage(int queryType, int page, String classId, String messageId) {
        // Loads live messages; queryType, page and messageId are passed unchanged to the model.
        teacherModel.getHistoryMessage(queryType, page, classId, messageId, new ValueCallBack<String>() {
            @Override
            public void onSuccess(String t) {
                int status = FastJsonUtils.getJsonInt(t, "status");
                String msg = FastJsonUtils.getStr(t, "msg");
                if (status == 1) {
                    HistoryMessage historyMessage = GsonSingle.getInstance().fromJson(t, HistoryMessage.class);
                    // Each loaded message is prepared the same way: its content is built, it is
                    // marked with send state 1 so it matches locally sent messages, and assignDl
                    // runs on its content.
                    for (HistoryMessageData messageData : historyMessage.getData()) {
                        messageData.setMessageDataContent();
                        messageData.getMessageDataContent().getMessageContent().setSendState(1);
                        messageData.getMessageDataContent().assignDl();
                    }
                    // A non-zero paragraph id in the response makes the view get false with that
                    // id. When the response has no colour, the first message's colour is used if
                    // the list is not empty and its first element is not null; e.g. id 7 with a
                    // null colour and one message takes that message's colour.
                    if (historyMessage.getParagraphId() != 0) {
                        String paraColor = historyMessage.getColorValue();
                        if (paraColor == null && historyMessage.getData().size() != 0 && historyMessage.getData().get(0) != null) {
                            paraColor = historyMessage.getData().get(0).getColorValue();
                        }

                        teacherChatView.setParaState(false, historyMessage.getParagraphId(), paraColor);
                    } else {
                        // With paragraph id 0, the view gets true, id 0 and the response colour
                        // unchanged.
                        teacherChatView.setParaState(true, historyMessage.getParagraphId(), historyMessage.getColorValue());
                    }
                    historyMessage.getPage();
                    teacherChatView.showHistoryMessage(historyMessage.getData());
                } else {
                    UIUtils.showToast(msg);
                }
            }

            @Override
            public void onFail(String error) {
                UIUtils.showToast("暂无网络连接,请检查网络");
            }
        });
    }

    /**
     * 发送图片消息
     *
     * @param classId
     * @param file
     */
    public void sendPic(final String classId, final File file, final int paraId, final String colorValue, int picWidth, int picHeight) {
        // Compresses with Luban before uploading: files of 100 KB or less are not compressed
        // (ignoreBy takes kilobytes), output is written to the source file's folder, and only
        // non-empty paths pass the filter.
        Luban.with(context)
                .load(file)
                .ignoreBy(100)
                .setTargetDir(file.getParent())
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        return !(TextUtils.isEmpty(path));
                    }
                })
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(final File files) {
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        // inJustDecodeBounds reads only the image header, so the width and height
                        // are known without loading the pixels, and these measured values are the
                        // ones sent.
                        options.inJustDecodeBounds = true;
                        BitmapFactory.decodeFile(files.getAbsolutePath(), options);
                        final int picWidth = options.outWidth;
                        final int picHeight = options.outHeight;
                        final HistoryMessageData historyMessageData = new HistoryMessageData();
                        HistoryMessageDataContent dataContent = new HistoryMessageDataContent();
                        // Same paragraph rule as sendText: messageType 0 with the paragraph id and
                        // colour, or messageType 1 when paraId is 0.
                        if (paraId != 0) {
                            historyMessageData.setMessageType(0);
                            historyMessageData.setParagraphId(paraId);
                            historyMessageData.setColorValue(colorValue);
                        } else {
                            historyMessageData.setMessageType(1);
                        }

                        MessageContent messageContent = new MessageContent();
                        messageContent.setContentType(2);
                        messageContent.setContent(files.toString());
                        messageContent.setHeight(picHeight);
                        messageContent.setWidth(picWidth);
                        // The placeholder starts with send state 0. Success later reports 1
                        // through refreshPicPb, and every failure reports 2 through
                        // refreshPicWarning, both keyed by the file path.
                        messageContent.setSendState(0);

                        // Post-increment: this picture gets the current value and the next one
                        // gets one more, e.g. 3 here and 4 next.
                        messageContent.setPicSendTag(picSendTag++);

                        dataContent.setMessageContent(messageContent);
                        historyMessageData.setMessageDataContent(dataContent);

                        // Upload comes first, so the chat message carries the server's mediaUrl
                        // rather than the local path.
                        teacherModel.putPic(classId, files, new ValueCallBack<String>() {
                            @Override
                            public void onSuccess(String t) {
                                int status = FastJsonUtils.getJsonInt(t, "status");
                                String msg = FastJsonUtils.getStr(t, "msg");
                                if (status == 1) {
                                    String data = FastJsonUtils.getStr(t, "data");
                                    String picurl = FastJsonUtils.getStr(data, "mediaUrl");
                                    final CommonMessage commonMessage;
                                    // Same null-or-paragraph choice as sendText, with content type
                                    // 2 and the measured size, e.g. 800 and 600 for an 800x600
                                    // image.
                                    if (paraId == 0) {
                                        commonMessage = new CommonMessage(1, 2, picurl, 0, 0, null, "", picWidth, picHeight);
                                    } else {
                                        commonMessage = new CommonMessage(1, 2, picurl, 0, 0, paraId, colorValue, picWidth, picHeight);
                                    }
                                    String json = GsonSingle.getInstance().toJson(commonMessage, CommonMessage.class);

                                    LocalUDPDataSender.SendCommonDataAsync sendCommonDataAsync = new LocalUDPDataSender.SendCommonDataAsync(MyApp.getContext(), json, "0", 2) {
                                        @Override
                                        protected void onPostExecute(Integer code) {
                                            if (code == 0) {
                                                //成功发出数据到发送队列
                                                teacherChatView.refreshPicPb(files.toString(), 1);
                                            } else {
                                                UIUtils.showToast("数据发送失败。错误码是：" + code + "！");
                                                teacherChatView.refreshPicWarning(files.toString(), 2);

                                            }
                                            // The message id is set after the view update, whether
                                            // or not the send succeeded.
                                            historyMessageData.setMessageId(p.getFp());
                                        }
                                    };
                                    sendCommonDataAsync.execute();
                                } else {
                                    // A server rejection shows its msg and also marks the
                                    // placeholder with state 2.
                                    UIUtils.showToast(msg);
                                    teacherChatView.refreshPicWarning(files.toString(), 2);

                                }
                            }

                            @Override
                            public void onFail(String error) {
                                // A request failure marks the placeholder with state 2, the same
                                // as a rejection, but shows no toast.
                                teacherChatView.refreshPicWarning(files.toString(), 2);
                            }
                        });
                        // The placeholder reaches the view right after putPic is invoked; later
                        // updates find it by its file path.
                        teacherChatView.refreshMessages(historyMessageData);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Compression errors only show a toast, because the placeholder is created
                        // in onSuccess and so does not exist yet.
                        UIUtils.showToast("图片压缩错误");
                    }
                }).launch();
    }


    /**
     * Same compression, upload and broadcast as sendPic, except that the new placeholder replaces
     * an existing entry through tihuanPicList instead of being appended, and picSendTag is neither
     * read nor advanced.
     */
    public void sendErrorPic(final String classId, final File file, final int paraId, final String colorValue, int index, int altitude) {
        Luban.with(context)
                .load(file)
                .ignoreBy(100)
                .setTargetDir(file.getParent())
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        return !(TextUtils.isEmpty(path));
                    }
                })
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(final File files) {
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inJustDecodeBounds = true;
                        BitmapFactory.decodeFile(files.getAbsolutePath(), options);
                        final int picWidth = options.outWidth;
                        final int picHeight = options.outHeight;
                        final HistoryMessageData historyMessageData = new HistoryMessageData();
                        HistoryMessageDataContent dataContent = new HistoryMessageDataContent();
                        if (paraId != 0) {
                            historyMessageData.setMessageType(0);
                            historyMessageData.setParagraphId(paraId);
                            historyMessageData.setColorValue(colorValue);
                        } else {
                            historyMessageData.setMessageType(1);
                        }

                        MessageContent messageContent = new MessageContent();
                        messageContent.setContentType(2);
                        messageContent.setContent(files.toString());
                        messageContent.setHeight(picHeight);
                        messageContent.setWidth(picWidth);
                        messageContent.setSendState(0);

                        dataContent.setMessageContent(messageContent);
                        historyMessageData.setMessageDataContent(dataContent);

                        // The replacement happens before the upload starts, so the entry shows
                        // send state 0 again while this attempt runs.
                        teacherChatView.tihuanPicList(historyMessageData);

                        teacherModel.putPic(classId, files, new ValueCallBack<String>() {
                            @Override
                            public void onSuccess(String t) {
                                int status = FastJsonUtils.getJsonInt(t, "status");
                                String msg = FastJsonUtils.getStr(t, "msg");
                                Log.e("zzzz", "走网status:" + status);
                                if (status == 1) {
                                    String data = FastJsonUtils.getStr(t, "data");
                                    String picurl = FastJsonUtils.getStr(data, "mediaUrl");
                                    final CommonMessage commonMessage;
                                    if (paraId == 0) {
                                        commonMessage = new CommonMessage(1, 2, picurl, 0, 0, null, "", picWidth, picHeight);
                                    } else {
                                        commonMessage = new CommonMessage(1, 2, picurl, 0, 0, paraId, colorValue, picWidth, picHeight);
                                    }
                                    String json = GsonSingle.getInstance().toJson(commonMessage, CommonMessage.class);

                                    // Same outcome handling as in sendPic: state 1 through
                                    // refreshPicPb on code 0, otherwise a toast and state 2, then
                                    // the message id is taken from the task.
                                    LocalUDPDataSender.SendCommonDataAsync sendCommonDataAsync = new LocalUDPDataSender.SendCommonDataAsync(MyApp.getContext(), json, "0", 2) {
                                        @Override
                                        protected void onPostExecute(Integer code) {
                                            if (code == 0) {
                                                //成功发出数据到发送队列
                                                Log.e("zzzz", "走及时通讯status:" + code);
                                                teacherChatView.refreshPicPb(files.toString(), 1);
                                            } else {
                                                UIUtils.showToast("数据发送失败。错误码是：" + code + "！");
                                                teacherChatView.refreshPicWarning(files.toString(), 2);

                                            }
                                            historyMessageData.setMessageId(p.getFp());
                                        }
                                    };
                                    sendCommonDataAsync.execute();
                                } else {
                                    UIUtils.showToast(msg);
                                    teacherChatView.refreshPicWarning(files.toString(), 2);

                                }
                            }

                            @Override
                            public void onFail(String error) {
                                teacherChatView.refreshPicWarning(files.toString(), 2);
                            }
                        });

                    }

                    @Override
                    public void onError(Throwable e) {
                        UIUtils.showToast("图片压缩错误");
                    }
                }).launch();
    }

    /**
     * 分享直播间
     */
    public void shareByWX() {
        // Fetches the teacher's profile, parses its data field with FastJson into TeacherModel and
        // gives it to the view for sharing.
        teacherModel.getTeacherMsg(new ValueCallBack<String>() {
            @Override
            public void onSuccess(String t) {
                int status = FastJsonUtils.getJsonInt(t, "status");
                String msg = FastJsonUtils.getStr(t, "msg");
                if (status == 1) {
                    String data = FastJsonUtils.getStr(t, "data");
                    // This local teacherModel hides the field of the same name, but only inside
                    // this callback.
                    TeacherModel teacherModel = FastJsonUtils.parseObject(data, TeacherModel.class);
                    teacherChatView.shareByWX(teacherModel);
                } else {
                    UIUtils.showToast(msg);
                }
            }

            @Override
            public void onFail(String error) {
                UIUtils.showToast("暂无网络连接,请检查网络");
            }
        });
    }

    /**
     * 发送语音
     *
     * @param classId
     * @param file
     * @param time
     */
    public void sendMp3Voice(final String classId, File file, final long time) {
        // Uploads the voice file first and then broadcasts its mediaUrl; nothing is shown locally
        // until both steps succeed.
        teacherModel.putVoice(classId, file, new ValueCallBack<String>() {
            @Override
            public void onSuccess(String t) {
                int status = FastJsonUtils.getJsonInt(t, "status");
                String msg = FastJsonUtils.getStr(t, "msg");
                if (status == 1) {
                    String data = FastJsonUtils.getStr(t, "data");
                    final String mediaUrl = FastJsonUtils.getStr(data, "mediaUrl");
                    // Paragraph id and colour are read from the view when the upload answers, not
                    // when the call starts, so a paragraph opened or closed during the upload
                    // decides where the message goes.
                    final int paraId = teacherChatView.getParaId();
                    final String colorValue = teacherChatView.getColorValue();
                    final CommonMessage commonMessage;
                    if (paraId == 0) {
                        // The cast binds before the division: time is made an int first, then
                        // divided by 1000 with truncation, e.g. 4500 gives 4 and 999 gives 0.
                        commonMessage = new CommonMessage(1, 1, mediaUrl, 0, (int) time / 1000, null, "", 0L, 0L);
                    } else {
                        commonMessage = new CommonMessage(1, 1, mediaUrl, 0, (int) time / 1000, paraId, colorValue, 0L, 0L);
                    }
                    String json = GsonSingle.getInstance().toJson(commonMessage, CommonMessage.class);
                    // The sender uses the stored presenter context here, unlike the other senders.
                    LocalUDPDataSender.SendCommonDataAsync sendCommonDataAsync = new LocalUDPDataSender.SendCommonDataAsync(context, json, "0", 2) {
                        @Override
                        protected void onPostExecute(Integer code) {
                            if (code == 0) {
                                //成功发出数据到发送队列
                                HistoryMessageData messageData = new HistoryMessageData();
                                HistoryMessageDataContent dataContent = new HistoryMessageDataContent();
                                if (paraId != 0) {
                                    messageData.setMessageType(0);
                                    messageData.setParagraphId(paraId);
                                    messageData.setColorValue(colorValue);
                                } else {
                                    messageData.setMessageType(1);
                                }

                                MessageContent messageContent = new MessageContent();
                                messageContent.setContentType(1);
                                messageContent.setContent(mediaUrl);
                                messageContent.setDuration((int) time / 1000);
                                dataContent.setMessageContent(messageContent);
                                messageData.setMessageDataContent(dataContent);
                                messageData.setMessageId(p.getFp());
                                // The send state is set after the content is attached but before
                                // the refresh, so the view receives state 1 like other sent
                                // messages.
                                messageContent.setSendState(1);
                                teacherChatView.refreshMessages(messageData);
                            } else {
                                UIUtils.showToast("数据发送失败。错误码是：" + code + "！");
                            }
                        }
                    };
                    sendCommonDataAsync.execute();
                } else {
                    // Any status other than 1 shows a fixed upload-failed text rather than the
                    // server's msg.
                    UIUtils.showToast("语音上传失败");
                }
            }

            @Override
            public void onFail(String error) {
                UIUtils.showToast("暂无网络连接,请检查网络");
            }
        });
    }

    /**
     * 获取评论功能的开启状态
     *
     * @param classroomId
     */
    public void getPLState(String classroomId) {
        // Reads the comment switch from the class settings: the data object, then commonClassroom
        // inside it, then its commentStatus integer, which is passed to the view unchanged.
        teacherModel.getClassSet(classroomId, new ValueCallBack<String>() {
            @Override
            public void onSuccess(String t) {
                int status = FastJsonUtils.getJsonInt(t, "status");
                String msg = FastJsonUtils.getStr(t, "msg");
                if (status == 1) {
                    String data = FastJsonUtils.getStr(t, "data");
                    String commonClassroom = FastJsonUtils.getStr(data, "commonClassroom");
                    int commentStatus = FastJsonUtils.getJsonInt(commonClassroom, "commentStatus");
                    teacherChatView.setPLState(commentStatus);
                } else {
                    UIUtils.showToast(msg);

                }
            }

            @Override
            public void onFail(String error) {
                UIUtils.showToast("暂无网络连接,请检查网络");
            }
        });
    }

    /**
     * 打开关闭评论开关
     *
     * @param classroomId
     * @param status
     */
    public void setPLState(String classroomId, final int status) {
        // On success the view gets back the status that was requested, not a value read back from
        // the server.
        teacherModel.settingPingLun(status, classroomId, new ValueCallBack<String>() {
            @Override
            public void onSuccess(String t) {
                int resultStatus = FastJsonUtils.getJsonInt(t, "status");
                String msg = FastJsonUtils.getStr(t, "msg");
                if (resultStatus == 1) {
                    teacherChatView.setPLStateFinish(status);
                } else {
                    UIUtils.showToast(msg);
                }
            }

            @Override
            public void onFail(String error) {
                UIUtils.showToast("暂无网络连接,请检查网络");
            }
        });
    }

    /**
     * 关闭直播
     *
     * @param id
     */
    public void closeClass(String id) {
        teacherModel.closeClass(id, new ValueCallBack<String>() {
            @Override
            public void onSuccess(String t) {
                // Here status is read as a string and compared with "1", unlike the integer checks
                // elsewhere.
                String status = FastJsonUtils.getStr(t, "status");
                String msg = FastJsonUtils.getStr(t, "msg");
                if (status.equals("1")) {
                    // The chat logout only starts its background task, so finishActivity is
                    // requested without waiting for the logout result.
                    doLogout();
                    teacherChatView.finishActivity();
                } else {
                    UIUtils.showToast(msg);
                }
            }

            @Override
            public void onFail(String error) {
                UIUtils.showToast("暂无网络连接,请检查网络");
            }
        });
    }

    /**
     * 删除评论
     *
     * @param classId
     * @param studentId
     * @param messageId
     */
    public void deletePl(String classId, int studentId, final String messageId) {
        // The server's msg is shown whatever the status, so success and failure both end in a
        // toast, and the view is not updated here.
        teacherModel.deletePL(classId, studentId, messageId, new ValueCallBack<String>() {
            @Override
            public void onSuccess(String t) {
                int status = FastJsonUtils.getJsonInt(t, "status");
                String msg = FastJsonUtils.getStr(t, "msg");
                UIUtils.showToast(msg);
            }

            @Override
            public void onFail(String error) {
                UIUtils.showToast("暂无网络连接,请检查网络");
            }
        });
    }

    /**
     * 禁言
     *
     * @param classId
     * @param userId
     */


    public void jinYanPl(String classId, int userId) {
        // Same handling as deletePl: the server's msg is always shown and the view is left as it
        // is.
        teacherModel.jinyan(classId, userId, new ValueCallBack<String>() {
            @Override
            public void onSuccess(String t) {
                int status = FastJsonUtils.getJsonInt(t, "status");
                String msg = FastJsonUtils.getStr(t, "msg");
                UIUtils.showToast(msg);
            }

            @Override
            public void onFail(String error) {
                UIUtils.showToast("暂无网络连接,请检查网络");
            }
        });
    }

    /**
     * 消息撤回
     *
     * @param classId
     * @param messageId
     */
    public void messageBack(String classId, String messageId) {
        // Only a failed recall is reported; on success this method does nothing further and leaves
        // the view untouched.
        teacherModel.messageBack(classId, messageId, new ValueCallBack<String>() {
            @Override
            public void onSuccess(String t) {
                String msg = FastJsonUtils.getStr(t, "msg");
                if (FastJsonUtils.getJsonInt(t, "status") != 1) {
                    UIUtils.showToast(msg);
                }
            }

            @Override
            public void onFail(String error) {
                UIUtils.showToast("暂无网络连接,请检查网络");
            }
        });
    }

    /**
     * 获取PPT列表
     *
     * @param classId
     */
    public void getPPT(String classId) {
        // On status 1 the data array is parsed with FastJson into AddPPTEntity items and handed to
        // the view through getPPTList.
        teacherModel.getPPT(classId, new ValueCallBack<String>() {
            @Override
            public void onSuccess(String t) {
                int status = FastJsonUtils.getJsonInt(t, "status");
                String msg = FastJsonUtils.getStr(t, "msg");
                if (status == 1) {
                    String data = FastJsonUtils.getStr(t, "data");
                    List<AddPPTEntity> pptList = FastJsonUtils.getObjectsList(data, AddPPTEntity.class);
                    teacherChatView.getPPTList(pptList);
                } else {
                    UIUtils.showToast(msg);
                }
            }

            @Override
            public void onFail(String error) {
                UIUtils.showToast("暂无网络连接,请检查网络");
            }
        });
    }
}
