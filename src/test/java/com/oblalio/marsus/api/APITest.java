/*
 * Runs the API request queue under Robolectric against a local HttpServer to check what happens
 * when a request's auth key is refused. serve() starts the server, points Constants at it, sets
 * UserModel to user demo with key stale, and returns the list that records every request body in
 * arrival order. Each test then queues a serverport request with the stale key and waits on a
 * latch for the callback. The recorded list then shows which logins and replays the queue sent.
 */
package com.oblalio.marsus.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.oblalio.marsus.Constants;
import com.oblalio.marsus.callbacks.RequestCallback;
import com.oblalio.marsus.models.RequestModel;
import com.oblalio.marsus.models.RequestPacket;
import com.oblalio.marsus.models.ResponseModel;
import com.oblalio.marsus.models.UserModel;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class APITest {
    private HttpServer server;

    @After
    public void stop() {
        // Stops at once, so the next test can bind a fresh server.
        if (server != null) server.stop(0);
    }

    /** A stale key (code 4) makes the queue log in again and replay the held request. */
    @Test
    public void staleKeyLogsInAgainAndReplaysWithNewKey() throws Exception {
        // Expected exchange: serverport with stale gets code 4, and the queue sends authLogin with
        // demo's credentials and gets key fresh. It then replays serverport with fresh and gets
        // code 0 and val 2020, three requests in all.
        List<JsonObject> received = serve("{\"command\":\"authLogin\",\"responseCode\":5,\"done\":true,\"authkey\":\"fresh\"}");

        CountDownLatch done = new CountDownLatch(1);
        ResponseModel[] reply = new ResponseModel[1];
        // init runs after serve() has set BaseUrl and Port.
        API.getApis.init();
        API.getApis.addRequest(new RequestPacket(new RequestCallback() {
            @Override
            public void onError(Object... o) {
            }

            @Override
            public void onResponse(ResponseModel response) {
                reply[0] = response;
                done.countDown();
            }
        }).setJson(new RequestModel("serverport", "stale").toJson()));

        // A bounded wait, so a queue that never answers fails the test instead of hanging it.
        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertEquals(0, reply[0].getResponseCode());
        assertEquals("2020", reply[0].getVal());
        assertEquals(3, received.size());
        assertEquals("authLogin", received.get(1).get("command").getAsString());
        assertEquals("demo", received.get(1).get("username").getAsString());
        // Compared with what UserModel returns rather than the literal demo1234, so the check
        // holds however setPass stores it.
        assertEquals(UserModel.getUserInstance().getPass(), received.get(1).get("pass").getAsString());
        assertEquals("fresh", received.get(2).get("authkey").getAsString());
        // The key from the login reply is kept on the user, not only used for the replay.
        assertEquals("fresh", UserModel.getUserInstance().getAuthkey());
    }

    /** Refused stored credentials fail the held request, and no further login is sent. */
    @Test
    public void refusedStoredLoginFailsTheHeldRequest() throws Exception {
        // Login is refused with code 1 and done false.
        List<JsonObject> received = serve("{\"command\":\"authLogin\",\"responseCode\":1,\"done\":false}");
        CountDownLatch failed = new CountDownLatch(1);
        API.getApis.init();
        API.getApis.addRequest(new RequestPacket(new RequestCallback() {
            @Override
            public void onError(Object... o) {
                failed.countDown();
            }

            @Override
            public void onResponse(ResponseModel response) {
            }
        }).setJson(new RequestModel("serverport", "stale").toJson()));

        assertTrue(failed.await(10, TimeUnit.SECONDS));
        // Gives a stray extra login time to arrive before counting; two means the original request
        // and exactly one login.
        Thread.sleep(500);
        assertEquals(2, received.size());
    }

    /**
     * A server that answers a login with this reply, a request with the key "fresh" with code 0,
     * and any other with code 4; the app's user demo holds the key "stale".
     */
    private List<JsonObject> serve(String loginReply) throws java.io.IOException {
        List<JsonObject> received = new CopyOnWriteArrayList<>();
        // Port 0 lets the system choose a free port, which is read back when Constants.Port is
        // set.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            try (InputStream in = exchange.getRequestBody()) {
                JsonObject request = JsonParser.parseString(new String(readAll(in), StandardCharsets.UTF_8)).getAsJsonObject();
                received.add(request);
                String reply;
                // String.valueOf gives the key's JSON form, quotes included, or "null" when the
                // key is absent, so only the exact key fresh passes.
                if ("authLogin".equals(request.get("command").getAsString()))
                    reply = loginReply;
                else if ("\"fresh\"".equals(String.valueOf(request.get("authkey")))) // a held request may be replayed with no key
                    reply = "{\"command\":\"serverport\",\"responseCode\":0,\"done\":true,\"val\":\"2020\"}";
                else
                    reply = "{\"command\":\"serverport\",\"responseCode\":4,\"done\":false}";
                byte[] body = reply.getBytes(StandardCharsets.UTF_8);
                // Status 200, with the exact body length as Content-Length.
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
        });
        server.start();
        Constants.BaseUrl = "http://127.0.0.1";
        Constants.Port = String.valueOf(server.getAddress().getPort());
        UserModel.init();
        UserModel.getUserInstance().setUsername("demo").setPass("demo1234").setAuthkey("stale");
        return received;
    }

    private static byte[] readAll(InputStream in) throws java.io.IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // Copies the body until read returns no more bytes.
        int n;
        while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
        return out.toByteArray();
    }
}
