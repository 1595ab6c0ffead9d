/*
 * Bridges a Unity game to native Android services: an activity hosts the Unity player and offers
 * public methods, most of which hand their arguments on to BrasariaBasePlugin,
 * BrasariaSpecialPlugin, AnalysisEvent or the push manager. onCreate builds the player before it
 * initialises the plugins, push registration, voice and crash reporting, and every later override
 * expects mUnityPlayer to be set. Lifecycle, configuration, permission and activity-result
 * callbacks go to the player and to Brasaria_Entry, while key, touch and motion input goes only to
 * the player. Results return to Unity through UnityPlayer.UnitySendMessage, as in the speech
 * callback in onActivityResult.
 */
package com.velrara.sdkmgr;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;

import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.gcloud.voice.GCloudVoiceEngine;
import com.unity3d.player.UnityPlayer;

import java.lang.reflect.Method;

import brasaria.android.pay.Brasaria_Entry;

/**
 * Hosts the UnityPlayer view and forwards lifecycle, input, permission and activity results to it
 * and to Brasaria_Entry. Each lifecycle override calls super first, then Unity, then the SDK.
 */
public class UnityPlayerActivity extends Activity
{
	/**
	 * Log tag shared by the bridge methods; the push, speech and device-id paths log under their
	 * own tags instead.
	 */
	private static final String TAG = "QJS";

	/**
	 * Assigned once in onCreate and dereferenced by every lifecycle and input override, so those
	 * must not run before onCreate has finished.
	 */
	protected UnityPlayer mUnityPlayer;

	@Override 
	protected void onCreate(Bundle icicle)
	{
		// Window features must be requested before any content is set, so this comes ahead of
		// super.onCreate and setContentView; requesting it later makes Android throw.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(icicle);
		mUnityPlayer = new UnityPlayer(this);
		setContentView(mUnityPlayer);
		mUnityPlayer.requestFocus();
		Brasaria_Entry.getInstance(this).SetLogs(false);
		BrasariaBasePlugin.Init(this);
		BrasariaSpecialPlugin.Init(this);
		//tpush
		XGPushConfig.enableDebug(this,false);
		// Registration runs asynchronously; the callback only logs the device token on success or
		// the error code and message on failure, and nothing else here waits for it.
		XGPushManager.registerPush(this,new XGIOperateCallback(){
			@Override
			public void onSuccess(Object data,int flag){
				Log.d("TPush","注册成功，设备token为："+data);
			}
			@Override
			public void onFail(Object data,int errCode, String msg){
				Log.d("TPush","注册失败，错误码："+errCode+",错误信息："+msg);
			}
			
		});
		// Records the app-open analytics event once per onCreate, so it fires again whenever the
		// activity is recreated.
		AnalysisEvent.SendGameInfoLog("OpenApp", "启动游戏");
		// 初始化语音SDK
		GCloudVoiceEngine.getInstance().init(getApplicationContext(), this);
		CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", true);
	}

	/**
	 * Sends the "CallSdk" analytics event before the plugin login starts; the log line is written
	 * unconditionally, without any permission check.
	 */
	public void Login()
	{
		Log.d(TAG, "permission log is allowed");
		AnalysisEvent.SendGameInfoLog("CallSdk", "SDK成功调起");
		BrasariaBasePlugin.Login(this);
	}

	public void LoginOut()
	{
		BrasariaBasePlugin.Logout(this);
	}

	public void Pay(String jsonData)
	{
		BrasariaBasePlugin.pay(this, jsonData);
	}

	/**
	 * Only reads the current RECORD_AUDIO grant through PackageManager and never requests it, so
	 * it returns false until the user has granted the microphone elsewhere.
	 */
	public boolean GCVoicePersionCheck()
	{
		boolean hasPermissionMic = false;
		PackageManager pm = getPackageManager();
		int permission = pm.checkPermission(Manifest.permission.RECORD_AUDIO, getPackageName());
		if(permission==PackageManager.PERMISSION_GRANTED)
		{
			hasPermissionMic = true;
		}
		return hasPermissionMic;
	}

	public void OnAppQuit()
	{
		BrasariaBasePlugin.OnAppQuit(this);
	}

	public void ReLogin() {
		BrasariaBasePlugin.Logout(this);
	}

	public void ShowUserCenter(String jsonData)
	{
		BrasariaBasePlugin.ShowUserCenter(this, jsonData);
	}

	public void EnterGame(String jsonData)
	{
		// EnterGame and CreateRole share SetGameInfo and differ only in the integer argument: 2
		// for entering the game, 1 for creating a role.
		BrasariaBasePlugin.SetGameInfo(this, jsonData, 2);
	}

