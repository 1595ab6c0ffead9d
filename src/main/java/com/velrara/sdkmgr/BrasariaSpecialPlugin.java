/*
 * Bridges Unity game code to the Brasaria channel SDK and to XGPushManager push tags. Init
 * registers one spreads callback that receives results keyed by a string id. That callback turns
 * them into Toasts, or into UnityPlayer.UnitySendMessage calls aimed at the object and method
 * names held in TmskConfig. The request methods send matching ids out through
 * Brasaria_Channel_Spreads, and in the shown code results reach Unity only through the callback
 * Init registers. The "60000" result caches the total recharge in PrefUtils under "money", and
 * OpenSVIPage and AskQuestionPage read it back. Most methods post their work to the given
 * activity's UI thread.
 */
package com.velrara.sdkmgr;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.tencent.android.tpush.XGPushManager;
import com.unity3d.player.UnityPlayer;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import brasaria.android.callback.Brasaria_SpreadsCallBack;
import brasaria.android.pay.Brasaria_Entry;
import brasaria.android.pay.Brasaria_Entry_Model;
import brasaria.android.share.Brasaria_Share_Callback;

public class BrasariaSpecialPlugin {
		private static String TAG = "QJS";
	/**
	 * Registers the callback on the UI thread. It handles "PhotoShare", four friend-list ids,
	 * "Friend_Invitation", "50000", "60000" and "70000", leaves "share" empty and ignores every
	 * other id.
	 */
	public static void Init(final Activity act){
		act.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {			
				Brasaria_Entry.getInstance(act).Brasaria_SetSpreadsCallBack(new Brasaria_SpreadsCallBack() {
					
					@Override
					public void Brasaria_Spreads(String id,String... arg) {
						if (id.equals("PhotoShare")) {
			            	// 分享回调
			            	if (arg[0].equals("0")) {
			            		// The codes here are "0" for success, "1" for an error and "2" for a
			            		// user cancel. Any other code shows nothing.
			            		Toast.makeText(act, "分享成功", Toast.LENGTH_LONG).show();         		
			            	} else if (arg[0].equals("1")) {
			            		Toast.makeText(act, "分享失敗 錯誤", Toast.LENGTH_LONG).show();
			            	} else if (arg[0].equals("2")) {
			            		Toast.makeText(act, "分享失敗 用戶取消", Toast.LENGTH_LONG).show();
			            	}
			            } else if (id.equals("share")) {
			            	
			            } else if (id.equals("FB_GetFriendList")) {
			            	// An empty payload counts as failure. Any other string is passed
			            	// unchanged to the same Unity method, so the list, invitable, next and
			            	// previous results all arrive under one callback name.
			            	if (arg[0].equals("")) {
			            		Toast.makeText(act, "好友獲取失敗", Toast.LENGTH_LONG).show();
			            	} else {
			            		UnityPlayer.UnitySendMessage(TmskConfig._BackUnityObject, TmskConfig._unityGetFBFriendList, arg[0]);
			            	}
			            	// 获取好友列表回调
			            } else if (id.equals("FB_GetFriendList_invitable")) {
			            	if (arg[0].equals("")) {
			            		Toast.makeText(act, "好友獲取失敗", Toast.LENGTH_LONG).show();
			            	} else {
			            		UnityPlayer.UnitySendMessage(TmskConfig._BackUnityObject, TmskConfig._unityGetFBFriendList, arg[0]);
			            	}
			            	// 获取好友列表回调
			            } else if (id.equals("Friend_Invitation")) {
			            	// Only success notifies Unity, with an empty message; errors and
			            	// cancels only show a Toast.
			            	if (arg[0].equals("0")) {
			            		Toast.makeText(act, "邀請成功", Toast.LENGTH_LONG).show(); 
			            		UnityPlayer.UnitySendMessage(TmskConfig._BackUnityObject, TmskConfig._unityFBInviteSuccess, "");
			            	} else if (arg[0].equals("1")) {
			            		Toast.makeText(act, "邀請失敗 錯誤", Toast.LENGTH_LONG).show();
			            	} else if (arg[0].equals("2")) {
			            		Toast.makeText(act, "邀請失敗 用戶取消", Toast.LENGTH_LONG).show();
			            	}
			            } else if (id.equals("FB_GetFriendList_next")) {
							if (arg[0].equals("")) {
								Toast.makeText(act, "好友獲取失敗", Toast.LENGTH_LONG).show();
			            	} else {
			            		UnityPlayer.UnitySendMessage(TmskConfig._BackUnityObject, TmskConfig._unityGetFBFriendList, arg[0]);
			            	} 
						} else if (id.equals("FB_GetFriendList_previous")) {
				            	if (arg[0].equals("")) {
				            		Toast.makeText(act, "好友獲取失敗", Toast.LENGTH_LONG).show();
				            	} else {
				            		UnityPlayer.UnitySendMessage(TmskConfig._BackUnityObject, TmskConfig._unityGetFBFriendList, arg[0]);
				            	}
				        } else if (id.equals("50000")) {
							// Reads two arguments: the first goes to the icon-open callback and
							// the second to the phone-verify callback, as two separate messages.
							String statu = arg[0];
							String  is_auth = arg[1]; 
							Log.d(TAG, "statu == "+ statu +", is_auth == "+is_auth);
							UnityPlayer.UnitySendMessage(TmskConfig._BackUnityObject, TmskConfig._unityIconOpenFunc, statu);
							UnityPlayer.UnitySendMessage(TmskConfig._BackUnityObject, TmskConfig._unityPhoneVerifyFunc, is_auth);
						} else if (id.equals("60000")) {
							//查询历史总额
				            try {
				                String result = arg[0]; // 返回值为json格式的结果数据
				                // Needs top-level "common" and "options" objects. Bad JSON or a
				                // missing key throws JSONException, which is logged, and the whole
				                // result is dropped.
				                JSONObject json = new JSONObject(result);
				                JSONObject commonjson = json.getJSONObject("common");
				                JSONObject optionsjson = json.getJSONObject("options");
				                // 公共参数
				                String status = commonjson.getString("status");// 查询返回码
				                String reset = commonjson.getString("reset");// 结果状态码
				                // Acts only when status is "0" and reset is "21000"; any other
				                // pair leaves the cached money as it was.
				                if (status.equals("0") && reset.equals("21000")) {
				                    // 获取历史充值数
				                    String amount = optionsjson.getString("amount");
				                    // 除100后保存
				                    long money = Long.valueOf(amount) / 100;
				                    Log.d(TAG, "money="+money);
				                    PrefUtils.putString(act, "money", String.valueOf(money));
	                    			// The truncated value is cached and sent back to the SDK, but
	                    			// Unity receives the raw amount string, so Unity sees 12345
	                    			// while "money" holds 123.
	                    			Brasaria_Entry.getInstance(act).Brasaria_Channel_Spreads("setHistoricalTreasure", money + "");
	                    			UnityPlayer.UnitySendMessage(TmskConfig._BackUnityObject, TmskConfig._unityTotalMoneyFunc, amount);
				                }
				            } catch (JSONException e) {
				            	Log.d(TAG, "SetSpreads  error " + Log.getStackTraceString(e));
				            }
						} else if (id.equals("70000")) {
							//是否显示客服和提问ICON
				            try {
				                // The first argument is forwarded as is; the catch logs any
				                // exception raised while reading or sending it.
				                String isShowKF = arg[0];
				                Log.d(TAG, "isShowKF="+isShowKF);
				                UnityPlayer.UnitySendMessage(TmskConfig._BackUnityObject, TmskConfig._unityIsKFShowFunc, isShowKF);
				            } catch (Exception e) {
				            	Log.d(TAG, "ShowKF  error " + Log.getStackTraceString(e));
				            }
						}
					}
				});
			}
		});
	}
	/**
	    * 分享对外接口
	    * */
	public static void FBShare(String title, String content, String url){
        // Takes the activity from Brasaria_Entry_Model.mActivity and runs on the caller's thread,
        // not the UI thread. A reply under "share" is ignored by Init's callback.
        Brasaria_Entry.getInstance(Brasaria_Entry_Model.mActivity).Brasaria_Channel_Spreads("share", title, content, url);
	}
	
	/**
	 * A reply under "PhotoShare" is shown by Init's callback as a Toast.
	 */
	public static void PhotoShare(String imagepath){
        Brasaria_Entry.getInstance(Brasaria_Entry_Model.mActivity).Brasaria_Channel_Spreads("PhotoShare", imagepath);
	}
	
	public static void FBPlayGameFriend(final Activity act){
		act.runOnUiThread(new Runnable() {			
			@Override
			public void run() {
				// The reply arrives as "FB_GetFriendList" and goes to Unity's friend-list
				// callback.
				Brasaria_Entry.getInstance(act).Brasaria_Channel_Spreads("FB_GetFriendList");
			}
		});
	}
	
	
	public static void UnFBPlayGameFriend(final Activity act) {
		act.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				// Same as FBPlayGameFriend but requests the invitable list; the reply goes to the
				// same Unity callback.
				Brasaria_Entry.getInstance(act).Brasaria_Channel_Spreads("FB_GetFriendList_invitable");
			}
		});
	}

	/**
	 * ids is comma-separated, and one invitation call is made per entry with the same title and a
	 * message beginning with hostname. For example, "a,b" makes two calls and each reply comes
	 * back separately as "Friend_Invitation". An empty ids string still makes one call, with an
	 * empty id.
	 */
	public static void InviteFBFriend(final Activity act, final String hostname, final String ids) {
		act.runOnUiThread(new Runnable() {
			@Override
			public void run() {	        
		        String[] idArr = ids.split(",");
		        for (int i = 0, len = idArr.length; i < len; i++) {
		            Brasaria_Entry.getInstance(act).Brasaria_Channel_Spreads("Friend_Invitation", "邀請", hostname + "與百萬玩家見證神話永恆的誕生，以神的傲視姿態，正式邀您參戰！", idArr[i]);
		        }
			}
		});	
	}
	
	/**
	 * Pages the friend list backward; the reply goes to the same Unity callback as the first page.
	 */
	public static void FB_GetFriendList_previous(final Activity act) {
		act.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				Brasaria_Entry.getInstance(act).Brasaria_Channel_Spreads("FB_GetFriendList_previous");
			}
		});
	}
	
	/**
	 * Pages the friend list forward; the reply goes to the same Unity callback as the first page.
	 */
	public static void FB_GetFriendList_next(final Activity act) {
		act.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				Brasaria_Entry.getInstance(act).Brasaria_Channel_Spreads("FB_GetFriendList_next");
			}
		});
	}
	
	//unity 获取历史充值
	public static void GetTotalMoney(final Activity act) {
		
		act.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				try {	               
	                Log.d(TAG, "Log is TotalMoney");
	                // Nothing is returned here; the shown code stores a total only when a "60000"
	                // result arrives in Init's callback.
	                Brasaria_Entry.getInstance(act).Brasaria_Channel_Spreads("GETPAYMONEY");
	                
	            } catch (Exception e) {
	            	Log.d(TAG, "GetTotalMoney  error :" + Log.getStackTraceString(e));
	            }
			}
		});
	}
	
	//开启Svip页面
	public static void OpenSVIPage(final Activity act) {
		act.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				// Reads the cache through UnityPlayer.currentActivity rather than act. Until a
				// "60000" result has been stored, the default "" is logged and sent as the charge.
				Log.d(TAG, "OpenSVIPage money="+PrefUtils.getString(UnityPlayer.currentActivity, "money", ""));
				HashMap<String, Object> value = new HashMap<String,Object>();
	            // The map carries the action and its parameters; the "WEBUS" argument selects how
	            // the SDK routes it, and the other web pages below follow the same pattern.
	            value.put("webusAction", "showSVIPPage");// 动作
	            value.put("charge", PrefUtils.getString(UnityPlayer.currentActivity, "money", ""));// 総額充値
	            Brasaria_Entry.getInstance(act).Brasaria_Channel_Spreads(value, "WEBUS");
			}
		});
	}
	
	//提问页面
	public static void AskQuestionPage(final Activity act, final String roleVipLv, final String roleName) {
		act.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				try {
	                Log.d(TAG, "AskQuestionPage roleVipLv=" + roleVipLv + ",roleName=" + roleName);
	                Log.d(TAG, "AskQuestionPage money="+PrefUtils.getString(UnityPlayer.currentActivity, "money", ""));
	                HashMap<String, Object> value = new HashMap<String, Object>();
	                value.put("webusAction", "showQuesPage");// 动作
	                // Same cached total as OpenSVIPage, sent together with the caller's VIP level
	                // and role name.
	                value.put("charge", PrefUtils.getString(UnityPlayer.currentActivity, "money", "")); // 歷史總金額
	                value.put("vip", roleVipLv);// VIP等級
	                value.put("username", roleName);// 用戶名
	                Brasaria_Entry.getInstance(act).Brasaria_Channel_Spreads(value, "WEBUS");
	            } catch (Exception e) {
	            	Log.d(TAG, "AskQuestionPage  error " + Log.getStackTraceString(e));
	            }
			}
		});
	}
	
	//进入客服会话界面
	public static void OpenQQSession(final Activity act, final String roleVipLv, final String roleName, final String roleLv) {
		act.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				try {
	                Log.d(TAG, "OpenQQSession roleVipLv=" + roleVipLv + ",roleName=" + roleName + ",roleLv=" + roleLv);
	                HashMap<String, Object> value = new HashMap<String, Object>();
	                value.put("webusAction", "showChatView");// 动作
	                // viewFlag is always sent as "0"; only vip, username and userlevel vary with
	                // the arguments.
	                value.put("viewFlag", "0");// viewFlag
	                value.put("vip", roleVipLv);// VIP等級
	                value.put("username", roleName);// 用戶名
	                value.put("userlevel", roleLv); // 等级
	                Brasaria_Entry.getInstance(act).Brasaria_Channel_Spreads(value, "WEBUS");
	            } catch (Exception e) {
	            	Log.d(TAG, "OpenQQSession  error " + Log.getStackTraceString(e));
	            }
			}
		});
	}
	
	public static void OpenCSPage(final Activity act) {
		act.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				HashMap<String, Object> value = new HashMap<String, Object>();
	            // Sends only the action, with no role or charge data.
	            value.put("webusAction", "showChatPage");// 动作
	            Brasaria_Entry.getInstance(act).Brasaria_Channel_Spreads(value, "WEBUS");
			}
		});
	}

	public static void XGSingleTag(final Activity act, final String tagName){
		act.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Log.d(TAG, "set Single tag is called log");
				// Sets one tag exactly as given, with no comma splitting.
				XGPushManager.setTag(act,tagName);
			}
		});
	}
	
	public static void XGMultiTag(final Activity act, final String tagName){
		act.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Log.d(TAG, "set  Multi tag is called log");
				// Splits on commas into a set, so duplicates collapse: "a,b,a" becomes {a, b}. The
				// operation name is stamped with the current time in milliseconds.
				String  tags[] = tagName.split(",");
				Set<String> tagsSet = new HashSet<String>(Arrays.asList(tags));
				String operateName   = "setTags:"+System.currentTimeMillis();
				XGPushManager.setTags(act.getApplicationContext(), operateName, tagsSet);
			}
		});
	}
	
	public static void XGUnSingleTag(final Activity act, final String tagName){
		act.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Log.d(TAG, "delete Single tag is called log");
				XGPushManager.deleteTag(act,tagName);
			}
		});
	}
	
	
	public static void XGUnMultiTag(final Activity act, final String tagName){
		act.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Log.d(TAG, "delete Multi tag is called log");
				// Same splitting and time-stamped name as XGMultiTag, but the tags are deleted.
				String  tags[] = tagName.split(",");
				Set<String> tagsSet = new HashSet<String>(Arrays.asList(tags));
				String operateName   = "deleteTags:"+System.currentTimeMillis();
				XGPushManager.deleteTags(act.getApplicationContext(), operateName, tagsSet);
			}
		});
	}
	
	
	public static void XGAddMultiTag(final Activity act, final String tagName){
		act.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Log.d(TAG, "Add  Multi tag is called log");
				// Same splitting and time-stamped name as XGMultiTag, but the tags are added.
				String  tags[] = tagName.split(",");
				Set<String> tagsSet = new HashSet<String>(Arrays.asList(tags));
				String operateName   = "addTags:"+System.currentTimeMillis();
				XGPushManager.addTags(act.getApplicationContext(), operateName, tagsSet);
			}
		});
	}
	
	public static void SinaWeiBoShare(final Activity act, final String imagePath){
		act.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				Log.d(TAG, "sina weibo share image Path:"+imagePath);
				Bundle sharedata = new Bundle();
				//图片路径
				sharedata.putString("our_share_imagepath",imagePath);
				// The share target is the literal 4, with only an image path in the bundle. The
				// callback only logs success or the failure code.
				Brasaria_Entry.getInstance(act).Brasaria_SendShare(4, sharedata, new Brasaria_Share_Callback() {
					
					@Override
					public void Brasaria_Success() {
						Log.d(TAG, "sina weibo share success");
					}
					
					@Override
					public void Brasaria_Fail(int code) {
						Log.d(TAG, "sina weibo share failure code="+code);
					}
				});
			}
		});
	}
	
	public static void WeiXinShare(final Activity act, final String imagePath ,final int shareType){
		act.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				Log.d(TAG, "WeiXin share image Path:"+imagePath+",shareType="+shareType);
				 // shareType 1 maps to receiveType 2 and shareType 2 maps to 3. Any other value
				 // keeps 0, which is passed on unchanged to Brasaria_SendShare.
				 int receiveType = 0; // 分享的接受类型
				if (shareType == 1) {// 微信好友
	                receiveType = 2;
	            } else if (shareType == 2) {// 微信朋友圈
	                receiveType = 3;
	            }
				Bundle sharedata = new Bundle();
	            // Unlike SinaWeiBoShare, this also sets the "textimage" share flag beside the
	            // image path.
	            sharedata.putString("our_share_flag", "textimage");
	          //图片路径
				sharedata.putString("our_share_imagepath",imagePath);
				Brasaria_Entry.getInstance(act).Brasaria_SendShare(receiveType, sharedata, new Brasaria_Share_Callback() {
					
					@Override
					public void Brasaria_Success() {
						Log.d(TAG, "WeiXin share success");
					}
					
					@Override
					public void Brasaria_Fail(int code) {
						Log.d(TAG, "WeiXin share failure code="+code);
					}
				});
			}
		});
	}
}
