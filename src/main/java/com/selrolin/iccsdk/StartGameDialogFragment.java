/*
 * DialogFragment that shows either the user agreement or the privacy policy in an AlertDialog with
 * agree, refuse and close buttons. Its settings live in static fields that must be set before
 * show: which text, the theme and a listener. Agree and refuse reach the listener's onOK and onKO,
 * and tearing down the view reports onClose. Because the fields are static, every instance shares
 * them, and a later setter call also changes a dialog rebuilt by onCreateDialog.
 */
package com.selrolin.iccsdk;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;

public class StartGameDialogFragment extends DialogFragment {
  static StartGameDialogFragment.OnDialogClickListener myListener = null;

  private static boolean isShowUser = false;

  /**
   * Stays THEME_HOLO_DARK until setThemeID is called; LauncherActivity passes the light theme.
   */
  private static int themeID = AlertDialog.THEME_HOLO_DARK;



  public static void setOnDialogClickListener(StartGameDialogFragment.OnDialogClickListener listener) {
    myListener = listener;
  }

  public static void setIsUser(boolean b) {
    isShowUser = b;
  }

  public static void setThemeID(int id) {
    themeID = id;
  }

  /**
   * The user agreement or the privacy policy, by isShowUser, with agree, refuse and close.
   */
  @Override
  public Dialog onCreateDialog( Bundle savedInstanceState ) {
    // One listener handles all three buttons; close calls nothing on the listener and only
    // dismisses.
    ButtonListener listener = new ButtonListener( this );
    return new AlertDialog.Builder( getActivity(), themeID )
        .setTitle( isShowUser ? R.string.user_agreement_title : R.string.privacy_agreement_title )
        .setMessage( isShowUser ? R.string.service_protocol : R.string.privacy_protocol )
        .setPositiveButton( R.string.user_agreement_button_ok, listener )
        .setNegativeButton( R.string.user_agreement_button_ko, listener )
        .setNeutralButton( R.string.user_agreement_button_close, listener )
        .create();
  }

  public void onDestroyView() {
    super.onDestroyView();
    Log.d("DialogShow", "关闭");
    // onDestroyView runs on every dismissal, whether from a button or Back, and also when the view
    // is torn down to be recreated, so onClose can fire more than once.
    if (myListener != null) {
      myListener.onClose();
    } else {
      Log.d("DialogShow", "监听器为空");
    }

  }

  public interface OnDialogClickListener {
    void onOK();

    void onKO();

    void onClose();

  }

  static class ButtonListener implements DialogInterface.OnClickListener {
    final StartGameDialogFragment fragment;

    ButtonListener(StartGameDialogFragment fragment) {
      this.fragment = fragment;
    }

    public void onClick(DialogInterface dialog, int which) {
      if (StartGameDialogFragment.myListener != null) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
          StartGameDialogFragment.myListener.onOK();
        } else if (which == DialogInterface.BUTTON_NEGATIVE) {
          StartGameDialogFragment.myListener.onKO();
        }
      }
      dialog.dismiss();
    }
  }
}
