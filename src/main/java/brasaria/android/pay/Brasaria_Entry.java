/*
 * Forwards each game call to one channel object, which is created by reflection on the first
 * getInstance from the package and class name in Brasaria_Channels_Info. Lifecycle calls pass
 * straight through. Login, logout, pay and role info also update Brasaria_Statics or
 * Brasaria_Entry_Model, before or after the channel call, so the channel and listener see current
 * data. Every getInstance call also stores its activity for the channel classes to use.
 */
package brasaria.android.pay;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import brasaria.android.callback.Brasaria_CallBackListener;
import brasaria.android.callback.Brasaria_SpreadsCallBack;
import brasaria.android.channels.Brasaria_Base_Charging;
import brasaria.android.channels.Info.Brasaria_Channels_Info;
import brasaria.android.share.Brasaria_Share_Callback;
import brasaria.tools.android.logs.Logs;

/**
 * The SDK's entry point. It creates the channel class that Brasaria_Channels_Info names, once, and
 * sends it each call of the game.
 */
public class Brasaria_Entry {
	private static Brasaria_Entry mInstance;
	/**
	 * Set once; every later getInstance reuses it, even when given another activity.
	 */
	private final Brasaria_Base_Charging mCharging;

	private Brasaria_Entry() {
		Brasaria_Channels_Info info = new Brasaria_Channels_Info();
		try {
			// The class needs a public no-argument constructor. A missing class, a failing
			// constructor or a class that is not a Brasaria_Base_Charging all end in the
			// IllegalStateException.
			mCharging = (Brasaria_Base_Charging) Class.forName(info.getPackageName() + "." + info.getClassName()).newInstance();
		} catch (Exception e) {
			throw new IllegalStateException("channel class " + info.getClassName(), e);
		}
	}

	/** Keeps act as the SDK's activity. */
	public static synchronized Brasaria_Entry getInstance(Activity act) {
		// This is stored before the null check, so the latest activity wins even when the instance
		// already exists.
		Brasaria_Entry_Model.mActivity = act;
		if (mInstance == null) {
			mInstance = new Brasaria_Entry();
		}
		return mInstance;
	}

	public void SetLogs(boolean isLogs) {
		Logs.setLogs(isLogs);
	}

	public void Brasaria_Init() {
		mCharging.Init();
	}

	public void Brasaria_Login() {
		Brasaria_Statics.IsExecute = true;
		mCharging.Login();
	}

	public void Brasaria_Logout() {
		mCharging.logout();
		// Success is reported as soon as the channel's logout returns.
		Brasaria_Statics.mCallBackListener.Brasaria_LogoutSuccess();
	}

	/** jsonData: orderId, and combinePrice in fen. */
	public void Brasaria_Pay(String jsonData) {
		try {
			JSONObject json = new JSONObject(jsonData);
			// Stored before the channel sees the JSON, so Analysis_ChargrInfo and Pay can read the
			// order id and price from the model. For {"orderId":"A7","combinePrice":"600"} the
			// model holds "A7" and "600"; a missing key becomes "".
			Brasaria_Entry_Model.getInstance().mChargeInfo = new Brasaria_Entry_Model.ChargeInfo(json);
			mCharging.Analysis_ChargrInfo(json);
			mCharging.Pay();
		} catch (JSONException e) {
			Logs.i("info", "Pay json error " + e.getMessage());
			// Only JSON that can't be parsed reaches here: the listener gets code 102 and the
			// channel is never called.
			Brasaria_Statics.PaymentFail(102);
		}
	}

	public void Brasaria_Exit() {
		mCharging.Exit();
	}

	public void Brasaria_UserCenter() {
		mCharging.Goto_UserCenter();
	}

	/** type: 1 create role, 2 enter game, 3 level up. */
	public void Brasaria_SendRoleInfo(int type, String jsonData) {
		try {
			// A parse failure leaves the previous mGameInfo in place and sends nothing to the
			// channel.
			Brasaria_Entry_Model.GameInfo info = new Brasaria_Entry_Model.GameInfo(new JSONObject(jsonData));
			Brasaria_Entry_Model.getInstance().mGameInfo = info;
			mCharging.sendRoleInfo(type, info.getServerId(), info.getRoleName(), info.getRoleId());
		} catch (JSONException e) {
			Logs.i("info", "role json error " + e.getMessage());
		}
	}

	public String Brasaria_GetEnableInterface() {
		return mCharging.GetEnableInterface();
	}

	public void Brasaria_SendShare(int type, Bundle data, Brasaria_Share_Callback callback) {
		mCharging.SendShare(type, data, callback);
	}

	public void Brasaria_SetCallBackListener(Brasaria_CallBackListener listener) {
		Brasaria_Statics.mCallBackListener = listener;
	}

	public void Brasaria_SetSpreadsCallBack(Brasaria_SpreadsCallBack callBack) {
		Brasaria_Statics.mSpreadsCallBack = callBack;
	}

	public void Brasaria_Channel_Spreads(String id, String... arg) {
		mCharging.Spreads(id, arg);
	}

	public void Brasaria_Channel_Spreads(HashMap<String, Object> value, String id) {
		mCharging.Spreads(value, id);
	}

	public void Brasaria_onStart() {
		mCharging.onStart();
	}

	public void Brasaria_onResume() {
		mCharging.onResume();
	}

	public void Brasaria_onPause() {
		mCharging.onPause();
	}

	public void Brasaria_onStop() {
		mCharging.onStop();
	}

	public void Brasaria_onRestart() {
		mCharging.onRestart();
	}

	public void Brasaria_onDestroy() {
		mCharging.Destroyed();
	}

	public void Brasaria_onConfigurationChanged(Configuration newConfig) {
		mCharging.onConfigurationChanged(newConfig);
	}

	public void Brasaria_onNewIntent(Intent intent) {
		mCharging.onNewIntent(intent);
	}

	public void Brasaria_onActivityResult(int requestCode, int resultCode, Intent data) {
		mCharging.onActivityResult(requestCode, resultCode, data);
	}

	public void Brasaria_onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		mCharging.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}
}
