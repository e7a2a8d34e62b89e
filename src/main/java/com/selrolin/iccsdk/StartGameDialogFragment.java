package com.selrolin.iccsdk;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.util.Log;

public class StartGameDialogFragment extends DialogFragment {
  /**
   * Listener, user flag and theme are static. They are shared by every instance and stay set
   * between shows.
   */
  static StartGameDialogFragment.OnDialogClickListener myListener = null;

  private static boolean isShowUser = false;

  private static int themeID = 2;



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
    StartGameDialogFragment$1 listener = new StartGameDialogFragment$1( this );
    return new AlertDialog.Builder( getActivity(), themeID )
        .setTitle( isShowUser ? R.string.user_agreement_title : R.string.privacy_agreement_title )
        .setMessage( isShowUser ? R.string.service_protocol : R.string.privacy_protocol )
        .setPositiveButton( R.string.user_agreement_button_ok, listener )
        .setNegativeButton( R.string.user_agreement_button_ko, listener )
        .setNeutralButton( R.string.user_agreement_button_close, listener )
        .create();
  }

  /**
   * onClose fires on every view teardown, not only after a button press.
   */
  public void onDestroyView() {
    super.onDestroyView();
    Log.d("DialogShow", "关闭");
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
}
