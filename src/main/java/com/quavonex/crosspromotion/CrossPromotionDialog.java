/*
 * Builds a dialog that shows a promotion web page above a plus-one button tied to the app's store
 * page URL. onCreateDialog inflates the layout, looks up both views by id, sets each one up and
 * wraps the layout in an AlertDialog. The page URL comes from an optional "PATH" argument plus the
 * app's package name, and CrossPromotionWebViewClient handles link taps in the page. A plus-one
 * click starts an activity under request code 1026, and that result re-initializes the button.
 */
package com.quavonex.crosspromotion;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.google.android.gms.plus.PlusOneButton;

public class CrossPromotionDialog extends DialogFragment implements PlusOneButton.OnPlusOneClickListener {

    private PlusOneButton plusOneButton;
    private WebView webView;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = getActivity().getLayoutInflater();
        // Inflated with a null parent because the AlertDialog supplies the container through
        // setView.
        View xPromotionLayout = layoutInflater.inflate(CrossPromoLayouts.crosspromotion_layout, null);

        plusOneButton = (PlusOneButton) xPromotionLayout.findViewById(CrossPromoIds.xpromo_plusonebtn);
        setupPlusOneButton();

        webView = (WebView) xPromotionLayout.findViewById(CrossPromoIds.xpromo_webview);
        configureWebView();

        return new AlertDialog.Builder(getActivity())
                .setView(xPromotionLayout)
                .create();
    }

    private void configureWebView() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.setWebViewClient(new CrossPromotionWebViewClient(this));
        // buildUrl returns a format string with one %s slot, which the package name fills; for
        // example, package com.a.b ends the URL with pname=com.a.b.
        webView.loadUrl(String.format(buildUrl(), webView.getContext().getPackageName()));
    }

    private String buildUrl() {
        // Missing arguments, or a PATH that is absent or empty, fall back to the site root.
        // Otherwise PATH is joined straight after the host, so it needs its own leading slash.
        if (getArguments() == null || TextUtils.isEmpty(getArguments().getString("PATH"))) {
            return "https://xpromotion.gamestudio.example/?pname=%s";
        } else {
            return "https://xpromotion.gamestudio.example" + getArguments().getString("PATH") + "?pname=%s";
        }
    }

    private void setupPlusOneButton() {
        plusOneButton.initialize(String.format("https://market.android.com/details?id=%s", getActivity().getPackageName()), this);
    }

    @Override
    public void onPlusOneClick(Intent plusonIntent) {
        Log.d("onPlusOne", "onPlusOneClick" + plusonIntent);
        // onActivityResult checks for this same request code to pick out this result.
        startActivityForResult(plusonIntent, 1026);
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        if (requestCode == 1026) {
            setupPlusOneButton();
            Log.d("onPlusOne", "fragment onActivity result plusone");
        }
    }
}
