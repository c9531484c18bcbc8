/*
 * An AlertDialog that collects a message in a validated text field and, once the user confirms,
 * opens an email chooser aimed at a support address. The email body combines the message with
 * device and app-version details. build() creates the dialog and stores the address and subject
 * that sendEmail() reads later. init() adds both buttons with null listeners and inflates the
 * form. The positive button only exists after show(), so the validating listener is attached
 * there; it replaces the button's default dismiss-on-click, which lets invalid input keep the
 * dialog open.
 */
package com.quavonex.reachoutsupport;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import com.andreabaccega.widget.FormEditText;

public class ReachOutSupportDialog extends AlertDialog {

    /**
     * Set straight on the positive button's view in show(), so it runs in place of the dialog's
     * own click handling, which would otherwise dismiss even when the field is invalid.
     */
    private View.OnClickListener positiveClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v) {
            // The email goes out, and the dialog closes, only when validation passes. Otherwise the
            // dialog stays open.
            if(et.testValidity())
            {
                Log.d("Check", "isValid");
                sendEmail();
                dismiss();
            }

        }
    };
    private String subject;
    private String email;
    private View.OnClickListener negativeClickListener;
    private FormEditText et;

    /**
     * A theme of 0 lets AlertDialog fall back to its default dialog theme.
     */
    protected ReachOutSupportDialog(Context context) {
        this(context, 0);
    }

    protected ReachOutSupportDialog(Context context, int theme) {
        super(context, theme);

        init();
    }

    private void sendEmail() {


        // ACTION_SENDTO with a mailto URI limits the chooser to apps that handle email addresses;
        // the address comes from build(), so it is null if the dialog was built some other way.
        final Intent emailIntent = new Intent(android.content.Intent.ACTION_SENDTO, Uri.fromParts(
                "mailto",email, null));
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        emailIntent.putExtra(Intent.EXTRA_TEXT, buildBody());
        getContext().startActivity(Intent.createChooser(emailIntent, getContext().getString(R.string.support_dialog_title)));
    }

    /**
     * Returns "versionName (versionCode)", for example "1.2 (12)" for name 1.2 and code 12; if the
     * package lookup fails, the "unknown (unknown)" fallback is kept.
     */
    private String getAppVersion() {
        String val = "unknown (unknown)";
        try {
            PackageInfo pInfo = getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0);
            val = pInfo.versionName + " (" + pInfo.versionCode + ")";
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return val;
    }

    private String buildBody(){
        // The email_text resource must take five arguments in this order: the typed message,
        // brand, device, OS release, and app version.
        return String.format(getContext().getString(R.string.email_text),et.getText().toString(), Build.BRAND,Build.DEVICE,Build.VERSION.RELEASE, getAppVersion());
    }

    @Override
    public void show() {
        super.show();


        // getButton only returns the button after super.show() has built the views, so this call
        // must follow it.
        getButton(BUTTON_POSITIVE).setOnClickListener(positiveClickListener);


    }

    private void init() {

        // Null listeners still create the buttons; the negative one keeps the default dismiss
        // behaviour, and the positive one gets its listener in show().
        setButton(BUTTON_POSITIVE,getContext().getString(R.string.go_button_label), (OnClickListener) null);
        setButton(BUTTON_NEGATIVE, getContext().getString(android.R.string.no), (OnClickListener) null);
        setTitle(getContext().getString(R.string.support_dialog_title));
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_view, null, false);
        // The view with id text1 in dialog_view must be a FormEditText, or this cast fails.
        this.et = (FormEditText) view.findViewById(android.R.id.text1);
        setView(view);

    }





    /**
     * The static factory is the path that fills in subject and email; both must be set before the
     * user confirms.
     */
    public static ReachOutSupportDialog build(Context ctx,String supportEmail, String supportSubject) {

        ReachOutSupportDialog toRet = new ReachOutSupportDialog(ctx);
        toRet.subject = supportSubject;
        toRet.email = supportEmail;

        return toRet;
    }

}
