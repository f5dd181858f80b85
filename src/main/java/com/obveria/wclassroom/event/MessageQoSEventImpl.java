/*
 * Receives the IM SDK's delivery acknowledgements, and writes the fingerprint of each message the
 * server confirmed to the debug log.
 */
package com.obveria.wclassroom.event;

import android.util.Log;

import com.obveria.wclassroom.view.activity.ChatTeacherActivity;

import net.openmob.mobileimsdk.android.event.MessageQoSEvent;


/**
 * 本类是消息送达(QoS)回调的实现类：服务器确认收到某条消息时记录其指纹.
 */
public class MessageQoSEventImpl implements MessageQoSEvent
{
	private final static String TAG = MessageQoSEventImpl.class.getSimpleName();
	/** The chat screen bound to the IM client, or null. */
	private ChatTeacherActivity mainGUI = null;

	@Override
	public void messagesBeReceived(String fingerPrint)
	{
		Log.d(TAG, "【DEBUG_UI】服务器已收到消息，fp=" + fingerPrint);
	}

	/**
	 * Returns this so the call can be chained.
	 */
	public MessageQoSEventImpl setMainGUI(ChatTeacherActivity mainGUI)
	{
		this.mainGUI = mainGUI;
		return this;
	}
}
