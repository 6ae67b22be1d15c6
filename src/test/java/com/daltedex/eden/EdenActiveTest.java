package com.daltedex.eden;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.daltedex.dialer.base.account.AccountUtil;
import com.daltedex.dialer.base.account.Activator;
import com.daltedex.dialer.base.baseutil.TestAdapter;
import com.daltedex.dialer.base.baseutil.net.RequestConfig;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EdenActiveTest {
    private HttpServer server;
    private final BlockingQueue<String> requests = new ArrayBlockingQueue<>(4);

    @Before
    public void setUp() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                InputStream in = exchange.getRequestBody();
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                for (int b; (b = in.read()) != -1; ) {
                    body.write(b);
                }
                requests.add(exchange.getRequestURI().getPath() + " " + body.toString("UTF-8"));
                byte[] answer = "{\"error_code\":0}".getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().add("Set-Cookie", "auth_token=t0k3n; Path=/");
                exchange.sendResponseHeaders(200, answer.length);
                exchange.getResponseBody().write(answer);
                exchange.close();
            }
        });
        server.start();
        System.setProperty(RequestConfig.SERVER_PROPERTY, "127.0.0.1:" + server.getAddress().getPort());
        TestAdapter.install();
    }

    @After
    public void tearDown() {
        System.clearProperty(RequestConfig.SERVER_PROPERTY);
        server.stop(0);
    }

    /** The activation job: a screen shown activates the app with its server, whose token the account then uses. */
    @Test
    public void firstScreenActivatesTheAppAndKeepsItsToken() throws Exception {
        Activator.initialize();
        EdenActive.activeIn("SomeActivity");

        String request = requests.poll(20, TimeUnit.SECONDS);
        assertTrue(request, request.startsWith("/auth/activate "));
        JSONObject body = new JSONObject(request.substring(request.indexOf(' ') + 1));
        assertEquals("new", body.getString("activate_type"));
        assertEquals(Activator.generateIdentifier(), body.getString("identifier"));

        for (int i = 0; i < 100 && AccountUtil.getAuthToken().isEmpty(); i++) {
            Thread.sleep(100);
        }
        assertEquals("t0k3n", AccountUtil.getAuthToken());
    }
}
