/*
 * Declares the teacher-side requests for a live classroom chat: message and comment history,
 * lecture sections, media uploads, classroom settings and moderation. Every method returns void
 * and hands its outcome to the supplied ValueCallBack, so callers must act inside the callback
 * rather than after the call returns.
 */
package com.obveria.wclassroom.model;

import java.io.File;

public interface ITeacherChatModel {
    /**
     * In TeacherChatModel, page is sent as currentPageNum together with a fixed page size of 10.
     */
    void getHistoryMessage(int queryType , int page, String rand, String messageId, ValueCallBack<String> callBack);
    void getGuide(ValueCallBack<String> callBack);
    void getHistoryPL(int page, String rand, long time, ValueCallBack<String> callBack);
    void getDL(String rand, ValueCallBack<String> callBack);
    void endDL(String rand, int paragraphId, ValueCallBack<String> callBack);
    void startDL(String rand, String lectureName, ValueCallBack<String> callBack);
    void editDL(String rand, int paragraphId, String name, ValueCallBack<String> callBack);
    void putPic(String rand, File file, ValueCallBack<String> callBack);
    void getTeacherMsg(ValueCallBack<String> callBack);
    void putVoice(String rand, File file, ValueCallBack<String> callBack);
    void getClassSet(String id, ValueCallBack<String> callBack);
    void settingPingLun(int sta, String id, ValueCallBack<String> callBack);
    void closeClass(String id, ValueCallBack<String> callBack);
    void deletePL(String id, int studentId, String messageid, ValueCallBack<String> callBack);
    void jinyan(String id, int studentId, ValueCallBack<String> callBack);
    void messageBack(String rand, String messageId, ValueCallBack<String> callBack);
    void getPPT(String rand, ValueCallBack<String> callBack);
    void login(String param,ValueCallBack<String> back);
}
