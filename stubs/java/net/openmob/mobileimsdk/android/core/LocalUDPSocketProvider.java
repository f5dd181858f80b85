// Stand-in for the MobileIMSDK Android client (net.openmob.mobileimsdk.android), written from this app's calls; not the library's code.
package net.openmob.mobileimsdk.android.core;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import net.openmob.mobileimsdk.android.ClientCoreSDK;
import net.openmob.mobileimsdk.android.conf.ConfigEntity;
import net.openmob.mobileimsdk.android.event.ChatBaseEvent;
import net.openmob.mobileimsdk.android.event.ChatTransDataEvent;
import net.openmob.mobileimsdk.android.event.MessageQoSEvent;
import net.openmob.mobileimsdk.android.service.s.PLoginInfoResponse;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.nio.charset.Charset;

/**
 * Holds the client's one UDP socket and its daemon receive thread. Datagrams are single JSON
 * objects (login / ack / data from the server); each is handed to the matching listener of
 * ClientCoreSDK on the main thread.
 */
public class LocalUDPSocketProvider {
    private static final String TAG = "LocalUDPSocketProvider";
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final LocalUDPSocketProvider INSTANCE = new LocalUDPSocketProvider();

    private DatagramSocket socket;

    public static LocalUDPSocketProvider getInstance() {
        return INSTANCE;
    }

    /** The open socket, made (with its receive thread) when there is none. */
    public synchronized DatagramSocket getLocalUDPSocket() throws IOException {
        if (socket == null || socket.isClosed()) {
            final DatagramSocket s = new DatagramSocket();
            Thread receiver = new Thread(new Runnable() {
                @Override
                public void run() {
                    receive(s);
                }
            }, "IM-receive");
            receiver.setDaemon(true);
            receiver.start();
            socket = s;
        }
        return socket;
    }

    public synchronized void closeLocalUDPSocket() {
        if (socket != null) {
            socket.close();
            socket = null;
        }
    }

    /** Sends one JSON text to the server: wclassroom.im ("host:port") if set, else ConfigEntity. */
    void send(String json) throws IOException {
        String im = System.getProperty("wclassroom.im");
        InetSocketAddress server = im == null
                ? new InetSocketAddress(ConfigEntity.serverIP, ConfigEntity.serverUDPPort)
                : new InetSocketAddress(im.substring(0, im.lastIndexOf(':')),
                        Integer.parseInt(im.substring(im.lastIndexOf(':') + 1)));
        byte[] bytes = json.getBytes(UTF8);
        getLocalUDPSocket().send(new DatagramPacket(bytes, bytes.length, server));
    }

    private void receive(DatagramSocket s) {
        byte[] buffer = new byte[65535];
        while (!s.isClosed()) {
            DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
            try {
                s.receive(packet);
            } catch (IOException e) {
                break; // closed
            }
            try {
                dispatch(new JSONObject(new String(packet.getData(), 0, packet.getLength(), UTF8)));
            } catch (JSONException e) {
                Log.w(TAG, "datagram is not JSON", e);
            }
        }
    }

    private void dispatch(final JSONObject json) {
        final ClientCoreSDK sdk = ClientCoreSDK.getInstance();
        Runnable callback;
        switch (json.optString("t")) {
            case "login":
                final PLoginInfoResponse response = new PLoginInfoResponse(json.optInt("code", -1),
                        json.optInt("onlineNumber"), json.optInt("commentSize"), json.optInt("praiseSize"));
                sdk.setConnectedToServer(response.getCode() == 0);
                callback = new Runnable() {
                    @Override
                    public void run() {
                        ChatBaseEvent event = sdk.getChatBaseEvent();
                        if (event != null) {
                            event.onLoginMessage(response);
                        }
                    }
                };
                break;
            case "ack":
                callback = new Runnable() {
                    @Override
                    public void run() {
                        MessageQoSEvent event = sdk.getMessageQoSEvent();
                        if (event != null) {
                            event.messagesBeReceived(json.optString("fp"));
                        }
                    }
                };
                break;
            case "data":
                callback = new Runnable() {
                    @Override
                    public void run() {
                        ChatTransDataEvent event = sdk.getChatTransDataEvent();
                        if (event != null) {
                            event.onTransBuffer(json.optString("fp"), json.optString("from"),
                                    json.optString("data"), json.optInt("typeu"));
                        }
                    }
                };
                break;
            default:
                Log.w(TAG, "unknown datagram " + json);
                return;
        }
        new Handler(Looper.getMainLooper()).post(callback);
    }
}
