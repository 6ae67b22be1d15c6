package com.daltedex.smartdialer.hometown;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.daltedex.andes.photopickernew.data.MediaParam;
import com.daltedex.andes.photopickernew.ui.PhotoPickerInUIActivity;
import com.daltedex.lottery.TestServer;
import com.elrobex.night.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;

import server.AppServer;

@RunWith(RobolectricTestRunner.class)
public class PublishTweetActivityTest {
    private AppServer mServer;

    @Before
    public void setUp() throws Exception {
        mServer = TestServer.start();
    }

    @After
    public void tearDown() {
        TestServer.stop(mServer);
    }

    private static MediaParam media(int type, String path) {
        MediaParam param = new MediaParam();
        param.filesType = type;
        param.filePath = path;
        return param;
    }

    /**
     * A page hands the picked picture to the post screen; publishing waits for text that isn't
     * blank, shows the progress while the server is asked, and on the server stand-in (which doesn't
     * serve posts) the progress goes away and the post stays on the screen for another try.
     */
    @Test
    public void publishNeedsTextAndStaysOpenWhenTheServerFails() throws Exception {
        File picture = File.createTempFile("tweet", ".jpg");
        picture.deleteOnExit();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PublishTweetActivity.startForResult(host, "c1", media(PublishTweetActivity.FILE_TYPE_IMAGE, picture.getPath()));
        Intent intent = shadowOf(host).getNextStartedActivityForResult().intent;
        PublishTweetActivity activity = Robolectric.buildActivity(PublishTweetActivity.class, intent).setup().get();

        View publish = activity.findViewById(R.id.btn_publish);
        EditText text = activity.findViewById(R.id.et_content);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.img_tweet).getVisibility());
        assertFalse(publish.isEnabled());
        text.setText("   ");
        assertFalse(publish.isEnabled());
        text.setText(" hello ");
        assertTrue(publish.isEnabled());

        publish.performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        TestServer.waitFor(() -> !progress.isShowing());
        assertFalse(activity.isFinishing());
        assertEquals(" hello ", text.getText().toString());
    }

    /**
     * Deleting the picture disables publishing and brings back the add button, whose album choice
     * opens the picker; a picked video then shows with its hint. A start with a picture path alone
     * shows that picture.
     */
    @Test
    public void deletedPictureIsReplacedFromThePicker() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PublishTweetActivity.start(host, "c1", "/sdcard/a.jpg");
        PublishTweetActivity activity = Robolectric.buildActivity(PublishTweetActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        ((EditText) activity.findViewById(R.id.et_content)).setText("hi");
        View publish = activity.findViewById(R.id.btn_publish);
        assertTrue(publish.isEnabled());

        activity.findViewById(R.id.btn_delete_img).performClick();
        assertFalse(publish.isEnabled());
        assertEquals(View.GONE, activity.findViewById(R.id.img_tweet).getVisibility());
        View add = activity.findViewById(R.id.btn_add_img);
        assertEquals(View.VISIBLE, add.getVisibility());

        add.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ViewGroup items = ShadowDialog.getLatestDialog().findViewById(R.id.sheet_items);
        assertEquals(2, items.getChildCount());
        items.getChildAt(0).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(PhotoPickerInUIActivity.class.getName(), picker.getComponent().getClassName());

        MediaParam video = media(PublishTweetActivity.FILE_TYPE_VIDEO, "/sdcard/v.mp4");
        video.fileDefaultPic = "/sdcard/v.jpg";
        ArrayList<MediaParam> picked = new ArrayList<>();
        picked.add(video);
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("SELECTED_PHOTOS", picked));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.publish_tweet_video_hint).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.img_tweet).getVisibility());
        assertTrue(publish.isEnabled());
    }
}
