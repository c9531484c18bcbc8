package com.quavonex.weatherwatchface.net;

import android.content.Context;
import android.os.StrictMode;

import com.b.a.b.d.a_2;
import com.c.a.af;
import com.c.a.ah;
import com.c.a.ak;

import java.io.BufferedInputStream;
import java.io.InputStream;

/**
 * Image downloader that fetches images through {@link ApiRequester}.
 */
public class NetworkImageDownloader extends a_2 {

    private ApiRequester requester;

    public NetworkImageDownloader(Context context, ApiRequester requester) {
        super(context);
        this.requester = requester;
    }

    @Override
    protected InputStream b(String imageUri, Object extra) {
        // Builds a plain request for the image URI; the User-Agent is added later by the
        // requester.
        af request = new ah().a(imageUri).a().b();

        // temporarily allow network access on the current thread
        StrictMode.ThreadPolicy threadSafeTP = StrictMode.getThreadPolicy();
        StrictMode.ThreadPolicy permitAllPolicy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(permitAllPolicy);

        ak response = requester.execute(request);
        StrictMode.setThreadPolicy(threadSafeTP);

        // The body stream is wrapped with a 32 KB buffer, so 32 * 1024 = 32768 bytes.
        return new BufferedInputStream(response.g().c(), 32 * 1024);
    }
}
