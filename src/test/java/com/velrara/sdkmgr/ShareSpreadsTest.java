/*
 * Covers shares and the spread callback. Results handed to Brasaria_Statics.mSpreadsCallBack turn
 * into Unity messages, toasts or a stored total. Share, Facebook and web-page calls on the
 * activity reach the XiaoMi channel, which only logs that it has no such spread. WeChat's answer
 * arrives through WXEntryActivity.onResp and is both logged under QJS and written as a statistics
 * record that carries the role's level.
 */
package com.velrara.sdkmgr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.dralavio.zhzr.mi.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.unity3d.player.UnityPlayer;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import brasaria.android.callback.Brasaria_SpreadsCallBack;
import brasaria.android.channels.Share.WeChat.Brasaria_Share_WeChat;
import brasaria.android.pay.Brasaria_Statics;

/** Shares and channel spreads. */
@RunWith(RobolectricTestRunner.class)
public class ShareSpreadsTest {
	private UnityPlayerActivity act;
	private Brasaria_SpreadsCallBack spreads;

	@Before
	public void start() {
		act = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
		// Read after setup, which is what sets this callback.
		spreads = Brasaria_Statics.mSpreadsCallBack;
		UnityPlayer.messages.clear();
	}

	@Test
	public void weChatSharesFailWithoutWeChatAndWeiBoHasNoShare() {
		act.WeiXinShare("/sdcard/a.png", 1);
		// Share type 1 sets WeChatType 2 and type 2 sets 3; with no WeChat present the share fails
		// and logs code -1.
		assertEquals(2, Brasaria_Share_WeChat.WeChatType);
		assertEquals("WeiXin share failure code=-1", SdkCoreTest.last(ShadowLog.getLogsForTag("QJS")));
		act.WeiXinShare("/sdcard/a.png", 2);
		assertEquals(3, Brasaria_Share_WeChat.WeChatType);
		act.SinaWeiBoShare("/sdcard/a.png");
		assertEquals("sina weibo share failure code=-1", SdkCoreTest.last(ShadowLog.getLogsForTag("QJS")));
	}

	@Test
	public void weChatsAnswerLogsStatisticsAndReachesTheShareCallback() {
		// Level 9 and VIP 2 given here are what the statistics record must carry after the share.
		act.UserUpLevelCallBack("{\"roleId\":\"r1\",\"roleLv\":\"9\",\"roleVipLv\":\"2\"}");
		act.WeiXinShare("/sdcard/a.png", 1);
		WXEntryActivity wx = Robolectric.buildActivity(WXEntryActivity.class, new Intent()).setup().get();
		SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
		// A new Resp keeps errCode 0, which is handled as success; handling it also finishes the
		// WeChat activity.
		wx.onResp(resp);
		assertTrue(wx.isFinishing());
		String record = SdkCoreTest.last(ShadowLog.getLogsForTag("statistics"));
		for (String field : new String[] {"\"id\":\"117\"", "\"roleLevel\":\"9\"", "\"roleVipLevel\":\"2\"", "\"shareChannel\":\"WeChat\"", "\"shareEvent\":\"Success\""}) {
			assertTrue(record, record.contains(field));
		}
		assertEquals("WeiXin share success", SdkCoreTest.last(ShadowLog.getLogsForTag("QJS")));
		// errCode -2 is logged as failure code 2.
		resp.errCode = -2;
		wx.onResp(resp);
		assertEquals("WeiXin share failure code=2", SdkCoreTest.last(ShadowLog.getLogsForTag("QJS")));
	}

