package com.velrara.sdkmgr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.unity3d.player.UnityPlayer;
import com.xiaomi.gamecenter.sdk.MiCommplatform;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

import brasaria.android.pay.Brasaria_Entry;

/** Login, logout, pay, exit, role info, interface list, user centre. */
@RunWith(RobolectricTestRunner.class)
public class SdkCoreTest {
	private UnityPlayerActivity act;

	@Before
	public void start() {
		act = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
		// messages is static and setup may already have sent the Init callback, so it is emptied
		// here to leave only this test's messages.
		UnityPlayer.messages.clear();
	}

	@After
	public void resetAnswers() {
		// The codes are static fields, so without this a later test would inherit, for example, a
		// failing login or an unconfirmed exit.
		MiCommplatform.loginCode = 0;
		MiCommplatform.payCode = -18004;
		MiCommplatform.exitCode = 10001;
	}

	/** Lets the XiaoMi stand-in answer, then returns the last message that Unity got. */
	static String answer() {
		// Without running the looper the posted listener never fires and messages stays as it was;
		// null on an empty list is what the user-centre check relies on.
		shadowOf(Looper.getMainLooper()).idle();
		List<String> messages = UnityPlayer.messages;
		return messages.isEmpty() ? null : messages.get(messages.size() - 1);
	}

	static String last(List<ShadowLog.LogItem> logs) {
		// An empty list makes get(-1) throw, so this is only called where a log line is expected.
		return logs.get(logs.size() - 1).msg;
	}

	@Test
	public void loginReachesUnityWithTheAccountAndPlatform() {
		act.Login();
		String login = answer();
		assertTrue(login, login.matches("SdkPluginLayer\\.LoginCallback\\(\\{\"code\":\"0\",\"uid\":\"[-0-9a-f]{36}\",\"session\":\"[-0-9a-f]{36}\",\"platform\":\"0159\"\\}\\)"));
	}

	@Test
	public void loginFailuresReachUnityWithTheHandlersCode() {
		// Each pair is the XiaoMi login code and the code Unity should get: -12 gives 11, while
		// -18006, -102 and an unlisted 7 all give 10.
		int[][] codes = {{-12, 11}, {-18006, 10}, {-102, 10}, {7, 10}};
		for (int[] code : codes) {
			MiCommplatform.loginCode = code[0];
			act.Login();
			assertEquals("SdkPluginLayer.LoginCallback({\"code\":\"" + code[1] + "\"})", answer());
		}
	}

	@Test
	public void loginOutAndReLoginReachUnity() {
		act.LoginOut();
		assertEquals("SdkPluginLayer.LoginOutCallback({\"code\":\"0\"})", answer());
		// LoginOut and ReLogin send the same callback, so clearing is what shows that ReLogin sent
		// its own.
		UnityPlayer.messages.clear();
		act.ReLogin();
		assertEquals("SdkPluginLayer.LoginOutCallback({\"code\":\"0\"})", answer());
	}

	@Test
	public void payOrdersTheRolesChargeAndTheUnpaidAnswerFails() {
		act.EnterGame("{\"roleId\":\"r7\",\"roleName\":\"n\",\"roleLv\":\"3\",\"roleVipLv\":\"1\",\"serverId\":\"s1\"}");
		// With the default unpaid answer (-18004) Unity gets 103; the logged order shows role r7
		// from EnterGame as cpUserInfo and 650 turned into amount 6.
		act.Pay("{\"orderId\":\"o1\",\"combinePrice\":\"650\"}");
		assertEquals("SdkPluginLayer.CommonCallback({\"type\":\"Pay\",\"code\":\"103\"})", answer());
		assertEquals("miUniPay cpOrderId=o1,cpUserInfo=r7,amount=6", last(ShadowLog.getLogsForTag("MiCommplatform")));
	}

	@Test
	public void payAnswersAndBadPricesReachUnity() {
		act.EnterGame("{\"roleId\":\"r7\"}");
		// Code 0 gives Pay 0, -18006 gives PayOrder 0, -18003 gives Pay 102, and a price that
		// isn't a number ("six") gives Pay 102 even when the answer is 0.
		String[][] cases = {{"0", "650", "Pay\",\"code\":\"0"}, {"-18006", "650", "PayOrder\",\"code\":\"0"},
				{"-18003", "650", "Pay\",\"code\":\"102"}, {"0", "six", "Pay\",\"code\":\"102"}};
		for (String[] c : cases) {
			MiCommplatform.payCode = Integer.parseInt(c[0]);
			act.Pay("{\"orderId\":\"o1\",\"combinePrice\":\"" + c[1] + "\"}");
			assertEquals("SdkPluginLayer.CommonCallback({\"type\":\"" + c[2] + "\"})", answer());
		}
	}

	@Test
	public void exitEndsTheGameOnlyWhenConfirmed() {
		// With 10002 the activity neither finishes nor kills the process; only 10001 does both.
		MiCommplatform.exitCode = 10002;
		act.OnAppQuit();
		answer();
		assertFalse(act.isFinishing());
		assertFalse(ShadowProcess.wasKilled(android.os.Process.myPid()));
		MiCommplatform.exitCode = 10001;
		act.OnAppQuit();
		answer();
		assertTrue(act.isFinishing());
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}

	@Test
	public void roleInfoIsKeptAndSentToTheChannel() {
		// Turns on the "info" log lines that the loop below reads.
		Brasaria_Entry.getInstance(act).SetLogs(true);
		act.CreateRole("{\"roleId\":\"r1\",\"roleName\":\"a\",\"serverId\":\"s1\"}");
		act.EnterGame("{\"roleId\":\"r1\",\"roleName\":\"a\",\"serverId\":\"s1\"}");
		act.UserUpLevelCallBack("{\"roleId\":\"r1\",\"roleName\":\"a\",\"roleLv\":\"9\",\"roleVipLv\":\"2\",\"serverId\":\"s1\"}");
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("info");
		for (int type = 1; type <= 3; type++) {
			// The three calls leave types 1, 2 and 3 as the last three info lines: size - 4 + type
			// picks size - 3, size - 2 and size - 1.
			assertEquals("sendRoleInfo type=" + type + ",serverid=s1,rolename=a,roleid=r1", logs.get(logs.size() - 4 + type).msg);
		}
		assertEquals("9", brasaria.android.pay.Brasaria_Entry_Model.getInstance().mGameInfo.getRoleLv());
	}

	@Test
	public void interfaceListReachesUnityAndUserCenterDoesNothing() {
		act.GetEnableInterface();
		// All three interfaces are reported false, and ShowUserCenter sends nothing, so answer()
		// gives null.
		assertEquals("SdkPluginLayer.EnableInterfaceCallback({\"userCenter\":false,\"logout\":false,\"switchAccount\":false})", answer());
		UnityPlayer.messages.clear();
		act.ShowUserCenter("{}");
		assertEquals(null, answer());
	}
}
