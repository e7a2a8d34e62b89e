package com.selrolin.iccsdk;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.util.Log;

public class StartGameDialogFragment extends DialogFragment {
  /**
   * Listener, user flag and theme are static. They are shared by every instance and stay set
   * between shows.
   */
  private static StartGameDialogFragment.OnDialogClickListener myListener = null;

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

  @Override
  public native Dialog onCreateDialog( Bundle savedInstanceState );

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
