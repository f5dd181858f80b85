// Stand-in for the MobileIMSDK Android client (net.openmob.mobileimsdk.android), written from this app's calls; not the library's code.
package net.openmob.mobileimsdk.android.event;

/** Receives the data messages the server sends to this user, on the main thread. */
public interface ChatTransDataEvent {
    void onTransBuffer(String fingerPrint, String from, String dataContent, int typeu);

    void onErrorResponse(int errorCode, String errorMsg);
}
