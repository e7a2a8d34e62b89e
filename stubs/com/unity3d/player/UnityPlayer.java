/*
 * Stand-in for the Unity engine's UnityPlayer (the engine is not part of this project). It keeps
 * every message the app sends to the game, as {object, method, message}, so that a run can read
 * them.
 */
package com.unity3d.player;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UnityPlayer {

    public static final List<String[]> messages = Collections.synchronizedList(new ArrayList<String[]>());

    public static void UnitySendMessage(String object, String method, String message) {
        messages.add(new String[]{object, method, message});
    }
}
