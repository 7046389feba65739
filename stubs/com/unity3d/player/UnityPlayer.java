/*
 * Stand-in for Unity's player (the game engine, not rebuilt here): the one call that the ad module
 * makes. It keeps each message in order, as "method:message", and prints it.
 */
package com.unity3d.player;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class UnityPlayer {

    public static final List<String> messages = new CopyOnWriteArrayList<>();

    /**
     * Only prints and records the message; unlike Unity, nothing reaches a game object.
     */
    public static void UnitySendMessage(String gameObject, String method, String message) {
        System.out.println("Unity " + gameObject + "." + method + "(" + message + ")");
        messages.add(method + ":" + message);
    }
}
