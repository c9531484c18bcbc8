package com.quavonex.wearsync;

import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.wearable.DataApi;

import d.a.a_2;

final class DataSentCallback implements ResultCallback<DataApi.DataItemResult> {
    @Override
    public void onResult(final DataApi.DataItemResult dataItemResult) {
        a_2.a("Data sent result. Success: %s - Path: %s", dataItemResult.getStatus().isSuccess(), dataItemResult.getDataItem().getUri());
    }
}
