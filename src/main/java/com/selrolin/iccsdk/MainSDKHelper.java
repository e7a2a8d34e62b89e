/*
 * Receives the ICC SDK's result callbacks for init, login, payment, logout and exit. Each result
 * is logged and shown as a toast through setTip, and most are forwarded to Unity with
 * UnitySendMessage to the "SDKManager" object. Login, pay and logout results go to LoginCallback,
 * PTCoreCallback and LogoutCallback; a successful exit goes to ExitCallback, while a failed or
 * cancelled exit is only shown. The payload varies: login success and failure send struid, pay
 * success and failure send cpOrderId, logout failure sends struid, and cancels and logout success
 * send the userId or orderId.
 */
package com.selrolin.iccsdk;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.melrodor.sdk.ICC_SDKHelper;
import com.unity3d.player.UnityPlayer;

public class MainSDKHelper extends ICC_SDKHelper {

	/**
	 * Null until setContext; setTip logs but shows no toast without it.
	 */
	private Context _context;

	@Override
	public void onReady(int code, String desp) {
		// A code of 0 is shown as Success and any other value as Fail.
		setTip("READY %s, %s", code == 0 ? "Success" : "Fail", desp);
	}

	@Override
	public void onInit(int code, String desp) {
		setTip("INIT %s, %s", code == 0 ? "Success" : "Fail", desp);
	}

	@Override
	public void onLoginSuccess(String userId, String struid) {
		setTip("登录成功, %s", userId);
		Log.i("<ICCSDK>onLoginSuccess", Build.MODEL);
		// UnitySendMessage takes the target game object name, the method name and one string
		// argument.
		UnityPlayer.UnitySendMessage("SDKManager","LoginCallback", struid);

	}
	@Override
	public void onLoginFail(String userId, int code, String struid) {
		setTip("登录失败, %s", userId);
		UnityPlayer.UnitySendMessage("SDKManager","LoginCallback", struid);

	}
	@Override
	public void onLoginCancel(String userId) {
		setTip("登录取消, %s", userId);
		UnityPlayer.UnitySendMessage("SDKManager","LoginCallback", userId);

	}

	@Override
	public void onPaySuccess(String orderId, String productName, String cpOrderId) {
		setTip("支付成功, %s, %s", orderId, productName);
		UnityPlayer.UnitySendMessage("SDKManager","PTCoreCallback", cpOrderId);

	}

	@Override
	public void onPayFail(String orderId, int code, String cpOrderId) {
		setTip("支付失败, %s", orderId);
		UnityPlayer.UnitySendMessage("SDKManager","PTCoreCallback", cpOrderId);

	}

	@Override
	public void onPayCancel(String orderId) {
		setTip("支付取消, %s", orderId);
		UnityPlayer.UnitySendMessage("SDKManager","PTCoreCallback", orderId);

	}

	@Override
	public void onLogoutSuccess(String userId) {
		setTip("注销成功, %s", userId);
		UnityPlayer.UnitySendMessage("SDKManager","LogoutCallback", userId);
	}

	@Override
	public void onLogoutFail(String userId, int code, String struid) {
		setTip("注销失败, %s", userId);
		UnityPlayer.UnitySendMessage("SDKManager","LogoutCallback", struid);
	}

	@Override
	public void onLogoutCancel(String userId) {
		setTip("注销取消, %s", userId);
		UnityPlayer.UnitySendMessage("SDKManager","LogoutCallback", userId);
	}

	@Override
	public void onExitSuccess(String userId) {
		setTip("退出成功(可执行System.exit(0)退出), %s", userId);
		UnityPlayer.UnitySendMessage("SDKManager","ExitCallback", userId);
	}

	@Override
	public void onExitFail(String userId, int code, String struid) {
		setTip("退出失败, %s", userId);
	}

	@Override
	public void onExitCancel(String userId) {
		setTip("退出取消, %s", userId);
	}



	/**
	 * Returns this so it can be chained, as MyPlayerActivity's field initializer does.
	 */
	public MainSDKHelper setContext(Context con) {
		_context = con;
		return this;
	}

	/**
	 * Logs the tip and shows it as a toast, on the main thread, once a context is set.
	 */
	public void setTip(String tmpl, String ...params) {
		// With no parameters the template is used as is, so a '%' in a plain message, such as the
		// one from onRequestPermissionsResult, is not read as a format. Example: ("INIT %s, %s",
		// "Success", "ok") gives "INIT Success, ok".
		final String tip = params.length > 0 ? String.format(tmpl, (Object[]) params) : tmpl;
		Log.i("<ICCSDK>tip", tip);
		if (_context == null) {
			return;
		}
		// Callbacks may arrive on any thread, and a Toast needs a thread with a looper, so the
		// toast is posted to the main looper.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(_context, tip, Toast.LENGTH_SHORT).show();
			}
		});
	}
}
