/*
 * Shows the cross-promotion dialogs in a Robolectric FragmentActivity and inspects the WebView
 * that show() returns: the last URL it loaded and its WebViewClient. The URL is built from the
 * app's package name and an optional PATH argument. The tests check which links the client keeps
 * inside the view and which it sends to the store package or to a chooser. They also check that
 * the contract classes' resource numbers equal those in R.
 */
package com.quavonex.crosspromotion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CrossPromotionTest {

    /**
     * setup() takes the activity through create, start and resume, so a dialog can be shown on it
     * at once.
     */
    private final FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();

    private WebView show(DialogFragment dialog) {
        dialog.show(activity.getSupportFragmentManager(), "crosspromotion");
        // show() only queues a transaction; running it now creates the dialog, so getDialog()
        // below is not null.
        activity.getSupportFragmentManager().executePendingTransactions();
        return (WebView) dialog.getDialog().findViewById(CrossPromoIds.xpromo_webview);
    }

    @Test
    public void resourceNumbersStayAsTheContractClassesWriteThem() {
        // If these differ, code that looks up the layout and views through the contract classes
        // would get the wrong resources.
        assertEquals(CrossPromoLayouts.crosspromotion_layout, R.layout.crosspromotion_layout);
        assertEquals(CrossPromoIds.xpromo_plusonebtn, R.id.xpromo_plusonebtn);
        assertEquals(CrossPromoIds.xpromo_webview, R.id.xpromo_webview);
    }

    @Test
    public void dialogLoadsThePromotionForThisApp() {
        WebView webView = show(new CrossPromotionDialog());

        // With no PATH argument the page is the root path "/", and pname is the app's package
        // name.
        assertEquals("https://xpromotion.gamestudio.example/?pname=com.quavonex.weatherwatchface",
                shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void pathArgumentChoosesThePromotionPage() {
        CrossPromotionDialog dialog = new CrossPromotionDialog();
        Bundle args = new Bundle();
        // The PATH value is placed between the host and the query string.
        args.putString("PATH", "/weather");
        dialog.setArguments(args);

        WebView webView = show(dialog);

        assertEquals("https://xpromotion.gamestudio.example/weather?pname=com.quavonex.weatherwatchface",
                shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void promotionLinksStayInTheViewAndOthersGoToTheStore() {
        WebView webView = show(new CrossPromotionDialog());
        WebViewClient client = shadowOf(webView).getWebViewClient();

        // An https link on a subdomain of the promotion host loads inside the WebView and starts
        // no activity; true means the client handled the link itself.
        assertTrue(client.shouldOverrideUrlLoading(webView, "https://apps.xpromotion.gamestudio.example/list"));
        assertEquals("https://apps.xpromotion.gamestudio.example/list", shadowOf(webView).getLastLoadedUrl());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // A host that only begins with the promotion host's name does not count as that host. The
        // link goes out as an ACTION_VIEW intent bound to the store package.
        assertTrue(client.shouldOverrideUrlLoading(webView, "https://xpromotion.gamestudio.example.evil.example/"));
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("com.android.vending", store.getPackage());
        assertEquals("https://xpromotion.gamestudio.example.evil.example/", store.getDataString());

        // The host matches but the scheme is http, so the link also goes out, and the view keeps
        // the https page loaded before.
        assertTrue(client.shouldOverrideUrlLoading(webView, "http://apps.xpromotion.gamestudio.example/list"));
        assertEquals("http://apps.xpromotion.gamestudio.example/list", shadowOf(activity).getNextStartedActivity().getDataString());
        assertEquals("https://apps.xpromotion.gamestudio.example/list", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void withoutAStoreAppTheLinkGoesToAChooser() throws Exception {
        WebView webView = show(new CrossPromotionDialog());
        ComponentName systemChooser = new ComponentName("android", "com.android.internal.app.ChooserActivity");
        IntentFilter chooserFilter = new IntentFilter(Intent.ACTION_CHOOSER);
        chooserFilter.addCategory(Intent.CATEGORY_DEFAULT);
        // Only the chooser is registered, and checkActivities(true) makes starting an intent that
        // nothing resolves throw. The intent bound to the store package therefore fails, and the
        // client falls back to a chooser.
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(systemChooser);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(systemChooser, chooserFilter);
        shadowOf(activity.getApplication()).checkActivities(true);

        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "market://details?id=other.app");

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The intent inside the chooser has no package, so any app that can view the link may take
        // it.
        assertNull(view.getPackage());
        assertEquals("market://details?id=other.app", view.getDataString());
    }

    @Test
    public void olderDialogShowsTheSameLayoutThroughTheSignInClient() {
        WebView webView = show(new CrossPromotionDialogFragment());

        // This dialog uses a different host from the one above, with the same pname query.
        assertEquals("https://xpromotion.appvendor.example/?pname=com.quavonex.weatherwatchface",
                shadowOf(webView).getLastLoadedUrl());
    }
}
