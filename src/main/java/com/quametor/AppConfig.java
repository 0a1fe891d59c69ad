/*
 * Returns fixed strings: a developer name, the store address for a package, a privacy policy
 * address and the folder for saved pictures.
 */
package com.quametor;

import android.os.Environment;

import java.io.File;

/**
 * The app's fixed texts and addresses.
 */
public class AppConfig {

    public static String getDevName() {
        return "Developer";
    }

    /** The store page of the app with this package name. */
    public static String buildUrl(String packageName) {
        // The package name is appended as it is, without encoding.
        return "https://play.google.com/store/apps/details?id=" + packageName;
    }

    public static String getPrivacyPolicyUrl() {
        return "https://YOUR_PRIVACY_POLICY_URL";
    }

    /** The folder in the device's pictures where saved pictures go. */
    public static String getSaveDirectory() {
        // Only the path is built here. The folder is created by whoever writes to it, as saveImage
        // does with mkdirs.
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "Wallpapers").getPath();
    }
}
