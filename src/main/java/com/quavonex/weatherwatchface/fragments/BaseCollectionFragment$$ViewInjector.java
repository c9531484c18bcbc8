/*
 * Binds BaseCollectionFragment's progress, error, retry and content views from a view hierarchy by
 * resource id, and clears them again in reset(). inject() fills the eight fields that the
 * fragment's show and fade methods use. reset() nulls the same fields, and the fragment's null
 * checks rely on that to skip work after its view is gone.
 */
package com.quavonex.weatherwatchface.fragments;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quavonex.weatherwatchface.R;

public class BaseCollectionFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.quavonex.weatherwatchface.fragments.BaseCollectionFragment target, Object source) {
    View view;
    // findRequiredView fails for a missing id and puts the quoted field description in its
    // message, so the layout passed in must contain every id below.
    view = finder.findRequiredView(source, R.id.progressContainer, "field 'progressContainer'");
    target.progressContainer = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.errorContainer, "field 'errorContainer'");
    target.errorContainer = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_progresstext, "field 'progressText'");
    target.progressText = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_errorText, "field 'errorTextView'");
    target.errorTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_errorHelpText, "field 'errorHelpText'");
    target.errorHelpText = (TextView) view;
    view = finder.findRequiredView(source, R.id.btn_retry, "field 'btnRetry'");
    // The retry button is stored as a plain View, so a view of any type with that id fits; the
    // fragment only sets its visibility and tag.
    target.retryButton = view;
    view = finder.findRequiredView(source, R.id.content_frame, "field 'contentFrame'");
    target.contentFrame = (FrameLayout) view;
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = (ProgressBar) view;
  }

  /**
   * Nulls every injected field; called from the fragment's onDestroyView().
   */
  public static void reset(com.quavonex.weatherwatchface.fragments.BaseCollectionFragment target) {
    target.progressContainer = null;
    target.errorContainer = null;
    target.progressText = null;
    target.errorTextView = null;
    target.errorHelpText = null;
    target.retryButton = null;
    target.contentFrame = null;
    target.progressBar = null;
  }
}
