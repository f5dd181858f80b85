package com.obveria.wclassroom.entry.chat;

/**
 * The body of one classroom message (parsed by Gson from its content JSON). contentType is 0 text,
 * 1 voice, 2 picture, 3 paragraph start, 4 ID card; content is the text or the media URL (a local
 * path while a picture is being sent); duration is in seconds.
 */
public class MessageContent {
    private int contentType;
    private String content;
    private int duration;
    private int width;
    private int height;
    /**
     * Kept on this device only: 0 sending, 1 sent, 2 failed.
     */
    private int sendState;
    /**
     * Kept on this device only: tells a picture being sent from the others.
     */
    private long picSendTag;

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getSendState() {
        return sendState;
    }

    public void setSendState(int sendState) {
        this.sendState = sendState;
    }

    public long getPicSendTag() {
        return picSendTag;
    }

    public void setPicSendTag(long picSendTag) {
        this.picSendTag = picSendTag;
    }
}
