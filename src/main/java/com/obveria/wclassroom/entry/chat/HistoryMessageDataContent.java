/*
 * Holds the parsed body of a history message: a type code, a MessageContent, a creation time, a
 * comment count, a paragraph id and a color value, with getters and setters. assignDl is its only
 * behavior, and it changes the nested MessageContent in place depending on messageType. All
 * primitive fields default to zero when absent.
 */
package com.obveria.wclassroom.entry.chat;

public class HistoryMessageDataContent {

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    private int messageType;

    public MessageContent getMessageContent() {
        return messageContent;
    }

    public void setMessageContent(MessageContent messageContent) {
        this.messageContent = messageContent;
    }

    private MessageContent messageContent;

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    @Override
    public String toString() {
        return "HistoryMessageDataContent{" +
                "messageType=" + messageType +
                ", messageContent=" + messageContent +
                ", createTime=" + createTime +
                ", commentSize=" + commentSize +
                ", paragraphId=" + paragraphId +
                ", colorValue='" + colorValue + '\'' +
                '}';
    }

    /**
     * 消息类型为 0 时，将内容类型设为 3
     */
    public void assignDl() {
        // Requires messageContent to be set, or a type of 0 throws NullPointerException; any other
        // type leaves the content untouched, so calling this twice has the same effect as once.
        if (this.messageType == 0) {
            messageContent.setContentType(3);
        }

    }

    private long createTime;
    private int commentSize;

    public int getParagraphId() {
        return paragraphId;
    }

    public void setParagraphId(int paragraphId) {
        this.paragraphId = paragraphId;
    }

    private int paragraphId;

    public String getColorValue() {
        return colorValue;
    }

    public void setColorValue(String colorValue) {
        this.colorValue = colorValue;
    }

    private String colorValue;

    public int getCommentSize() {
        return commentSize;
    }

    public void setCommentSize(int commentSize) {
        this.commentSize = commentSize;
    }

}
