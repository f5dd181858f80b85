/*
 * Holds a list of HistoryMessageData items together with a status message, a state code, paragraph
 * details and a Page, all in mutable fields with accessors. The only logic is toString, which
 * prints every field. The list and the Page are kept by reference, so changes made through the
 * object a getter returns are seen here too.
 */
package com.obveria.wclassroom.entry.chat;

import java.util.List;

public class HistoryMessage {
    private String msg;
    /**
     * Null until set, since nothing here creates an empty list; check before iterating.
     */
    private List<HistoryMessageData> data;
    private boolean hasNotEndPara;
    private int paragraphSize;
    private String colorValue;
    private int paragraphId;
    private Page page;
    private int state;


    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<HistoryMessageData> getData() {
        return data;
    }

    public void setData(List<HistoryMessageData> data) {
        this.data = data;
    }

    public boolean isHasNotEndPara() {
        return hasNotEndPara;
    }

    public void setHasNotEndPara(boolean hasNotEndPara) {
        this.hasNotEndPara = hasNotEndPara;
    }

    public int getParagraphSize() {
        return paragraphSize;
    }

    public void setParagraphSize(int paragraphSize) {
        this.paragraphSize = paragraphSize;
    }

    public String getColorValue() {
        return colorValue;
    }

    public void setColorValue(String colorValue) {
        this.colorValue = colorValue;
    }

    /**
     * Includes the whole data list, which prints each element through HistoryMessageData.toString,
     * so long lists give very long output.
     */
    @Override
    public String toString() {
        return "HistoryMessage{" +
                "msg='" + msg + '\'' +
                ", data=" + data +
                ", hasNotEndPara=" + hasNotEndPara +
                ", paragraphSize=" + paragraphSize +
                ", colorValue='" + colorValue + '\'' +
                ", paragraphId='" + paragraphId + '\'' +
                ", page=" + page +
                ", state=" + state +
                '}';
    }

    public int getParagraphId() {
        return paragraphId;
    }

    public void setParagraphId(int paragraphId) {
        this.paragraphId = paragraphId;
    }

    public Page getPage() {
        return page;
    }

    public void setPage(Page page) {
        this.page = page;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
