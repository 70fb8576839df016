/*
 * Main screen that, after loading its layout, may ask once for a store rating. The launching
 * intent's isShowRatingPopup extra and a stored preference flag decide it. showRatingPopup writes
 * that flag before the dialog appears, so any later start skips the dialog even if the user
 * dismissed it without choosing.
 */
package com.obnovan.alanya.travel.guide.views.NodoAct;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import com.obnovan.alanya.travel.guide.R;
import com.obnovan.alanya.travel.guide.utils.Constants;
import com.obnovan.alanya.travel.guide.utils.Utils;
import com.obnovan.alanya.travel.guide.views.BaseActivity;

/**
 * The main screen. Started with "isShowRatingPopup", it asks once for a rating on the store.
 */
public class NodoAct extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nodo);

        // Both must hold: a missing extra counts as false, and a missing flag counts as not yet
        // shown.
        if (getIntent().getBooleanExtra("isShowRatingPopup", false)
                && !Utils.retrivePreferencesBooleanValues(this, Constants.KEY_IS_ALREADY_SHOW_APP_FEEDBACK_DIALOG, false)) {
            showRatingPopup();
        }
    }

    private void showRatingPopup() {
        // Recorded as soon as it shows, so the popup is never shown again.
        Utils.setSharedPreferences(this, Constants.KEY_IS_ALREADY_SHOW_APP_FEEDBACK_DIALOG, true);
        new AlertDialog.Builder(this)
                .setTitle(R.string.rating_popup_title)
                .setMessage(R.string.rating_popup_message)
                .setPositiveButton(R.string.rating_popup_rate, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens the store's details page for this app's own package id through the
                        // market URI scheme.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                    }
                })
                .setNegativeButton(R.string.rating_popup_later, null)
                .show();
    }
}
