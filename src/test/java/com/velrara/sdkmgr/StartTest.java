package com.velrara.sdkmgr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.ComponentCallbacks2;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.tencent.android.tpush.XGPushConfig;
import com.unity3d.player.UnityPlayer;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import brasaria.android.c.Brasaria_CrashHandler;
import brasaria.android.pay.Brasaria_Entry;
import brasaria.android.pay.Brasaria_Statics;

/** Start and forwarding. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void startShowsUnityAndInitsTheXiaoMiChannel() {
		// Checked before this test builds an activity, so the handler is already in place before
		// the activity starts.
		assertSame(Brasaria_CrashHandler.getInstance(), Thread.getDefaultUncaughtExceptionHandler());
		UnityPlayer.messages.clear();
		UnityPlayerActivity act = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
		assertSame(act.mUnityPlayer, ((ViewGroup) act.findViewById(android.R.id.content)).getChildAt(0));
		// Brasaria_XiaoMi_Charging.Init is what reports the init result.
		assertEquals(Arrays.asList("SdkPluginLayer.CommonCallback({\"type\":\"Init\",\"code\":\"0\"})"), UnityPlayer.messages);
		assertNotNull(Brasaria_Statics.mSpreadsCallBack);
		assertNotNull(XGPushConfig.getToken(act));
		assertTrue(SdkCoreTest.last(ShadowLog.getLogsForTag("statistics")).contains("\"id\":\"OpenApp\""));
	}

	@Test
	public void lifecycleInputAndResultsReachUnityAndTheSdk() {
		ActivityController<UnityPlayerActivity> controller = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
		UnityPlayerActivity act = controller.get();
		Brasaria_Entry.getInstance(act).SetLogs(true);
		act.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		act.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		// Back down, back up and this multi-character key event each reach injectEvent, giving the
		// three KeyEvent entries.
		act.dispatchKeyEvent(new KeyEvent(0, "ab", 0, 0));
		act.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		act.onGenericMotionEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_HOVER_MOVE, 1, 1, 0));
		// These two trim levels and onLowMemory produce only two lowMemory entries.
		act.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW);
		act.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL);
		act.onLowMemory();
		act.onWindowFocusChanged(true);
		// Pause, stop and destroy become pause, stop and quit on the player, and destroy also logs
		// Destroy_Channel.
		controller.pause().stop().destroy();
		assertEquals(Arrays.asList("start", "resume", "injectEvent KeyEvent", "injectEvent KeyEvent", "injectEvent KeyEvent",
				"injectEvent MotionEvent", "injectEvent MotionEvent", "lowMemory", "lowMemory", "windowFocusChanged true",
				"pause", "stop", "quit"), act.mUnityPlayer.calls);
		assertEquals("Destroy_Channel", SdkCoreTest.last(ShadowLog.getLogsForTag("info")));
		UnityPlayer.messages.clear();
		// Request 10001 reaches Unity as "requestCode_resultCode", here 10001_-1; 10002 sends
		// nothing.
		act.onActivityResult(10001, -1, null);
		act.onActivityResult(10002, -1, null);
		assertEquals(Arrays.asList("SdkPluginLayer.OnStartTTSCallback(10001_-1)"), UnityPlayer.messages);
	}
}
