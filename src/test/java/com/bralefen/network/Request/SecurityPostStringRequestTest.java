/*
 * Feeds SecurityPostStringRequest a hand-built OkHttp 200 response with an empty text/plain body,
 * without any network, and collects every failure its listener receives. The main looper is idled
 * before counting so that any callback posted to the main thread has run; exactly one failure must
 * have arrived.
 */
package com.bralefen.network.Request;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bralefen.network.HttpError;
import com.bralefen.network.HttpListener;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * A SecurityPost string answer the app cannot use reaches its listener as one failure.
 */
@RunWith(RobolectricTestRunner.class)
public class SecurityPostStringRequestTest {

    @Test
    public void anEmptyBodyIsReportedOnce() {
        final List<HttpError> failures = new ArrayList<>();
        SecurityPostStringRequest request = new SecurityPostStringRequest("http://127.0.0.1/", new HttpListener<String>() {
            @Override
            public void onResponse(String result) {
            }

            @Override
            public void onFailure(HttpError error) {
                failures.add(error);
            }
        });

        // onResponse is called directly with status 200, so only the empty body can lead to the
        // failure.
        request.onResponse(new Response.Builder()
                .request(new Request.Builder().url("http://127.0.0.1/").build())
                .protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body(ResponseBody.create(MediaType.parse("text/plain"), ""))
                .build());
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, failures.size());
    }
}
