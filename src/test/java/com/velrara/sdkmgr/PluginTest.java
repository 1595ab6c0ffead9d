/*
 * Robolectric tests that start the app's UnityPlayerActivity from the manifest and check what each
 * plugin call leaves behind. They look at the messages in UnityPlayer.messages, the tag set in
 * XGPushManager.tags, the log lines in ShadowLog, or a return value. The gift tests use a local
 * HTTP server or a closed port, and wait for the message sent from the plugin's own thread.
 */
package com.velrara.sdkmgr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.telephony.TelephonyManager;

import com.sun.net.httpserver.HttpServer;
import com.tencent.android.tpush.XGPushManager;
import com.unity3d.player.UnityPlayer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** Ids, push, analytics, service features, gift exchange, the voice check and the IMEIs. */
@RunWith(RobolectricTestRunner.class)
public class PluginTest {
	private UnityPlayerActivity act;

	@Before
	public void start() {
		act = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
		// Cleared so each test sees only the messages from its own calls.
		UnityPlayer.messages.clear();
	}

	@Test
	public void serviceIdsComeFromTheManifest() {
		assertEquals("zhzr", act.GetServiceId());
		assertEquals("xiaomi", act.GetServiceCode());
		assertEquals("mi", act.GetChannelId());
	}

	@Test
	public void pushTokenReachesUnity() {
		act.GetPushToken();
		// Exactly one message is expected: the push token under type PushToken, in the common
		// callback.
		assertEquals(Arrays.asList("SdkPluginLayer.CommonCallback({\"type\":\"PushToken\",\"token\":\"" + act.XGGetDeviceToken() + "\"})"),
				UnityPlayer.messages);
		assertEquals(32, act.XGGetDeviceToken().length());
	}

	private static void assertTags(String... tags) {
		assertEquals(new HashSet<String>(Arrays.asList(tags)), XGPushManager.tags);
	}

	@Test
	public void tagCallsFollowTheCommaRule() {
		act.XGClearTags();
		act.XGBindTag("a");
		act.XGBindTag("b");
		assertTags("a", "b");
		// A tag string with a comma replaces the whole set with its distinct parts, so {a, b}
		// becomes {c, d}; a string without a comma adds to the set.
		act.XGBindTag("c,d,c");
		assertTags("c", "d");
		act.XGAddTags("e");
		act.XGAddTags("f,g");
		assertTags("c", "d", "e", "f", "g");
		act.XGUnbindTag("c");
		act.XGUnbindTag("d,f");
		assertTags("e", "g");
		act.XGUnbindTag("e,g,");
		assertTags();
		act.XGAddTags("h");
		act.XGClearTags();
		assertTags();
	}

	@Test
	public void analyticsEventsReachStatistics() {
		act.GameInfoAnalysisEvent("e1", "d1");
		act.GameInfoAnalysisEvent("a1", "r1", "c1");
		act.LoadResource();
		act.SelectServer();
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("statistics");
		// The four events are the last four "statistics" entries, in call order. The first two are
		// checked whole, key order included.
		assertEquals("{\"desc\":\"d1\",\"id\":\"e1\",\"name\":\"game-info\"}", logs.get(logs.size() - 4).msg);
		assertEquals("{\"result\":\"r1\",\"content\":\"c1\",\"id\":\"a1\",\"name\":\"game-info\"}", logs.get(logs.size() - 3).msg);
		assertTrue(logs.get(logs.size() - 2).msg.contains("\"id\":\"LoadResource\""));
		assertTrue(logs.get(logs.size() - 1).msg.contains("\"id\":\"SelectServer\""));
	}

	private static String awaitMessage() throws InterruptedException {
		// Polls at most 100 times, 50 ms apart, so for about five seconds; if the list is still
		// empty, get(0) throws and the test fails.
		for (int i = 0; i < 100 && UnityPlayer.messages.isEmpty(); i++) {
			Thread.sleep(50);
		}
		return UnityPlayer.messages.get(0);
	}

