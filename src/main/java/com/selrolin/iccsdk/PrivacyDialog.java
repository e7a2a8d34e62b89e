/*
 * Dialog that shows the consent text it is given, with its links clickable, plus agree and refuse
 * buttons. Either button first dismisses the dialog and then calls the OnPrivacyClickListener, if
 * one is set. LauncherActivity supplies both the text and the listener.
 */
package com.selrolin.iccsdk;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

/**
 * 显示隐私政策相关信息
 */

public class PrivacyDialog extends Dialog {

	private OnPrivacyClickListener onPrivacyClickListener;

	private SpannableString contentStr;

	public void setOnPrivacyClickListener( OnPrivacyClickListener onPrivacyClickListener ) {
		this.onPrivacyClickListener = onPrivacyClickListener;
	}

	private View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick( View view ) {
			// Dismissal comes first, so the dialog closes even when no listener is set.
			dismiss();
			if ( onPrivacyClickListener == null ) {
				return;
			}
			if ( view.getId() == R.id.btn_agree ) {
				onPrivacyClickListener.onAgree();
			} else if ( view.getId() == R.id.btn_refuse ) {
				onPrivacyClickListener.onRefuse();
			}
		}
	};

	public PrivacyDialog(Context context, SpannableString contentStr ) {
		// The dialog always uses R.style.PrivacyDialog. The text is set before onCreate runs on
		// the first show, so it is ready then; with the two-argument constructor it stays null and
		// the text view shows nothing.
		this(context , R.style.PrivacyDialog) ;
		this.contentStr = contentStr;
	}

	public PrivacyDialog(Context context, int themeResId) {
		super(context , themeResId);

	}

	@Override
	protected void onCreate( Bundle savedInstanceState ) {
		super.onCreate( savedInstanceState );
		setContentView( R.layout.dialog_privacy );
		TextView explain = findViewById( R.id.tv_privacy_explain );
		explain.setText( contentStr );
		// Without LinkMovementMethod, the ClickableSpans in the text would not receive taps.
		explain.setMovementMethod( LinkMovementMethod.getInstance() );
		findViewById( R.id.btn_agree ).setOnClickListener( onClickListener );
		findViewById( R.id.btn_refuse ).setOnClickListener( onClickListener );
	}

	public interface OnPrivacyClickListener {
		void onAgree() ;
		void onRefuse() ;
	}

}
