// Stand-in for the MobileIMSDK Android client (net.openmob.mobileimsdk.android), written from this app's calls; not the library's code.
package net.openmob.mobileimsdk.android;

import android.content.Context;

import net.openmob.mobileimsdk.android.core.LocalUDPSocketProvider;
import net.openmob.mobileimsdk.android.event.ChatBaseEvent;
import net.openmob.mobileimsdk.android.event.ChatTransDataEvent;
import net.openmob.mobileimsdk.android.event.MessageQoSEvent;

/**
 * Session state of the IM client (who is logged in, whether the server accepted the login) and the
 * listeners that the receive thread calls back on the main thread.
 */
public class ClientCoreSDK {
    private static final ClientCoreSDK INSTANCE = new ClientCoreSDK();

    private Context context;
    private volatile String currentLoginUserId;
    private volatile boolean connectedToServer;
    private volatile ChatBaseEvent chatBaseEvent;
    private volatile ChatTransDataEvent chatTransDataEvent;
    private volatile MessageQoSEvent messageQoSEvent;

    public static ClientCoreSDK getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    /** Ends the session: closes the socket (and so the receive thread) and forgets the login. */
    public void release() {
        LocalUDPSocketProvider.getInstance().closeLocalUDPSocket();
        currentLoginUserId = null;
        connectedToServer = false;
    }

    /** True once the server accepted the last login, until logout or release. */
    public boolean isConnectedToServer() {
        return connectedToServer;
    }

    public void setConnectedToServer(boolean connectedToServer) {
        this.connectedToServer = connectedToServer;
    }

    public String getCurrentLoginUserId() {
        return currentLoginUserId;
    }

    public void setCurrentLoginUserId(String currentLoginUserId) {
        this.currentLoginUserId = currentLoginUserId;
    }

    public ChatBaseEvent getChatBaseEvent() {
        return chatBaseEvent;
    }

    public void setChatBaseEvent(ChatBaseEvent chatBaseEvent) {
        this.chatBaseEvent = chatBaseEvent;
    }

    public ChatTransDataEvent getChatTransDataEvent() {
        return chatTransDataEvent;
    }

    public void setChatTransDataEvent(ChatTransDataEvent chatTransDataEvent) {
        this.chatTransDataEvent = chatTransDataEvent;
    }

    public MessageQoSEvent getMessageQoSEvent() {
        return messageQoSEvent;
    }

    public void setMessageQoSEvent(MessageQoSEvent messageQoSEvent) {
        this.messageQoSEvent = messageQoSEvent;
    }
}
