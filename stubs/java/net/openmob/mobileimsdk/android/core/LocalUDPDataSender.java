// Stand-in for the MobileIMSDK Android client (net.openmob.mobileimsdk.android), written from this app's calls; not the library's code.
package net.openmob.mobileimsdk.android.core;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import net.openmob.mobileimsdk.android.ClientCoreSDK;
import net.openmob.mobileimsdk.android.base.Protocal;

import org.json.JSONObject;

/**
 * Sends the client's datagrams: login, logout and data messages. Each send returns a code: 0 when
 * the datagram left, CODE_NOT_LOGGED_IN when there is no accepted login, CODE_SEND_FAILED when the
 * socket could not send it.
 */
public class LocalUDPDataSender {
    private static final String TAG = "LocalUDPDataSender";
    public static final int CODE_OK = 0;
    public static final int CODE_NOT_LOGGED_IN = 1;
    public static final int CODE_SEND_FAILED = 2;
    private static final LocalUDPDataSender INSTANCE = new LocalUDPDataSender();

    public static LocalUDPDataSender getInstance(Context context) {
        return INSTANCE;
    }

    int sendLogin(String loginName, String token) {
        ClientCoreSDK.getInstance().setConnectedToServer(false);
        ClientCoreSDK.getInstance().setCurrentLoginUserId(loginName);
        return send("t", "login", "user", loginName, "token", token);
    }

    /** Tells the server this user left, ends the session and closes the socket. */
    public int sendLoginout() {
        ClientCoreSDK sdk = ClientCoreSDK.getInstance();
        String user = sdk.getCurrentLoginUserId();
        if (user == null) {
            return CODE_NOT_LOGGED_IN;
        }
        int code = send("t", "logout", "user", user);
        sdk.release();
        return code;
    }

    int sendCommonData(Protocal p) {
        if (!ClientCoreSDK.getInstance().isConnectedToServer()) {
            return CODE_NOT_LOGGED_IN;
        }
        return send("t", "data", "fp", p.getFp(), "from", p.getFrom(), "to", p.getTo(),
                "typeu", p.getTypeu(), "data", p.getDataContent());
    }

    private int send(Object... namesAndValues) {
        try {
            JSONObject json = new JSONObject();
            for (int i = 0; i < namesAndValues.length; i += 2) {
                json.put((String) namesAndValues[i], namesAndValues[i + 1]);
            }
            LocalUDPSocketProvider.getInstance().send(json.toString());
            return CODE_OK;
        } catch (Exception e) {
            Log.w(TAG, "send failed", e);
            return CODE_SEND_FAILED;
        }
    }

    /** Sends the login in the background; fireAfterSendLogin gets the send code on the main thread. */
    public abstract static class SendLoginDataAsync extends AsyncTask<Object, Integer, Integer> {
        private final Context context;
        private final String loginName;
        private final String loginToken;

        public SendLoginDataAsync(Context context, String loginName, String loginToken) {
            this.context = context;
            this.loginName = loginName;
            this.loginToken = loginToken;
        }

        @Override
        protected Integer doInBackground(Object... params) {
            return getInstance(context).sendLogin(loginName, loginToken);
        }

        @Override
        protected void onPostExecute(Integer code) {
            fireAfterSendLogin(code);
        }

        protected abstract void fireAfterSendLogin(int code);
    }

    /**
     * Sends one data message (p, with its fingerprint) in the background; onPostExecute gets the
     * send code on the main thread.
     */
    public abstract static class SendCommonDataAsync extends AsyncTask<Object, Integer, Integer> {
        private final Context context;
        protected Protocal p;

        public SendCommonDataAsync(Context context, String dataContent, String toUserId, int typeu) {
            this.context = context;
            this.p = new Protocal(ClientCoreSDK.getInstance().getCurrentLoginUserId(), toUserId,
                    dataContent, typeu);
        }

        @Override
        protected Integer doInBackground(Object... params) {
            return getInstance(context).sendCommonData(p);
        }

        @Override
        protected abstract void onPostExecute(Integer code);
    }
}
