/*
 * Shared callback for every put request that WearDataSync sends. It only logs whether the write
 * succeeded and the URI of the written data item.
 */
package com.quavonex.wearsync;

import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.wearable.DataApi;

import timber.log.Timber;

final class DataSentCallback implements ResultCallback<DataApi.DataItemResult> {
    @Override
    public void onResult(final DataApi.DataItemResult dataItemResult) {
        Timber.d("Data sent result. Success: %s - Path: %s", dataItemResult.getStatus().isSuccess(), dataItemResult.getDataItem().getUri());
    }
}
