/*
 * Builds a dialog from the layout_prodialog layout and forwards clicks on its go-pro button to an
 * optional DialogInterface listener, which receives the built dialog and 0 as the button value.
 * The click alone does not dismiss the dialog.
 */
package com.quavonex.weatherwatchface;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;

public class GoProDialogBuilder {

    private final Context ctx;
    private DialogInterface.OnClickListener mGoProListener;

    public GoProDialogBuilder(Context ctx) {
        this.ctx = ctx;
    }

    public Dialog build()
    {

        View mView = LayoutInflater.from(ctx).inflate(R.layout.layout_prodialog,null);

        final Dialog toRet = new AlertDialog.Builder(ctx)
                .setView(mView).create();

        mView.findViewById(R.id.btn_gopro).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The field is read at click time, so a listener set after build() still applies;
                // with none set, the click does nothing.
                if(mGoProListener!=null)
                    mGoProListener.onClick(toRet,0);
            }
        });

        return toRet;
    }

    public GoProDialogBuilder setGoProOnClickListener(DialogInterface.OnClickListener listener) {
        this.mGoProListener = listener;
        return this;
    }
}
