// Stand-in for the MobileIMSDK Android client (net.openmob.mobileimsdk.android), written from this app's calls; not the library's code.
package net.openmob.mobileimsdk.android.conf;

/**
 * Address of the IM server. The system property wclassroom.im ("host:port"), when set, is used
 * instead (see LocalUDPSocketProvider).
 */
public class ConfigEntity {
    public static String serverIP = null;
    public static int serverUDPPort = 0;
}
