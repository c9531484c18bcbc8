package com.quavonex.weatherwatchface.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.quavonex.weatherwatchface.R;

/**
 * Custom LinearLayout that show a preference item with a title on the left and some radio
 * buttons on the right to select between the given values.
 * <p>Attributes:<br/>
 * {@link android.R.attr#text}<br/>
 * {@link android.R.attr#entries}
 * </p>
 */
public class PrefWidget extends LinearLayout {
    /**
     * Preference row whose radio buttons are built at runtime from a string array.
     */
    private TextView title;
    private RadioGroup optionsContainer;
    /**
     * Last position the widget accepted; RadioCheckListener sends it as the old selection and
     * restores it when a change is rejected.
     */
    int selectedItem;
    OnCheckedChangeListener checkedChangeListener;
    /**
     * True while the selection is set from code, so RadioCheckListener skips the confirmation
     * callbacks.
     */
    boolean ignoreChanges = false;

    public PrefWidget(Context context) {
        this(context, null);
    }

    public PrefWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PrefWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.layout_prefitem, this, true);

        title = (TextView)findViewById(android.R.id.title);
        optionsContainer = (RadioGroup)findViewById(R.id.options_container);
        optionsContainer.setOnCheckedChangeListener(new RadioCheckListener(this));

        setTitle(context.getString(attrs == null ? R.string.app_name : attrs.getAttributeResourceValue(
                "http://schemas.android.com/apk/res/android", "text", R.string.app_name)));

        // Options come from android:entries and default to the temperature-format array.
        int arrayId = attrs == null ? R.array.arr_temperatureformat : attrs.getAttributeResourceValue(
                "http://schemas.android.com/apk/res/android", "entries",
                R.array.arr_temperatureformat);
        String[] options = getResources().getStringArray(arrayId);

        setOptions(options, 0);

        // The weather refresh widget starts with its last option selected
        if (getId() == R.id.pw_weatherrefresh) {
            // On a fresh widget with three options this selects position 2.
            setSelectedItem(optionsContainer.getChildCount() - 1);
        }
    }

    public void setTitle(String _title) {
        title.setText(_title);
    }

    /**
     * Selects the given option. Does nothing if the position is not smaller than
     * the number of available options.
     *
     * @param newPosition the new position in the RadioGroup
     */
    public void setSelectedItem(int newPosition) {
        // Positions past the end are ignored, and the stored selection stays as it was.
        if (optionsContainer.getChildCount() > newPosition) {
            ignoreChanges = true;
            // Button ids equal their positions, so the position can be passed to check as an id.
            optionsContainer.check(newPosition);
            ignoreChanges = false;
            selectedItem = newPosition;
        }
    }

    public void setOptions(String[] options, int selectedItem) {
        optionsContainer.removeAllViews();
        for (int i = 0; i < options.length; ++i) {
            LayoutInflater inflater = LayoutInflater.from(optionsContainer.getContext());
            RadioButton rb = (RadioButton)inflater.inflate(
                    R.layout.singleradiobutton, optionsContainer, false);
            // Setting the id to the index is what lets an id double as a position everywhere else
            // in this class.
            rb.setId(i);
            rb.setText(options[i]);
            optionsContainer.addView(rb);
        }
        // Called after the buttons exist, so the range check sees the new option count.
        setSelectedItem(selectedItem);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        optionsContainer.setEnabled(enabled);
        // The buttons are disabled one by one, since disabling the group alone does not disable
        // its children.
        for (int i = 0; i < optionsContainer.getChildCount(); ++i) {
            optionsContainer.getChildAt(i).setEnabled(enabled);
        }
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.checkedChangeListener = listener;
    }

    public int getSelectedItemPosition() {
        // Returns the checked id, which equals its position; it is -1 when nothing is checked.
        return optionsContainer.getCheckedRadioButtonId();
    }

    public String getSelectedItemText() {
        return ((RadioButton)optionsContainer.getChildAt(getSelectedItemPosition())).getText().toString();
    }

    public interface OnCheckedChangeListener {
        /**
         * Asks to change the selected item.
         * @param prefWidget this object
         * @param group the RadioGroup
         * @param oldSelection integer position of the previously selected radio button
         * @param newSelection integer position of the newly selected radio button
         * @return true if accepted, false if deny
         */
        boolean onSelectionRequested(PrefWidget prefWidget, RadioGroup group, int oldSelection, int newSelection);
        /**
         * The request is accepted and has already changed.
         * @param prefWidget this object
         * @param group the RadioGroup
         * @param newSelection integer position of the newly selected radio button
         */
        void onSelectionAccepted(PrefWidget prefWidget, RadioGroup group, int newSelection);
        /**
         * The request is denied and has already changed.
         * @param prefWidget this object
         * @param group the RadioGroup
         * @param oldSelection integer position of the previously selected radio button
         * @param newSelection integer position of the newly selected radio button
         */
        void onSelectionRejected(PrefWidget prefWidget, RadioGroup group, int oldSelection, int newSelection);
    }
}
