/*
 * Shows ReachOutSupportDialog over a Robolectric activity and presses Send twice: first with the
 * field empty, then filled. It then reads the mail intent out of the chooser that the second press
 * starts.
 */
package com.quavonex.reachoutsupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Build;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ReachOutSupportDialogTest {

    @Test
    public void sendsTheTypedTextByMailOnlyWhenTheFieldIsFilled() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ReachOutSupportDialog dialog = ReachOutSupportDialog.build(activity, "help@vendor.example", "Support");
        dialog.show();

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Running the main looper lets any posted dismissal happen before isShowing is checked;
        // the empty field must leave the dialog open and start nothing.
        ShadowLooper.idleMainLooper();
        assertTrue(dialog.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());

        ((EditText) dialog.findViewById(android.R.id.text1)).setText("The watch shows no weather");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertEquals("mailto", email.getData().getScheme());
        assertEquals("help@vendor.example", email.getData().getSchemeSpecificPart());
        assertEquals("Support", email.getStringExtra(Intent.EXTRA_SUBJECT));
        String body = email.getStringExtra(Intent.EXTRA_TEXT);
        // The body begins with the typed text, then adds the device brand, the OS release, and the
        // version name with the versionCode in brackets.
        assertTrue(body.startsWith("The watch shows no weather"));
        assertTrue(body.contains(Build.BRAND));
        assertTrue(body.contains(Build.VERSION.RELEASE));
        assertTrue(body.contains("4.1.6 (416)"));
        // No "%" is left in the body, so no format pattern remains unfilled.
        assertFalse(body.contains("%"));
    }
}
