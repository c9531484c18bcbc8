/*
 * Dagger binding that both constructs and fills GetWfListTask. attach resolves the binding stored
 * under the NetworkRequestPerformer key. get builds a task with the no-argument constructor, and
 * injectMembers then assigns that binding's instance to apiRequester, so attach must run first.
 */
package com.quavonex.weatherwatchface.background.tasks;

import com.quavonex.weatherwatchface.net.ApiRequester;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import javax.inject.Provider;

public final class GetWfListTask$$InjectAdapter extends Binding<GetWfListTask>
    implements MembersInjector<GetWfListTask>, Provider<GetWfListTask> {

  private Binding<ApiRequester> networkRequesterAdapter;

  public GetWfListTask$$InjectAdapter() {
    super("com.quavonex.weatherwatchface.background.tasks.GetWfListTask", "members/com.quavonex.weatherwatchface.background.tasks.GetWfListTask",
        false, GetWfListTask.class);
  }

  @Override public void attach(Linker linker) {
    // The key names NetworkRequestPerformer while the field is an ApiRequester, so whatever is
    // bound under that key is cast and assigned to it.
    networkRequesterAdapter = (Binding<ApiRequester>) linker.requestBinding("com.quavonex.weatherwatchface.net.NetworkRequestPerformer", GetWfListTask.class,
        getClass().getClassLoader());
  }

  @Override public GetWfListTask get() {
    GetWfListTask result = new GetWfListTask();
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(GetWfListTask object) {
    object.apiRequester = networkRequesterAdapter.get();
  }
}