	public void CreateRole(String jsonData)
	{
		BrasariaBasePlugin.SetGameInfo(this, jsonData, 1);
	}

	public void UserUpLevelCallBack(String jsonData)
	{
    	BrasariaBasePlugin.UserUpLevelCallBack(this, jsonData);
	}

	/**
	 * 获取开关列表
	 */
	public void GetEnableInterface()
	{
		BrasariaBasePlugin.GetEnableInterface();
	}

	public void EnterServiceQuestion()
	{
		BrasariaBasePlugin.EnterServiceQuestion();
	}

	public void GetNewReplyInfo()
	{
		BrasariaBasePlugin.GetNewReplyInfo();
	}

	public void GiftExchange(String giftCode, String url, String ext)
	{
		BrasariaBasePlugin.GiftExchange(this, giftCode, url, ext);
	}

	public void OpenActivityNoticeWebView()
	{
		BrasariaBasePlugin.OpenActivityNoticeWebView(this);
	}

	public void GetPushToken()
	{
		BrasariaBasePlugin.GetPushToken(this);
	}

	public String GetServiceId()
	{
		return BrasariaBasePlugin.GetServiceId(this);
	}

	public String GetServiceCode()
	{
		return BrasariaBasePlugin.GetServiceCode(this);
	}

	public String GetChannelId()
	{
		return BrasariaBasePlugin.GetChannelId(this);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
	{
		super.onRequestPermissionsResult(requestCode,permissions,grantResults);
		Brasaria_Entry.getInstance(this).Brasaria_onRequestPermissionsResult(requestCode,permissions,grantResults);
	}

	@Override protected void onNewIntent(Intent intent)
	{
		// Replaces the activity's stored intent so that later getIntent calls see this new intent
		// instead of the one that first launched the activity.
		setIntent(intent);
		Brasaria_Entry.getInstance(this).Brasaria_onNewIntent(intent);
	}

	@Override protected void onDestroy ()
	{
		super.onDestroy();
		// The Unity player is shut down after the framework's own teardown and before the SDK's
		// destroy hook runs.
		mUnityPlayer.quit();
		Brasaria_Entry.getInstance(this).Brasaria_onDestroy();
	}

	@Override protected void onPause()
	{
		super.onPause();
		mUnityPlayer.pause();
		Brasaria_Entry.getInstance(this).Brasaria_onPause();
		// Paired with onActivityStarted in onResume so the push service sees the activity as
		// stopped while it is paused.
		XGPushManager.onActivityStoped(this);
	}

	@Override protected void onResume()
	{
		super.onResume();
		mUnityPlayer.resume();
		Brasaria_Entry.getInstance(this).Brasaria_onResume();
		XGPushManager.onActivityStarted(this);
	}

	@Override protected void onStart()
	{
		super.onStart();
		mUnityPlayer.start();
		Brasaria_Entry.getInstance(this).Brasaria_onStart();
	}

	@Override protected void onStop()
	{
		super.onStop();
		mUnityPlayer.stop();
		Brasaria_Entry.getInstance(this).Brasaria_onStop();
	}

	@Override protected void onRestart()
	{
		super.onRestart();
		Brasaria_Entry.getInstance(this).Brasaria_onRestart();
	}

	/**
	 * Only request code 10001 is reported back to Unity, as the string requestCode_resultCode; for
	 * example, resultCode -1 gives "10001_-1". Every result, including that one, still goes to
	 * super and to Brasaria_Entry afterwards.
	 */
	@Override protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// 将TTS结果回传给Unity
		if(requestCode==10001)
		{
			String msg = requestCode+"_"+resultCode;
			Log.d("TTS","onActivityResult:"+msg);
			UnityPlayer.UnitySendMessage(TmskConfig._BackUnityObject, "OnStartTTSCallback", msg); 
		}
		super.onActivityResult(requestCode, resultCode, data);
		Brasaria_Entry.getInstance(this).Brasaria_onActivityResult(requestCode, resultCode, data);
	}

	// Low Memory Management.
	@Override public void onLowMemory()
	{
		super.onLowMemory();
		mUnityPlayer.lowMemory();
	}

	@Override public void onTrimMemory(int level)
	{
		super.onTrimMemory(level);
		// Only the critical running level frees Unity memory; every other trim level is passed to
		// super alone.
		if (level == TRIM_MEMORY_RUNNING_CRITICAL)
		{
			mUnityPlayer.lowMemory();
		}
	}

