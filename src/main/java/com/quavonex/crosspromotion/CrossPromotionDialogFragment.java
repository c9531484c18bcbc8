/*
 * Dialog showing a cross-promotion web page and a Google +1 button for the host app.
 * onCreateDialog first connects a PlusClient, then inflates the layout. It sets up the +1 button
 * with the app's market URL and loads the promotion page for the package name in a
 * JavaScript-enabled WebView. Connection callbacks only log or start an error resolution; the
 * results of that resolution and of a +1 click come back through onActivityResult, which
 * reconnects or refreshes the button. onDestroy disconnects the client created in onCreateDialog.
 */
package com.quavonex.crosspromotion;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesClient;
import com.google.android.gms.plus.PlusClient;
import com.google.android.gms.plus.PlusOneButton;

public class CrossPromotionDialogFragment extends DialogFragment implements GooglePlayServicesClient.ConnectionCallbacks,
        GooglePlayServicesClient.OnConnectionFailedListener, PlusOneButton.OnPlusOneClickListener {


    /**
     * Request codes for connection-error resolution and the +1 flow; they must differ so
     * onActivityResult can tell them apart.
     */
    public static final int REQUEST_CODE_RESOLVE_ERR = 1025;
    private static final int REQUEST_CODE_PLUSONE = REQUEST_CODE_RESOLVE_ERR + 1;
    private WebView mWebView;
    private PlusOneButton mPlusOneButton;
    private PlusClient mPlusClient;


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The connection starts here and lasts until onDestroy, which relies on this field being
        // set.
        initPlusClient();
        View mView = getActivity().getLayoutInflater().inflate(R.layout.crosspromotion_layout, null);
        mPlusOneButton = (PlusOneButton) mView.findViewById(R.id.xpromo_plusonebtn);
        initPlusOneButton();

        mWebView = (WebView) mView.findViewById(R.id.xpromo_webview);
        initWebView();

        Dialog toRet = new AlertDialog.Builder(getActivity())
                .setView(mView)
                .create();
        return toRet;
    }

    private void initWebView() {
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // The promotion page shown is selected by the host app's package name.
        mWebView.loadUrl(String.format("https://xpromotion.appvendor.example/?pname=%s", mWebView.getContext().getPackageName()));
    }

    private void initPlusOneButton() {
        // Passing this as the listener routes clicks to onPlusOneClick, which starts the +1
        // activity itself.
        mPlusOneButton.initialize(String.format("https://market.android.com/details?id=%s", getActivity().getPackageName()), this);
    }

    private void initPlusClient() {
        // clearScopes builds the client without requesting any scopes.
        mPlusClient = new PlusClient.Builder(getActivity(), this, this).clearScopes().build();
        mPlusClient.connect();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mPlusClient.disconnect();
    }

    @Override
    public void onConnected(Bundle bundle) {
        Log.d("onPlusOne", "onConnected");
    }

    @Override
    public void onDisconnected() {
        Log.d("onPlusOne", "onDisconnected");
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
        // Without a resolution the failure is ignored and the client stays disconnected.
        if (result.hasResolution()) {
            try {
                result.startResolutionForResult(getActivity(), REQUEST_CODE_RESOLVE_ERR);
            } catch (IntentSender.SendIntentException e) {
                // Try connecting again.
                mPlusClient.connect();
            }
        }
    }

    @Override
    public void onPlusOneClick(Intent plusOneClickIntent) {
        // The result of the +1 comes back in onActivityResult()
        Log.d("onPlusOne", "onPlusOneClick" + plusOneClickIntent);
        startActivityForResult(plusOneClickIntent, REQUEST_CODE_PLUSONE);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reconnects only when the user completed the resolution successfully.
        if (requestCode == REQUEST_CODE_RESOLVE_ERR && resultCode == Activity.RESULT_OK) {
            mPlusClient.connect();
        } else if (requestCode == REQUEST_CODE_PLUSONE) {
            // Re-initializing after the +1 flow refreshes the button's state whatever the result
            // code.
            initPlusOneButton();
            Log.d("onPlusOne", "fragment onActivity result plusone");

        }
    }

}
