/*
 * Injects the ImageLoader into PreviewWidget's field. The binding has only a members key, so it
 * fills the fields of existing widgets instead of creating them. attach must resolve the
 * ImageLoader binding before injectMembers reads it.
 */
package com.quavonex.weatherwatchface.widgets;

import com.nostra13.universalimageloader.core.ImageLoader;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

public final class PreviewWidget$$InjectAdapter extends Binding<PreviewWidget> implements MembersInjector<PreviewWidget> {
  private Binding<ImageLoader> imageLoader;

  public PreviewWidget$$InjectAdapter() {
    super(null, "members/com.quavonex.weatherwatchface.widgets.PreviewWidget", NOT_SINGLETON, PreviewWidget.class);
  }

  @Override
  public void attach(Linker linker) {
    // The key is the ImageLoader class name, and PreviewWidget is named as the class requiring it.
    imageLoader = (Binding<ImageLoader>) linker.requestBinding("com.nostra13.universalimageloader.core.ImageLoader", PreviewWidget.class, getClass().getClassLoader());
  }

  @Override
  public void injectMembers(PreviewWidget object) {
    object.imageLoader = imageLoader.get();
  }

}
