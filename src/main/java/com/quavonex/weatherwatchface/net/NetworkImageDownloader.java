/*
 * Plugs ApiRequester into Universal Image Loader's downloader, so image fetches carry the same
 * User-Agent as other requests. The loader passes a URI, and a GET request is built from it. The
 * request runs with the thread's StrictMode policy relaxed, and the response body comes back as a
 * buffered stream for the loader to read.
 */
package com.quavonex.weatherwatchface.net;

import android.content.Context;
import android.os.StrictMode;

import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Image downloader that fetches images through {@link ApiRequester}.
 */
public class NetworkImageDownloader extends BaseImageDownloader {

    private ApiRequester requester;

    public NetworkImageDownloader(Context context, ApiRequester requester) {
        super(context);
        this.requester = requester;
    }

    @Override
    protected InputStream getStreamFromNetwork(String imageUri, Object extra) throws IOException {
        Request request = new Request.Builder().url(imageUri).get().build();

        // temporarily allow network access on the current thread
        StrictMode.ThreadPolicy threadSafeTP = StrictMode.getThreadPolicy();
        StrictMode.ThreadPolicy permitAllPolicy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(permitAllPolicy);

        // The saved policy is restored only after execute returns normally; if execute throws, the
        // permit-all policy remains on this thread.
        Response response = requester.execute(request);
        StrictMode.setThreadPolicy(threadSafeTP);

        // The body is streamed rather than read into memory, through a 32 * 1024 = 32768 byte
        // buffer.
        return new BufferedInputStream(response.body().byteStream(), 32 * 1024);
    }
}
