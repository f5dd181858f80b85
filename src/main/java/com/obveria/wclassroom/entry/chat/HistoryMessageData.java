/*
 * Represents one history message whose raw text in content can be parsed on demand into a
 * HistoryMessageDataContent. Callers set content first, then call the no-argument
 * setMessageDataContent, which parses it through the instance from GsonSingle.getInstance(); the
 * other setter stores an already built object instead. Equality and hashing depend on messageId
 * alone, so copies of the same message compare equal even when counters or status differ, which
 * suits deduplication in sets or via List.contains. The remaining fields are plain counters and
 * labels with getters and setters.
 */
package com.obveria.wclassroom.entry.chat;

import com.obveria.wclassroom.util.GsonSingle;

import java.util.Objects;

public class HistoryMessageData {

    /**
     * Raw text kept unchanged; it is only turned into messageDataContent when the no-argument
     * setter runs.
     */
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Returns null until one of the two setMessageDataContent overloads has run.
     */
    public HistoryMessageDataContent getMessageDataContent() {
        return messageDataContent;
    }

    /**
     * Parses whatever content holds at call time, so call it after setContent; calling it again
     * replaces the earlier parsed object, and later changes to content are not reflected until it
     * runs again.
     */
    public void setMessageDataContent() {

        this.messageDataContent = GsonSingle.getInstance().fromJson(this.content, HistoryMessageDataContent.class);

    }

    public void setMessageDataContent(HistoryMessageDataContent messageDataContent) {
        this.messageDataContent = messageDataContent;
    }

    private HistoryMessageDataContent messageDataContent;

    /**
     * Lists every field except isolated ones not declared here; the nested content prints through
     * its own toString.
     */
    @Override
    public String toString() {
        return "HistoryMessageData{" +
                "messageType=" + messageType +
                ", createTime=" + createTime +
                ", messageDataContent=" + messageDataContent +
                ", content='" + content + '\'' +
                ", commentSize=" + commentSize +
                ", colorValue='" + colorValue + '\'' +
                ", giftIncome=" + giftIncome +
                ", giftPraiseNum=" + giftPraiseNum +
                ", praiseNum=" + praiseNum +
                ", type=" + type +
                ", readStatus=" + readStatus +
                ", messageId='" + messageId + '\'' +
                ", giftIncomeX=" + giftIncomeX +
                ", paragraphId=" + paragraphId +
                ", tableName='" + tableName + '\'' +
                ", paragraphTableName='" + paragraphTableName + '\'' +
                ", paragraphStatus='" + paragraphStatus + '\'' +
                ", name='" + name + '\'' +
                '}';
    }

    /**
     * Only messageId is compared: two items with id "a" are equal even if one has praiseNum 3 and
     * the other 0. Two items whose ids are both null are also equal, because Objects.equals treats
     * null and null as equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass rather than instanceof, so an instance of a subclass never equals an instance
        // of this class.
        if (o == null || getClass() != o.getClass()) return false;
        HistoryMessageData data = (HistoryMessageData) o;
        return Objects.equals(messageId, data.messageId);
    }

    /**
     * Hashes messageId alone, matching equals, so equal items land in the same hash bucket.
     */
    @Override
    public int hashCode() {
        return Objects.hash(messageId);
    }

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    /**
     * These are separate from the messageType and createTime inside messageDataContent; parsing
     * content does not copy values between them.
     */
    private int messageType;
    private long createTime;


    private int commentSize;

    public int getCommentSize() {
        return commentSize;
    }

    public void setCommentSize(int commentSize) {
        this.commentSize = commentSize;
    }

    public String getColorValue() {
        return colorValue;
    }

    public void setColorValue(String colorValue) {
        this.colorValue = colorValue;
    }

    public double getGiftIncome() {
        return giftIncome;
    }

    public void setGiftIncome(double giftIncome) {
        this.giftIncome = giftIncome;
    }

    public int getGiftPraiseNum() {
        return giftPraiseNum;
    }

    public void setGiftPraiseNum(int giftPraiseNum) {
        this.giftPraiseNum = giftPraiseNum;
    }

    public int getPraiseNum() {
        return praiseNum;
    }

    public void setPraiseNum(int praiseNum) {
        this.praiseNum = praiseNum;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getReadStatus() {
        return readStatus;
    }

    public void setReadStatus(int readStatus) {
        this.readStatus = readStatus;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public double getGiftIncomeX() {
        return giftIncomeX;
    }

    public void setGiftIncomeX(double giftIncomeX) {
        this.giftIncomeX = giftIncomeX;
    }

    private String colorValue;
    /**
     * giftIncome and giftIncomeX are two independent doubles; neither is computed from the other.
     */
    private double giftIncome;
    private int giftPraiseNum;
    private int praiseNum;
    private int type;
    private int readStatus;
    private String messageId;
    private double giftIncomeX;

    public Integer getParagraphId() {
        return paragraphId;
    }

    public void setParagraphId(Integer paragraphId) {
        this.paragraphId = paragraphId;
    }

    /**
     * Boxed Integer, so it may be null, unlike the int paragraphId in HistoryMessageDataContent;
     * assigning it to an int while null throws.
     */
    private Integer paragraphId;

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    //表名
    private String tableName;
    //段落表名
    private String paragraphTableName;

    public String getParagraphTableName() {
        return paragraphTableName;
    }

    public void setParagraphTableName(String paragraphTableName) {
        this.paragraphTableName = paragraphTableName;
    }

    public String getParagraphStatus() {
        return paragraphStatus;
    }

    public void setParagraphStatus(String paragraphStatus) {
        this.paragraphStatus = paragraphStatus;
    }

    /**
     * Held as a String, not a number, so compare it with equals.
     */
    private String paragraphStatus;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    private String name;


}
