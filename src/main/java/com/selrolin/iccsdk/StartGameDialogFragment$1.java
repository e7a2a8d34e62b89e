package com.selrolin.iccsdk;

import android.content.DialogInterface;

/**
 * Button handler for the dialog; "which" identifies the button that was pressed.
 */
class StartGameDialogFragment$1 implements DialogInterface.OnClickListener {
  final StartGameDialogFragment fragment;

  StartGameDialogFragment$1(StartGameDialogFragment param) {
    this.fragment = param;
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
