package com.daltedex.dialer.base.baseutil.net;

import static org.junit.Assert.assertEquals;

import com.daltedex.dialer.base.baseutil.TestAdapter;

import okhttp3.HttpUrl;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.GET;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NetHandlerTest {

    interface Ping {
        @GET("/yellowpage_v3/ping")
        Call<ResponseBody> ping();
    }

    /** The app names its server by a fixed IP address: the requests go to this machine instead, on its port. */
    @Test
    public void requestsGoToThisMachineNotTheNamedServer() {
        TestAdapter.install();
        NetHandler.init();
        HttpUrl url = NetHandler.createService(Ping.class).ping().request().url();
        assertEquals("127.0.0.1", url.host());
        assertEquals(40005, url.port());
        assertEquals("/yellowpage_v3/ping", url.encodedPath());
    }
}
