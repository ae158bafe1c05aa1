/*
 * Shows CustomDialog, directly and through ResultMessage, in a bare AppCompatActivity and presses
 * its buttons. It checks the texts, the button visibility, which listener methods are called and
 * when the dialog closes.
 */
package com.alsadex.common.ui.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.widget.Button;
import android.widget.TextView;

import com.alsadex.entities.ResultMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The app's dialog: its buttons, and the two names its listeners are written under. */
@RunWith(RobolectricTestRunner.class)
public class CustomDialogTest {

    private AppCompatActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    /**
     * Pending fragment transactions and main-looper work run first, so the DialogFragment has
     * created its AlertDialog before it is fetched by tag.
     */
    private AlertDialog shown(String tag) {
        activity.getSupportFragmentManager().executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ((CustomDialog) activity.getSupportFragmentManager().findFragmentByTag(tag)).getDialog();
    }

    @Test
    public void resultMessageShowsItsMessageWithOneButtonThatClosesIt() {
        // ResultMessage shows itself under the tag resultmessagedialog, and a success message has
        // only the positive button, so the negative one must be GONE.
        new ResultMessage("Vote sent", ResultMessage.ResultType.TYPE_SUCCESS).show(activity.getSupportFragmentManager());
        AlertDialog dialog = shown("resultmessagedialog");

        assertEquals("Vote sent", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertEquals(android.view.View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        // Idling after the click lets the dismissal take effect before isShowing is read.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void bothListenerFormsAreCalledAndOnlyTheyCloseTheDialog() {
        final List<String> calls = new ArrayList<>();
        CustomDialog customDialog = CustomDialog.newInstance("Vote", "Confirm?");
        // The positive listener overrides onButtonClick and the negative one overrides onClick, so
        // each of the two method names is exercised by one button.
        customDialog.setPositiveButton("Yes", new CustomDialog.DialogButtonListener() {
            @Override
            public void onButtonClick(Dialog dialog) {
                calls.add("onButtonClick");
            }
        });
        customDialog.setNegativeListener(new CustomDialog.DialogButtonListener() {
            @Override
            public void onClick(Dialog dialog) {
                calls.add("onClick");
                dialog.dismiss();
            }
        });
        customDialog.show(activity.getSupportFragmentManager(), "votedialog");
        AlertDialog dialog = shown("votedialog");

        Button positive = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Yes", positive.getText().toString());
        // This listener does not dismiss, and the dialog must still be showing afterwards, so a
        // click closes the dialog only through what its listener does.
        positive.performClick();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The order shows that each button called its own listener exactly once.
        assertEquals(List.of("onButtonClick", "onClick"), calls);
        assertFalse(dialog.isShowing());
    }
}
