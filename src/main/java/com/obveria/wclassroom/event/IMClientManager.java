package com.obveria.wclassroom.event;

import android.content.Context;

import net.openmob.mobileimsdk.android.ClientCoreSDK;


/**
 * 本类是IM客户端的管理类：持有三个回调监听，并在初始化时把它们注册到ClientCoreSDK.
 * Initialising opens no connection: the socket is made by the first login.
 */
public class IMClientManager
{
	private static IMClientManager instance = null;

	/** Set by initMobileIMSDK, cleared by resetInitFlag, so the next init registers again. */
	private boolean init = false;
	private final Context context;
	private final ChatBaseEventImpl baseEventListener = new ChatBaseEventImpl();
	private final ChatTransDataEventImpl transDataListener = new ChatTransDataEventImpl();
	private final MessageQoSEventImpl messageQoSListener = new MessageQoSEventImpl();

	public static synchronized IMClientManager getInstance(Context context)
	{
		if(instance == null)
			instance = new IMClientManager(context);
		return instance;
	}

	private IMClientManager(Context context)
	{
		Context app = context.getApplicationContext();
		this.context = app != null ? app : context;
	}

	public void initMobileIMSDK()
	{
		if(!init)
		{
			ClientCoreSDK.getInstance().init(context);
			ClientCoreSDK.getInstance().setChatBaseEvent(baseEventListener);
			ClientCoreSDK.getInstance().setChatTransDataEvent(transDataListener);
			ClientCoreSDK.getInstance().setMessageQoSEvent(messageQoSListener);
			init = true;
		}
	}

	/** Ends the IM session and lets the next initMobileIMSDK run again. */
	public void release()
	{
		ClientCoreSDK.getInstance().release();
		resetInitFlag();
	}

	public void resetInitFlag()
	{
		init = false;
	}

	public ChatTransDataEventImpl getTransDataListener()
	{
		return transDataListener;
	}

	public ChatBaseEventImpl getBaseEventListener()
	{
		return baseEventListener;
	}

	public MessageQoSEventImpl getMessageQoSListener()
	{
		return messageQoSListener;
	}
}
