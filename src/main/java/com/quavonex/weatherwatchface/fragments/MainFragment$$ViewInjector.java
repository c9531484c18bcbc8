package com.quavonex.weatherwatchface.fragments;

import android.support.v4.view.ViewPager;

import butterknife.ButterKnife;

import com.quavonex.weatherwatchface.R;
import com.viewpagerindicator.TabPageIndicator;

/**
 * ButterKnife binder that looks up the pager and indicator views by id.
 */
public class MainFragment$$ViewInjector {

	/**
     * Binds the view fields of the specified {@link MainFragment} using the {@code finder} object to locate them within {@code source}.
	 */
	public static void inject(ButterKnife.Finder finder, final com.quavonex.weatherwatchface.fragments.MainFragment target, Object source) {
		// The description string names the field in the error raised when a required view is
		// missing.
		target.viewPager = (ViewPager) finder.findRequiredView(source, R.id.pager, "field 'pager'");
		target.tabIndicator = (TabPageIndicator) finder.findRequiredView(source, R.id.indicator, "field 'indicator'");
	}

	/** Resets the view fields of the target. */
	public static void reset(final com.quavonex.weatherwatchface.fragments.MainFragment target) {
		// Clearing both fields lets the destroyed view tree be collected.
		target.viewPager = null;
		target.tabIndicator = null;
	}

}
