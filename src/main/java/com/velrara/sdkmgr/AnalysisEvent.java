/*
 * Turns each game event into a map of its fields and hands it to Brasaria_Statistics_Entry under
 * the name "game-info", with the event's id. LoadResource and SelectServer are fixed events with
 * their own ids and descriptions.
 */
package com.velrara.sdkmgr;

import java.util.HashMap;

import brasaria.android.statistics.Brasaria_Statistics_Entry;

/**
 * The game's analytics events. Each goes to Brasaria_Statistics_Entry as one event.
 */
public class AnalysisEvent {
	public static void SendGameInfoLog(String eventdetail, String desc) {
		HashMap<String, Object> value = new HashMap<String, Object>();
		value.put("desc", desc);
		Brasaria_Statistics_Entry.getInstance().sendGameInfoLog(eventdetail, "game-info", value);
	}

	/**
	 * result and content become separate fields of the record.
	 */
	public static void SendGameInfoLog(String actName, String result, String content) {
		HashMap<String, Object> value = new HashMap<String, Object>();
		value.put("result", result);
		value.put("content", content);
		Brasaria_Statistics_Entry.getInstance().sendGameInfoLog(actName, "game-info", value);
	}

	public static void LoadResource() {
		SendGameInfoLog("LoadResource", "加载资源");
	}

	public static void SelectServer() {
		SendGameInfoLog("SelectServer", "选择服务器");
	}
}
