package com.selrolin.iccsdk;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

class LauncherActivity$3 extends ClickableSpan {

  final LauncherActivity launcher;

  LauncherActivity$3( LauncherActivity param ) {
    this.launcher = param;
   
  }

  /**
   * Opens the detail dialog with isUser false. The theme ID 3 is passed through as is.
   */
  public void onClick( View widget ) {
    this.launcher.showPrivacyDetailDialog( false, false, 3 );
  }

  /**
   * Keeps the default span style, then forces an underline and the blue color resource.
   */
  public void updateDrawState( TextPaint ds ) {
    super.updateDrawState(ds);
    ds.setUnderlineText( true );
    ds.setColor( this.launcher
      .getResources()
      .getColor(R.color.blue));
  }
}
