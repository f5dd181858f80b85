package com.obveria.wclassroom.event;

import android.util.Log;

import com.obveria.wclassroom.view.activity.ChatTeacherActivity;

import net.openmob.mobileimsdk.android.event.ChatBaseEvent;
import net.openmob.mobileimsdk.android.service.s.PLoginInfoResponse;

import java.util.Observer;


/**
 * 本类是IM登陆结果的回调实现类：把服务器的登陆应答(PLoginInfoResponse)交给登陆观察者.
 */
public class ChatBaseEventImpl implements ChatBaseEvent
{
	private final static String TAG = ChatBaseEventImpl.class.getSimpleName();
	/** The chat screen bound to the IM client, or null. */
	private ChatTeacherActivity mainGUI = null;
	/** Told of each login answer, with the PLoginInfoResponse as its argument. */
	private Observer loginOkForLaunchObserver = null;

	@Override
	public void onLoginMessage(PLoginInfoResponse response)
	{
		Log.d(TAG, "【DEBUG_UI】登陆应答，code=" + response.getCode());
		if(loginOkForLaunchObserver != null)
			loginOkForLaunchObserver.update(null, response);
	}

	public void setLoginOkForLaunchObserver(Observer loginOkForLaunchObserver)
	{
		this.loginOkForLaunchObserver = loginOkForLaunchObserver;
	}

	public ChatBaseEventImpl setMainGUI(ChatTeacherActivity mainGUI)
	{
		this.mainGUI = mainGUI;
		return this;
	}
}
