/*
 * Hosts the main screen, made of a tabbed pager of faces, an options menu and a Wearable data
 * sync. onAttach builds the preferences, a GoogleApiClient and a child object graph, and onStart
 * connects the client. Each connection, through ApiConnectionCallbacks, restarts WearDataLoader,
 * whose data items come back in onLoadFinished and are dispatched to MySimpleUpdateListener, which
 * posts them on the application bus. Views are bound with ButterKnife in onViewCreated and unbound
 * in onDestroyView, while the toolbar is injected from the application graph in onResume.
 */
package com.quavonex.weatherwatchface.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.ShareActionProvider;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.DataItemBuffer;
import com.google.android.gms.wearable.Wearable;
import com.quavonex.crosspromotion.CrossPromotionDialog;
import com.quavonex.reachoutsupport.ReachOutSupportDialog;
import com.quavonex.wearsync.WearDataSync;
import com.quavonex.codec.ConfigChangeDispatcher;
import com.quavonex.weatherwatchface.AppPreferences;
import com.quavonex.weatherwatchface.MainActivity;
import com.quavonex.weatherwatchface.R;
import com.quavonex.weatherwatchface.WeatherInfoDialog;
import com.quavonex.weatherwatchface.WeatherWatchfaceApplication;
import com.quavonex.weatherwatchface.adapters.FacePagerAdapter;
import com.quavonex.weatherwatchface.dagger.MainFragmentModule;
import com.quavonex.weatherwatchface.net.beans.WeatherSnapshot;
import com.viewpagerindicator.TabPageIndicator;

import dagger.ObjectGraph;

import javax.inject.Inject;

public class MainFragment extends Fragment implements LoaderManager.LoaderCallbacks<Object> {

	ViewPager viewPager;
	TabPageIndicator tabIndicator;
	FacePagerAdapter pagerAdapter;
	int pageIndex = 0;
	/**
	 * Built in onAttach and also read by WearDataLoader on its background thread to fetch data
	 * items.
	 */
	GoogleApiClient googleApiClient;
    private AppPreferences prefs;
	/**
	 * Kept for the fragment's lifetime; it turns the loaded data items into calls on a
	 * ConfigChangeDispatcher.
	 */
	private WearDataSync wearDataSync = new WearDataSync();
    private ObjectGraph objectGraph;

	/**
	 * Filled only in onResume, so it is null before the first resume.
	 */
	@Inject Toolbar toolbar;

	public MainFragment() {
		// Retained across configuration changes, so the pager adapter and sync object survive,
		// while onAttach still rebuilds prefs, the client and the graph for each new activity.
		setRetainInstance(true);
		setHasOptionsMenu(true);
	}

	@Override public void onAttach(Activity activity) {
		super.onAttach(activity);

        prefs = new AppPreferences(activity);

        googleApiClient = new GoogleApiClient.Builder(activity)
				  .addConnectionCallbacks(new ApiConnectionCallbacks(this))
				  .addOnConnectionFailedListener(new ConnectionFailedLogger(this))
				  .addApi(Wearable.API)
				  .build();

		// The child graph adds a module holding prefs and the API client, and it is handed to the
		// pager adapter in onViewCreated.
		objectGraph = WeatherWatchfaceApplication.getInstance(activity).getObjectGraph().plus(new MainFragmentModule(prefs, googleApiClient));
    }

	/**
	 * This method inflates the menu view so that
	 * we can add items to it.
	 */
	@Override public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// Inflate the menu; this adds items to the action bar if it is present.
		inflater.inflate(R.menu.menu, menu);

