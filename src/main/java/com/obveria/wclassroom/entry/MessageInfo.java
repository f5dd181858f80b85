package com.obveria.wclassroom.entry;

/**
 * What ChatTransDataEventImpl posts on EventBus for one IM message that reached the classroom.
 * typeu is the app's own kind (1 comment, 2 online count, 3 praise or gift, 5 banned, 6 comment
 * deleted, 7 session expired, 13 paragraph deleted, 14 recalled), not the IM typeu. fp carries the
 * message id the kind refers to.
 */
public class MessageInfo {
    private int typeu;
    private String fp;
    private String content;
    private int type;
    /**
     * The sender as the IM names it, "rand_studentId".
     */
    private String msgId;
    private String userName;
    private String header;
    /**
     * Milliseconds, as text.
     */
    private String time;
    private int commentSize;
    private String onlineNum;
    private int totalPraiseNum;
    private int praiseNum;
    private String giftNum;
    private String giftLogoUrl;
    private int paragraphId;

    public int getTypeu() {
        return typeu;
    }

    public void setTypeu(int typeu) {
        this.typeu = typeu;
    }

    public String getFp() {
        return fp;
    }

    public void setFp(String fp) {
        this.fp = fp;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getCommentSize() {
        return commentSize;
    }

    public void setCommentSize(int commentSize) {
        this.commentSize = commentSize;
    }

    public String getOnlineNum() {
        return onlineNum;
    }

    public void setOnlineNum(String onlineNum) {
        this.onlineNum = onlineNum;
    }

    public int getTotalPraiseNum() {
        return totalPraiseNum;
    }

    public void setTotalPraiseNum(int totalPraiseNum) {
        this.totalPraiseNum = totalPraiseNum;
    }

    public int getPraiseNum() {
        return praiseNum;
    }

    public void setPraiseNum(int praiseNum) {
        this.praiseNum = praiseNum;
    }

    public String getGiftNum() {
        return giftNum;
    }

    public void setGiftNum(String giftNum) {
        this.giftNum = giftNum;
    }

    public String getGiftLogoUrl() {
        return giftLogoUrl;
    }

    public void setGiftLogoUrl(String giftLogoUrl) {
        this.giftLogoUrl = giftLogoUrl;
    }

    public int getParagraphId() {
        return paragraphId;
    }

    public void setParagraphId(int paragraphId) {
        this.paragraphId = paragraphId;
    }
}
