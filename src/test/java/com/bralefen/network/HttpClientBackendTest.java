package com.bralefen.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.bralefen.manager.PreferenceManagerLite;
import com.bralefen.network.Request.JsonRequest;
import com.bralefen.network.Request.JsonRequestListener;
import com.bralefen.network.Request.ModelRequest;
import com.bralefen.network.Request.ModelRequestListener;
import com.bralefen.network.Request.SecurityPostJsonRequest;
import com.bralefen.bean.AuchorMeBean;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.LocalBackend;
import testsupport.Await;

/**
 * Requests made through HttpClient reach the local backend and its envelope comes back: errno 0 as
 * the parsed model, any other errno to the failure path; SecurityPost bodies are encoded both ways.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpClientBackendTest {
    private static final String MOBILE = "13800000001";
    private LocalBackend backend;

    static class Result {
        AuchorMeBean model;
        JSONObject json;
        HttpError error;
        int errno;
        boolean done;
    }

    @Before
    public void setUp() throws Exception {
        backend = LocalBackend.start(0);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void smsLoginGivesTheUserModelWhoseTokenGetMeKnows() {
        sendCode();
        Result active = model(HttpRequest.POST, HttpConstant.Login.Active,
                "rid", MOBILE, "code", backend.smsCode(MOBILE), "source", "mobile");
        assertEquals(0, active.model.errno);
        assertTrue(active.model.isnew);
        assertTrue(active.model.token.length() > 0);

        signIn(active.model);
        Result me = model(HttpRequest.GET, HttpConstant.Login.GetMe);
        assertEquals(active.model.uid, me.model.uid);
    }

    @Test
    public void serverErrnoReachesTheFailurePath() {
        sendCode();
        String wrong = backend.smsCode(MOBILE).equals("000000") ? "111111" : "000000";
        Result verify = model(HttpRequest.POST, HttpConstant.Login.verifyCode,
                "mobile", MOBILE, "type", "login", "code", wrong);
        assertEquals(1110, verify.errno);
        assertEquals(0, verify.error.errorType);

        Result me = model(HttpRequest.GET, HttpConstant.Login.GetMe);
        assertEquals(1104, me.errno);
        assertEquals(1104, me.error.errorType);
    }

    @Test
    public void securityPostBodyAndAnswerAreEncodedBothWays() {
        sendCode();
        AuchorMeBean user = model(HttpRequest.POST, HttpConstant.Login.Active,
                "rid", MOBILE, "code", backend.smsCode(MOBILE), "source", "mobile").model;

        final Result result = new Result();
        SecurityPostJsonRequest request = new SecurityPostJsonRequest(HttpConstant.Login.GetMe, listener(result));
        request.addSecurityPostParameter("token", user.token);
        HttpClient.addRequest(request);
        Await.await(() -> result.done);
        assertEquals(user.uid, result.json.optJSONObject("data").optString("uid"));
    }

    @Test
    public void aTransportFailureIsSentOnceMoreThenReported() throws Exception {
        backend.stop();
        final java.util.concurrent.atomic.AtomicInteger connections = new java.util.concurrent.atomic.AtomicInteger();
        try (final java.net.ServerSocket dropping = new java.net.ServerSocket(0, 5, java.net.InetAddress.getLoopbackAddress())) {
            Thread acceptor = new Thread(() -> {
                while (true) {
                    try (java.net.Socket socket = dropping.accept()) {
                        connections.incrementAndGet();
                    } catch (java.io.IOException e) {
                        return;
                    }
                }
            });
            acceptor.start();
            System.setProperty(HttpConstant.BACKEND_SETTING, "http://127.0.0.1:" + dropping.getLocalPort());

            Result result = model(HttpRequest.GET, HttpConstant.Login.GetMe);
            assertEquals(-1, result.errno);
            assertEquals(1, result.error.errorType);
            assertEquals(2, connections.get());
        }
    }

    private void sendCode() {
        final Result result = new Result();
        JsonRequest request = new JsonRequest(HttpRequest.POST, "https://" + HttpConstant.HOST_USERS + "/login/sendCode", listener(result));
        request.addPostParameter("mobile", MOBILE);
        HttpClient.addRequest(request);
        Await.await(() -> result.done);
        assertNotNull(backend.smsCode(MOBILE));
    }

    private static void signIn(AuchorMeBean user) {
        PreferenceManagerLite.setString("uid", user.uid);
        PreferenceManagerLite.setString("token", user.token);
    }

    private static JsonRequestListener listener(final Result result) {
        return new JsonRequestListener() {
            @Override
            public void onFailure(HttpError error, int errno, String msg, JSONObject jsonObj) {
                result.error = error;
                result.errno = errno;
                result.done = true;
            }

            @Override
            public void onResponse(JSONObject jsonObj) {
                result.json = jsonObj;
                result.done = true;
            }
        };
    }

    private static Result model(int method, String url, String... params) {
        final Result result = new Result();
        ModelRequest<AuchorMeBean> request = new ModelRequest<>(method, url, new ModelRequestListener<AuchorMeBean>() {
            @Override
            public void onFailure(HttpError e, int errno, String msg, AuchorMeBean model) {
                result.error = e;
                result.errno = errno;
                result.done = true;
            }

            @Override
            public void onAsyncResponse(AuchorMeBean model) {
            }

            @Override
            public void onResponse(AuchorMeBean model) {
                result.model = model;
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
        Await.await(() -> result.done);
        return result;
    }
}
