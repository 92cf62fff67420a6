/*
 * Holds static state that the screens share: the three app lists read from feeds, the chosen
 * frame's position and type, and the image path handed to the share screen. It also has small
 * helpers for checking connectivity and notifying the media scanner.
 */
package com.solvolor.goodmorningphotoframes.Utility;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import com.solvolor.goodmorningphotoframes.model.AppItem;

import java.util.ArrayList;

public class FrameUtility {

    public static ArrayList<AppItem> exitApps = new ArrayList<>();
    public static ArrayList<AppItem> moreApps = new ArrayList<>();
    public static ArrayList<AppItem> updateApps = new ArrayList<>();
    public static ArrayList<String> installedPackages = new ArrayList<>();
    /**
     * Set just before ShareActivity is started, by both the photo screen and the album.
     */
    public static String imagePath;
    public static int selectedPosition;
    public static int selectedFrameType;

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // When there is no active network, getActiveNetworkInfo gives null, which counts as
        // offline.
        return info != null && info.isConnected();
    }

    public static boolean isOnline(Context context) {
        return isNetworkAvailable(context);
    }

    public static void scanMedia(Context context, Uri uri) {
        // Asks the media scanner to index, or drop, the file at this file URI.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
    }
}
