/*
 * Stand-in for the Unity engine's UnityPlayerActivity: a plain Activity, where the engine would
 * put the game's surface.
 */
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayerActivity extends Activity {
}
