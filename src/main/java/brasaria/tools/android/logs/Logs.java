package brasaria.tools.android.logs;

import android.util.Log;

/**
 * The SDK's log. Brasaria_Entry.SetLogs switches it on and off.
 */
public class Logs {
	private static boolean mIsLogs = true;

	public static void setLogs(boolean isLogs) {
		mIsLogs = isLogs;
	}

	public static void i(String tag, String msg) {
		if (mIsLogs) {
			Log.i(tag, msg);
		}
	}
}
