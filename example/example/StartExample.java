package example;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.velrara.sdkmgr.UnityPlayerActivity;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * Does Unity's part: launches the app from its manifest, then calls the activity's methods by name,
 * one line of the calls file (-Dcalls=...) at a time: the name, then its arguments, tab-separated.
 * It prints each call's return value, each UnitySendMessage and toast as it comes, and the app's log.
 * At the end the player leaves the app: it is paused, stopped and destroyed.
 * Not part of the test suite.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {
	@Test
	public void run() throws Exception {
		ShadowLog.stream = System.out;
		ActivityController<UnityPlayerActivity> controller = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
		UnityPlayerActivity act = controller.get();
		int toasts = 0;
		for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")))) {
			if (line.trim().isEmpty()) {
				continue;
			}
			String[] parts = line.split("\t");
			Method method = find(parts[0], parts.length - 1);
			Object[] args = new Object[parts.length - 1];
			for (int i = 0; i < args.length; i++) {
				args[i] = method.getParameterTypes()[i] == int.class ? (Object) Integer.valueOf(parts[i + 1]) : parts[i + 1];
			}
			System.out.println("> " + line.replace('\t', ' '));
			Object result = method.invoke(act, args);
			// Answers come later: from the main looper, or from a thread of the app's (GiftExchange).
			Thread.sleep(200);
			shadowOf(Looper.getMainLooper()).idle();
			if (method.getReturnType() != void.class) {
				System.out.println("returned " + result);
			}
			if (ShadowToast.shownToastCount() > toasts) {
				toasts = ShadowToast.shownToastCount();
				System.out.println("toast " + ShadowToast.getTextOfLatestToast());
			}
		}
		System.out.println("> (the player leaves the app)");
		controller.pause().stop().destroy();
	}

	private static Method find(String name, int argCount) {
		for (Method m : UnityPlayerActivity.class.getMethods()) {
			if (m.getName().equals(name) && m.getParameterCount() == argCount) {
				return m;
			}
		}
		throw new IllegalArgumentException("no method " + name + " with " + argCount + " arguments");
	}
}
