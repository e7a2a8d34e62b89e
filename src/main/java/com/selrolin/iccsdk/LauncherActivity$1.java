package com.selrolin.iccsdk;

import android.util.Log;

class LauncherActivity$1 implements PrivacyDialog.OnPrivacyClickListener {
  final LauncherActivity launcher;

  LauncherActivity$1( LauncherActivity param ) {
    this.launcher = param;
  }

  /**
   * Consent is stored before entering the main screen, so a later isPrivacyChecked sees it.
   */
  public void onAgree() {
    Log.d("PrivacyLauncher", "btn_agree clicked");
    this.launcher.setPrivacyChecked();
    this.launcher.enterYunMainActivity();
  }

  /**
   * Refusing closes the launcher without storing anything.
   */
  public void onRefuse() {
    Log.d("PrivacyLauncher", "btn_refuse clicked");
    this.launcher.finish();
  }
}
