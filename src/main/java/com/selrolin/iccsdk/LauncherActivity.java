package com.selrolin.iccsdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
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
    public void onClick( View v ) {
      if ( v.getId() == R.id.btn_agree ) {
        setPrivacyChecked();
        enterYunMainActivity();
      } else if ( v.getId() == R.id.btn_refuse ) {
        finish();
      }
    }
  } ;

  /**
   * Opens the user agreement (isUser) or the privacy policy over the privacy dialog.
   */
  final void showPrivacyDetailDialog( boolean isUser, boolean detail, int themeID ) {
    StartGameDialogFragment.setIsUser( isUser );
    StartGameDialogFragment.setThemeID( themeID );
    StartGameDialogFragment.setOnDialogClickListener( new LauncherActivity$2( this, detail ) );
    mPrivacyDetailDialog = new StartGameDialogFragment();
    mPrivacyDetailDialog.show( getFragmentManager(), "privacy_detail" );
  }

  /**
   * A stored consent goes straight on to the main screen.
   */
  @Override
  protected void onCreate( Bundle bundle ) {
    super.onCreate( bundle );
    mActivity = this;
    if ( isPrivacyChecked() ) {
      enterYunMainActivity();
      return;
    }
    initView();
  }

  private void initView() {
    setContentView( R.layout.activity_launcher );
    if ( IS_SHOW_PRIVACY_FULL_SCREEN ) {
      privacyTv = findViewById( R.id.tv_privacy_explain );
      agreeBtn = findViewById( R.id.btn_agree );
      refuseBtn = findViewById( R.id.btn_refuse );
      ( (View) privacyTv.getParent() ).setVisibility( View.VISIBLE );
      privacyTv.setText( getTextSpan() );
      privacyTv.setMovementMethod( LinkMovementMethod.getInstance() );
      agreeBtn.setOnClickListener( mOnClickListener );
      refuseBtn.setOnClickListener( mOnClickListener );
    }
  }

  private void showPrivacyDialog() {
    if ( IS_SHOW_PRIVACY_FULL_SCREEN || entering || isPrivacyChecked() ) {
      return;
    }
    if ( mPrivacyDialog == null ) {
      mPrivacyDialog = new PrivacyDialog( this, getTextSpan() );
      mPrivacyDialog.setCancelable( false );
      mPrivacyDialog.setOnPrivacyClickListener( new LauncherActivity$1( this ) );
    }
    if ( !mPrivacyDialog.isShowing() ) {
      mPrivacyDialog.show();
    }
  }

  /**
   * The explanation, with the user agreement and privacy policy names as links to their texts.
   */
  private SpannableString getTextSpan() {
    String user = getString( R.string.user_agreement );
    String privacy = getString( R.string.privacy_agreement );
    String text = getString( R.string.privacy_explain, getString( R.string.app_cn_name ), user, privacy );
    SpannableString span = new SpannableString( text );
    int start = text.indexOf( user );
    span.setSpan( new LauncherActivity$4( this ), start, start + user.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE );
    start = text.indexOf( privacy );
    span.setSpan( new LauncherActivity$3( this ), start, start + privacy.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE );
    return span;
  }

  final void enterYunMainActivity() {
    if ( entering ) {
      return;
    }
    entering = true;
    startActivity( new Intent( this, MyPlayerActivity.class ) );
    finish();
  }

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
