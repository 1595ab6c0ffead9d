/*
 * Holds the Unity receiver object and method names that the plugin passes to
 * UnityPlayer.UnitySendMessage. It also reads app meta-data and version data from the package
 * manager. The application info is fetched from UnityPlayer.currentActivity and cached in a static
 * field, which the three meta-data getters share.
 */
package com.velrara.sdkmgr;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.unity3d.player.UnityPlayer;

public class TmskConfig {
	/**
	 * Every UnitySendMessage call in BrasariaSpecialPlugin targets this object. The other fields
	 * name methods on it, so each must match a method name on the Unity side.
	 */
	public static String _BackUnityObject = "SdkPluginLayer";
	public static String _unityLoginFunc = "LoginCallback";
	public static String _unityLoginOutFunc = "LoginOutCallback";
	public static String _otherBackFunc =  "CommonCallback";
	public static String _unityEnableInterfaceFunc = "EnableInterfaceCallback";
	public static String _unityGetFBFriendList = "GetFBFriendListCallback";
	public static String _unityFBInviteSuccess = "FBInviteSuccess";
	public static String _unityIsShareShow = "IsShareShowCallback";
	public static String _unityIsBindPhone = "IsBindPhoneCallback";
	public static String _unityIscollectUserPhoneNumber = "IscollectUserPhoneNumber";
	public static String _unityGetVerifyCode = "GetVerifyCodeCallback";
	public static String _unityTotalMoneyFunc = "TotalMoneyCallback";
	public static String _unityIconOpenFunc = "IsIconOpenCallback";
	public static String _unityPhoneVerifyFunc = "IsPhoneVerifyCallback";
	public static String _unityIsKFShowFunc = "IsKFShowCallback";
	
	/**
	 * Starts as null and is filled on first successful lookup, then reused.
	 */
	private static ApplicationInfo appInfo = null;
    
    private static ApplicationInfo GetInitAppInfo() {
    	try {
    		// Loaded lazily. If the lookup throws, the field stays null and the next call tries
    		// again.
    		if (appInfo == null) {
    			appInfo = UnityPlayer.currentActivity.getPackageManager()
						  .getApplicationInfo(UnityPlayer.currentActivity.getPackageName(), PackageManager.GET_META_DATA);
    		}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
    	
    	return appInfo;
    }
    
    public static String GetPlatName() {
    	// Reads meta-data key "tmsk_platname". toString turns non-string values such as numbers
    	// into text.
    	return GetInitAppInfo().metaData
    			.get("tmsk_platname").toString();
    }
    
    public static String GetGameId() {
    	// Reads "tmsk_gameid" from the same cached meta-data.
    	return GetInitAppInfo().metaData
    			.get("tmsk_gameid").toString();
    }
    
    public static String GetChannelName() {
    	// Reads "tmsk_channel" from the same cached meta-data.
    	return GetInitAppInfo().metaData
    			.get("tmsk_channel").toString();
    }
    
    public static String GetVersion(Context context)
   	{
   		String verName = "";
   		try {
			PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			verName = pi.versionName;

		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			// On lookup failure, the exception text is returned in place of the version name.
			verName = e.toString();
		}
   		return verName;
   	}
    
    public static int getVersionCode(Context context)//获取版本号(内部识别号)
	{ 
		// Stays 0 when the package lookup fails, so callers get 0 rather than an exception.
		int code = 0; 
		try { 
			PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0); 
			code = pi.versionCode; 
		} catch (PackageManager.NameNotFoundException e) { 
			e.printStackTrace(); 
		} 
		return code; 
	}
}
