/*
 * Branch referral init listener, obtained through create, that passes the referring parameters and
 * any error to the activity's showProPromptIfNeeded.
 */
package com.quavonex.weatherwatchface;

import io.branch.referral.Branch;
import io.branch.referral.BranchError;

import org.json.JSONObject;

final class MainActivityJsonCallback implements Branch.BranchReferralInitListener {
  private final MainActivity activity;

  private MainActivityJsonCallback(MainActivity activity) {
    this.activity = activity;
  }

  public static Branch.BranchReferralInitListener create(MainActivity activity) {
    return new MainActivityJsonCallback(activity);
  }

  @Override public void onInitFinished(JSONObject referringParams, BranchError error) {
    activity.showProPromptIfNeeded(referringParams, error);
  }
}
