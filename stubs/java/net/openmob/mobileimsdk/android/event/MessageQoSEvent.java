// Stand-in for the MobileIMSDK Android client (net.openmob.mobileimsdk.android), written from this app's calls; not the library's code.
package net.openmob.mobileimsdk.android.event;

/** Told, on the main thread, that the server received the data message with this fingerprint. */
public interface MessageQoSEvent {
    void messagesBeReceived(String fingerPrint);
}
