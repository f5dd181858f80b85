// Stand-in for the MobileIMSDK Android client (net.openmob.mobileimsdk.android), written from this app's calls; not the library's code.
package net.openmob.mobileimsdk.android.base;

import java.util.UUID;

/** One data message; its fingerprint (fp) is a new UUID that the server's ack names again. */
public class Protocal {
    private final String fp = UUID.randomUUID().toString();
    private final String from;
    private final String to;
    private final String dataContent;
    private final int typeu;

    public Protocal(String from, String to, String dataContent, int typeu) {
        this.from = from;
        this.to = to;
        this.dataContent = dataContent;
        this.typeu = typeu;
    }

    public String getFp() {
        return fp;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public String getDataContent() {
        return dataContent;
    }

    public int getTypeu() {
        return typeu;
    }
}
