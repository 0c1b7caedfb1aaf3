package com.bralefen.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.bralefen.manager.PreferenceManagerLite;
import com.bralefen.network.Request.JsonRequest;
import com.bralefen.network.Request.JsonRequestListener;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import backend.LocalBackend;

/**
 * Requests made through HttpClient reach the local backend and its envelope comes back to the
 * listener: errno 0 to onResponse, any other errno to onFailure.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpClientBackendTest {
    private static final String MOBILE = "13800000001";
    private LocalBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = LocalBackend.start(0);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void smsLoginGivesATokenThatGetMeKnows() {
        call(HttpRequest.POST, "https://" + HttpConstant.HOST_USERS + "/login/sendCode", "mobile", MOBILE);
        String code = backend.smsCode(MOBILE);
        assertNotNull(code);

        Result active = call(HttpRequest.POST, HttpConstant.Login.Active, "rid", MOBILE, "code", code, "source", "mobile");
        JSONObject user = active.response.optJSONObject("data");
        assertEquals(1, user.optInt("isnew"));
        String token = user.optString("token");
        assertTrue(token.length() > 0);

        PreferenceManagerLite.setString("uid", user.optString("uid"));
        PreferenceManagerLite.setString("token", token);
        Result me = call(HttpRequest.GET, HttpConstant.Login.GetMe);
        assertEquals(user.optString("uid"), me.response.optJSONObject("data").optString("uid"));
    }

    @Test
    public void serverErrnoReachesTheFailurePath() {
        call(HttpRequest.POST, "https://" + HttpConstant.HOST_USERS + "/login/sendCode", "mobile", MOBILE);
        String wrong = backend.smsCode(MOBILE).equals("000000") ? "111111" : "000000";

        Result result = call(HttpRequest.POST, HttpConstant.Login.verifyCode, "mobile", MOBILE, "type", "login", "code", wrong);
        assertEquals(1110, result.errno);
        assertEquals(0, result.error.errorType);

        Result me = call(HttpRequest.GET, HttpConstant.Login.GetMe);
        assertEquals(1104, me.errno);
    }

    static class Result {
        JSONObject response;
        HttpError error;
        int errno;
        boolean done;
    }

    private static Result call(int method, String url, String... params) {
        final Result result = new Result();
        JsonRequest request = new JsonRequest(method, url, new JsonRequestListener() {
            @Override
            public void onFailure(HttpError error, int errno, String msg, JSONObject jsonObj) {
                result.error = error;
                result.errno = errno;
                result.done = true;
            }

            @Override
            public void onResponse(JSONObject jsonObj) {
                result.response = jsonObj;
                result.done = true;
            }
        });
        for (int i = 0; i < params.length; i += 2) {
            if (method == HttpRequest.POST) {
                request.addPostParameter(params[i], params[i + 1]);
            } else {
                request.addGetParameter(params[i], params[i + 1]);
            }
        }
        HttpClient.addRequest(request);
        awaitMain(() -> result.done);
        return result;
    }

    static void awaitMain(java.util.function.BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("no answer in time");
            }
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
