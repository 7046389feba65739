/*
 * Stand-in for the game's plugin (part of the host game, not rebuilt here): the static methods that
 * the ad module calls. It keeps each call in order, as "method:arg,arg,...", and prints it;
 * getORInit and getIsCocos return flags that only a test or the example sets.
 */
package com.xstargame.sdk;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class U3dPlugin {

    public static final List<String> calls = new CopyOnWriteArrayList<>();
    public static boolean orInit, isCocos;

    private static void keep(String method, String... args) {
        String call = method + ":" + String.join(",", args);
        System.out.println("U3dPlugin " + call);
        calls.add(call);
    }

    public static void upLogAd(String adId, String id, String num, String type) {
        keep("upLogAd", adId, id, num, type);
    }

    public static void SendMessage(String id, String adType, String adState) {
        keep("SendMessage", id, adType, adState);
    }

    public static void SendMessage(String id, String byteImage, String state, String code) {
        keep("SendMessage", id, byteImage, state, code);
    }

    public static boolean getORInit() {
        return orInit;
    }

    public static boolean getIsCocos() {
        return isCocos;
    }

    public static void upLogProgressGame(String key, String error) {
        keep("upLogProgressGame", key, error);
    }
}
