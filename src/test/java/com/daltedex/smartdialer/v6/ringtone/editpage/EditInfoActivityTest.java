package com.daltedex.smartdialer.v6.ringtone.editpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.daltedex.dialer.base.baseutil.TestAdapter;
import com.daltedex.dialer.base.baseutil.net.NetHandler;
import com.daltedex.dialer.base.baseutil.net.RequestConfig;
import com.daltedex.lottery.TestServer;
import com.daltedex.permission.checker.PermissionFakeActivity;
import com.daltedex.smartdialer.v6.ringtone.contact.group.module.UserMetaRingtoneInfo;
import com.daltedex.smartdialer.v6.ringtone.util.AccountNumberUtil;
import com.elrobex.night.R;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class EditInfoActivityTest {
    private static final String NUMBER = "13800000000";

    private HttpServer mServer;
    /** Path and body of each request, in the order they came. */
    private final List<String[]> mRequests = new CopyOnWriteArrayList<>();

    /** A profile server that takes every change: the server stand-in serves no profile paths. */
    @Before
    public void setUp() throws IOException {
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        mServer.createContext("/", this::answer);
        mServer.start();
        System.setProperty(RequestConfig.SERVER_PROPERTY, "127.0.0.1:" + mServer.getAddress().getPort());
        TestAdapter.install();
        NetHandler.init();
        AccountNumberUtil.updateLoginNumber(NUMBER);
    }

    @After
    public void tearDown() {
        System.clearProperty(RequestConfig.SERVER_PROPERTY);
        mServer.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        mRequests.add(new String[]{path, new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)});
        byte[] reply = "{\"result_code\":2000,\"result\":{}}".getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }

    /**
     * Edit profile: the page shows the profile handed to it (a long nickname cut to 10 characters);
     * saving sends the typed nickname and closes the page. Keeping the answer in the stored profile stops at
     * EncryptUtil, whose key is made from a hidden string.
     */
    @Test
    public void savedNicknameGoesToServerAndPageCloses() {
        EditInfoActivity activity = open("abcdefghijklmn");

        EditText name = activity.findViewById(R.id.et_name);
        assertEquals("abcdefghij", name.getText().toString());
        assertEquals(NUMBER, ((TextView) activity.findViewById(R.id.tv_phone)).getText().toString());

        name.setText("小明");
        activity.findViewById(R.id.tv_save).performClick();
        TestServer.waitFor(() -> mRequests.size() == 1);
        assertTrue(mRequests.get(0)[0].endsWith("/profile/update_info"));
        assertTrue(mRequests.get(0)[1].contains("\"name\":\"小明\""));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(activity.isFinishing());
    }

    /** Choosing a new picture first asks for permissions; their names are hidden (""), so none is granted. */
    @Test
    public void pictureChoiceAsksForPermissions() {
        open(null).findViewById(R.id.iv_icon).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent asked = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PermissionFakeActivity.class.getName(), asked.getComponent().getClassName());
    }

    private static EditInfoActivity open(String nickname) {
        UserMetaRingtoneInfo info = new UserMetaRingtoneInfo();
        info.contactPhoneNumber = NUMBER;
        info.userNickname = nickname;
        Activity opener = Robolectric.buildActivity(Activity.class).setup().get();
        EditInfoActivity.start(opener, info);
        Intent intent = shadowOf(opener).getNextStartedActivity();
        return Robolectric.buildActivity(EditInfoActivity.class, intent).setup().get();
    }

    /**
     * A save with no nickname and no new picture sends nothing; a new picture goes up with the nickname.
     */
    @Test
    public void avatarSaveSendsPictureWithNickname() throws Exception {
        EditInfoContract.View view = new EditInfoContract.View() {
            @Override
            public void requestPermissionSuccess() {
            }

            @Override
            public void requestPermissionFailed() {
            }

            @Override
            public void setPresenter(EditInfoContract.Presenter presenter) {
            }
        };
        EditInfoPresenter presenter = new EditInfoPresenter(view);
        UserMetaRingtoneInfo info = new UserMetaRingtoneInfo();
        info.contactPhoneNumber = NUMBER;
        presenter.save("", null, info);

        File avatar = File.createTempFile("avatar", ".jpg");
        avatar.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(avatar)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        presenter.save("小红", avatar, info);
        TestServer.waitFor(() -> mRequests.size() >= 2);
        Thread.sleep(200);
        assertEquals(2, mRequests.size());
        for (String[] request : mRequests) {
            assertTrue(request[0].endsWith("/profile/update_info") ? request[1].contains("\"name\":\"小红\"")
                    : request[0].endsWith("/profile/update_avatar") && request[1].contains("\"avatar\":\"/9j/"));
        }
    }
}
