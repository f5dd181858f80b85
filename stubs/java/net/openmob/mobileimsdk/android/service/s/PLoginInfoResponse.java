// Stand-in for the MobileIMSDK Android client (net.openmob.mobileimsdk.android), written from this app's calls; not the library's code.
package net.openmob.mobileimsdk.android.service.s;

/** The server's answer to a login: code 0 means accepted, with the room's current counts. */
public class PLoginInfoResponse {
    private final int code;
    private final int onlineNumber;
    private final int commentSize;
    private final int praiseSize;

    public PLoginInfoResponse(int code, int onlineNumber, int commentSize, int praiseSize) {
        this.code = code;
        this.onlineNumber = onlineNumber;
        this.commentSize = commentSize;
        this.praiseSize = praiseSize;
    }

    public int getCode() {
        return code;
    }

    public int getOnlineNumber() {
        return onlineNumber;
    }

    public int getCommentSize() {
        return commentSize;
    }

    public int getPraiseSize() {
        return praiseSize;
    }
}
