/*
 * Launch screen that lets the game start only after the user has agreed to the user agreement and
 * privacy policy. Consent is a boolean stored in the "app_privacy" shared preferences. When it is
 * set, onCreate goes straight to MyPlayerActivity; otherwise onResume shows a PrivacyDialog that
 * cannot be cancelled, whose links open StartGameDialogFragment with the chosen text. Agreeing
 * stores consent and starts the game, and refusing finishes the activity. The entering flag starts
 * the player activity at most once per launcher and keeps the dialog from returning while leaving.
 */
package com.selrolin.iccsdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class LauncherActivity extends Activity {

  private static final String TAG = "PrivacyLauncher" ;
  /**
   * While false, initView only sets the layout and consent goes through PrivacyDialog; when true,
   * the in-layout text and buttons are wired up and showPrivacyDialog does nothing.
   */
  private static final boolean IS_SHOW_PRIVACY_FULL_SCREEN = false ;

  PrivacyDialog mPrivacyDialog ;
  StartGameDialogFragment mPrivacyDetailDialog ;

  Activity mActivity ;
  TextView privacyTv ;
  Button agreeBtn ;
  Button refuseBtn ;

  /**
   * Set by the first call to enterYunMainActivity; both the start guard and showPrivacyDialog
   * check it.
   */
  private boolean entering = false ;

  /**
   * Used only by the in-layout buttons of the full-screen mode; the dialog has its own listener.
   */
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
    // StartGameDialogFragment reads these static settings when it builds its dialog, so they must
    // be set before show, and each call overwrites the previous ones.
    StartGameDialogFragment.setIsUser( isUser );
    StartGameDialogFragment.setThemeID( themeID );
    StartGameDialogFragment.setOnDialogClickListener( new DetailDialogListener( this, detail ) );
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
    // Checked before any view is set, so a user who has already agreed never sees the launcher
    // layout.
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
    // onResume calls this every time, so the checks stop it from reappearing after consent or
    // while the game is starting.
    if ( IS_SHOW_PRIVACY_FULL_SCREEN || entering || isPrivacyChecked() ) {
      return;
    }
    // The dialog is reused while the field holds it; onStop clears the field, so the next resume
    // builds a fresh one. setCancelable(false) means only the two buttons close it.
    if ( mPrivacyDialog == null ) {
      mPrivacyDialog = new PrivacyDialog( this, getTextSpan() );
      mPrivacyDialog.setCancelable( false );
      mPrivacyDialog.setOnPrivacyClickListener( new PrivacyClickListener( this ) );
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
    // privacy_explain is a format string that takes the app name, the user agreement name and the
    // privacy policy name, in that order.
    String text = getString( R.string.privacy_explain, getString( R.string.app_cn_name ), user, privacy );
    SpannableString span = new SpannableString( text );
    // indexOf takes the first occurrence, so the formatted text must contain both names; a -1
    // start would make setSpan throw.
    int start = text.indexOf( user );
    span.setSpan( new UserAgreementSpan( this ), start, start + user.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE );
    start = text.indexOf( privacy );
    span.setSpan( new PrivacyPolicySpan( this ), start, start + privacy.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE );
    return span;
  }

  final void enterYunMainActivity() {
    // The layout buttons, the dialog listener and onCreate all lead here, so any call after the
    // first does nothing.
    if ( entering ) {
      return;
    }
    entering = true;
    startActivity( new Intent( this, MyPlayerActivity.class ) );
    // Finishing means that Back from the game does not return to this screen.
    finish();
  }

  @Override
  protected void onResume() {
    super.onResume();
    showPrivacyDialog();
  }

  public void setPrivacyChecked() {
    // commit writes synchronously, so the flag is stored before the game starts;
    // MyPlayerActivity.setPrivacyPolicyAccepted reads this same key.
    getSharedPreferences( "app_privacy", MODE_PRIVATE )
      .edit()
      .putBoolean( "key_privacy_checked_pt1", true )
      .commit();
  }

  public boolean isPrivacyChecked() {
    return getSharedPreferences( "app_privacy", MODE_PRIVATE )
        .getBoolean( "key_privacy_checked_pt1", false ) ;
  }

  @Override
  protected void onStop() {
    super.onStop();
    // The dialog is dismissed whenever the activity stops, and the cleared field makes
    // showPrivacyDialog build a new one on the next resume.
    if (mPrivacyDialog != null && mPrivacyDialog.isShowing()){
      mPrivacyDialog.dismiss();
    }
    mPrivacyDialog = null ;
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (mPrivacyDialog != null && mPrivacyDialog.isShowing()){
      mPrivacyDialog.dismiss();
    }
    mPrivacyDialog = null ;
  }

  /**
   * A static nested class holding an explicit reference to the launcher; the dialog has already
   * dismissed itself before these methods run.
   */
  static class PrivacyClickListener implements PrivacyDialog.OnPrivacyClickListener {
    final LauncherActivity launcher;

    PrivacyClickListener( LauncherActivity launcher ) {
      this.launcher = launcher;
    }

    public void onAgree() {
      Log.d("PrivacyLauncher", "btn_agree clicked");
      this.launcher.setPrivacyChecked();
      this.launcher.enterYunMainActivity();
    }

    public void onRefuse() {
      Log.d("PrivacyLauncher", "btn_refuse clicked");
      this.launcher.finish();
    }
  }

  /**
   * onOK and onKO only log, so consent is not recorded from the agreement text; only
   * PrivacyDialog's agree button stores it.
   */
  static class DetailDialogListener implements StartGameDialogFragment.OnDialogClickListener {
    final LauncherActivity launcher;

    final boolean autoShowUser;

    DetailDialogListener( LauncherActivity launcher, boolean autoShowUser ) {
      this.launcher = launcher;
      this.autoShowUser = autoShowUser;
    }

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

  static class PrivacyPolicySpan extends ClickableSpan {

    final LauncherActivity launcher;

    PrivacyPolicySpan( LauncherActivity launcher ) {
      this.launcher = launcher;

    }

    /**
     * Opens the detail dialog with isUser false. The theme is AlertDialog.THEME_HOLO_LIGHT.
     */
    public void onClick( View widget ) {
      this.launcher.showPrivacyDetailDialog( false, false, AlertDialog.THEME_HOLO_LIGHT );
    }

    /**
     * Keeps the default link styling, then forces an underline and the blue color resource.
     */
    public void updateDrawState( TextPaint ds ) {
      super.updateDrawState(ds);
      ds.setUnderlineText( true );
      ds.setColor( this.launcher
        .getResources()
        .getColor(R.color.blue));
    }
  }

  static class UserAgreementSpan extends ClickableSpan {
    final LauncherActivity launcher;

    UserAgreementSpan( LauncherActivity launcher ) {
      this.launcher = launcher;

    }

    public void onClick( View widget ) {
      // isUser true selects the user agreement text in StartGameDialogFragment.
      this.launcher.showPrivacyDetailDialog( true, false, AlertDialog.THEME_HOLO_LIGHT );
    }

    public void updateDrawState( TextPaint ds ) {
      super.updateDrawState(ds);
      ds.setUnderlineText( true );
      ds.setColor( this.launcher
        .getResources()
        .getColor(R.color.blue));
    }
  }
}
