/*
 * Routes links tapped in the promotion web view. Pages on the promotion host stay in the same
 * view; anything else opens as a view intent aimed at one fixed package, then through a chooser if
 * no activity in that package can handle it.
 */
package com.quavonex.crosspromotion;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class CrossPromotionWebViewClient extends WebViewClient {
    final CrossPromotionDialog dialog;

    CrossPromotionWebViewClient(final CrossPromotionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
        if (isPromotionHost(Uri.parse(url))) {
            view.loadUrl(url);
        } else {
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            i.setPackage("com.android.vending");
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                dialog.startActivity(i);
            } catch (ActivityNotFoundException ane) {
                i.setPackage(null);
                i = Intent.createChooser(i, "");
                dialog.startActivity(i);
            }

        }
        // Returning true for every URL stops the WebView from loading it on its own, so this
        // method decides each navigation.
        return true;
    }

    private static boolean isPromotionHost(final Uri uri) {
        final String scheme = uri.getScheme();
        final String host = uri.getHost();
        // Only https URLs match, case-insensitively, and only when the host is the promotion host
        // or one of its subdomains. The leading dot in the suffix check means only whole-label
        // subdomains match.
        if (host == null || !"https".equalsIgnoreCase(scheme)) {
            return false;
        }
        final String lowerHost = host.toLowerCase(java.util.Locale.ROOT);
        return lowerHost.equals("xpromotion.gamestudio.example")
                || lowerHost.endsWith(".xpromotion.gamestudio.example");
    }
}
