/*
 * Contract between the live classroom screen and the code that drives it. Every method except
 * getParaId and getColorValue returns void and pushes a result into the screen: login figures,
 * message, comment and paragraph lists, picture progress, paragraph changes and PPT lists. The
 * driver reads the screen's state back only through those two getters, which return the current
 * paragraph's id and colour. Implementations receive parsed entities, not raw server replies.
 */
package com.obveria.wclassroom.view;

import com.obveria.wclassroom.entry.AddPPTEntity;
import com.obveria.wclassroom.entry.TeacherModel;
import com.obveria.wclassroom.entry.chat.HistoryMessageData;
import com.obveria.wclassroom.entry.duanluo.DLData;
import com.obveria.wclassroom.entry.pinglun.HistoryPLData;

import java.util.List;

/**
 * The live classroom screen as ChatPresenter drives it. Pictures being sent are found by their
 * local path (fp); their state is 0 sending, 1 sent, 2 failed.
 */
public interface ITeacherChatView {
    void loginSuccess(String people, String num, String zan);

    void showLoginErrorMessage(String error_code);

    void showNetDialog();

    void showGuide(String guide);

    void showHistoryMessage(List<HistoryMessageData> list);

    void showHistoryPL(List<HistoryPLData> list);

    void showDL(List<DLData> list);

    void refreshMessages(HistoryMessageData messageData);

    void tihuanPicList(HistoryMessageData data);

    void refreshPicPb(String fp, int state);

    void refreshPicWarning(String fp, int state);

    void setParaState(boolean isFinish, int paraId, String color);

    void endDLSuccess();

    void changeDLSucccess(String dlId, String dlName);

    void shareByWX(TeacherModel m);

    int getParaId();

    String getColorValue();

    void setPLState(int state);

    void setPLStateFinish(int state);

    void finishActivity();

    void getPPTList(List<AddPPTEntity> pptList);

    void goToAppSetting();

    void emptyMessage();

    void onDeleteSuccess();
}
