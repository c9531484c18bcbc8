/*
 * Relays user selection changes in a PrefWidget's radio group to its OnCheckedChangeListener,
 * which may veto them.
 */
package com.quavonex.weatherwatchface.widgets;

import android.view.HapticFeedbackConstants;
import android.widget.RadioGroup;

class RadioCheckListener implements RadioGroup.OnCheckedChangeListener {
    final PrefWidget widget;

    RadioCheckListener(PrefWidget widget) {
        this.widget = widget;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Skips checks made by setSelectedItem, which sets ignoreChanges around its own check
        // call.
        if (!widget.ignoreChanges) {
            group.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
            if (!widget.checkedChangeListener.onSelectionRequested(widget, group, widget.selectedItem, checkedId)) {
                // A veto re-checks the old position without re-entering here. Ids equal positions
                // because setOptions gives each button its index as id.
                widget.setSelectedItem(widget.selectedItem);
                widget.checkedChangeListener.onSelectionRejected(widget, group, widget.selectedItem, checkedId);
            } else {
                widget.selectedItem = checkedId;
                widget.checkedChangeListener.onSelectionAccepted(widget, group, checkedId);
            }
        }
    }
}
