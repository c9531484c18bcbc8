/*
 * Forwards a view click to the owning ProDialogBuilder's go-pro listener as a dialog click with
 * which set to 0; it does nothing when no listener is set.
 */
package com.quavonex.weatherwatchface;

import android.app.Dialog;
import android.view.View;

class DialogButtonListener implements View.OnClickListener {
    final Dialog dialog;
    final ProDialogBuilder owner;

    DialogButtonListener(ProDialogBuilder owner, Dialog dialog){
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (owner.onGoProClickListener != null){
            owner.onGoProClickListener.onClick(dialog, 0);
        }

    }
}
