// Stand-in for the Google Play services wearable data layer: one store per process, shared by
// every GoogleApiClient in it, as a paired phone and watch share theirs. putDataItem keeps the
// request's bytes at its path and tells every registered listener on the main looper.
package com.google.android.gms.wearable;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

final class LocalDataLayer implements DataApi {
    final Map<String, DataItem> items = new LinkedHashMap<>();
    final List<DataListener> listeners = new CopyOnWriteArrayList<>();

    @Override
    public PendingResult<DataItemResult> putDataItem(GoogleApiClient client, PutDataRequest request) {
        final DataItem item = new DataItem(request.getPath(), request.getData());
        synchronized (items) {
            items.put(item.getUri().getPath(), item);
        }
        final DataEventBuffer event = new DataEventBuffer();
        // Every put tells each listener, even when the bytes are unchanged; Play services reports
        // only changes.
        for (final DataListener listener : listeners) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onDataChanged(event));
        }
        return new PendingResult<DataItemResult>(new DataItemResult() {
            @Override
            public DataItem getDataItem() {
                return item;
            }

            @Override
            public Status getStatus() {
                return Status.SUCCESS;
            }
        });
    }

    @Override
    public PendingResult<DataItemBuffer> getDataItems(GoogleApiClient client) {
        synchronized (items) {
            return new PendingResult<>(new DataItemBuffer(new ArrayList<>(items.values())));
        }
    }

    @Override
    public void addListener(GoogleApiClient client, DataListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeListener(GoogleApiClient client, DataListener listener) {
        listeners.remove(listener);
    }
}
