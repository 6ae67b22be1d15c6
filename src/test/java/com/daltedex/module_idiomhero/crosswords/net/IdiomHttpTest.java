package com.daltedex.module_idiomhero.crosswords.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.daltedex.android.http.callback.SimpleCallBack;
import com.daltedex.android.http.exception.CooHttpException;
import com.daltedex.module_idiomhero.crosswords.model.UserHpModel;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class IdiomHttpTest {
    private HttpServer mServer;
    private UserHpModel mResult;
    private CooHttpException mError;

    @After
    public void tearDown() {
        if (mServer != null) {
            mServer.stop(0);
        }
    }

    private String serve(final String answer) throws IOException {
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        mServer.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                byte[] body = answer.getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
        });
        mServer.start();
        return "http://127.0.0.1:" + mServer.getAddress().getPort() + "/hp";
    }

    private void fetch(String url) throws InterruptedException {
        IdiomHttp.get(url).urlParams("_token", "t").execute(new SimpleCallBack<UserHpModel>() {
            @Override
            public void onError(CooHttpException e) {
                mError = e;
            }

            @Override
            public void onSuccess(UserHpModel model) {
                mResult = model;
            }
        });
        for (int i = 0; i < 100 && mResult == null && mError == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The result of an answer with code 2000 reaches onSuccess as the callback's type. */
    @Test
    public void anAcceptedAnswerHandsOnItsResult() throws Exception {
        fetch(serve("{\"result_code\":2000,\"result\":{\"cur_hp\":3,\"is_ok\":true}}"));

        assertEquals(3, mResult.cur_hp);
    }

    /** Any other code, and a request the url of which is hidden, end in onError. */
    @Test
    public void aRefusedAnswerOrAHiddenUrlEndsInOnError() throws Exception {
        fetch(serve("{\"result_code\":4001,\"err_msg\":\"no hp\"}"));
        assertEquals(4001, mError.getCode());

        mError = null;
        fetch("");
        assertNotNull(mError);
    }
}
