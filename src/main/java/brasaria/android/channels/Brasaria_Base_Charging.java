package brasaria.android.channels;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import java.util.HashMap;

import org.json.JSONObject;

import brasaria.android.channels.Share.WeChat.Brasaria_Share_WeChat;
import brasaria.android.pay.Brasaria_Entry_Model;
import brasaria.android.share.Brasaria_Share_Callback;
import brasaria.tools.android.logs.Logs;

/**
 * A channel's charging class. Brasaria_Entry creates the one that Brasaria_Channels_Info names and
 * sends it every call of the game.
 */
public abstract class Brasaria_Base_Charging {
	public abstract void Init();

	public abstract boolean Login();

	public abstract void logout();

	public abstract void SwitchAccount();

	public abstract boolean Pay();

	/** Takes Unity's pay JSON before Pay. */
	public abstract boolean Analysis_ChargrInfo(JSONObject data);

	public abstract boolean Exit();

	public abstract void Goto_UserCenter();

	public abstract String GetEnableInterface();

	public abstract void ShowFloatFrame();

	public abstract void CloseFloatFrame();

	public abstract boolean Action_Pause();

	public abstract void Destroyed();

	public abstract void onStart();

	public abstract void onResume();

	public abstract void onPause();

	public abstract void onStop();

	public abstract void onRestart();

	public abstract void onConfigurationChanged(Configuration newConfig);

	/** type: 1 create role, 2 enter game, 3 level up. */
	public void sendRoleInfo(int type, String serverid, String rolename, String roleid) {
		Logs.i("info", "sendRoleInfo type=" + type + ",serverid=" + serverid + ",rolename=" + rolename + ",roleid=" + roleid);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	public void onNewIntent(Intent intent) {
	}

	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
	}

	/** type 2 shares to a WeChat friend and 3 to the WeChat timeline. No other type has a share class. */
	public void SendShare(int type, Bundle data, Brasaria_Share_Callback callback) {
		if (type == 2 || type == 3) {
			new Brasaria_Share_WeChat().Share(Brasaria_Entry_Model.mActivity, type, data, callback);
		} else {
			callback.Brasaria_Fail(-1);
		}
	}

	/** A channel that offers spreads overrides these; their results go to Brasaria_Statics.mSpreadsCallBack. */
	public void Spreads(String id, String... arg) {
		Log.w("info", getClass().getSimpleName() + " has no spread " + id);
	}

	public void Spreads(HashMap<String, Object> value, String id) {
		Log.w("info", getClass().getSimpleName() + " has no spread " + id + " " + value);
	}
}
