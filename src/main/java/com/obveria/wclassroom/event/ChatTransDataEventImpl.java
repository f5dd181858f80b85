/*
 * Receives data pushed by the server through the MobileIMSDK ChatTransDataEvent callback. Each
 * recognized kind becomes a MessageInfo carrying the app's own typeu code, and that MessageInfo is
 * posted on the default EventBus for subscribers. Posting happens only after setMainGUI has bound
 * a non-null ChatTeacherActivity; until then incoming data is just logged. Server error responses
 * are also only logged.
 */
package com.obveria.wclassroom.event;

import android.util.Log;

import com.obveria.wclassroom.entry.MessageInfo;
import com.obveria.wclassroom.util.FastJsonUtils;
import com.obveria.wclassroom.view.activity.ChatTeacherActivity;

import net.openmob.mobileimsdk.android.event.ChatTransDataEvent;

import org.greenrobot.eventbus.EventBus;


/**
 * 本类是实现收到服务器发过来的消息后该如何处理的回调实现类.
 */
public class ChatTransDataEventImpl implements ChatTransDataEvent
{
	private final static String TAG = ChatTransDataEventImpl.class.getSimpleName();
	/**
	 * Serves only as a binding flag here: it is checked against null but never called.
	 */
	private ChatTeacherActivity mainGUI = null;

	public ChatTransDataEventImpl()
	{
		super();
	}

	@Override
	public void onTransBuffer(String fingerPrint, String from, String dataContent, int typeu)
	{
		Log.d("dev", "【DEBUG_UI】[typeu=" + typeu + "]" + "收到来自用户" + from + "的消息:" + dataContent);

		// 仅在已绑定界面时才通过EventBus分发消息
		if(mainGUI != null){
			MessageInfo messageInfo = new MessageInfo();
			// Maps server codes to posted codes: 8 to 5, 10 to 7, 9 to 6, 3 to 3, 14 to 14, 6 to
			// 2, 2 to 1 and 13 to 13. Any other typeu is dropped without posting.
			switch (typeu) {
				case 8:
					String replayStatusStr = FastJsonUtils.getStr(dataContent, "replayStatus");
					// Only a replayStatus of "2" posts anything; any other value drops the
					// message. Calling equals on the result assumes the field came back non-null.
					if (replayStatusStr.equals("2")){
						messageInfo.setTypeu(5);
						EventBus.getDefault().post(messageInfo);
					}
					break;
				case 10:
					messageInfo.setTypeu(7);
					EventBus.getDefault().post(messageInfo);
					break;
				case 9:
					String messageId = FastJsonUtils.getStr(dataContent, "messageId");
					messageInfo.setTypeu(6);
					messageInfo.setFp(messageId);
					EventBus.getDefault().post(messageInfo);
					break;
				case 3:
						String totalRoomPraiseNumStr = FastJsonUtils.getStr(dataContent, "totalRoomPraiseNum");
						String praiseNumStr = FastJsonUtils.getStr(dataContent, "praiseNum");
						String teacherMessageId = FastJsonUtils.getStr(dataContent, "teacherMessageId");
						// The gift details arrive as a nested JSON object, so that object is read
						// as a string and then queried again for giftNum and giftLogoUrl.
						String roomGiftPaySuccessVo = FastJsonUtils.getStr(dataContent, "roomGiftPaySuccessVo");
						String giftNum = FastJsonUtils.getStr(roomGiftPaySuccessVo, "giftNum");
						String giftLogoUrl = FastJsonUtils.getStr(roomGiftPaySuccessVo, "giftLogoUrl");
						String headerImg = FastJsonUtils.getStr(dataContent, "headerImg");
						messageInfo.setTypeu(3);
						messageInfo.setFp(teacherMessageId);
						// Integer.parseInt throws NumberFormatException for a null or non-numeric
						// string, which ends the callback before the post.
						messageInfo.setTotalPraiseNum(Integer.parseInt(totalRoomPraiseNumStr));
						messageInfo.setPraiseNum(Integer.parseInt(praiseNumStr));
						messageInfo.setHeader(headerImg);
						messageInfo.setGiftNum(giftNum);
						messageInfo.setGiftLogoUrl(giftLogoUrl);
						EventBus.getDefault().post(messageInfo);
					break;
				case 14:
					String recalledMessageId = FastJsonUtils.getStr(dataContent, "messageId");
					messageInfo.setFp(recalledMessageId);
					messageInfo.setTypeu(14);
					EventBus.getDefault().post(messageInfo);
					break;
				case 6:
					String nums = FastJsonUtils.getStr(dataContent, "onlineNumber");
					messageInfo.setTypeu(2);
					messageInfo.setOnlineNum(nums);
					EventBus.getDefault().post(messageInfo);
					break;
				case 2:
					messageInfo.setTypeu(1);
					String messageContent = FastJsonUtils.getStr(dataContent, "messageContent");
					String content = FastJsonUtils.getStr(messageContent, "content");
					String commentSize = FastJsonUtils.getStr(dataContent, "commentSize");
					String createTime = FastJsonUtils.getStr(dataContent, "createTime");
					String headPortrait = FastJsonUtils.getStr(dataContent, "headPortrait");
					String nickName = FastJsonUtils.getStr(dataContent, "nickName");
					messageInfo.setContent(content);
					messageInfo.setType(2);
					// The sender id from becomes msgId and the transport fingerprint becomes fp,
					// while createTime is passed on as the raw string.
					messageInfo.setMsgId(from);
					messageInfo.setUserName(nickName);
					messageInfo.setHeader(headPortrait);
					messageInfo.setFp(fingerPrint);
					messageInfo.setTime(createTime);
					messageInfo.setCommentSize(Integer.parseInt(commentSize));
					EventBus.getDefault().post(messageInfo);
					break;
				case 13:
					messageInfo.setParagraphId(FastJsonUtils.getJsonInt(dataContent, "paragraphId"));
					messageInfo.setTypeu(13);
					EventBus.getDefault().post(messageInfo);
					break;
			}
		}
	}

	/**
	 * Returns this so the call can be chained after construction; passing null stops all further
	 * posting.
	 */
	public ChatTransDataEventImpl setMainGUI(ChatTeacherActivity mainGUI)
    {
        this.mainGUI = mainGUI;
        return this;
    }
	@Override
	public void onErrorResponse(int errorCode, String errorMsg)
	{
		Log.d(TAG, "【DEBUG_UI】收到服务端错误消息，errorCode="+errorCode+", errorMsg="+errorMsg);
	}
}
