/*
 * Sends one image to WeChat, either to a friend or to the timeline; the image's file path comes
 * from the Bundle's "our_share_imagepath". The type and callback are kept in static fields so the
 * later answer can find them. Only a send that WeChat refuses fails here.
 */
package brasaria.android.channels.Share.WeChat;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import brasaria.android.share.Brasaria_Share_Callback;
import brasaria.tools.android.logs.Logs;

/**
 * Shares an image through the WeChat OpenSDK. WeChat answers in WXEntryActivity, which reads
 * WeChatType and mBrasaria_Share_Callback.
 */
public class Brasaria_Share_WeChat {
	public static String App_ID = "YOUR_WECHAT_APP_ID";
	/** 2 is a friend, 3 the timeline. */
	public static int WeChatType;
	public static Brasaria_Share_Callback mBrasaria_Share_Callback;

	public void Share(Activity act, int type, Bundle data, Brasaria_Share_Callback callback) {
		// These are static, so a second share before the first answer replaces the first share's
		// type and callback.
		WeChatType = type;
		mBrasaria_Share_Callback = callback;
		IWXAPI api = WXAPIFactory.createWXAPI(act, App_ID, true);
		api.registerApp(App_ID);
		WXImageObject image = new WXImageObject();
		image.setImagePath(data.getString("our_share_imagepath"));
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// The transaction id holds the current time in milliseconds, so each request gets a
		// different id.
		req.transaction = "img" + System.currentTimeMillis();
		req.message = new WXMediaMessage(image);
		// Any type other than 2 goes to the timeline.
		req.scene = type == 2 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
		// When WeChat refuses the request, the callback fails at once with -1; otherwise the
		// result comes later through WXEntryActivity.
		if (!api.sendReq(req)) {
			Logs.i("share", "WeChat can't send the share");
			callback.Brasaria_Fail(-1);
		}
	}
}
