/*
 * Unity calls these static methods. Several of them post their work to the UI thread, and each SDK
 * call goes through the Brasaria_Entry singleton to the channel. Results come back through the
 * listener that Init registers, which turns each one into JSON and sends it with UnitySendMessage
 * to TmskConfig._BackUnityObject. So Init has to run before any call whose result passes through
 * Brasaria_Statics. GiftExchange runs on its own thread and reports directly; the id getters
 * return TmskConfig values, and the phone and service features go to the channel's spreads.
 */
package com.velrara.sdkmgr;

import android.app.Activity;
import android.os.Process;
import android.util.Log;

import com.tencent.android.tpush.XGPushConfig;
import com.unity3d.player.UnityPlayer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

import brasaria.android.callback.Brasaria_CallBackListener;
import brasaria.android.pay.Brasaria_Entry;
import brasaria.android.pay.Brasaria_Entry_Model;

/**
 * The layer between Unity's calls and the SDK. Each SDK result goes to Unity as a JSON message,
 * under TmskConfig's names.
 */
public class BrasariaBasePlugin {
	private static String TAG = "QJS";

	/**
	 * Registers the SDK's callback listener, then starts the SDK, whose init result reaches Unity
	 * through it.
	 */
	public static void Init(final Activity act) {
		act.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// The listener is set before Brasaria_Init, so the channel's init result already
				// has somewhere to go.
				Brasaria_Entry.getInstance(act).Brasaria_SetCallBackListener(new Brasaria_CallBackListener() {

					@Override
					public void Brasaria_InitSuccess() {
						SendUnity(TmskConfig._otherBackFunc, "type", "Init", "code", "0");
					}

					@Override
					public void Brasaria_InitFail(int code) {
						SendUnity(TmskConfig._otherBackFunc, "type", "Init", "code", String.valueOf(code));
					}

					@Override
					public void Brasaria_LoginSuccess(String uid, String session, String platformId) {
						// A login success sends code "0" with uid, session and platform; a failure
						// sends only its code.
						SendUnity(TmskConfig._unityLoginFunc, "code", "0", "uid", uid, "session", session, "platform", platformId);
					}

					@Override
					public void Brasaria_LoginFail(int code) {
						SendUnity(TmskConfig._unityLoginFunc, "code", String.valueOf(code));
					}

					@Override
					public void Brasaria_LogoutSuccess() {
						SendUnity(TmskConfig._unityLoginOutFunc, "code", "0");
					}

					@Override
					public void Brasaria_PaymentSuccess() {
						SendUnity(TmskConfig._otherBackFunc, "type", "Pay", "code", "0");
					}

					@Override
					public void Brasaria_PaymentFail(int code) {
						SendUnity(TmskConfig._otherBackFunc, "type", "Pay", "code", String.valueOf(code));
					}

					@Override
					public void Brasaria_PaymentOrderSuccess() {
						SendUnity(TmskConfig._otherBackFunc, "type", "PayOrder", "code", "0");
					}

					@Override
					public void Brasaria_ExitGame() {
						// Finishes the activity, then kills this process, so nothing after this
						// runs.
						Log.d(TAG, "exit game");
						act.finish();
						Process.killProcess(Process.myPid());
					}
				});
				Brasaria_Entry.getInstance(act).Brasaria_Init();
			}
		});
	}

	/** keyValues: key, value, key, value... */
	private static void SendUnity(String func, String... keyValues) {
		JSONObject json = new JSONObject();
		try {
			for (int i = 0; i < keyValues.length; i += 2) {
				// keyValues must come in pairs: ("type","Pay","code","0") gives
				// {"type":"Pay","code":"0"}. An odd count throws ArrayIndexOutOfBoundsException,
				// which this catch does not handle.
				json.put(keyValues[i], keyValues[i + 1]);
			}
		} catch (JSONException e) {
			Log.d(TAG, "SendUnity error " + e.getMessage());
		}
		// The message is sent even if building the JSON failed partway, carrying the keys put so
		// far.
		UnityPlayer.UnitySendMessage(TmskConfig._BackUnityObject, func, json.toString());
	}

	public static void Login(final Activity act) {
		act.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Brasaria_Entry.getInstance(act).Brasaria_Login();
			}
		});
	}

	public static void Logout(final Activity act) {
		act.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Brasaria_Entry.getInstance(act).Brasaria_Logout();
			}
		});
	}

	public static void pay(final Activity act, final String jsonData) {
		act.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// This runs on the UI thread. A pay string that can't be parsed fails the payment
				// with code 102.
				Brasaria_Entry.getInstance(act).Brasaria_Pay(jsonData);
			}
		});
	}

	public static void OnAppQuit(final Activity act) {
		act.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Brasaria_Entry.getInstance(act).Brasaria_Exit();
			}
		});
	}

	public static void ShowUserCenter(final Activity act, String jsonData) {
		act.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Brasaria_Entry.getInstance(act).Brasaria_UserCenter();
			}
		});
	}

	/** type: 1 create role, 2 enter game, 3 level up. */
	public static void SetGameInfo(final Activity act, final String jsonData, final int type) {
		act.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Brasaria_Entry.getInstance(act).Brasaria_SendRoleInfo(type, jsonData);
			}
		});
	}

	public static void UserUpLevelCallBack(Activity act, String jsonData) {
		// A level-up is role info of type 3.
		SetGameInfo(act, jsonData, 3);
	}

	public static void GetEnableInterface() {
		// Uses the activity stored by the last getInstance call, so an earlier call must have
		// passed one.
		String json = Brasaria_Entry.getInstance(Brasaria_Entry_Model.mActivity).Brasaria_GetEnableInterface();
		UnityPlayer.UnitySendMessage(TmskConfig._BackUnityObject, TmskConfig._unityEnableInterfaceFunc, json);
	}

	public static String GetServiceId(Activity act) {
		return TmskConfig.GetGameId();
	}

	public static String GetServiceCode(Activity act) {
		return TmskConfig.GetPlatName();
	}

	public static String GetChannelId(Activity act) {
		return TmskConfig.GetChannelName();
	}

	public static void GetPushToken(Activity act) {
		// Runs on the calling thread and sends the token under type "PushToken".
		SendUnity(TmskConfig._otherBackFunc, "type", "PushToken", "token", XGPushConfig.getToken(act.getApplicationContext()));
	}

	/**
	 * Posts giftCode and ext to url as a form, off the main thread. Unity gets the server's answer
	 * (code "0") or the failure (code "-1").
	 */
	public static void GiftExchange(Activity act, final String giftCode, final String url, final String ext) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// URLEncoder form-encodes each value: giftCode "A 1&" with ext "x" becomes
					// giftCode=A+1%26&ext=x.
					byte[] form = ("giftCode=" + URLEncoder.encode(giftCode, "UTF-8") + "&ext=" + URLEncoder.encode(ext, "UTF-8")).getBytes("UTF-8");
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					conn.setRequestMethod("POST");
					conn.setDoOutput(true);
					// Connecting and each read may take up to 10 seconds.
					conn.setConnectTimeout(10000);
					conn.setReadTimeout(10000);
					conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
					OutputStream out = conn.getOutputStream();
					out.write(form);
					out.close();
					// An HTTP error status makes getInputStream throw, so that answer is reported
					// as a failure.
					InputStream in = conn.getInputStream();
					ByteArrayOutputStream answer = new ByteArrayOutputStream();
					byte[] buf = new byte[4096];
					for (int n; (n = in.read(buf)) != -1;) {
						answer.write(buf, 0, n);
					}
					in.close();
					conn.disconnect();
					// The whole body, read in 4096-byte chunks and decoded as UTF-8, is sent as
					// data with code "0".
					SendUnity(TmskConfig._otherBackFunc, "type", "GiftExchange", "code", "0", "data", answer.toString("UTF-8"));
				} catch (Exception e) {
					Log.d(TAG, "GiftExchange error " + Log.getStackTraceString(e));
					// Any failure, from encoding through reading, sends code "-1" with the
					// exception's class and message as data.
					SendUnity(TmskConfig._otherBackFunc, "type", "GiftExchange", "code", "-1", "data", String.valueOf(e));
				}
			}
		}, "GiftExchange").start();
	}

	// The SDK service features below have no class in this version; each goes to the channel's spreads.
	public static void isBindPhone(Activity act) {
		// With no arguments, the spread gets an empty arg array.
		Brasaria_Entry.getInstance(act).Brasaria_Channel_Spreads("isBindPhone");
	}

	public static void getVerifyCode(Activity act, String phoneNumber) {
		Brasaria_Entry.getInstance(act).Brasaria_Channel_Spreads("getVerifyCode", phoneNumber);
	}

	public static void collectUserPhoneNumber(Activity act, String phoneNumber, String verifyCode) {
		Brasaria_Entry.getInstance(act).Brasaria_Channel_Spreads("collectUserPhoneNumber", phoneNumber, verifyCode);
	}

	public static void EnterServiceQuestion() {
		Brasaria_Entry.getInstance(Brasaria_Entry_Model.mActivity).Brasaria_Channel_Spreads("EnterServiceQuestion");
	}

	public static void GetNewReplyInfo() {
		Brasaria_Entry.getInstance(Brasaria_Entry_Model.mActivity).Brasaria_Channel_Spreads("GetNewReplyInfo");
	}

	public static void OpenActivityNoticeWebView(Activity act) {
		Brasaria_Entry.getInstance(act).Brasaria_Channel_Spreads("OpenActivityNoticeWebView");
	}
}
