package com.selrolin.iccsdk;

import android.app.Activity;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

/**
 * Entry screen that asks for privacy consent before the main screen is entered.
 */
public class LauncherActivity extends Activity {

  private static final String TAG = "PrivacyLauncher" ;
  private static final boolean IS_SHOW_PRIVACY_FULL_SCREEN = false ;

  PrivacyDialog mPrivacyDialog ;
  StartGameDialogFragment mPrivacyDetailDialog ;

  Activity mActivity ;
  TextView privacyTv ;
  Button agreeBtn ;
  Button refuseBtn ;

  private boolean entering = false ;

  private View.OnClickListener mOnClickListener = new View.OnClickListener() {
    @Override
    public native void onClick( View v );
  } ;

  final native void showPrivacyDetailDialog( boolean isUser, boolean detail, int themeID );

  @Override
  protected native void onCreate( Bundle bundle );

  private native void initView();

  private native void showPrivacyDialog();

  private native SpannableString getTextSpan();

  final native void enterYunMainActivity();

  /**
   * The dialog is shown again on every resume because onStop dismisses it and drops the reference.
   */
  @Override
  protected void onResume() {
    super.onResume();
    showPrivacyDialog();
  }

  /**
   * commit() writes synchronously, so the flag is stored before onAgree moves on to the main
   * screen.
   */
  public void setPrivacyChecked() {
    getSharedPreferences( "app_privacy", MODE_PRIVATE )
      .edit()
      .putBoolean( "key_privacy_checked_pt1", true )
      .commit();
  }

  /**
   * False until setPrivacyChecked has run. The file and key names must match the ones written
   * above.
   */
  public boolean isPrivacyChecked() {
    return getSharedPreferences( "app_privacy", MODE_PRIVATE )
        .getBoolean( "key_privacy_checked_pt1", false ) ;
  }

  @Override
  protected void onStop() {
    super.onStop();
    if (mPrivacyDialog != null && mPrivacyDialog.isShowing()){
      mPrivacyDialog.dismiss();
    }
    mPrivacyDialog = null ;
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Same steps as onStop. Both are harmless when the field is already null.
    if (mPrivacyDialog != null && mPrivacyDialog.isShowing()){
      mPrivacyDialog.dismiss();
    }
    mPrivacyDialog = null ;
  }

}
