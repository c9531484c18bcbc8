/*
 * A compound view with a title above a single-choice radio list, inflated from layout_prefitem.
 * Each option's RadioButton id equals its position, so checked ids and positions are the same
 * numbers throughout. A user tap first asks the listener whether the change is allowed; if it
 * refuses, the check is put back on the last accepted position. The innerCheck flag keeps changes
 * made in code from going through that check. The title and options come from the android:text and
 * android:entries resource attributes, with defaults when no attributes are given.
 */
package com.quavonex.weatherwatchface;

import android.content.Context;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

public class PrefWidget extends LinearLayout {
    private TextView title;
    private RadioGroup optionsContainer;
    /**
     * Must be set before the user can tap an option, because the change handler calls it without a
     * null check.
     */
    private OnCheckedChangeListener checkedChangeListener;
    /**
     * The last accepted position; it changes only through setSelectedItem, which is also what the
     * veto path uses to restore it.
     */
    private int curSelectedItemPosition;
    private boolean innerCheck = false;

    public PrefWidget(Context context) {
        this(context,null);
    }

    public PrefWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PrefWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(R.layout.layout_prefitem,this,true);

        title= (TextView) findViewById(android.R.id.title);

        optionsContainer = (RadioGroup) findViewById(R.id.options_container);
        optionsContainer.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // innerCheck is true only while setSelectedItem runs check(), so changes made in
                // code skip haptics and the listener.
                if (!innerCheck) {
                    group.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                    if (!checkedChangeListener.isChangeAllowed(PrefWidget.this, group, curSelectedItemPosition, checkedId)) {
                        // For example, if position 1 is accepted and the user taps 2 but the
                        // change is refused, check(1) restores the old choice, and then
                        // onChangeUnallowed receives 1 and 2.
                        setSelectedItem(curSelectedItemPosition);
                        checkedChangeListener.onChangeUnallowed(PrefWidget.this, group, curSelectedItemPosition, checkedId);
                    } else
                        checkedChangeListener.onChangeAllowed(PrefWidget.this, group, checkedId);
                }
            }
        });


        setTitle(context.getString(attrs == null ? R.string.app_name : attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "text", R.string.app_name)));
        setOptions(getResources().getStringArray(attrs == null ? R.array.arr_temperatureformat : attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "entries",R.array.arr_temperatureformat)),0);

        // getId() already reflects android:id here because the superclass constructor has read the
        // attributes; the weather-refresh widget starts on its last option.
        if(getId()==R.id.pw_weatherrefresh)
            setSelectedItem(optionsContainer.getChildCount()-1);
    }

    public void setTitle(String title) {
        this.title.setText(title);
    }

    public void setSelectedItem(int selected)
    {
        // Positions at or beyond the option count are ignored, leaving both the check and
        // curSelectedItemPosition unchanged.
        if(optionsContainer.getChildCount()>selected) {
            innerCheck = true;
            optionsContainer.check(selected);
            innerCheck = false;
            curSelectedItemPosition = selected;
        }
    }

    public void setOptions(String[] ops,int selected)
    {
        optionsContainer.removeAllViews();
        for (int i = 0; i < ops.length; i++) {

            RadioButton rb = (RadioButton) LayoutInflater.from(optionsContainer.getContext()).inflate(R.layout.singleradiobutton,optionsContainer,false);
            // Using the index as the id is what lets check(position) and getCheckedRadioButtonId()
            // work as positions.
            rb.setId(i);
            rb.setText(ops[i]);
            optionsContainer.addView(rb);
        }

        // Rebuilding the buttons clears the old check, so the given position is applied again
        // without triggering the listener.
        setSelectedItem(selected);

    }

    public int getSelectedItemPosition() {
        // Returns RadioGroup's -1 when nothing is checked.
        return optionsContainer.getCheckedRadioButtonId();

    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener checkedChangeListener) {
        this.checkedChangeListener = checkedChangeListener;
    }


    /**
     * isChangeAllowed decides each user tap; exactly one of onChangeAllowed or onChangeUnallowed
     * follows it.
     */
    public interface OnCheckedChangeListener {
        boolean isChangeAllowed(PrefWidget PrefWidget, RadioGroup group, int curSelectedItemPosition, int requestedChangeItemPosition);

        void onChangeAllowed(PrefWidget prefWidget, RadioGroup group, int requestedChangeItemPosition);

        void onChangeUnallowed(PrefWidget prefWidget, RadioGroup group, int curSelectedItemPosition, int requestedChangeItemPosition);
    }
}
