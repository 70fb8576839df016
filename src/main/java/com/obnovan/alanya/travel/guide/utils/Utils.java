/*
 * Static helpers for the screens: typed setters and getters over one private preferences file,
 * connectivity and blank-text checks, cache deletion, dp and currency conversion, analytics, and
 * Picasso image loading. The two picture methods form a small disk cache. getPicture saves each
 * bitmap it shows under a given name in the files dir, and getSavedOrRemotePicture derives that
 * name from the url and loads the saved file when it exists.
 */
package com.obnovan.alanya.travel.guide.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.obnovan.alanya.travel.guide.R;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Currency;
import java.util.List;

/**
 * Preferences, connectivity, images and other helpers shared by the screens. All preferences live
 * in one file.
 */
public class Utils {

    /**
     * Every helper reads and writes this one file, so each key in Constants must be distinct
     * across features.
     */
    private static final String PREFERENCES_NAME = "alanya_guide_preferences";

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public static void setSharedPreferences(Context context, String key, boolean value) {
        // commit() writes to disk before it returns, so a read straight after sees the value; its
        // success result is ignored.
        preferences(context).edit().putBoolean(key, value).commit();
    }

    public static void setSharedPreferencesStringValue(Context context, String key, String value) {
        preferences(context).edit().putString(key, value).commit();
    }

    public static void setSharedPreferencesIntValue(Context context, String key, int value) {
        preferences(context).edit().putInt(key, value).commit();
    }

    public static boolean retrivePreferencesBooleanValues(Context context, String key, boolean defaultValue) {
        return preferences(context).getBoolean(key, defaultValue);
    }

    /** -1 when the value was never stored. */
    public static int retrivePreferencesIntValues(Context context, String key) {
        // A stored -1 cannot be told apart from a missing value.
        return preferences(context).getInt(key, -1);
    }

    public static String retrivePreferencesStringValues(Context context, String key, String defaultValue) {
        return preferences(context).getString(key, defaultValue);
    }

    public static boolean isInternetConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager and no active network both count as offline.
        NetworkInfo networkInfo = manager == null ? null : manager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /** True for null, empty or blank text. */
    public static boolean isStringNull(String value) {
        return value == null || value.trim().isEmpty();
    }

    public static void deleteCache(Context context) {
        // Deletes the cache dir itself as well as its contents, and ignores the result.
        deleteDir(context.getCacheDir());
    }

    private static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            if (children != null) {
                for (String child : children) {
                    // Recursion is depth-first, so each directory is empty before its own delete,
                    // because File.delete fails on a non-empty directory.
                    deleteDir(new File(dir, child));
                }
            }
        }
        // For a plain file this is the only step. Returns false for null or a failed delete; the
        // results of the child deletes are not checked.
        return dir != null && dir.delete();
    }

    /** The language codes the app supports. */
    public static List<String> getLanguages(Context context) {
        // Copied into an ArrayList because Arrays.asList is fixed-size, so callers can add or
        // remove entries.
        return new ArrayList<>(Arrays.asList(context.getResources().getStringArray(R.array.languages)));
    }

    /** The currency's symbol in the device locale, for example "$" for "USD". */
    public static String getCurrencyCode(String currencyCode) {
        // Currency.getInstance throws IllegalArgumentException for a code that is not ISO 4217 and
        // NullPointerException for null.
        return Currency.getInstance(currencyCode).getSymbol();
    }

    /** Converts dp to pixels for this screen. */
    public static int getPixelToDp(Context context, int dp) {
        // The cast truncates: at density 1.5, 10 dp gives 15 px and 3 dp gives 4.5, which becomes
        // 4.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static boolean isLoggedIn(Context context) {
        // A missing or blank stored id counts as signed out.
        return !isStringNull(retrivePreferencesStringValues(context, Constants.KEY_LOGGED_IN_USER_ID, ""));
    }

    public static void trackEvent(Context context, String eventName) {
        // Logs only the event name, with an empty parameter bundle.
        FirebaseAnalytics.getInstance(context).logEvent(eventName, new Bundle());
    }

    /**
     * Loads the url into the view (centre-crop when asked, else centre-inside), hides the progress
     * bar once done and keeps a copy under fileName in the files dir, which callers look for first.
     */
    public static void getPicture(final Context context, final String fileName, String url, final ImageView imageView, boolean isCenterCrop, final ProgressBar progressBar) {
        // fit() waits until the view is measured and then resizes the image to the view's bounds.
        RequestCreator request = Picasso.get().load(url).fit();
        request = isCenterCrop ? request.centerCrop() : request.centerInside();
        request.into(imageView, new Callback() {
            @Override
            public void onSuccess() {
                // Both callbacks hide the bar, so it does not stay visible after a finished load;
                // a null bar is allowed.
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
                Drawable drawable = imageView.getDrawable();
                // Saves only when the drawable is a bitmap and a name was given. The saved copy is
                // the view-sized bitmap after fit and crop, not the downloaded original.
                if (drawable instanceof BitmapDrawable && !isStringNull(fileName)) {
                    // PNG is lossless, so the quality of 100 has no effect; each successful load
                    // overwrites the file.
                    try (FileOutputStream out = new FileOutputStream(new File(context.getFilesDir(), fileName))) {
                        ((BitmapDrawable) drawable).getBitmap().compress(Bitmap.CompressFormat.PNG, 100, out);
                    } catch (Exception e) {
                        // A failed save is only printed, and the image still shows.
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Exception e) {
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Loads the copy that getPicture keeps for this url (its name is the url with "/" flattened
     * to "_") when the files dir has it; else loads the url through getPicture, which keeps it.
     */
    public static void getSavedOrRemotePicture(Context context, String url, ImageView imageView, boolean isCenterCrop) {
        // For example, "a/b/c.png" becomes "a_b_c.png"; all other characters are kept.
        String fileName = url.replace("/", "_");
        File file = new File(context.getFilesDir(), fileName);
        if (file.exists()) {
            // The saved copy gets the same fit and scale mode as a remote load, but with no
            // callback.
            RequestCreator request = Picasso.get().load(file).fit();
            (isCenterCrop ? request.centerCrop() : request.centerInside()).into(imageView);
        } else {
            // Passes the same flattened name, so the next call for this url finds the file.
            getPicture(context, fileName, url, imageView, isCenterCrop, null);
        }
    }
}
