package com.obveria.wclassroom.entry.pinglun;

/**
 * The text of one student's comment, the messageContent inside PLDataContent.
 */
public class PLMessageContent {
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
