/*
 * Checks under Robolectric that a dialog from DialogBuilder passes each button click to the
 * listener set for that button, then closes. One listener serves both buttons and records its
 * arguments, so the order of the recorded list also shows which button fired. A dialog built with
 * no buttons set must still close from its negative button.
 */
package com.bramenex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.DialogInterface;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DialogTest {

    @Test
    public void buttonsCallTheirListenerAndDismiss() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<Object> clicks = new ArrayList<>();
        // Each click appends the dialog and its which code as a pair, so two clicks give four
        // entries.
        DialogInterface.OnClickListener listener = (dialog, which) -> clicks.addAll(Arrays.asList(dialog, which));
        UpdateDialog dialog = new DialogBuilder(activity).setMessage("Update?")
                .setPositiveButton("Yes", listener).setNegativeButton("No", listener).create();

        dialog.show();
        dialog.findViewById(R.id.dialog_positive).performClick();
        assertFalse(dialog.isShowing());
        dialog.show();
        dialog.findViewById(R.id.dialog_negative).performClick();
        assertFalse(dialog.isShowing());
        // The positive button reports -1 and the negative reports -2, the values of
        // DialogInterface.BUTTON_POSITIVE and BUTTON_NEGATIVE, and the same dialog instance is
        // passed both times.
        assertEquals(Arrays.asList(dialog, -1, dialog, -2), clicks);

        // No message or listener is set here, so the click must close the dialog with no listener
        // to call.
        UpdateDialog plain = new DialogBuilder(activity).create();
        plain.show();
        plain.findViewById(R.id.dialog_negative).performClick();
        assertFalse(plain.isShowing());
    }
}
