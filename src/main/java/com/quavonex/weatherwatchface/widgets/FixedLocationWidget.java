/*
 * Shows a fixed-location entry row with a title, an edit field for the place, a text for the
 * resolved coordinates and a button. A button tap calls requestGeocode, which hands this widget
 * and its edit field to the OnGeocodeRequested listener. That listener can then report back
 * through setCoordinates, setEditTextContent and setControlsEnabled. Views are bound in the
 * constructor, so every method assumes the fields are non-null.
 */
package com.quavonex.weatherwatchface.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quavonex.weatherwatchface.R;

import java.util.List;
import java.util.Locale;

public class FixedLocationWidget extends LinearLayout {
    TextView title;
    EditText editText;
    TextView locationCoords;
    Button button;

    /**
     * Title, edit field, coordinates and button, which setControlsEnabled toggles together.
     */
    List<View> allViews;
    private OnGeocodeRequested geocodeRequestedListener;

    /**
     * One stateless setter shared by every instance.
     */
    private static ButterKnife.Setter<View, Boolean> enabledSetter = new EnabledStateSetter();

    public FixedLocationWidget(Context context) {
        this(context, null);
    }

    public FixedLocationWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FixedLocationWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Inflate our content layout
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.layout_fixedlocationitem, this, true);

        // Fill our local content properties
        ButterKnife.inject(this);
        title.setText(context.getString(attrs == null ? R.string.app_name : attrs.getAttributeResourceValue(
                "http://schemas.android.com/apk/res/android", "text", R.string.app_name)));
    }

    public void setGeocodeRequestedListener(OnGeocodeRequested listener) {
        this.geocodeRequestedListener = listener;
    }

    void requestGeocode() {
        // setGeocodeRequestedListener must be called first, because the listener is called without
        // a null check.
        this.geocodeRequestedListener.onGeocodeRequested(this, editText);
    }

    public void setControlsEnabled(boolean enable) {
        ButterKnife.apply(allViews, enabledSetter, enable);
    }

    public void setCoordinates(double lat, double lng) {
        // Locale.ENGLISH keeps a dot as the decimal separator; 48.137154, 11.576124 prints as
        // 48.13715, 11.57612.
        locationCoords.setText(String.format(Locale.ENGLISH, "%.5f, %.5f", lat, lng));
    }

    public void setEditTextContent(String content) {
        editText.setText(content);
    }

    public Button getProgressButton() {
        return button;
    }

    /**
     * Returns the text of the edit field.
     * @return the text of the edit field
     */
    public String getText() {
        return editText.getText().toString();
    }

    public interface OnGeocodeRequested {
        void onGeocodeRequested(FixedLocationWidget widget, EditText editText);
    }

}
