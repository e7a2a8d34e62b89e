/*
 * Stand-in for the UC game SDK (UC's sign-in and billing; not rebuilt here). Each call is answered
 * the way UC answers it, by delivering on the main thread the event that the registered receivers
 * subscribe to: 1/2 init, 4/5 login, 7/8 order created and user left the pay page, 13/14 logout,
 * 15/16 exit. The user accepts everything unless a test's own call says the user declines; pay
 * never reports paid by itself. Sessions (sid) that login issues are checked by the ICC server
 * stand-in through verifySid, as the real server asks UC.
 */
package cn.uc.gamesdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.even.Subscribe;
import cn.gundam.sdk.shell.open.OrderInfo;

import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class UCGameSdk {

    private static UCGameSdk sdk;
    private static final Map<String, String> sessions = new ConcurrentHashMap<>();

    private final CopyOnWriteArrayList<SDKEventReceiver> receivers = new CopyOnWriteArrayList<>();
    private boolean declining = false;
    private boolean inited = false;
    private JSONObject roleData;

    public static synchronized UCGameSdk defaultSdk() {
        if (sdk == null) {
            sdk = new UCGameSdk();
        }
        return sdk;
    }

    /** The UC account that a session belongs to, or null for a sid UC never issued. */
    public static String verifySid(String sid) {
        return sid == null ? null : sessions.get(sid);
    }

    /** What the user answers on UC's pages from now on (tests only). */
    public void setDeclining(boolean declining) {
        this.declining = declining;
    }

    /** The user logs in (a new sid) or out on UC's own page, unasked by the game (tests only). */
    public void userOnPage(Activity activity, boolean logsIn) {
        if (logsIn) {
            login(activity, null);
        } else {
            logout(activity, null);
        }
    }

    /** The role data last submitted. */
    public JSONObject getRoleData() {
        return roleData;
    }

    public void registerSDKEventReceiver(SDKEventReceiver receiver) {
        receivers.addIfAbsent(receiver);
    }

    public void unregisterSDKEventReceiver(SDKEventReceiver receiver) {
        receivers.remove(receiver);
    }

    public void initSdk(Activity activity, JSONObject params) {
        inited = !declining && params != null && params.optString("gameId").length() > 0;
        if (inited) {
            deliver(1, null);
        } else {
            deliver(2, "init failed: gameId " + (params == null ? null : params.optString("gameId")));
        }
    }

    public void login(Activity activity, String extra) {
        if (!inited || declining) {
            deliver(5, "login failed");
            return;
        }
        String sid = UUID.randomUUID().toString();
        sessions.put(sid, "uc_" + activity.getPackageName());
        deliver(4, sid);
    }

    public void logout(Activity activity, String extra) {
        deliver(inited && !declining ? 13 : 14, null);
    }

    public void pay(Activity activity, JSONObject order) {
        if (!inited) {
            return;
        }
        OrderInfo info = new OrderInfo(order.optString("trade_no"));
        deliver(7, info);
        deliver(8, info);
    }

    public void exit(Activity activity, String extra) {
        deliver(declining ? 16 : 15, "");
    }

    public void submitRoleData(Activity activity, JSONObject role) {
        roleData = role;
    }

    private void deliver(final int event, final Object arg) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (SDKEventReceiver receiver : receivers) {
                    for (Class<?> c = receiver.getClass(); c != null; c = c.getSuperclass()) {
                        for (Method m : c.getDeclaredMethods()) {
                            Subscribe s = m.getAnnotation(Subscribe.class);
                            if (s == null || s.event() != event) continue;
                            try {
                                m.setAccessible(true);
                                if (m.getParameterTypes().length == 0) {
                                    m.invoke(receiver);
                                } else {
                                    m.invoke(receiver, arg);
                                }
                            } catch (Exception e) {
                                throw new RuntimeException(e);
                            }
                        }
                    }
                }
            }
        });
    }
}
