/*
 * Binds MainActivity's toolbar and contentFrame to the views with ids toolbar and content_frame
 * inside source, passing each field's name for the error raised when a view is missing. reset()
 * clears both references.
 */
package com.quavonex.weatherwatchface;

import android.support.v7.widget.Toolbar;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

public class MainActivity$$ViewInjector {
	public static void inject(ButterKnife.Finder finder, MainActivity target, Object source) {
		target.toolbar = (Toolbar) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
		target.contentFrame = (FrameLayout) finder.findRequiredView(source, R.id.content_frame, "field 'contentFrame'");
	}

	public static void reset(MainActivity target) {
		target.toolbar = null;
		target.contentFrame = null;
	}
}
