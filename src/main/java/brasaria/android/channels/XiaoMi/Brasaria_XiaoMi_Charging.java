/*
 * Adapts the charging base class to the Xiaomi game center SDK for the activity held in
 * Brasaria_Entry_Model. Login and Pay start SDK flows whose callbacks turn SDK result codes into
 * internal message codes. The two static handlers then turn those codes into Brasaria_Statics
 * login and payment callbacks. A successful login stores uid and session in
 * Brasaria_Statics.mHashMap_Login before loginCheck runs; most other lifecycle and UI hooks do
 * nothing.
 */
package brasaria.android.channels.XiaoMi;

import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnExitListner;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import brasaria.android.channels.Brasaria_Base_Charging;
import brasaria.android.pay.Brasaria_Entry_Model;
import brasaria.android.pay.Brasaria_Statics;
import brasaria.tools.android.logs.Logs;

/**
 * 小米 charging
 * charging 类
 */
public class Brasaria_XiaoMi_Charging extends Brasaria_Base_Charging
{
	private String appId;
	private String appKey;
	/**
	 * Platform identifier passed to Brasaria_Statics.loginCheck after a successful login.
	 */
	private static final String userPlatformId = "0159";//小米
	
	@Override
	public void Init()
	{
		// Any exception from onUserAgreed is reported as InitFail(-1); otherwise InitSuccess
		// follows immediately.
		try {
			MiCommplatform.getInstance().onUserAgreed(Brasaria_Entry_Model.mActivity);
			Brasaria_Statics.mCallBackListener.Brasaria_InitSuccess();
		} catch (Exception e) {
			Brasaria_Statics.mCallBackListener.Brasaria_InitFail(-1);
		}
	}

	@Override
	public boolean Pay()
	{
		try {
			Logs.i("info","Pay()!");
			MiBuyInfo baseInfo = new MiBuyInfo();
			// 订单内部号
			baseInfo.setCpOrderId(Brasaria_Entry_Model.getInstance().mChargeInfo.getOrderId());
			// 当前user信息
			baseInfo.setCpUserInfo(Brasaria_Entry_Model.getInstance().mGameInfo.getRoleId());
			// The price string is parsed as a float, cast to int, then divided by 100 in integer
			// arithmetic: "1999" becomes 1999.0, then 1999, then 19.
			float price = Float.valueOf(Brasaria_Entry_Model.getInstance().mChargeInfo.getCombinePrice());
			int cost = (int) price / 100;
			baseInfo.setAmount(cost); // 设置支付金额
			// The callback maps each result to a pay handler code: 0 to 60000, -18006 to 80000,
			// -18004 to 50000, and -18003 or any other code to 70000.
			MiCommplatform.getInstance().miUniPay(Brasaria_Entry_Model.mActivity, baseInfo, new OnPayProcessListener() {
				@Override
				public void finishPayProcess(int payErrorCode) {
					Logs.i("info","payCode="+payErrorCode);
					switch (payErrorCode) {
						case -18006:
							mPayhandler.sendEmptyMessage(80000);
							break;
						case 0:
							mPayhandler.sendEmptyMessage(60000);
							break;
						case -18004:
							mPayhandler.sendEmptyMessage(50000);
							break;
						case -18003:
							mPayhandler.sendEmptyMessage(70000);
							break;
						default:
							mPayhandler.sendEmptyMessage(70000);
							break;
						}
				}
			});
		} catch (Exception e) {
			// Failures while building or starting the order also become 70000. Pay returns true in
			// every case, so outcomes arrive only through mPayhandler.
			mPayhandler.sendEmptyMessage(70000);
		}
		return true;
	}

	@Override
	public boolean Login()
	{
		Logs.i("info","login!!!!!!!!!!!!!");
		try {
			MiCommplatform.getInstance().miLogin(Brasaria_Entry_Model.mActivity, new OnLoginProcessListener() {
				@Override
				public void finishLoginProcess(int code, MiAccountInfo userInfo) {
					Logs.i("info","code="+code);
					switch (code) {
						case 0:// 获取用户信息成功
							Logs.i("info","code2=0");
							// The keys userId and sessionKey must match what mLoginhandler reads
							// for message 30000.
							JSONObject jsonObject = new JSONObject();
							try {
								Logs.i("info","11111111111111111111111111111111111111");
								jsonObject.put("userId", userInfo.getUid());
								jsonObject.put("sessionKey", userInfo.getSessionId());
								mLoginhandler.obtainMessage(30000, jsonObject).sendToTarget();
							} catch (JSONException e) {
								mLoginhandler.sendEmptyMessage(20000);
							}
							break;
						// -18006, -102 and unlisted codes go through 10000 to LoginFail(10); -12
						// goes through 50000 to LoginFail(11).
						case -18006:
							mLoginhandler.sendEmptyMessage(10000);
							break;
						case -102:
							mLoginhandler.sendEmptyMessage(10000);
							break;
						case -12:
							mLoginhandler.sendEmptyMessage(50000);
							break;
						default:
							mLoginhandler.sendEmptyMessage(10000);
							break;
					}
				}
			});
			// Cleared as soon as miLogin returns, whether or not the login callback has run yet.
			Brasaria_Statics.IsExecute=false;
		} catch (Exception e) {
			e.fillInStackTrace();
			// A failure to start login is reported the same way as a callback JSON error, as
			// 20000.
			mLoginhandler.sendEmptyMessage(20000);
		}
		return true;
	}

