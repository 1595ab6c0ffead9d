/*
 * Receives WeChat SDK callbacks: creation registers the app with the shared App_ID and hands the
 * launching intent to the SDK, which calls back onReq or onResp. A response closes the activity,
 * logs a share statistic on success, and reports the outcome to the share callback held by
 * Brasaria_Share_WeChat.
 */
package com.dralavio.zhzr.mi.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;

import brasaria.android.channels.Share.WeChat.Brasaria_Share_WeChat;
import brasaria.android.pay.Brasaria_Entry_Model;
import brasaria.android.statistics.Brasaria_Statistics_Entry;
import brasaria.tools.android.logs.Logs;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler{
	private IWXAPI api;
	
			
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Logs.i("share"," shuo onCreate = ");
		regToWx();
		try
		{
			// Exceptions here are only printed, and finish is called only in onResp, so a failed
			// dispatch leaves the activity open.
			api.handleIntent(getIntent(), this);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	private void regToWx()
	{
		api = WXAPIFactory.createWXAPI(this, Brasaria_Share_WeChat.App_ID,true);
		api.registerApp(Brasaria_Share_WeChat.App_ID);
	}

	@Override
	public void onReq(BaseReq baseReq) 
	{
		Logs.i("share"," shuo onReq BaseReq.getType = "+baseReq.getType());
		
	}

	@Override
	public void onResp(BaseResp baseResp) 
	{
		Logs.i("share"," shuo onResp baseResp.getType = "+baseResp.getType()+" code = "+baseResp.errCode+" str = "+baseResp.errStr);

		// Called before the callbacks, so the activity closes whatever the errCode.
		finish();
		// Any nonzero code goes to Brasaria_Fail with the response type, not the error code.
		if(baseResp.errCode == 0)
		{
			//成功
			HashMap< String, Object > OurlogValue = new HashMap< String, Object >();
			if(Brasaria_Entry_Model.getInstance().mGameInfo != null)
			{
				OurlogValue.put("roleLevel", Brasaria_Entry_Model.getInstance().mGameInfo.getRoleLv());
				OurlogValue.put("roleVipLevel", Brasaria_Entry_Model.getInstance().mGameInfo.getRoleVipLv());
			}
			// WeChatType 2 is logged as WeChat; any other value as WeChatLine.
			OurlogValue.put("shareChannel", (Brasaria_Share_WeChat.WeChatType == 2) ? "WeChat" : "WeChatLine");
			OurlogValue.put("shareEvent", "Success");
			Brasaria_Statistics_Entry.getInstance().sendGameInfoLog("117", "sdk-share", OurlogValue);

			Brasaria_Share_WeChat.mBrasaria_Share_Callback.Brasaria_Success();
		}
		else
		{
			//失敗
			Brasaria_Share_WeChat.mBrasaria_Share_Callback.Brasaria_Fail(baseResp.getType());
		}
	}
}
