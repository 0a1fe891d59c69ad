// Stand-in for the Android Image Cropper's CropImageOptions (com.theartofdev.edmodo:
// android-image-cropper, not served by any registry here): the options CropImageActivity sets.
package com.theartofdev.edmodo.cropper;

public class CropImageOptions {

    /** Crop shape. */
    public CropImageView.CropShape a;

    /** Scale type of the image in the view. */
    public CropImageView.ScaleType e;

    /** Auto zoom. */
    public boolean h;

    /** Aspect ratio x and y. */
    public int m, n;
}
