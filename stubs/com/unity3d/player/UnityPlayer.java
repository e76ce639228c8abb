package com.unity3d.player;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Unity engine's UnityPlayer: the game's activity, and the message channel to
 * the game's C# side, which here prints each message and keeps it so a run can read what arrived.
 */
public class UnityPlayer {
    /**
     * Null here until a run sets it; the real player sets it itself.
     */
    public static Activity currentActivity;

    public static final List<String> messages = new ArrayList<>();

    public static void UnitySendMessage(String gameObject, String method, String message) {
        synchronized (messages) {
            messages.add(message);
        }
        System.out.println("UnitySendMessage " + gameObject + "." + method + ": " + message);
    }
}
