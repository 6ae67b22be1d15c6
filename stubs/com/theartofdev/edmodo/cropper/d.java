// Stand-in for Android-Image-Cropper's CropImage (obfuscated name). There is no crop screen here: the
// platform's image picker is opened for request 203, and the picked image is the result, uncropped.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class d {
    public static final int CROP_IMAGE_ACTIVITY_REQUEST_CODE = 203;

    // activity(): a request to pick and crop an image
    public static a a() {
        return new a();
    }

    // getActivityResult
    public static b a(Intent data) {
        return new b(data == null ? null : data.getData());
    }

    // ActivityBuilder
    public static class a {
        private final Intent mIntent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");

        // setAspectRatio: the picker doesn't crop
        public a a(int aspectRatioX, int aspectRatioY) {
            return this;
        }

        // setGuidelines: the picker doesn't crop
        public a a(CropImageView.Guidelines guidelines) {
            return this;
        }

        // start: the result comes to the fragment's onActivityResult
        public void a(Context context, android.support.v4.app.Fragment fragment) {
            fragment.startActivityForResult(mIntent, CROP_IMAGE_ACTIVITY_REQUEST_CODE);
        }
    }

    // ActivityResult
    public static class b {
        private final Uri mUri;

        b(Uri uri) {
            mUri = uri;
        }

        // getUri
        public Uri b() {
            return mUri;
        }

        // getError
        public Exception c() {
            return mUri == null ? new Exception("no image picked") : null;
        }
    }
}
