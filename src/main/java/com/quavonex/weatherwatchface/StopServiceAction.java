/*
 * Action0, obtained through create, that calls stopSelf on the held WearUpdaterService whenever it
 * is invoked.
 */
package com.quavonex.weatherwatchface;

import rx.functions.Action0;

final class StopServiceAction implements Action0 {
  private final WearUpdaterService service;

  private StopServiceAction(WearUpdaterService service) {
    this.service = service;
  }

  public static Action0 create(WearUpdaterService service) {
    return new StopServiceAction(service);
  }

  @Override public void call() {
    service.stopSelf();
  }
}
