package com.obveria.wclassroom.entry.duanluo;

/**
 * One paragraph of a classroom (parsed by Gson): its id, name, the id of the message that started
 * it and its colour as "RRGGBB".
 */
public class DLData {
    private int paragraphId;
    private String name;
    private String messageId;
    private String colorValue;

    public int getParagraphId() {
        return paragraphId;
    }

    public void setParagraphId(int paragraphId) {
        this.paragraphId = paragraphId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getColorValue() {
        return colorValue;
    }

    public void setColorValue(String colorValue) {
        this.colorValue = colorValue;
    }

    @Override
    public String toString() {
        return "DLData{" +
                "paragraphId=" + paragraphId +
                ", name='" + name + '\'' +
                ", messageId='" + messageId + '\'' +
                ", colorValue='" + colorValue + '\'' +
                '}';
    }
}
