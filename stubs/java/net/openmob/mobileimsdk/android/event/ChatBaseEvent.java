// Stand-in for the MobileIMSDK Android client (net.openmob.mobileimsdk.android), written from this app's calls; not the library's code.
package net.openmob.mobileimsdk.android.event;

import net.openmob.mobileimsdk.android.service.s.PLoginInfoResponse;

/** Told of the server's answer to a login, on the main thread. */
public interface ChatBaseEvent {
    void onLoginMessage(PLoginInfoResponse response);
}
