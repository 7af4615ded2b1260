// Stand-in for Unity's UnityPlayer (the engine is not rebuilt): it writes each message the game would receive to Android's log, tag "Unity".
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {
	public static void UnitySendMessage(String object, String method, String message) {
		Log.i("Unity", object + "." + method + ": " + message);
	}
}