		/**
		 * Stuff to manage the share menu item
		 */
		MenuItem shareItem = menu.findItem(R.id.menu_item_share);
		// The cast assumes the share item's action provider in the menu resource is the support
		// ShareActionProvider.
		ShareActionProvider actionProvider = (ShareActionProvider) MenuItemCompat.getActionProvider(shareItem);

		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.setType("text/plain");
		shareIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_content));
		actionProvider.setShareIntent(shareIntent);

        if (isPro()) {
            menu.findItem(R.id.menu_item_gopro).setVisible(false);
        }


        // The last weather info item stays hidden until preferences hold a snapshot.
        if (prefs.getLastUpdateInsight() == null) {
            menu.findItem(R.id.menu_item_lastweatherinfo).setVisible(false);
        }

	}

	@Override public boolean onOptionsItemSelected(MenuItem item) {

		// Unknown ids return false so the framework can pass the item on.
		boolean handled = false;
		switch (item.getItemId()) {

            case R.id.menu_item_crosspromotion : {
                new CrossPromotionDialog().show(getChildFragmentManager(), "crosspromotion");
                handled = true;
                break;
            }
			case R.id.menu_item_morefaces: {
				// Adds the collection over this fragment's container and puts it on the back
				// stack, so Back returns here.
				getFragmentManager().beginTransaction().add(getId(), new FacesCollectionFragment()).addToBackStack("facescollection").commit();
				handled = true;
				break;
			}
			case R.id.menu_item_contactus: {
				ReachOutSupportDialog.build(getActivity(), "support@weatherapp.example", "Weather Watch Face App Support").show();
				handled = true;
	            break;
			}
			case R.id.menu_item_lastweatherinfo: {
                WeatherSnapshot lastUpdateInsight = prefs.getLastUpdateInsight();
                if (lastUpdateInsight != null) {
                    WeatherInfoDialog weatherInfoDialog = new WeatherInfoDialog(getActivity(), lastUpdateInsight);
                    weatherInfoDialog.buildDialog().show();
                }
                handled = true;
                break;
			}
            case R.id.menu_item_gopro: {
               showGoPro();
               handled = true;
               break;
            }
		}
		return handled;
	}

	@Override public void onStart() {
		super.onStart();
		// A successful connect triggers ApiConnectionCallbacks.onConnected, which restarts the
		// data loader.
		if (!googleApiClient.isConnected()) googleApiClient.connect();
	}

	@Override public void onStop() {
		super.onStop();
		if (googleApiClient != null && googleApiClient.isConnected()) googleApiClient.disconnect();
	}

	@Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.mainfragment, container, false);
	}

	@Override public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
        ButterKnife.inject(this, view);

		// Created once and reused when the view is rebuilt, because the retained fragment keeps
		// this field.
		if (pagerAdapter == null) {
			pagerAdapter = new FacePagerAdapter(getChildFragmentManager(), getActivity(), objectGraph);
		}
		viewPager.setAdapter(pagerAdapter);
		tabIndicator.setViewPager(viewPager);
	}


	@Override public void onResume() {
		super.onResume();
		// Injection happens on every resume and replaces the toolbar with whatever the application
		// graph provides.
		WeatherWatchfaceApplication.getInstance(getActivity()).inject(this);

		// setup the action bar for our fragment
		toolbar.setLogo(R.drawable.ic_actionbar);
		toolbar.setTitle(R.string.ab_title);

		// 0xff makes the toolbar background fully opaque.
		toolbar.getBackground().setAlpha(0xff);

		((AppCompatActivity) getActivity()).getSupportActionBar().show();
	}


	@Override public void onDestroyView() {
		super.onDestroyView();
		// Clears viewPager and tabIndicator so the retained fragment holds no references to the
		// destroyed view.
		ButterKnife.reset(this);
	}

	@Override public Loader<Object> onCreateLoader(int id, Bundle bundle) {
		// Only id 1, which is WearDataLoader.DATAITEMLOADER, is supported; any other id throws.
		if (id != 1) throw new IllegalArgumentException("Cannot create loader for id: " + id);

		return new WearDataLoader(this, getActivity());
	}

	@Override public void onLoadFinished(Loader<Object> loader, Object data) {
		if (loader.getId() == 1) {
			// The loader returns the awaited DataItemBuffer, so the cast holds for this loader.
			DataItemBuffer dataItemBuffer = (DataItemBuffer) data;

			// process configurations
			ConfigChangeDispatcher configChangeDispatcher = new ConfigChangeDispatcher(new MySimpleUpdateListener(WeatherWatchfaceApplication.getInstance(getActivity()).getBus()));
			// The dispatcher wraps a fresh listener that posts decoded values on the application's
			// bus.
			wearDataSync.handleDataEvents(dataItemBuffer, configChangeDispatcher);
		}

	}

	@Override public void onLoaderReset(Loader<Object> loader) {

	}

    public boolean isPro() {
        boolean pro = false;

        if (getActivity() != null) {
            // The cast assumes the host activity is MainActivity.
            pro = ((MainActivity) getActivity()).checkProPurchase();

        } else {
            // With no activity the fragment is treated as not pro.
            timber.log.Timber.e("Activity is null iup");
        }

        return pro;
    }

    private void showGoPro() {
        // Does nothing when the fragment is detached.
        if (getActivity() != null) {
            ((MainActivity) getActivity()).showProDialog();
        }
    }

}
