package com.obnovan.alanya.travel.guide.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.obnovan.alanya.travel.guide.utils.Constants;
import com.obnovan.alanya.travel.guide.utils.Utils;

/**
 * Turns on the love popup flag, so the next redirect from the splash screen asks for a rating,
 * then stops itself.
 */
public class RatingService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Utils.setSharedPreferences(this, Constants.KEY_IS_SHOW_LOVE_POPUP, true);
        stopSelf();
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
