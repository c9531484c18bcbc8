/*
 * Shows one watchface's detail page: a large preview under a fading toolbar, a description,
 * feature rows, the other variants, and share, buy and +1 actions. Watchface and feature data
 * arrive as parcelable arguments. Dagger injects the toolbar and image loader in onAttach, Butter
 * Knife binds the views in onViewCreated, and onResume fills them from the arguments. The views
 * are unbound in onDestroyView, so binding runs again after each view recreation.
 */
package com.quavonex.weatherwatchface.fragments;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.HapticFeedbackConstants;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.android.gms.plus.PlusOneButton;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.quavonex.weatherwatchface.R;
import com.quavonex.weatherwatchface.WeatherWatchfaceApplication;
import com.quavonex.weatherwatchface.net.beans.Feature;
import com.quavonex.weatherwatchface.net.beans.Features;
import com.quavonex.weatherwatchface.net.beans.WatchfaceData;
import com.quavonex.weatherwatchface.net.beans.WatchfaceData.Variant;
import com.quavonex.weatherwatchface.parallax.ScrollParallax;
import com.quavonex.weatherwatchface.widgets.NotifyingScrollView;
import com.quavonex.weatherwatchface.widgets.PreviewWidget;
import com.quavonex.weatherwatchface.widgets.WatchfaceCardWidget;

import javax.inject.Inject;

public class SingleWatchfaceFragment extends Fragment
{
	/**
	 * Package-private so the view injector can assign them; they are non-null only between
	 * onViewCreated and onDestroyView.
	 */
	TextView titleView;
	TextView descriptionView;
	PreviewWidget previewWidget;
	PlusOneButton plusOneButton;
	Button buyButton;
	TextView includedVariationsText;
	ViewGroup variationsContainer;
	ViewGroup shareContainer;
	ViewGroup featuresContainer;
	NotifyingScrollView scrollView;

	/**
	 * Filled in onAttach, which runs before any view callback uses them.
	 */
	@Inject Toolbar toolbar;
	@Inject ImageLoader imageLoader;

	private ScrollParallax toolbarFader;


	public SingleWatchfaceFragment()
	{
		// Without this, onCreateOptionsMenu is never called for this fragment.
		setHasOptionsMenu(true);
	}


