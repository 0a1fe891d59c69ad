// Stand-in for the Android Image Cropper's CropImageView (com.theartofdev.edmodo:
// android-image-cropper, not served by any registry here): an ImageView that crops its bitmap
// to the largest centred window of the set aspect ratio.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Pair;
import android.widget.ImageView;

public class CropImageView extends ImageView {

    public enum ScaleType { FIT_CENTER }

    public enum CropShape { RECTANGLE }

    public interface OnCropImageCompleteListener {
        void onCropImageComplete(CropImageView view, CropResult result);
    }

    public static class CropResult {
        private final Bitmap bitmap;

        CropResult(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        /** The cropped bitmap. */
        public Bitmap a() {
            return bitmap;
        }
    }

    private OnCropImageCompleteListener listener;
    private Bitmap bitmap;
    private int aspectX = 1, aspectY = 1;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCropImageCompleteListener(OnCropImageCompleteListener listener) {
        this.listener = listener;
    }

    public void setScaleType(ScaleType scaleType) {
        // Ignores the argument, always FIT_CENTER; the library applies the given type.
        setScaleType(ImageView.ScaleType.FIT_CENTER);
    }

    /**
     * Empty here; the library sets the crop window shape.
     */
    public void setCropShape(CropShape cropShape) {
    }

    /** Sets the aspect ratio of the crop window. */
    public void a(int aspectRatioX, int aspectRatioY) {
        aspectX = aspectRatioX;
        aspectY = aspectRatioY;
    }

    public Pair<Integer, Integer> getAspectRatio() {
        return new Pair<>(aspectX, aspectY);
    }

    /**
     * Empty in this stub; the library toggles auto zoom.
     */
    public void setAutoZoomEnabled(boolean autoZoomEnabled) {
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        super.setImageBitmap(bitmap);
    }

    public void getCroppedImageAsync() {
        // Crops the centred window synchronously; the library crops the user-adjusted window in
        // the background.
        final Bitmap cropped = bitmap == null ? null : cropCentred(bitmap, aspectX, aspectY);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onCropImageComplete(CropImageView.this, new CropResult(cropped));
            }
        });
    }

    private static Bitmap cropCentred(Bitmap source, int aspectX, int aspectY) {
        int w = source.getWidth(), h = source.getHeight();
        int cw = w, ch = h;
        if ((long) w * aspectY > (long) h * aspectX) {
            cw = (int) ((long) h * aspectX / aspectY);
        } else {
            ch = (int) ((long) w * aspectY / aspectX);
        }
        return Bitmap.createBitmap(source, (w - cw) / 2, (h - ch) / 2, cw, ch);
    }
}
