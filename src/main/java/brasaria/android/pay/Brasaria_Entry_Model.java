package brasaria.android.pay;

import android.app.Activity;

import org.json.JSONObject;

/**
 * The SDK's data: the game's activity, the charge info of the current payment and the game info
 * of the current role.
 */
public class Brasaria_Entry_Model {
	public static Activity mActivity;
	private static final Brasaria_Entry_Model mInstance = new Brasaria_Entry_Model();
	public ChargeInfo mChargeInfo;
	/** Null until the game has entered, created or levelled up a role. */
	public GameInfo mGameInfo;

	public static Brasaria_Entry_Model getInstance() {
		return mInstance;
	}

	/** Unity's pay JSON. combinePrice is in fen, as a string. */
	public static class ChargeInfo {
		private final String orderId;
		private final String combinePrice;

		public ChargeInfo(JSONObject json) {
			orderId = json.optString("orderId");
			combinePrice = json.optString("combinePrice");
		}

		public String getOrderId() {
			return orderId;
		}

		public String getCombinePrice() {
			return combinePrice;
		}
	}

	/** Unity's role JSON, from EnterGame, CreateRole and UserUpLevelCallBack. */
	public static class GameInfo {
		private final String roleId;
		private final String roleName;
		private final String roleLv;
		private final String roleVipLv;
		private final String serverId;

		public GameInfo(JSONObject json) {
			roleId = json.optString("roleId");
			roleName = json.optString("roleName");
			roleLv = json.optString("roleLv");
			roleVipLv = json.optString("roleVipLv");
			serverId = json.optString("serverId");
		}

		public String getRoleId() {
			return roleId;
		}

		public String getRoleName() {
			return roleName;
		}

		public String getRoleLv() {
			return roleLv;
		}

		public String getRoleVipLv() {
			return roleVipLv;
		}

		public String getServerId() {
			return serverId;
		}
	}
}
