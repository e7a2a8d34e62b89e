package com.melrodor.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.unity3d.player.UnityPlayer;

import iccserver.ICCServer;

import java.util.function.BooleanSupplier;

/**
 * The ICC server stand-in at the settings' address, one per test run, and a wait that runs the
 * main thread's tasks meanwhile.
 */
public final class TestSupport {
    private static ICCServer server;

    public static synchronized ICCServer server() {
        if (server == null) {
            try {
                server = new ICCServer(18230).start();
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        }
        server.setRefusing(false);
        return server;
    }

    public static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The last message Unity received for object.method, or null. */
    public static String unity(String object, String method) {
        synchronized (UnityPlayer.messages) {
            for (int i = UnityPlayer.messages.size() - 1; i >= 0; i--) {
                String[] m = UnityPlayer.messages.get(i);
                if (m[0].equals(object) && m[1].equals(method)) return m[2];
            }
        }
        return null;
    }
}
