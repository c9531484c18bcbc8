/*
 * Binds FixedLocationWidget's title, edit field, coordinate text and button by id, and hooks the
 * button to the geocode request. It also collects the same four views into allViews so they can be
 * enabled together. reset nulls every field but leaves the button's click listener attached.
 */
package com.quavonex.weatherwatchface.widgets;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

public class FixedLocationWidget$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.quavonex.weatherwatchface.widgets.FixedLocationWidget target, Object source) {
    View view;
    target.title = (TextView) finder.findRequiredView(source, android.R.id.title, "field 'title'");
    target.editText = (EditText) finder.findRequiredView(source, android.R.id.edit, "field 'editText'");
    target.locationCoords = (TextView) finder.findRequiredView(source, android.R.id.text1, "field 'locationCoords'");
    // The button is needed both as a field and as the click source, so it is looked up once into
    // view.
    view = finder.findRequiredView(source, android.R.id.button1, "field 'button' and method 'onBtnClick'");
    target.button = (Button) view;
    view.setOnClickListener(new FixedLocationClickListener(target));
    // A second lookup per id returns the same views assigned above; the list order is title, edit
    // field, coordinates, button.
    target.allViews = butterknife.ButterKnife.Finder.listOf(
        finder.findRequiredView(source, android.R.id.title, "allViews"), 
        finder.findRequiredView(source, android.R.id.edit, "allViews"), 
        finder.findRequiredView(source, android.R.id.text1, "allViews"), 
        finder.findRequiredView(source, android.R.id.button1, "allViews"));
  }

  public static void reset(com.quavonex.weatherwatchface.widgets.FixedLocationWidget target) {
    target.title = null;
    target.editText = null;
    target.locationCoords = null;
    target.button = null;
    target.allViews = null;
  }
}
