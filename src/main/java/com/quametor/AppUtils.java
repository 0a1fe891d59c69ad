/*
 * Static helpers with no shared state: typed preference reads and writes, the display size,
 * logging, and opening or copying files from the app's assets. saveImage builds on
 * openImageStream. getScreenSize and isActivityClosing inspect the activity they are given.
 */
package com.quametor;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Helpers shared by the screens: preferences, screen size, logging, bundled images and messages.
 * The int that the image calls take is the original's key for its hidden pictures; the bundled
 * pictures here are plain images, read as they are.
 */
public class AppUtils {

    public static Long getLongPref(SharedPreferences prefs, String key, Long defValue) {
        // defValue is unboxed for getLong, so passing null throws a NullPointerException.
        return prefs.getLong(key, defValue);
    }

    public static void setLongPref(SharedPreferences prefs, String key, long value) {
        // commit writes synchronously, so the value is stored when the call returns and the
        // caller's thread waits for it.
        prefs.edit().putLong(key, value).commit();
    }

    public static int getIntPref(SharedPreferences prefs, String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public static void setIntPref(SharedPreferences prefs, String key, int value) {
        prefs.edit().putInt(key, value).commit();
    }

    public static Point getScreenSize(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return new Point(metrics.widthPixels, metrics.heightPixels);
    }

    public static void log(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void logDebug(String tag, String msg) {
        Log.d(tag, msg);
    }

    /** The asset at path as a stream, or null when it can't be opened. */
    public static InputStream openImageStream(Context context, String path, int key) {
        try {
            // The caller must close the stream it gets back.
            return context.getAssets().open(path);
        } catch (IOException e) {
            return null;
        }
    }

    /** Copies the asset at path into dir under its own file name; true on success. */
    public static boolean saveImage(Context context, String dir, String path, int key) {
        InputStream in = openImageStream(context, path, key);
        if (in == null) return false;
        // The result of mkdirs is not checked; if the folder is still missing, the
        // FileOutputStream throws and the method returns false.
        File folder = new File(dir);
        folder.mkdirs();
        // An IOException while opening or copying gives false, and a copy that fails part way
        // leaves the partly written file in place.
        try {
            // Example: path a/b.jpg is saved as dir/b.jpg, and a file already there is
            // overwritten.
            OutputStream out = new FileOutputStream(new File(folder, new File(path).getName()));
            try {
                // The copy goes in 8 KB chunks until read returns -1 at the end of the stream.
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
            } finally {
                out.close();
            }
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            // The input is closed on every path, failure included.
            try {
                in.close();
            } catch (IOException ignored) {
            }
        }
    }

    public static void showMessage(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static boolean isActivityClosing(Activity activity) {
        // isDestroyed exists only from API 17, so on older devices only isFinishing is consulted.
        return activity.isFinishing() || (Build.VERSION.SDK_INT >= 17 && activity.isDestroyed());
    }
}
