package com.obveria.wclassroom.entry;

/**
 * EventBus payload from TeacherAfterFragment to its tab fragments: the JSON text in message, and
 * in name which list it is ("首页详情数据", "首页列表数据" or "首页系列课数据").
 */
public class MessageEvent {
    private String message;
    private String name;

    public MessageEvent(String message, String name) {
        this.message = message;
        this.name = name;
    }

    public String getMessage() {
        return message;
    }

    public String getName() {
        return name;
    }
}
