/*
 * Lets the user pick a watchface flavor from a grid of radio buttons, which act as one
 * single-choice group because checkRadioButton unchecks all the others. When the pro check passes,
 * a newly checked button's String tag is sent to the wearable through WearDataSync and posted as a
 * Flavor on the application bus. Flavor events from the bus, received only between onResume and
 * onPause, check the matching button while restoring is set, so that change is normally not sent
 * back out. Without pro, any check falls back to the all-black button.
 */
package com.quavonex.weatherwatchface.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.HapticFeedbackConstants;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import butterknife.ButterKnife;

import com.squareup.otto.Subscribe;
import com.google.android.gms.common.api.GoogleApiClient;
import com.quavonex.facescollection.library.beans.VariableFlavors;
import com.quavonex.weatherwatchface.MainActivity;
import com.quavonex.weatherwatchface.R;
import com.quavonex.weatherwatchface.WeatherWatchfaceApplication;
import com.quavonex.wearsync.WearDataSync;

import timber.log.Timber;

import java.util.List;

import javax.inject.Inject;

public class FlavorFragment extends Fragment {

    /**
     * Ordered list bound by the view injector; the parity of an index sets the margin, and index 0
     * is the restore fallback.
     */
    List<RadioButton> radioButtons;

    /**
     * The only flavor allowed while the pro check fails.
     */
    RadioButton allBlackButton;
    /**
     * Filled by the Dagger adapter; the listener still checks it for null.
     */
    @Inject
    GoogleApiClient mGoogleApiClient;

    /**
     * Only true inside onFlavor, around the button changes it makes.
     */
    boolean restoring = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view itself.
        return inflater.inflate(R.layout.part_watchfaces, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must be bound before radioButtons is read below.
        ButterKnife.inject(this, view);

        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // Each button side is half the screen width minus 24dp, which fits two square buttons per
        // row; for example, 1080px wide at density 3 gives (1080 - 72) / 2 = 504px.
        int radiusW = (displayMetrics.widthPixels -
                (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        24, displayMetrics)) / 2;
        CompoundButton.OnCheckedChangeListener onCheckedChangeListener =
                new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Without pro the group is forced back to all-black, and the dialog
                        // appears only when some other button fired the event.
                        if(!isMainActivityReady()) {
                            checkRadioButton(allBlackButton.getId());
                            if(buttonView.getId() != allBlackButton.getId()) {
                                showProDialog();
                            }
                            return;
                        }
                        // Unchecked events, fired for the buttons that checkRadioButton clears,
                        // are ignored.
                        if (isChecked) {
                            checkRadioButton(buttonView.getId());
                            Timber.d("checked watchface : %d - isRestoring? %s GoogleApiClient null? %s", buttonView.getId(), restoring, (mGoogleApiClient == null));
                            // During a restore nothing is sent, except when the client is null,
                            // which still goes through applyFlavor.
                            if (!restoring || mGoogleApiClient == null) {
                                buttonView.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                                applyFlavor();
                            }
                        }
                    }
                };
        // 8dp gap between the two buttons of a row.
        int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                8, displayMetrics);
        for (int i = 0; i < radioButtons.size(); i++) {
            final RadioButton radioButton = radioButtons.get(i);
            radioButton.getLayoutParams().width = radiusW;
            radioButton.getLayoutParams().height = radiusW;
            // Even indexes are the left button of a pair, so the gap goes on their right; the cast
            // assumes a LinearLayout parent.
            if (i % 2 == 0) {
                ((LinearLayout.LayoutParams) radioButton.getLayoutParams())
                        .setMargins(0, 0, margin, 0);
            }
            radioButton.setOnCheckedChangeListener(onCheckedChangeListener);
        }
    }

    final void applyFlavor() {
        // Kept when no button is checked; if several were checked, the last one in list order
        // would win, and each tag must be a String.
        String flavorSelected = "_default";
        for (int i = 0; i < radioButtons.size(); i++) {
            RadioButton radioButton = radioButtons.get(i);
            if (radioButton.isChecked()) {
                flavorSelected = (String)radioButton.getTag();
            }
        }
        Timber.d("Sending flavor: %s", flavorSelected);
        // The watch is updated first, then listeners on the bus get the same name.
        WearDataSync.putFlavor(mGoogleApiClient, flavorSelected);
        VariableFlavors.Flavor flavor = new VariableFlavors.Flavor();
        flavor.setName(flavorSelected);
        WeatherWatchfaceApplication.getInstance(getActivity()).getBus().post(flavor);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        WeatherWatchfaceApplication app = WeatherWatchfaceApplication.getInstance(getActivity());
        // Registering only while resumed limits onFlavor to when the view is live.
        app.getBus().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        WeatherWatchfaceApplication.getInstance(getActivity()).getBus().unregister(this);
    }

    @Subscribe
    public void onFlavor(VariableFlavors.Flavor flavor) {
        restoring = true;
        String flavorName = flavor.getName();
        // Tags are matched against the flavor name in list order, and the first match wins.
        for (int i = 0; i < radioButtons.size(); i++) {
            if (flavorName.equals(radioButtons.get(i).getTag())) {
                checkRadioButton(radioButtons.get(i).getId());
                restoring = false;
                return;
            }
        }
        // An unknown name falls back to the first button, all-black in the injector's order.
        checkRadioButton(radioButtons.get(0).getId());
        restoring = false;
    }

    private void checkRadioButton(int idButton) {
        // setChecked on each button fires the shared listener whenever its state changes.
        for (RadioButton radioButton : radioButtons) {
            if (radioButton.getId() == idButton) {
                radioButton.setChecked(true);
            } else {
                radioButton.setChecked(false);
            }
        }
    }

    public boolean isMainActivityReady() {
        if (getActivity() != null) {
            // Assumes the host activity is MainActivity; its pro-purchase check decides readiness.
            return ((MainActivity) getActivity()).checkProPurchase();
        } else {
            Timber.e("Activity is null iup");
            return false;
        }
    }

    /**
     * Does nothing when the fragment is detached.
     */
    final void showProDialog() {
        if(getActivity() != null) {
            ((MainActivity)getActivity()).showProDialog();
        }
    }
}