	@Override
	public void sendRoleInfo(int type, String serverid,
			String rolename, String roleid) {
		super.sendRoleInfo(type, serverid, rolename, roleid);
	}
	@Override
	public void logout()
	{
		Logs.i("info","logout()!!!!!!!!!!!!!!");
	}
	@Override
	public void SwitchAccount()
	{
	}

	@Override
	public void Goto_UserCenter()
	{
	}

	@Override
	public boolean Exit()
	{
		// Only code 10001 calls exitGame; any other code leaves the game running, and Exit returns
		// true regardless.
		MiCommplatform.getInstance().miAppExit(Brasaria_Entry_Model.mActivity, new OnExitListner() {
			@Override
			public void onExit(int code) {
				Logs.i("info","code="+code);
				if(code == 10001){
					Brasaria_Statics.exitGame();
				}
			}
		});
		return true;
	}

	@Override
	public void Destroyed()
	{
		Logs.i("info","Destroy_Channel");
	}

	@Override
	public boolean Action_Pause()
	{
		return false;
	}

	@Override
	public boolean Analysis_ChargrInfo(JSONObject data)
	{
		return true;
	}

	@Override
	public void onStart()
	{
	}

	@Override
	public void onResume() {
	}

	@Override
	public void ShowFloatFrame()
	{
	}

	@Override
	public void CloseFloatFrame()
	{
	}

	@Override
	public void onPause() 
	{
	}

	@Override
	public void onStop()
	{
	}

	@Override
	public void onRestart()
	{
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
	}

	@Override
	public String GetEnableInterface()
	{
		String jsonString = null;
		try {
			// Null is returned when GetEnableInterface throws.
			jsonString = Brasaria_Statics.GetEnableInterface(false, false, false);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonString;
	}
	
	
	/**
	 * The no-argument Handler binds to the looper of the thread that first loads this class, and
	 * being static it is shared by all instances.
	 */
	private static final Handler mLoginhandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg) 
		{
			Logs.i("info","msg.what"+msg.what);
			switch (msg.what) {
				case 30000:// 获取用户信息成功
					Logs.i("info", "msg=" + msg.obj.toString()
							+ "msg.what" + msg.what);
					try {
						JSONObject jObject = (JSONObject) msg.obj;
						// 初始化HashMap_Login
						Brasaria_Statics.mHashMap_Login = new HashMap<String, String>();
						Brasaria_Statics.mHashMap_Login.put("Uid", jObject.getString("userId"));
						Brasaria_Statics.mHashMap_Login.put("Session", jObject.getString("sessionKey"));
						Brasaria_Statics.loginCheck(userPlatformId);
					} catch (JSONException e) {
						Brasaria_Statics.LoginFail(10);
					}
					break;
				// Every code except 50000 ends in LoginFail(10); 50000 alone gives LoginFail(11).
				case 20000:// 异常
					Brasaria_Statics.LoginFail(10);
					break;
				case 50000:
					Brasaria_Statics.LoginFail(11);
					break;
				case 10000:// 登录失败
					Brasaria_Statics.LoginFail(10);
					break;
				case 40000:
					Brasaria_Statics.LoginFail(10);
					break;
				default:
					Brasaria_Statics.LoginFail(10);
			}
		}
	};
	/**
	 * Bound to Looper.myLooper() at class initialization, so pay results are handled on that
	 * thread's looper.
	 */
	private static final Handler mPayhandler = new Handler(Looper.myLooper()) {
		@Override
		public void handleMessage(Message msg) {
			Logs.i("info", "msg.what" + msg.what);
			switch (msg.what) {
				// 80000 gives PaymentOrderSuccess, 60000 gives PaymentSuccess, 50000 gives
				// PaymentFail(103), and everything else gives PaymentFail(102).
				case 50000:
					Brasaria_Statics.PaymentFail(103);
					break;
				case 60000: // 支付成功
					Brasaria_Statics.PaymentSuccess();
					break;
				case 70000: // 支付失败
					Brasaria_Statics.PaymentFail(102);
					break;
				case 80000: // 订单已发送
					Brasaria_Statics.PaymentOrderSuccess();
					break;
				default: //失败
					Brasaria_Statics.PaymentFail(102);
					break;
			}
		}
	};
}
