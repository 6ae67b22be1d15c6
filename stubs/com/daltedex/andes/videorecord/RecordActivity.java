/*
 * Stand-in for the Andes SDK's short-video recorder (the maker's chat SDK, not served anywhere): it
 * hands the platform's camera the recording and answers like the photo picker stand-in.
 */
package com.daltedex.andes.videorecord;

import android.content.Intent;
import android.provider.MediaStore;

import com.daltedex.andes.photopickernew.ui.PhotoPickerInUIActivity;

public class RecordActivity extends PhotoPickerInUIActivity {
    @Override
    protected Intent getRequestIntent() {
        return new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
    }
}
