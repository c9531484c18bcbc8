/*
 * Connects SingleWatchfaceFragment's view fields to the views in its inflated layout and wires two
 * click handlers, using Butter Knife's finder. inject is called from the fragment's onViewCreated,
 * and reset from onDestroyView to drop the references again. Each lookup is required, so a layout
 * without one of these ids fails during inject rather than later.
 */
package com.quavonex.weatherwatchface.fragments;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quavonex.weatherwatchface.R;

public class SingleWatchfaceFragment$$ViewInjector
{
	/**
	 * findRequiredView throws when the id is absent; the quoted text names the field or method in
	 * that error message.
	 */
	public static void inject(final ButterKnife.Finder finder, final com.quavonex.weatherwatchface.fragments.SingleWatchfaceFragment target, Object source)
	{
		target.titleView = (android.widget.TextView)finder.findRequiredView(source, R.id.tv_title, "field 'title'");
		target.descriptionView = (android.widget.TextView)finder.findRequiredView(source, R.id.tv_description, "field 'description'");
		target.previewWidget = (com.quavonex.weatherwatchface.widgets.PreviewWidget)finder.findRequiredView(source, R.id.previewWidget, "field 'previewWidget'");
		target.plusOneButton = (com.google.android.gms.plus.PlusOneButton)finder.findRequiredView(source, R.id.plus_one_button, "field 'plusOneButton'");
		android.view.View view;
		// The buy button is both stored in a field and given a click handler, so one lookup serves
		// both.
		view = finder.findRequiredView(source, R.id.btn_go, "field 'btnGo' and method 'onClickBuy'");
		target.buyButton = (android.widget.Button)view;
		// The debouncing wrapper keeps rapid repeated taps from starting several store launches at
		// once.
		view.setOnClickListener(
			new DebouncingOnClickListener()
			{
				@Override public void doClick(
					android.view.View v
				)
				{
					target.onClickBuy();
				}
			});
		
		target.includedVariationsText = (android.widget.TextView)finder.findRequiredView(source, R.id.tv_includedVariationsText, "field 'includedVariationsText'");
		target.variationsContainer = (android.view.ViewGroup)finder.findRequiredView(source, R.id.ll_variations, "field 'variationsContainer'");
		view = finder.findRequiredView(source, R.id.ll_sharecontent, "field 'shareContainer' and method 'onClickShare'");
		target.shareContainer = (android.view.ViewGroup)view;
		view.setOnClickListener(
			new DebouncingOnClickListener()
			{
				@Override public void doClick(
					android.view.View v
				)
				{
					// Unlike the buy handler, the tapped view is passed on, because onClickShare
					// uses it for haptic feedback.
					target.onClickShare(v);
				}
			});
		
		target.featuresContainer = (android.view.ViewGroup)finder.findRequiredView(source, R.id.features_container, "field 'featuresContainer'");
		target.scrollView = (com.quavonex.weatherwatchface.widgets.NotifyingScrollView)finder.findRequiredView(source, R.id.nsv, "field 'notifyingScrollView'");
	}
	
	/**
	 * Only the fields are nulled; the click listeners stay on the views and go away with the view
	 * hierarchy.
	 */
	public static void reset(com.quavonex.weatherwatchface.fragments.SingleWatchfaceFragment target)
	{
		target.titleView = null;
		target.descriptionView = null;
		target.previewWidget = null;
		target.plusOneButton = null;
		target.buyButton = null;
		target.includedVariationsText = null;
		target.variationsContainer = null;
		target.shareContainer = null;
		target.featuresContainer = null;
		target.scrollView = null;
	}
}