	@Test
	public void giftExchangePostsTheCodeAndSendsTheAnswer() throws Exception {
		// Port 0 lets the system pick a free loopback port, and getAddress().getPort() reads it
		// back.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/gift", exchange -> {
			InputStream in = exchange.getRequestBody();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			for (int b; (b = in.read()) != -1;) {
				body.write(b);
			}
			// The handler echoes the method and the raw body, so the reply shows exactly what
			// GiftExchange posted.
			byte[] answer = (exchange.getRequestMethod() + " " + body).getBytes("UTF-8");
			exchange.sendResponseHeaders(200, answer.length);
			exchange.getResponseBody().write(answer);
			exchange.close();
		});
		server.start();
		try {
			act.GiftExchange("A 1&", "http://127.0.0.1:" + server.getAddress().getPort() + "/gift", "x");
			// "A 1&" arrives form-encoded as A+1%26, so the space and the ampersand can't break
			// the form.
			assertEquals("SdkPluginLayer.CommonCallback({\"type\":\"GiftExchange\",\"code\":\"0\",\"data\":\"POST giftCode=A+1%26&ext=x\"})",
					awaitMessage());
		} finally {
			server.stop(0);
		}
	}

	@Test
	public void giftExchangeFailureReachesUnity() throws Exception {
		// Binding and then closing a socket frees a port with no listener, so the connection is
		// refused and the plugin reports a ConnectException.
		ServerSocket closed = new ServerSocket(0, 0, java.net.InetAddress.getLoopbackAddress());
		closed.close();
		act.GiftExchange("A1", "http://127.0.0.1:" + closed.getLocalPort() + "/gift", "x");
		assertTrue(awaitMessage().startsWith("SdkPluginLayer.CommonCallback({\"type\":\"GiftExchange\",\"code\":\"-1\",\"data\":\"java.net.ConnectException"));
	}

	@Test
	public void voicePermissionIsReported() {
		PackageInfo info = shadowOf(act.getPackageManager()).getInternalMutablePackageInfo(act.getPackageName());
		// The manifest must ask for RECORD_AUDIO, or indexOf returns -1 and the later write
		// throws.
		int audio = Arrays.asList(info.requestedPermissions).indexOf(Manifest.permission.RECORD_AUDIO);
		assertTrue(act.GCVoicePersionCheck());
		// Robolectric grants the app each permission that its manifest asks for, and no other.
		info.requestedPermissions[audio] = "none";
		assertFalse(act.GCVoicePersionCheck());
	}

	@Test
	public void imeisAreReadOnceThePhoneStateIsGranted() {
		TelephonyManager tm = (TelephonyManager) act.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(tm).setDeviceId("861111");
		shadowOf(tm).setReadPhoneStatePermission(false);
		// IMEIOne is expected to give "" without READ_PHONE_STATE, even though a device id is set.
		assertEquals("", act.IMEIOne());
		shadowOf(tm).setReadPhoneStatePermission(true);
		shadowOf(tm).setDeviceId(null);
		// With the permission but no id, the expected result is still "" rather than null.
		assertEquals("", act.IMEIOne());
		shadowOf(tm).setDeviceId("861111");
		shadowOf(tm).setDeviceId(1, "862222");
		assertEquals("861111", act.IMEIOne());
		assertEquals("862222", act.IMEITwo());
	}

	@Test
	public void serviceFeaturesGoToTheChannelsSpreads() {
		act.isBindPhone();
		act.getVerifyCode("138");
		act.collectUserPhoneNumber("138", "0000");
		act.EnterServiceQuestion();
		act.GetNewReplyInfo();
		act.OpenActivityNoticeWebView();
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("info");
		String[] ids = {"isBindPhone", "getVerifyCode", "collectUserPhoneNumber", "EnterServiceQuestion", "GetNewReplyInfo", "OpenActivityNoticeWebView"};
		for (int i = 0; i < ids.length; i++) {
			// Each feature should end in the channel's default Spreads, whose warning names the
			// channel class, here Brasaria_XiaoMi_Charging, and the id. The last six "info"
			// entries must be these, in call order.
			assertEquals("Brasaria_XiaoMi_Charging has no spread " + ids[i], logs.get(logs.size() - ids.length + i).msg);
		}
	}
}
