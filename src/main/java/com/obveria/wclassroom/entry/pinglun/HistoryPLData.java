/*
 * Holds one stored comment record whose JSON text in content can be parsed into a structured
 * PLDataContent, next to the sender id, type, timestamp, table names and nickname. Callers fill
 * the fields through the setters or the full constructor, then call the no-argument setDataContent
 * to derive dataContent from content. The two stay in step only if that call comes after the last
 * change to content. Equality and hashing use messageId alone, so records can be de-duplicated by
 * id in sets or maps.
 */
package com.obveria.wclassroom.entry.pinglun;

import com.obveria.wclassroom.util.GsonSingle;

import java.util.Objects;

public class HistoryPLData {
    String messageId;

    int studentId;

    int type;

    String content;

    PLDataContent dataContent;

    long createTime;

    String tableName;

    String studentTableName;

    String nickName;

    @Override
    public String toString() {
        return "HistoryPLData{" +
                "messageId='" + messageId + '\'' +
                ", studentId=" + studentId +
                ", type=" + type +
                ", content='" + content + '\'' +
                ", dataContent=" + dataContent +
                ", createTime=" + createTime +
                ", tableName='" + tableName + '\'' +
                ", studentTableName='" + studentTableName + '\'' +
                ", nickName='" + nickName + '\'' +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        HistoryPLData that = (HistoryPLData) o;
        // Only messageId is compared, so two records with the same id are equal even if their
        // content or time differ, and two records with null ids are equal to each other.
        return Objects.equals(messageId, that.messageId);
    }

    @Override
    public int hashCode() {
        // Hashes the same single field that equals compares, so equal records always produce equal
        // hash codes.
        return Objects.hash(messageId);
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public PLDataContent getDataContent() {
        return dataContent;
    }

    public void setDataContent() {
        // Parses whatever content holds at call time with the shared Gson instance; a later
        // setContent does not refresh dataContent, so call this again after changing content.
        this.dataContent = GsonSingle.getInstance().fromJson(this.content,PLDataContent.class);
    }

    public void setDataContent(PLDataContent dataContent) {
        this.dataContent = dataContent;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public int getStudentId() {
        return studentId;
    }

    public void setStudentId(int studentId) {
        this.studentId = studentId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public String getStudentTableName() {
        return studentTableName;
    }

    public void setStudentTableName(String studentTableName) {
        this.studentTableName = studentTableName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public HistoryPLData() {
    }

    /**
     * Stores dataContent as given without parsing content, so the two values can disagree unless
     * the caller passes matching ones.
     */
    public HistoryPLData(String messageId, int studentId, int type, String content, PLDataContent dataContent, long createTime, String tableName, String studentTableName, String nickName) {
        this.messageId = messageId;
        this.studentId = studentId;
        this.type = type;
        this.content = content;
        this.dataContent = dataContent;
        this.createTime = createTime;
        this.tableName = tableName;
        this.studentTableName = studentTableName;
        this.nickName = nickName;
    }
}
