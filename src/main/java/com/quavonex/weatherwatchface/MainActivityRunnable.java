/*
 * Runnable, obtained through create, that calls showProDialog on the held activity each time it
 * runs.
 */
package com.quavonex.weatherwatchface;

final class MainActivityRunnable implements Runnable {
  private final MainActivity activity;

  private MainActivityRunnable(MainActivity activity) {
    this.activity = activity;
  }

  public static Runnable create(MainActivity activity) {
    return new MainActivityRunnable(activity);
  }

  @Override public void run() {
    activity.showProDialog();
  }
}
