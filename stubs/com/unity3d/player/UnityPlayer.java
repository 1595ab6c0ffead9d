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
 * both, so that a run shows what Unity received.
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

	private void call(String name) {
		calls.add(name);
		System.out.println("UnityPlayer " + name);
	}

	public void start() {
		call("start");
	}

	public void resume() {
		call("resume");
	}

	public void pause() {
		call("pause");
	}

	public void stop() {
		call("stop");
	}

	public void quit() {
		call("quit");
	}

	public void lowMemory() {
		call("lowMemory");
	}

	public void configurationChanged(Configuration newConfig) {
		call("configurationChanged");
	}

	public void windowFocusChanged(boolean hasFocus) {
		call("windowFocusChanged " + hasFocus);
	}

	public boolean injectEvent(InputEvent event) {
		call("injectEvent " + event.getClass().getSimpleName());
		return true;
	}
}