	@Test
	public void totalMoneyIsStoredOnlyFromAGoodTotal() {
		// Status "1" stores nothing; status "0" stores 12345 as "123" while Unity gets the full
		// 12345, and setHistoricalTreasure goes to the channel, which has none.
		spreads.Brasaria_Spreads("60000", "{\"common\":{\"status\":\"1\",\"reset\":\"21000\"},\"options\":{\"amount\":\"500\"}}");
		assertEquals("", PrefUtils.getString(act, "money", ""));
		spreads.Brasaria_Spreads("60000", "{\"common\":{\"status\":\"0\",\"reset\":\"21000\"},\"options\":{\"amount\":\"12345\"}}");
		assertEquals("123", PrefUtils.getString(act, "money", ""));
		assertEquals(Arrays.asList("SdkPluginLayer.TotalMoneyCallback(12345)"), UnityPlayer.messages);
		assertEquals("Brasaria_XiaoMi_Charging has no spread setHistoricalTreasure", SdkCoreTest.last(ShadowLog.getLogsForTag("info")));
	}

	@Test
	public void spreadResultsReachUnityOrAToast() {
		// 50000 with two values gives IsIconOpen(1) and IsPhoneVerify(0); 70000 gives IsKFShow,
		// then a friend list and a successful invitation follow.
		spreads.Brasaria_Spreads("50000", "1", "0");
		spreads.Brasaria_Spreads("70000", "1");
		spreads.Brasaria_Spreads("FB_GetFriendList", "[\"f1\"]");
		spreads.Brasaria_Spreads("Friend_Invitation", "0");
		assertEquals(Arrays.asList("SdkPluginLayer.IsIconOpenCallback(1)", "SdkPluginLayer.IsPhoneVerifyCallback(0)",
				"SdkPluginLayer.IsKFShowCallback(1)", "SdkPluginLayer.GetFBFriendListCallback([\"f1\"])",
				"SdkPluginLayer.FBInviteSuccess()"), UnityPlayer.messages);
		// Each failure or photo-share result shows only a toast, so the message count stays at 5.
		String[][] toasts = {{"FB_GetFriendList", "", "好友獲取失敗"}, {"Friend_Invitation", "1", "邀請失敗 錯誤"},
				{"Friend_Invitation", "2", "邀請失敗 用戶取消"}, {"PhotoShare", "0", "分享成功"},
				{"PhotoShare", "1", "分享失敗 錯誤"}, {"PhotoShare", "2", "分享失敗 用戶取消"}};
		for (String[] t : toasts) {
			spreads.Brasaria_Spreads(t[0], t[1]);
			assertEquals(t[2], ShadowToast.getTextOfLatestToast());
		}
		assertEquals(5, UnityPlayer.messages.size());
	}

	@Test
	public void channelSpreadsReachTheXiaoMiChannelWhichHasNone() {
		act.FBShare("u", "s", "b");
		act.FBShareImg("/sdcard/a.png");
		act.FBPlayGameFriend();
		act.UnFBPlayGameFriend();
		act.FB_GetFriendList_previous();
		act.FB_GetFriendList_next();
		act.InviteFBFriend("host", "a,b");
		act.GetTotalMoney();
		act.OpenSVIPage();
		act.AskQuestionPage("3", "n");
		act.OpenQQSession("3", "n", "9");
		act.OpenCSPage();
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("info");
		// Twelve calls give thirteen info lines, compared in order against the newest thirteen;
		// the two Friend_Invitation lines come before GETPAYMONEY, and the last four share the
		// prefix "WEBUS {".
		String[] ids = {"share", "PhotoShare", "FB_GetFriendList", "FB_GetFriendList_invitable", "FB_GetFriendList_previous",
				"FB_GetFriendList_next", "Friend_Invitation", "Friend_Invitation", "GETPAYMONEY", "WEBUS {", "WEBUS {", "WEBUS {", "WEBUS {"};
		for (int i = 0; i < ids.length; i++) {
			// startsWith is used because only the spread id is checked, not the arguments after
			// it.
			assertTrue(logs.get(logs.size() - ids.length + i).msg.startsWith("Brasaria_XiaoMi_Charging has no spread " + ids[i]));
		}
	}
}
