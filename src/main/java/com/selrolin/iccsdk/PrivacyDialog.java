package com.selrolin.iccsdk;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.View;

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
		public native void onClick( View view );
	};

	/**
	 * Stores the text after the themed constructor runs. The other constructor leaves contentStr
	 * null.
	 */
	public PrivacyDialog(Context context, SpannableString contentStr ) {
		this(context , R.style.PrivacyDialog) ;
		this.contentStr = contentStr;
	}

	public PrivacyDialog(Context context, int themeResId) {
		super(context , themeResId);

	}

	@Override
	protected native void onCreate( Bundle savedInstanceState );

	/**
	 * The two outcomes a caller must handle: agree or refuse.
	 */
	public interface OnPrivacyClickListener {
		void onAgree() ;
		void onRefuse() ;
	}

}
