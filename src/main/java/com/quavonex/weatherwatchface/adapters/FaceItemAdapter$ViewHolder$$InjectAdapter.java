/*
 * Dagger members-injection binding for FaceItemAdapter.ViewHolder: attach resolves the ImageLoader
 * binding through the linker, and injectMembers copies its instance into the holder's imageLoader
 * field, so attach must run first.
 */
package com.quavonex.weatherwatchface.adapters;

import com.nostra13.universalimageloader.core.ImageLoader;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

public final class FaceItemAdapter$ViewHolder$$InjectAdapter extends Binding<FaceItemAdapter.ViewHolder>
    implements MembersInjector<FaceItemAdapter.ViewHolder> {

  private Binding<ImageLoader> imageLoaderAdapter;

  public FaceItemAdapter$ViewHolder$$InjectAdapter() {
    // The null provide key means this binding only fills an existing holder and never constructs
    // one; the adapter builds its holders itself.
    super(null, "members/com.quavonex.weatherwatchface.adapters.FaceItemAdapter$ViewHolder",
        false, FaceItemAdapter.ViewHolder.class);
  }

  @Override public void attach(Linker linker) {
    imageLoaderAdapter = (Binding<ImageLoader>) linker.requestBinding("com.nostra13.universalimageloader.core.ImageLoader", FaceItemAdapter.ViewHolder.class,
        getClass().getClassLoader());
  }

  @Override
  public void injectMembers(FaceItemAdapter.ViewHolder object) {
    object.imageLoader = imageLoaderAdapter.get();
  }
}
