// Stand-in for Android-Image-Cropper's CropImageView; only its guideline modes are named by the app.
package com.theartofdev.edmodo.cropper;

public class CropImageView {
    public enum Guidelines {OFF, ON_TOUCH, ON}
}
