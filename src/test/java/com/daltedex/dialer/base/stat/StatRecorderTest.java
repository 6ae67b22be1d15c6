package com.daltedex.dialer.base.stat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.daltedex.dialer.base.baseutil.TestAdapter;
import com.daltedex.dialer.base.baseutil.net.RequestConfig;
import com.daltedex.usage.AbsUsageAssist;
import com.daltedex.usage.UsageRecorder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StatRecorderTest {
    private HttpServer server;

    @After
    public void tearDown() {
        System.clearProperty(RequestConfig.SERVER_PROPERTY);
        if (server != null) {
            server.stop(0);
        }
    }

    /** Records are kept until the usage server takes them: a refused send keeps them, an accepted one drops them. */
    @Test
    public void recordsAreKeptUntilTheServerTakesThem() throws IOException {
        final AtomicInteger status = new AtomicInteger(500);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                exchange.getRequestBody().close();
                exchange.sendResponseHeaders(status.get(), -1);
                exchange.close();
            }
        });
        server.start();
        System.setProperty(RequestConfig.SERVER_PROPERTY, "127.0.0.1:" + server.getAddress().getPort());
        TestAdapter.install();
        StatRecorder.initialize("usage_national_ringtone", new AbsUsageAssist() {
            @Override
            public Context getContext() {
                return RuntimeEnvironment.getApplication();
            }

            @Override
            public String getToken() {
                return "t";
            }
        }, false);

        int before = UsageRecorder.getRecords().size();
        StatRecorder.record("path_national_ringtone", "key_click", 1);
        StatRecorder.recordEvent("path_matrix_caller_show", "upload_btn_click");
        List<UsageRecorder.Record> records = UsageRecorder.getRecords();
        assertEquals(before + 2, records.size());
        UsageRecorder.Record record = records.get(before);
        assertEquals("usage_national_ringtone", record.type);
        assertEquals("path_national_ringtone", record.path);
        assertEquals(1, record.values.get("key_click"));

        assertFalse(UsageRecorder.send());
        assertEquals(before + 2, UsageRecorder.getRecords().size());
        status.set(200);
        assertTrue(UsageRecorder.send());
        assertEquals(0, UsageRecorder.getRecords().size());
    }
}
