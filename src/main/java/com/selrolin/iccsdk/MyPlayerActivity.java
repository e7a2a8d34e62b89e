/*
 * Unity player activity that hosts the game and forwards its lifecycle events to
 * ICC_SDK.getInstance(), each behind a null check. Its static methods drive the SDK: init, login,
 * logout, exit, payment and account data, plus checks on volume and free storage. They all reach
 * the activity through the static mActivity, which is set in onCreate, so none may run before
 * that. Results come back through the ICC_Callback passed in, or through MainSDKHelper.
 */
package com.selrolin.iccsdk;

import android.content.Intent;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;

import com.melrodor.sdk.ICC_Callback;
import com.melrodor.sdk.ICC_SDK;
import com.melrodor.sdk.utils.ICC_HTTPParamsUtils;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.util.Arrays;

public class MyPlayerActivity extends UnityPlayerActivity {

	public static MyPlayerActivity mActivity;
	/**
	 * The field initializer runs at construction, before onCreate, and gives the helper this
	 * activity as the context for its toasts.
	 */
	public MainSDKHelper helper = new MainSDKHelper().setContext(this);
	@Override
	protected void onCreate(Bundle bundle) {
		// A window feature must be requested before any content view is set, so this comes before
		// super.onCreate.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(bundle);
		mActivity = this;
	}


	@Override
	protected void onDestroy() {
		// The helper is released before the Unity activity tears down.
		helper.destroy();
		super.onDestroy();
	}


	@Override
	protected void onStart() {
		super.onStart();
		if (ICC_SDK.getInstance() != null) {
			ICC_SDK.getInstance().onStart();
		}
	}


	@Override
	protected void onRestart() {
		super.onRestart();
		if (ICC_SDK.getInstance() != null) {
			ICC_SDK.getInstance().onRestart();
		}
	}


	@Override
	protected void onResume() {
		// The SDK is told about resume, pause and stop before the superclass handles them; on
		// start, restart and new intents it is told after.
		if (ICC_SDK.getInstance() != null) {
			ICC_SDK.getInstance().onResume();
		}
		super.onResume();
	}


	@Override
	protected void onPause() {
		if (ICC_SDK.getInstance() != null) {
			ICC_SDK.getInstance().onPause();
		}
		super.onPause();
	}


	@Override
	protected void onStop() {
		if (ICC_SDK.getInstance() != null) {
			ICC_SDK.getInstance().onStop();
		}
		super.onStop();
	}


	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if (ICC_SDK.getInstance() != null) {
			ICC_SDK.getInstance().onNewIntent(intent);
		}

	}


	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (ICC_SDK.getInstance() != null) {
			ICC_SDK.getInstance().onActivityResult(requestCode, resultCode, data);
		}
	}

	public static void SDKInit() {

		// ICCInit only posts the SDK setup to the UI thread, so when this runs off that thread,
		// the privacy flag below is cached before the posted getInstance(mActivity) has run.
		mActivity.ICCInit();
		mActivity.LebianSetPrivacyChecked();
	}

	public void ICCInit() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Passes mActivity, the same activity the other static methods use.
				ICC_SDK.getInstance(mActivity);
			}
		});
		// Logged right away, possibly before the posted runnable has run.
		Log.i("<ICCSDK>helperINIT", Build.MODEL);
	}


	@Override
	public void  onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		helper.setTip("requestCode: "
						+ requestCode
						+ ", permissions: "
						+ Arrays.toString(permissions)
						+ ", grantResults: "
						+ Arrays.toString(grantResults)
		);
	}

	public static void SDKLogin() {
		Log.i("<ICCSDK>SDKLogin", Build.MODEL);
		if (ICC_SDK.getInstance() != null) {
			// The login result passed here is ignored; MainSDKHelper's callbacks are what send
			// LoginCallback to Unity.
			ICC_SDK.getInstance().login(new ICC_Callback() {
				@Override
				public void result(String s) {
				}
			});
		}
	}



	public static void SDKLogout() {
		if (ICC_SDK.getInstance() != null) {
			ICC_SDK.getInstance().logout(new ICC_Callback() {
				@Override
				public void result(String ret) {
				}
			});
		}
	}

	public static void SDKExit() {
		if (ICC_SDK.getInstance() != null) {
			ICC_SDK.getInstance().exit(new ICC_Callback() {
				@Override
				public void result(String ret) {
					// Exit and pay results sent from here go to the "SDKICCGAME" object, not to
					// "SDKManager" as MainSDKHelper's do.
					UnityPlayer.UnitySendMessage("SDKICCGAME", "OnSDKExitCallback", ret);
				}
			});
		}

	}

	public static void SDKPTCore(String params) {
		if (ICC_SDK.getInstance() != null) {
			ICC_SDK.getInstance().pay(params, new ICC_Callback() {
				@Override
				public void result(String ret) {
					UnityPlayer.UnitySendMessage("SDKICCGAME", "PTCoreCallback", ret);
				}
			});
		}
	}

	public static void SDKPutAcctData(int serverid, String username) {
		if (ICC_SDK.getInstance() != null) {
			// The order is swapped: this method takes serverid first, but the SDK call takes
			// username first.
			ICC_SDK.getInstance().putAcctData(username,serverid);
		}
	}

	/**
	 * Tells Unity whether the media volume, in percent of its maximum, reaches limitd.
	 */
	public static void GetAudioLimit(int limitd) {
		AudioManager audio = (AudioManager) mActivity.getSystemService(AUDIO_SERVICE);
		int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		// Integer math with truncation: a volume of 7 out of 15 gives 7*100/15 = 46, so a limitd
		// of 50 sends "false". A max of zero or less counts as 0 percent instead of dividing by
		// zero.
		int percent = max <= 0 ? 0 : audio.getStreamVolume(AudioManager.STREAM_MUSIC) * 100 / max;
		UnityPlayer.UnitySendMessage("SDKManager", "GetAudioLimit", String.valueOf(percent >= limitd));
	}

	/**
	 * Tells Unity whether the app's storage has at least limitd MB free.
	 */
	public static void GetStorageLimit(int limitd) {
		// The usable space of the internal files folder in whole megabytes, rounded down:
		// 1,572,864 bytes gives 1, so a limitd of 2 sends "false".
		long freeMb = mActivity.getFilesDir().getUsableSpace() / (1024 * 1024);
		UnityPlayer.UnitySendMessage("SDKManager", "GetStorageLimit", String.valueOf(freeMb >= limitd));
	}

	/**
	 * Whether the user agreed to the privacy policy on the launcher.
	 */
	static boolean setPrivacyPolicyAccepted() {
		// Reads the key that LauncherActivity.setPrivacyChecked writes; it is false when never
		// written.
		return mActivity.getSharedPreferences("app_privacy", MODE_PRIVATE)
				.getBoolean("key_privacy_checked_pt1", false);
	}

	//将应用是否接收隐私政策传递给SDK
	public void LebianSetPrivacyChecked() {
		// Caches "1" when consent is stored and "0" otherwise, under "privacy_checked".
		ICC_HTTPParamsUtils.cacheParam("privacy_checked", setPrivacyPolicyAccepted() ? "1" : "0");
	}
}
