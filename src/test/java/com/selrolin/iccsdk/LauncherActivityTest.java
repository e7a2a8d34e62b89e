/*
 * Drives LauncherActivity through Robolectric and checks the privacy-consent gate at startup: each
 * test builds the activity with setup(), takes the dialog it shows, then clicks agree, refuse or
 * one of the two links in the explanation text. Agreeing must record consent, finish the activity
 * and start MyPlayerActivity, and a second launch within the same test must do the same straight
 * away. Refusing must finish without starting anything. The link test also reads the detail dialog
 * the activity keeps in mPrivacyDetailDialog and the log lines written under one tag.
 */
package com.selrolin.iccsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The app's start: LauncherActivity as the system launches it. Run alone, it prints the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest {

    /**
     * Returns the dialog Robolectric recorded last and fails unless it is still showing; right
     * after setup() that is the privacy dialog, so every test starts from it.
     */
    private static Dialog privacyDialog(LauncherActivity activity) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void agreeStoresConsentAndGoesOn() {
        LauncherActivity activity = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        Dialog dialog = privacyDialog(activity);
        Button agree = dialog.findViewById(R.id.btn_agree);
        Button refuse = dialog.findViewById(R.id.btn_refuse);
        System.out.println("[" + ((TextView) dialog.findViewById(R.id.tv_title)).getText() + "]\n"
                + ((TextView) dialog.findViewById(R.id.tv_privacy_explain)).getText() + "\n"
                + "[" + refuse.getText() + "] [" + agree.getText() + "]");
        // The click alone must persist consent, finish this activity and hand over to
        // MyPlayerActivity.
        agree.performClick();
        assertTrue(activity.isPrivacyChecked());
        assertTrue(activity.isFinishing());
        assertEquals(MyPlayerActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Robolectric keeps application state for the whole of one test, so this second instance
        // sees the consent stored above and must skip straight to MyPlayerActivity; each test
        // still starts without consent, which is why refuseCloses sees the dialog again.
        LauncherActivity again = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        assertTrue(again.isFinishing());
        assertEquals(MyPlayerActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void refuseCloses() {
        LauncherActivity activity = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        privacyDialog(activity).findViewById(R.id.btn_refuse).performClick();
        assertTrue(activity.isFinishing());
        assertFalse(activity.isPrivacyChecked());
        // Null means no intent was started at all, not only that MyPlayerActivity was not.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void linksOpenTheAgreementTexts() {
        LauncherActivity activity = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        TextView explain = privacyDialog(activity).findViewById(R.id.tv_privacy_explain);
        // Exactly two clickable spans are expected, and the loop assumes the first opens the user
        // agreement and the second the privacy text.
        ClickableSpan[] links = ((Spanned) explain.getText()).getSpans(0, explain.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        String[][] expected = {
                {activity.getString(R.string.user_agreement_title), activity.getString(R.string.service_protocol)},
                {activity.getString(R.string.privacy_agreement_title), activity.getString(R.string.privacy_protocol)}};
        for (int i = 0; i < 2; i++) {
            links[i].onClick(explain);
            // Idling the main looper lets anything the click posted run before the detail dialog
            // is read.
            ShadowLooper.idleMainLooper();
            AlertDialog shown = (AlertDialog) activity.mPrivacyDetailDialog.getDialog();
            assertEquals(expected[i][0], shadowOf(shown).getTitle().toString());
            assertEquals(expected[i][1], shadowOf(shown).getMessage().toString());
            // The first dialog is closed with its positive button and the second with its negative
            // one, so both buttons are exercised; either way the activity must drop its reference
            // afterwards.
            shown.getButton(i == 0 ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE).performClick();
            ShadowLooper.idleMainLooper();
            assertNull(activity.mPrivacyDetailDialog);
        }
        StringBuilder heard = new StringBuilder();
        // Joins every message logged under that tag, each followed by a space; the four expected
        // entries must appear in exactly this order.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Activity透传回调")) heard.append(item.msg).append(' ');
        assertEquals("同意 关闭 拒绝/关闭 关闭 ", heard.toString());
    }
}
