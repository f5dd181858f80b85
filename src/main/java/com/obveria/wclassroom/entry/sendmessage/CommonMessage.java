/*
 * Builds an outgoing chat message whose creation time is stamped when the object is made and whose
 * media details sit in a nested MessageContent. The constructor takes flat media arguments and
 * wraps them. The getContentType, getContent, getMediaSize and getDuration accessors read them
 * back through that nested object. commentSize starts at 0 and has to be set separately.
 */
package com.obveria.wclassroom.entry.sendmessage;

import java.util.Date;

public class CommonMessage {
    private long commentSize;
    /**
     * Milliseconds since the epoch at construction; there is no setter, so the value is fixed for
     * the life of the object.
     */
    private long createTime = new Date().getTime();
    private int messageType;
    /**
     * Boxed so that a message can carry no paragraph id at all, as null.
     */
    private Integer paragraphId;
    private String colorValue;
    private MessageContent messageContent;

    public CommonMessage(int messageType, int contentType, String content, int size, int duration, Integer paragraphId, String colorValue, long width, long height) {
        this.messageType = messageType;
        this.paragraphId = paragraphId;
        this.colorValue = colorValue;
        this.messageContent = new MessageContent(contentType, content, size, duration, width, height);
    }


    public long getCommentSize() {
        return commentSize;
    }

    public void setCommentSize(long commentSize) {
        this.commentSize = commentSize;
    }

    public Integer getParagraphId() {
        return paragraphId;
    }

    public void setParagraphId(Integer paragraphId) {
        this.paragraphId = paragraphId;
    }


    public String getColorValue() {
        return colorValue;
    }

    public void setColorValue(String colorValue) {
        this.colorValue = colorValue;
    }

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public MessageContent getMessageContent() {
        return messageContent;
    }

    public void setMessageContent(MessageContent messageContent) {
        this.messageContent = messageContent;
    }

    public long getCreateTime() {
        return createTime;
    }

    /**
     * Reads through messageContent, so this getter and the three below it throw
     * NullPointerException if setMessageContent was given null.
     */
    public int getContentType() {
        return messageContent.contentType;
    }

    public String getContent() {
        return messageContent.content;
    }

    public int getMediaSize() {
        return messageContent.size;
    }

    public int getDuration() {
        return messageContent.duration;
    }

    /**
     * As a non-static inner class, each instance is tied to the CommonMessage that created it.
     */
    private class MessageContent {
        private int contentType;

        private String content;

        private int size;

        private int duration;
        private long width;
        private long height;

        MessageContent(int contentType, String content, int size, int duration, long width, long height) {
            this.contentType = contentType;
            this.content = content;
            this.size = size;
            this.duration = duration;
            this.width = width;
            this.height = height;
        }
    }
}
