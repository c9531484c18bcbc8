/*
 * Dagger binding that both constructs and fills GetFeaturesTask. attach resolves the binding
 * stored under the NetworkRequestPerformer key. get builds a task with the no-argument
 * constructor, and injectMembers then assigns that binding's instance to apiRequester, so attach
 * must run first.
 */
package com.quavonex.weatherwatchface.background.tasks;

import com.quavonex.weatherwatchface.net.ApiRequester;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import javax.inject.Provider;

public final class GetFeaturesTask$$InjectAdapter extends Binding<GetFeaturesTask>
    implements MembersInjector<GetFeaturesTask>, Provider<GetFeaturesTask> {

  private Binding<ApiRequester> networkRequesterAdapter;

  public GetFeaturesTask$$InjectAdapter() {
    super("com.quavonex.weatherwatchface.background.tasks.GetFeaturesTask", "members/com.quavonex.weatherwatchface.background.tasks.GetFeaturesTask",
        false, GetFeaturesTask.class);
  }

  @Override public void attach(Linker linker) {
    // The key names NetworkRequestPerformer while the field is an ApiRequester, so whatever is
    // bound under that key is cast and assigned to it.
    networkRequesterAdapter = (Binding<ApiRequester>) linker.requestBinding("com.quavonex.weatherwatchface.net.NetworkRequestPerformer", GetFeaturesTask.class,
        getClass().getClassLoader());
  }

  @Override public GetFeaturesTask get() {
    GetFeaturesTask result = new GetFeaturesTask();
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(GetFeaturesTask object) {
    object.apiRequester = networkRequesterAdapter.get();
  }
}
