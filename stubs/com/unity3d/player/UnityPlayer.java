package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Unity engine's player. There is no scene here: UnitySendMessage records each
 * message (GameObject, method, text) in order and logs it, so a run can read what Unity would
 * have received.
 */
public class UnityPlayer {
    public static Activity currentActivity;

    /**
     * Unity's player keeps no such list; this one grows until clearMessages and is read through
     * messages().
     */
    private static final List<String[]> messages = new ArrayList<String[]>();

    public static void UnitySendMessage(String gameObject, String method, String message) {
        synchronized (messages) {
            messages.add(new String[] {gameObject, method, message});
        }
        Log.i("Unity", gameObject + "." + method + "(" + message + ")");
    }

    /** The messages received so far, oldest first, each as {GameObject, method, text}. */
    public static List<String[]> messages() {
        synchronized (messages) {
            return new ArrayList<String[]>(messages);
        }
    }

    public static void clearMessages() {
        synchronized (messages) {
            messages.clear();
        }
    }
}
