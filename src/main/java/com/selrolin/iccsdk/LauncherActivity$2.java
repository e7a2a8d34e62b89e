package com.selrolin.iccsdk;

import android.util.Log;

class LauncherActivity$2 implements StartGameDialogFragment.OnDialogClickListener {
  final LauncherActivity launcher;

  /**
   * Kept from the constructor; none of the Java methods here read it.
   */
  final boolean autoShowUser;

  LauncherActivity$2( LauncherActivity param, boolean param2 ) {
    this.launcher = param;
    this.autoShowUser = param2;
  }

  /**
   * OK and KO only log. Neither changes any state.
   */
  public void onOK() {
    Log.d("Activity透传回调", "同意");
  }

  public void onKO() {
    Log.d("Activity透传回调", "拒绝/关闭");
  }

  /**
   * The agreement text was closed; the launcher drops the dialog it kept.
   */
  public void onClose() {
    Log.d("Activity透传回调", "关闭");
    this.launcher.mPrivacyDetailDialog = null;
  }
}
