/*
 * Describes the structured form of a comment payload: the message type, a nested PLMessageContent,
 * the creation time, the comment count, and the sender's nickname and avatar. HistoryPLData
 * produces it by parsing its JSON content string into this class through Gson, and the resulting
 * object is then read back through the getters.
 */
package com.obveria.wclassroom.entry.pinglun;

public class PLDataContent {

    int messageType;

    PLMessageContent messageContent;

    long createTime;

    int commentSize;

    String nickName;

    String headPortrait;

    /**
     * The nested messageContent is printed through its own toString, so its output appears inline
     * here.
     */
    @Override
    public String toString() {
        return "PLDataContent{" +
                "messageType=" + messageType +
                ", messageContent=" + messageContent +
                ", createTime=" + createTime +
                ", commentSize=" + commentSize +
                ", nickName='" + nickName + '\'' +
                ", headPortrait='" + headPortrait + '\'' +
                '}';
    }

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public PLMessageContent getMessageContent() {
        return messageContent;
    }

    public void setMessageContent(PLMessageContent messageContent) {
        this.messageContent = messageContent;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getCommentSize() {
        return commentSize;
    }

    public void setCommentSize(int commentSize) {
        this.commentSize = commentSize;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getHeadPortrait() {
        return headPortrait;
    }

    public void setHeadPortrait(String headPortrait) {
        this.headPortrait = headPortrait;
    }

    public PLDataContent() {
    }

    /**
     * Copies each argument into its field as given. The no-argument constructor leaves numbers at
     * 0 and references null, and those are also the values a parse leaves for keys absent from the
     * JSON.
     */
    public PLDataContent(int messageType, PLMessageContent messageContent, long createTime, int commentSize, String nickName, String headPortrait) {
        this.messageType = messageType;
        this.messageContent = messageContent;
        this.createTime = createTime;
        this.commentSize = commentSize;
        this.nickName = nickName;
        this.headPortrait = headPortrait;
    }
}
