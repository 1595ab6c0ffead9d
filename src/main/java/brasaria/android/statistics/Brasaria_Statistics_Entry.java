package brasaria.android.statistics;

import android.util.Log;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The SDK's statistics. This build has no statistics server: each event is written to the log
 * (tag "statistics") as one JSON record.
 */
public class Brasaria_Statistics_Entry {
	private static final Brasaria_Statistics_Entry mInstance = new Brasaria_Statistics_Entry();

	public static Brasaria_Statistics_Entry getInstance() {
		return mInstance;
	}

	public void sendGameInfoLog(String id, String name, HashMap<String, Object> values) {
		try {
			JSONObject json = new JSONObject(values);
			json.put("id", id);
			json.put("name", name);
			Log.i("statistics", json.toString());
		} catch (JSONException e) {
			Log.i("statistics", "sendGameInfoLog error " + e.getMessage());
		}
	}
}