	/**
	 * WATCHFACE is read again by onClickBuy, getShareUrl and bindWatchfaceData; FEATURES only by
	 * bindWatchfaceData.
	 */
	public static SingleWatchfaceFragment newInstance(WatchfaceData watchface, Features features) {
		SingleWatchfaceFragment fragment = new SingleWatchfaceFragment();
		Bundle bundle = new Bundle();
		bundle.putParcelable("WATCHFACE", watchface);
		bundle.putParcelable("FEATURES", features);
		fragment.setArguments(bundle);
		return fragment;
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The container attaches the view itself, so it is not attached here.
		View view = inflater.inflate(R.layout.layout_content_wf_sheet, container, false);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Views must be bound before the parallax helper below receives them.
		ButterKnife.inject(this, view);


		toolbarFader = new ScrollParallax(toolbar, previewWidget, scrollView);
		toolbarFader.setFadeFactor(0.5f);
		toolbarFader.setTranslationFactor(0.6f);

		// set initial background alpha
		toolbar.getBackground().setAlpha(toolbarFader.getToolbarAlpha());

		// The preview's height is zero until the first layout pass, so the top padding waits for
		// it.
		scrollView.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						// The listener is removed first because changing the padding triggers
						// another layout, which would otherwise call it again.
						scrollView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

						// start the scrolling content below the preview widget
						scrollView.setPadding(
								scrollView.getPaddingLeft(), previewWidget.getHeight(),
								scrollView.getPaddingRight(), scrollView.getPaddingBottom());
					}
				}
		);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);

		inflater.inflate(R.menu.menu_singlewatchface, menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Returning false for other items lets the activity or other fragments handle them.
		boolean result = true;

		if (item.getItemId() == R.id.menu_item_toggle_dimmed)
			previewWidget.togglePreview();
		else if (item.getItemId() == R.id.menu_item_toggle_viewtype)
			previewWidget.toggleShape();
		else
			result = false;

		return result;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Injection comes first so the toolbar and loader exist before onViewCreated; the host
		// must be an AppCompatActivity with a support action bar, or these casts and calls fail.
		WeatherWatchfaceApplication.getInstance(activity).inject(this);

		// Hide the drawable
		((AppCompatActivity)activity).getSupportActionBar().setLogo(null);

		// clear the action bar text
		((AppCompatActivity)activity).getSupportActionBar().setTitle(null);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

	}

	public void onClickShare(View view) {
		// The subject is built from the title on screen and the body is the store URL, sent
		// through a system chooser.
		view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
		Intent shareIntent = new Intent(Intent.ACTION_SEND);

		shareIntent.setType("text/plain");
		shareIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
		shareIntent.putExtra(Intent.EXTRA_SUBJECT,
				getString(R.string.share_wf_template_title, titleView.getText().toString()));
		shareIntent.putExtra(Intent.EXTRA_TEXT, getShareUrl());

		startActivity(Intent.createChooser(shareIntent, "Share"));
	}

	public void onClickBuy() {
		String pname = ((WatchfaceData)getArguments().getParcelable("WATCHFACE")).getPname();

		try {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pname)));
		} catch (ActivityNotFoundException anfe) {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + pname)));
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Data is rebound on every resume; both populate methods clear their containers first, so
		// rows are not duplicated.
		bindWatchfaceData();
		toolbar.setVisibility(View.VISIBLE);
	}

	public String getShareUrl() {
		return String.format("https://market.android.com/details?id=%s", ((WatchfaceData)getArguments().getParcelable("WATCHFACE")).getPname());
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Runs after super so the view fields are nulled once the hierarchy is gone.
		ButterKnife.reset(this);
	}

	public void bindWatchfaceData()
	{
		WatchfaceData watchface = getArguments().getParcelable("WATCHFACE");
		titleView.setText(watchface.getName());
		descriptionView.setText(watchface.getDescription());

		// assume at least 1 variants exists
		previewWidget.setPreviewUrl(watchface.getVariants()[0].selectPreviewUrl(true, false));
		// The dimmed preview uses the same first variant and differs from the normal preview only
		// in the second flag.
		previewWidget.setDimmedPreviewUrl(watchface.getVariants()[0].selectPreviewUrl(true, true));
		previewWidget.showPreview();

		if (watchface.getFreeToDownload())
			buyButton.setText(getString(R.string.cta_inapp));
		else
			buyButton.setText(getString(R.string.cta_buy));
		// The watchface resolves its features against the shared FEATURES catalogue from the
		// arguments.
		populateFeatures(watchface.resolveFeatures( (Features)getArguments().getParcelable("FEATURES")));

		plusOneButton.initialize(getShareUrl(), 1011);

		// show all variants except the first one
		if (watchface.getVariants().length > 1)
		{
			// The label is shown only when there are rows to list.
			includedVariationsText.setVisibility(View.VISIBLE);
			populateVariants(watchface.getVariants());
		} else
			includedVariationsText.setVisibility(View.GONE);
	}

	/**
	 * Starts at index 1 because variant 0 is already shown in the main preview; three variants
	 * give two rows, each with a round and a square preview.
	 */
	private void populateVariants(Variant[] variants)
	{
		variationsContainer.removeAllViews();
		for (int i = 1; i < variants.length; i++)
		{
			View view = LayoutInflater.from(variationsContainer.getContext()).inflate(R.layout.layout_row_variations, variationsContainer, false);

			TextView nameView = ButterKnife.findById(view, R.id.variant_name);
			nameView.setText(variants[i].getName());
			WatchfaceCardWidget roundWidget = ButterKnife.findById(view, R.id.variant_preview_round);
			WatchfaceCardWidget rectWidget = ButterKnife.findById(view, R.id.variant_preview_rect);
			// The square preview turns off the round mask, and its selectPreviewUrl call differs
			// from the round one only in the first flag.
			rectWidget.setRoundWFMaskActive(false);
			rectWidget.setTitle(getString(R.string.square));
			roundWidget.setTitle(getString(R.string.round));

			roundWidget.loadIcon(imageLoader, variants[i].selectPreviewUrl(true, false));
			rectWidget.loadIcon(imageLoader, variants[i].selectPreviewUrl(false, false));

			variationsContainer.addView(view);
		}
	}

	/**
	 * Builds one row per feature, with the icon loaded by the injected image loader; an empty
	 * array leaves the container empty.
	 */
	void populateFeatures(Feature[] features) {
		featuresContainer.removeAllViews();
		for (int i = 0; i < features.length; i++) {
			LayoutInflater inflater = LayoutInflater.from(featuresContainer.getContext());
			View view = inflater.inflate(R.layout.layout_singlefeature, featuresContainer, false);
			ImageView iconView = ButterKnife.findById(view, android.R.id.icon);
			TextView titleText = ButterKnife.findById(view, android.R.id.text1);

			this.imageLoader.displayImage(features[i].getIconUrl(), iconView);
			titleText.setText(features[i].getTitle());

			featuresContainer.addView(view);
		}
	}
}