	@Override public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		mUnityPlayer.configurationChanged(newConfig);
		Brasaria_Entry.getInstance(this).Brasaria_onConfigurationChanged(newConfig);
	}

	@Override public void onWindowFocusChanged(boolean hasFocus)
	{
		super.onWindowFocusChanged(hasFocus);
		mUnityPlayer.windowFocusChanged(hasFocus);
	}

	@Override public boolean dispatchKeyEvent(KeyEvent event)
	{
		// ACTION_MULTIPLE events go straight to Unity. All other key events take the normal
		// dispatch path, which reaches onKeyDown and onKeyUp below, and those also inject into the
		// player.
		if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
			return mUnityPlayer.injectEvent(event);
		return super.dispatchKeyEvent(event);
	}

	@Override public boolean onKeyUp(int keyCode, KeyEvent event)
	{
		// Unity's result is returned as is, so the default key handling, including the back key,
		// runs only if the player does not consume the event.
		return mUnityPlayer.injectEvent(event);
	}

	@Override public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		return mUnityPlayer.injectEvent(event);
	}

	@Override public boolean onTouchEvent(MotionEvent event)
	{
		return mUnityPlayer.injectEvent(event);
	}

	@Override public boolean onGenericMotionEvent(MotionEvent event)
	{
		return mUnityPlayer.injectEvent(event);
	}

	// 调起绑定手机页
	public void isBindPhone()
	{
		BrasariaBasePlugin.isBindPhone(this);
	}

	// 获得验证码
	public void getVerifyCode(String phoneNumber)
	{
		BrasariaBasePlugin.getVerifyCode(this, phoneNumber);
	}

	// 绑定手机
	public void collectUserPhoneNumber(String phoneNumber,String verifyCode)
	{
		BrasariaBasePlugin.collectUserPhoneNumber(this, phoneNumber, verifyCode);
	}

	public String IMEIOne()
	{
		String imei1 = "";
		try
		{
			TelephonyManager mTelephonyMgr = (TelephonyManager) this.getSystemService(TELEPHONY_SERVICE);
			// Probes for the slot-taking getDeviceId overload. If it is missing, or the id may not
			// be read, the empty string is returned.
			mTelephonyMgr.getClass().getMethod("getDeviceId", int.class);
			imei1 = mTelephonyMgr.getDeviceId();
			if(TextUtils.isEmpty(imei1))
			{
				imei1 = "";
			}
		}
		catch (Exception e)
		{
			Log.d("tmsk", "IMEIOne error "+e.getMessage());
		}
		return imei1;
	}

	public String IMEITwo()
	{
		String imei2 = "";
		try
		{
			TelephonyManager mTelephonyMgr = (TelephonyManager) this.getSystemService(TELEPHONY_SERVICE);
			// getMethod throws NoSuchMethodException when the slot-indexed overload is absent; the
			// catch below then leaves the result as "".
			Method getImeiMethod = mTelephonyMgr.getClass().getMethod("getDeviceId", int.class);
			// Slot indices start at zero, so 1 asks for the second slot. A null result becomes ""
			// through the isEmpty check, and any failure, such as a missing permission, is caught
			// and logged.
			imei2 = (String) getImeiMethod.invoke(mTelephonyMgr, 1);
			if(TextUtils.isEmpty(imei2))
			{
				imei2 = "";
			}
		}
		catch (Exception e)
		{
			Log.d("tmsk", "IMEITwo error "+e.getMessage());
		}
		return imei2;
	}

	public void AccountRegister()
	{
	}

	public void AccountLogin()
	{
	}

	public void tutorial_complete()
	{
	}

	public void UpdateGame()
	{
	}
	
    /**回传任意值 分析统计游戏数据
     * @param eventdetail 事件详情
     * @param desc 事件结果描述
     */
    public void GameInfoAnalysisEvent(String eventdetail,String desc)
    {
    	Log.d(TAG, "upa eventdetail="+eventdetail+",desc="+desc);
    	AnalysisEvent.SendGameInfoLog(eventdetail,desc);
    }
    
    /**回传任意值 分析统计游戏数据
     * @param actName 事件或动作的名称
     * @param result 事件或动作的结果
     * @param content 事件或动作的详情
     */
    public void GameInfoAnalysisEvent(String actName,String result,String content)
    {
    	// The three-part overload logs result under the label actName and content under detail;
    	// the values still reach SendGameInfoLog in their declared order.
    	Log.d(TAG, "upa actId="+actName+",actName="+result+",detail="+content);	
    	AnalysisEvent.SendGameInfoLog(actName,result,content);
    }
	
	// fackbook分享
	public void FBShare(String title, String content,String url)
	{
		BrasariaSpecialPlugin.FBShare(title, content, url);
	}

	public void FBShareImg(String imagePath)
	{
		BrasariaSpecialPlugin.PhotoShare(imagePath);
	}

	public void FBPlayGameFriend()
	{
		BrasariaSpecialPlugin.FBPlayGameFriend(this);
	}

	public void UnFBPlayGameFriend()
	{
		BrasariaSpecialPlugin.UnFBPlayGameFriend(this);
	}

	public void FB_GetFriendList_previous()
	{
		BrasariaSpecialPlugin.FB_GetFriendList_previous(this);
	}

	public void FB_GetFriendList_next()
	{
		BrasariaSpecialPlugin.FB_GetFriendList_next(this);
	}

	public void InviteFBFriend(String list_json,String mssage_json)
	{
		BrasariaSpecialPlugin.InviteFBFriend(this, list_json, mssage_json);
	}
	
	/**
	 * 加载资源
	 */
	public void LoadResource(){
		// Any exception from the analytics step is caught and logged with its full stack trace, so
		// the caller never sees it; SelectServer below follows the same pattern.
		try
		{
			AnalysisEvent.LoadResource();
		}
		catch (Exception e)
		{
			Log.d(TAG, "LoadResource  error "+Log.getStackTraceString(e));
		}
	}
	/**
	 * 选择服务器
	 */
	public void SelectServer(){
		try
		{
			AnalysisEvent.SelectServer();
		}
		catch (Exception e)
		{
			Log.d(TAG, "SelectServer  error "+Log.getStackTraceString(e));
		}
	}
	
	/**
	 * 获取充值总额
	 */
	public void GetTotalMoney(){
		BrasariaSpecialPlugin.GetTotalMoney(this);
	}
	
	/**
	 * 玩家打开svi专区
	 */
	public void OpenSVIPage(){
		BrasariaSpecialPlugin.OpenSVIPage(this);
	}
	/**
	 * 玩家打开游戏问答专区
	 */
	public void AskQuestionPage(String roleVipLv, String roleName){
		BrasariaSpecialPlugin.AskQuestionPage(this, roleVipLv, roleName);
	}
	
	/**
	 * 玩家打开客服Qq聊天
	 */
	public void OpenQQSession(String roleVipLv ,String roleName , String roleLv ){
		BrasariaSpecialPlugin.OpenQQSession(this, roleVipLv, roleName, roleLv);
	}
	
	/**
	 * 玩家游戏的账号登陆界面打开游戏客户小助手
	 */
	public void OpenCSPage(){
		BrasariaSpecialPlugin.OpenCSPage(this);
	}

    /**
     * 新浪微博分享
     */
    public void SinaWeiBoShare(String imagePath)
    {
      BrasariaSpecialPlugin.SinaWeiBoShare(this, imagePath);
    }
    
    /**
     * 微信、朋友圈分享
     */
    public void WeiXinShare(String imagePath,int shareType)
    {
      BrasariaSpecialPlugin.WeiXinShare(this, imagePath, shareType); 
    }
    
	public void XGBindTag(String tagName)
	{
		Log.d(TAG, "XGBindTag tagName="+tagName);
		// A comma picks the multi-tag call, which splits the string into tags. A tag without a
		// comma, including "", uses the single-tag call. A null tagName throws here.
		if(!tagName.contains(","))
		        BrasariaSpecialPlugin.XGSingleTag(this, tagName);
		    else
				BrasariaSpecialPlugin.XGMultiTag(this, tagName);
	}

	public void XGUnbindTag(String tagName)
	{
		Log.d(TAG, "XGUnbindTag tagName="+tagName);
		// Uses the same comma test as XGBindTag but routes to the unbind calls; for example, "a,b"
		// goes to XGUnMultiTag and "a" goes to XGUnSingleTag.
		if(!tagName.contains(","))
			BrasariaSpecialPlugin.XGUnSingleTag(this, tagName);
		else
			BrasariaSpecialPlugin.XGUnMultiTag(this, tagName);
	}

	public void XGAddTags(String tags)
	{
		Log.d(TAG, "XGAddTags tagName="+tags);
		// Hands the string to the multi-tag add call whether or not it contains a comma.
		BrasariaSpecialPlugin.XGAddMultiTag(this, tags);
	}
	
	public String XGGetDeviceToken()
	{
		// Reads the token that the push config currently holds, so the result depends on whether
		// registration in onCreate has already succeeded.
		return XGPushConfig.getToken(getApplicationContext());
	}
	
	public void XGClearTags()
	{
		Log.d(TAG, "XGClearTags is called");
		// The operation name carries the current time in milliseconds, so calls made at different
		// times pass different names.
		XGPushManager.cleanTags(getApplicationContext(),"cleanTags:"+System.currentTimeMillis());
	}
}
