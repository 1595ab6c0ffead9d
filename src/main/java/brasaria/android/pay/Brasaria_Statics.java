/*
 * A static hub for results: the channel calls these methods, and each forwards to
 * mCallBackListener. That listener must be set through Brasaria_Entry before any result arrives.
 */
package brasaria.android.pay;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import brasaria.android.callback.Brasaria_CallBackListener;
import brasaria.android.callback.Brasaria_SpreadsCallBack;

/**
 * The hub through which the channel hands its results to the SDK's callback listener.
 */
public class Brasaria_Statics {
	public static Brasaria_CallBackListener mCallBackListener;
	public static Brasaria_SpreadsCallBack mSpreadsCallBack;
	/**
	 * Brasaria_Entry.Brasaria_Login sets this to true before the channel's login starts.
	 */
	public static boolean IsExecute = false;
	/** The channel's login: "Uid" and "Session". */
	public static HashMap<String, String> mHashMap_Login;

	public static void loginCheck(String platformId) {
		// Uid and Session come from the map the channel filled; the caller passes in the platform
		// id.
		mCallBackListener.Brasaria_LoginSuccess(mHashMap_Login.get("Uid"), mHashMap_Login.get("Session"), platformId);
	}

	public static void LoginFail(int code) {
		mCallBackListener.Brasaria_LoginFail(code);
	}

	public static void PaymentSuccess() {
		mCallBackListener.Brasaria_PaymentSuccess();
	}

	public static void PaymentFail(int code) {
		mCallBackListener.Brasaria_PaymentFail(code);
	}

	public static void PaymentOrderSuccess() {
		mCallBackListener.Brasaria_PaymentOrderSuccess();
	}

	public static void exitGame() {
		mCallBackListener.Brasaria_ExitGame();
	}

	public static String GetEnableInterface(boolean userCenter, boolean logout, boolean switchAccount) throws JSONException {
		// For (true, false, true) this gives
		// {"userCenter":true,"logout":false,"switchAccount":true}.
		JSONObject json = new JSONObject();
		json.put("userCenter", userCenter);
		json.put("logout", logout);
		json.put("switchAccount", switchAccount);
		return json.toString();
	}
}
