package com.selrolin.iccsdk;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

class LauncherActivity$4 extends ClickableSpan {
  final LauncherActivity launcher;

  LauncherActivity$4( LauncherActivity param ) {
    this.launcher = param;

  }

  /**
   * Same as the other span, except that isUser is true.
   */
  public void onClick( View widget ) {
    this.launcher.showPrivacyDetailDialog( true, false, 3 );
  }

  /**
   * Styled like the other span: underlined and blue, over the default look.
   */
  public void updateDrawState( TextPaint ds ) {
    super.updateDrawState(ds);
    ds.setUnderlineText( true );
    ds.setColor( this.launcher
      .getResources()
      .getColor(R.color.blue));
  }
}
