package com.unity3d.player;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.InputEvent;
import android.view.View;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the Unity engine's player view, which this machine lacks. It draws nothing. It
 * keeps each call the activity makes in calls, and each UnitySendMessage in messages, and prints
 * each message, so that a run shows what Unity received.
 */
public class UnityPlayer extends View {
	public static Activity currentActivity;
	/** "object.method(message)" */
	public static final List<String> messages = new CopyOnWriteArrayList<String>();
	public final List<String> calls = new CopyOnWriteArrayList<String>();

	public UnityPlayer(Activity activity) {
		super(activity);
		currentActivity = activity;
		setFocusable(true);
	}

	public static void UnitySendMessage(String gameObject, String method, String message) {
		String line = gameObject + "." + method + "(" + message + ")";
		messages.add(line);
		System.out.println("UnitySendMessage " + line);
	}

	public void start() {
		calls.add("start");
	}

	public void resume() {
		calls.add("resume");
	}

	public void pause() {
		calls.add("pause");
	}

	public void stop() {
		calls.add("stop");
	}

	public void quit() {
		calls.add("quit");
	}

	public void lowMemory() {
		calls.add("lowMemory");
	}

	public void configurationChanged(Configuration newConfig) {
		calls.add("configurationChanged");
	}

	public void windowFocusChanged(boolean hasFocus) {
		calls.add("windowFocusChanged " + hasFocus);
	}

	public boolean injectEvent(InputEvent event) {
		calls.add("injectEvent " + event.getClass().getSimpleName());
		return true;
	}
}
