/*
 * Shows the watchface collection in a two-column grid, loaded through two chained loaders. Loader
 * 2 fetches the features. Its result is stored, and only then is loader 1 started to fetch the
 * watchface list, which fills the adapter. The instance is retained and the list is cached, so
 * onResume reuses it instead of reloading. Error payloads and failed statuses go to showError with
 * the loader id, retryLoad restarts the chain from loader 2, and tapping a face swaps in a detail
 * fragment carrying that face and the stored features.
 */
package com.quavonex.weatherwatchface.fragments;

import android.os.Bundle;
import android.support.v4.content.Loader;
import android.support.v4.app.LoaderManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.quavonex.weatherwatchface.R;
import com.quavonex.weatherwatchface.WeatherWatchfaceApplication;
import com.quavonex.weatherwatchface.adapters.FaceItemAdapter;
import com.quavonex.weatherwatchface.adapters.FaceSelectedListener;
import com.quavonex.weatherwatchface.background.BackgroundTask;
import com.quavonex.weatherwatchface.background.ResultStatus;
import com.quavonex.weatherwatchface.background.TaskFactory;
import com.quavonex.weatherwatchface.background.TaskLoader;
import com.quavonex.weatherwatchface.background.TaskResult;
import com.quavonex.weatherwatchface.background.tasks.GetFeaturesTask;
import com.quavonex.weatherwatchface.background.tasks.GetWfListTask;
import com.quavonex.weatherwatchface.net.beans.ErrorMessage;
import com.quavonex.weatherwatchface.net.beans.Features;
import com.quavonex.weatherwatchface.net.beans.WatchfaceData;

import timber.log.Timber;

public class FacesCollectionFragment extends BaseCollectionFragment
        implements LoaderManager.LoaderCallbacks<TaskResult>, FaceSelectedListener {

    /**
     * Set when loader 2 succeeds, which is always before loader 1 is started, so it is filled by
     * the time faces can be tapped.
     */
    private Features features;

    /**
     * Package-private so the view injector can assign it; nulled again on onDestroyView.
     */
    RecyclerView recyclerView;

    /**
     * Stays null until loader 1 succeeds; onResume uses null to decide whether to start loading.
     */
    private WatchfaceData watchfaces[];

    public FacesCollectionFragment() {
        super();
        // Retaining the instance keeps features and watchfaces across configuration changes, so
        // they are not fetched again.
        setRetainInstance(true);
    }

    @Override
    protected void createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated straight into the container supplied by the base class, so nothing is returned.
        inflater.inflate(R.layout.layout_facescollection, container, true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        GridLayoutManager layoutManager = new GridLayoutManager(view.getContext(), 2, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter gets this fragment as its FaceSelectedListener, so taps arrive in
        // onFaceSelected.
        recyclerView.setAdapter(new FaceItemAdapter(this));
    }

    @Override
    public void onResume() {
        super.onResume();

        if (watchfaces != null) {
            fadeInContent();
            getFaceAdapter().setFaces(watchfaces);
            getFaceAdapter().notifyDataSetChanged();
        } else {
            // No cached list, so the chain starts at loader 2; forceLoad makes the loader run now
            // rather than waiting for a content change.
            getLoaderManager().initLoader(2, null, this).forceLoad();
        }

        ((AppCompatActivity) getActivity()).getSupportActionBar().hide();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    @Override
    public Loader<TaskResult> onCreateLoader(final int id, Bundle args) {
        return new TaskLoader(getActivity(), new TaskFactory() {
            @Override
            public BackgroundTask<TaskResult> createTask(int id) {
                // Progress is shown each time a loader builds a new task, including on retries.
                showProgress();
                BackgroundTask<TaskResult> task;
                // loader 2 fetches the features, any other loader the watchface list
                if (id == 2) {
                    task = new GetFeaturesTask();
                    WeatherWatchfaceApplication.getInstance(getActivity()).inject(task);
                } else {
                    task = new GetWfListTask();
                    WeatherWatchfaceApplication.getInstance(getActivity()).inject(task);
                }
                return task;
            }
        });
    }

    @Override
    public void onLoadFinished(Loader<TaskResult> loader, TaskResult result) {
        // An OK status can still carry an ErrorMessage from the server, so the payload type is
        // checked before it is used as data.
        if (result.getStatus() == ResultStatus.OK) {
            if (result.getValue() instanceof ErrorMessage) {
                ErrorMessage errorMessage = (ErrorMessage) result.getValue();
                showError(errorMessage.getMessage(), errorMessage.getHelpMessage(), loader.getId());
            } else {
                if (loader.getId() == 2) {
                    features = (Features) result.getValue();
                    // Only a successful features result starts the list load, so a failure at
                    // loader 2 stops the chain there.
                    getLoaderManager().initLoader(1, null, this).forceLoad();

                } else {
                    // Assumes loader 1 yields a WatchfaceData array.
                    watchfaces = (WatchfaceData[]) result.getValue();
                    fadeInContent();
                    getFaceAdapter().setFaces(watchfaces);
                    getFaceAdapter().notifyDataSetChanged();
                }
            }
        } else {
            // Stays null unless the payload is a Throwable; otherwise it reads like "IOException -
            // timeout" from the class simple name and its message.
            String message = null;
            if (result.getValue() instanceof Throwable) {
                Throwable throwable = (Throwable) result.getValue();
                message = String.format("%s - %s", throwable.getClass().getSimpleName(), throwable
                        .getMessage());

                Timber.d(throwable, "Exception");
            }
            showError(getString(R.string.error_parseresponsemessage), message, loader.getId());
        }

        // Each loader is destroyed once its result is handled, so the next initLoader with the
        // same id builds a fresh loader instead of returning the old result.
        getLoaderManager().destroyLoader(loader.getId());
    }

    private FaceItemAdapter getFaceAdapter() {
        // The cast holds because onViewCreated always installs a FaceItemAdapter; it only works
        // while the view exists.
        return (FaceItemAdapter) recyclerView.getAdapter();
    }

    @Override
    public void onLoaderReset(Loader<TaskResult> loader) {

    }

    /**
     * The old loader 2 is destroyed first, otherwise initLoader would hand back the existing one;
     * the whole chain reruns even if loader 1 had failed.
     */
    public void retryLoad() {
        getLoaderManager().destroyLoader(2);
        getLoaderManager().initLoader(2, null, this).forceLoad();
    }

    @Override
    public void onFaceSelected(int facePosition) {
        // facePosition indexes the adapter's current faces.
        WatchfaceData watchfaceData = getFaceAdapter().getFace(facePosition);
        // Replaces whatever occupies this fragment's container and adds the change to the back
        // stack, so Back returns to the collection.
        getFragmentManager().beginTransaction()
                .replace(getId(), SingleWatchfaceFragment.newInstance(watchfaceData, features), "singleWF")
                .addToBackStack("facescollection")
                .commit();

    }
}
