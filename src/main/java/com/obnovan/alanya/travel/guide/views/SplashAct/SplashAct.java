/*
 * Shows the splash screen and waits for three events before leaving it: a Firebase Remote Config
 * fetch whose values are copied into shared preferences, a download of this app's link data, and a
 * three-second timer. Each event sets its own flag (isCallRemoteConfig, isGetSlidePoiDetails,
 * isHandlerDelayCalled). The event that finds the other two flags already set checks the stored
 * unique_user_token, requests a new token when needed, and then calls redirect to open NodoAct.
 * Without a connection both network flags are set at once, so the timer alone moves on. onCreate
 * also picks the app language from the saved preference, the device language or English, and
 * appRatingDialogManage decides whether RatingService is started.
 */
package com.obnovan.alanya.travel.guide.views.SplashAct;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.obnovan.alanya.travel.guide.R;
import com.obnovan.alanya.travel.guide.app.App;
import com.obnovan.alanya.travel.guide.controller.ControllerApp;
import com.obnovan.alanya.travel.guide.service.RatingService;
import com.obnovan.alanya.travel.guide.utils.Constants;
import com.obnovan.alanya.travel.guide.utils.Utils;
import com.obnovan.alanya.travel.guide.views.Home.ParentActivity;
import com.obnovan.alanya.travel.guide.views.NodoAct.NodoAct;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * All network and timer callbacks run after onCreate has returned, so onCreate only starts the
 * work and the three flags below record what has finished.
 */
public class SplashAct extends ParentActivity {

    /**
     * Stays 0 and is only passed to fetch as the cache expiration in seconds.
     */
    long cacheExpiration = 0;
    /**
     * Set when the fetch-and-activate chain completes, whether or not it succeeded, or at once
     * when offline.
     */
    boolean isCallRemoteConfig = false;
    /**
     * Set when the link data request answers, with data or with an error, or at once when offline.
     */
    boolean isGetSlidePoiDetails = false;
    /**
     * Set by the three-second runnable; the network callbacks go on only after it is set, which
     * keeps the splash up for at least that long.
     */
    boolean isHandlerDelayCalled = false;
    /**
     * Created while the activity is constructed on the main thread, so it posts to the main
     * looper; onDestroy and the callbacks clear its queue.
     */
    Handler handler = new Handler();

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs after onCreate, which has already initialized Firebase before getting the
        // remote config instance.
        FirebaseApp.initializeApp(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The splash theme is set before super.onCreate so that it is in place when the window is
        // created.
        super.setTheme(R.style.SplashTheme);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_layout);

        // Per-launch resets: the switch provider response and the dynamic referral flag are
        // cleared, and the tour screen search bar defaults to shown. The remote config listener
        // can only turn the search bar off, and offline it stays on.
        Utils.setSharedPreferences(SplashAct.this, Constants.KEY_IS_GET_RESPONSE_FROM_SWITCH_PROVIDER, false);
        Utils.setSharedPreferences(SplashAct.this, Constants.KEY_SWITCH_DYNAMIC_REFERRAL, false);
        Utils.setSharedPreferencesStringValue(SplashAct.this,Constants.KEY_RESPONSE_SWITCH_PROVIDER, "");
        Utils.setSharedPreferences(SplashAct.this,"is_searchbar_display_tourscreen", true);

        FirebaseApp.initializeApp(SplashAct.this);
        final FirebaseRemoteConfig mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();

        // Offline, neither network request is made; the else branch marks both of them done.
        if(Utils.isInternetConnected(this)) {
            FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder().setMinimumFetchIntervalInSeconds(3600).build();
            mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings);
            // Passing 0 asks for fresh values on this call, whatever the one-hour interval set
            // just above. Activation is asynchronous too, so a successful fetch is activated
            // before the listener reads the values. The listener is not bound to this activity,
            // so it still runs when the activity has stopped meanwhile.
            mFirebaseRemoteConfig.fetch(cacheExpiration).onSuccessTask(new SuccessContinuation<Void, Void>() {
                @Override
                public Task<Void> then(Void unused) {
                    // activate returns a Task of Boolean. Tasks.whenAll wraps it into a Task of
                    // Void so the continuation's type matches, and the listener then runs only
                    // after activation has finished.
                    return Tasks.whenAll(mFirebaseRemoteConfig.activate());
                }
            }).addOnCompleteListener(new OnCompleteListener<Void>() {
                @Override
                public void onComplete(Task<Void> task) {
                    // Set first so that the timer path can move on even when the fetch or the
                    // activation failed.
                    isCallRemoteConfig = true;
                    // The previous values must be read before the resets below overwrite them. The
                    // old ApiObnovanVersion is compared further down to decide whether the cache is
                    // cleared.
                    boolean useRemoteConfig = Utils.retrivePreferencesBooleanValues(SplashAct.this, "UseRemoteConfigAndroid", false);
                    int previousApiObnovanVersion = Utils.retrivePreferencesIntValues(SplashAct.this, "ApiObnovanVersion");

                    // Both values are reset before the fetch result is read, so a failed fetch
                    // leaves UseRemoteConfigAndroid false and ApiObnovanVersion -1 in storage.
                    Utils.setSharedPreferences(SplashAct.this, "UseRemoteConfigAndroid", false);
                    Utils.setSharedPreferencesIntValue(SplashAct.this, "ApiObnovanVersion", -1);
                    // remote field value initiallied
                    Utils.setSharedPreferences(SplashAct.this, "is_new_home_screen_load", false);
                    Utils.setSharedPreferences(SplashAct.this, "isdisplayingdidyouknow", false);
                    Utils.setSharedPreferences(SplashAct.this, "SwitchSwipeLinkAndroid", true);
                    Utils.setSharedPreferences(SplashAct.this, "isdisplayingnativebookingviator", false);
                    Utils.setSharedPreferences(SplashAct.this, "is_displaying_home_tours", true);
                    Utils.setSharedPreferencesIntValue(SplashAct.this,"max_node_child", -1);
                    Utils.setSharedPreferencesIntValue(SplashAct.this,"max_node_father", -1);
                    Utils.setSharedPreferencesIntValue(SplashAct.this,"max_tours_in_row", -1);
                    Utils.setSharedPreferencesStringValue(SplashAct.this,"descriptiondidyouknow", "");
                    Utils.setSharedPreferencesStringValue(SplashAct.this,"bestExpHTMLAndroid", "");
                    Utils.setSharedPreferencesStringValue(SplashAct.this,"hotelsHomeImg", "");
                    Utils.setSharedPreferencesStringValue(SplashAct.this,"web_toursection_with_usr_token", "");

                    Utils.setSharedPreferences(SplashAct.this,Constants.SwitchHotelLinkAndroid, false);
                    Utils.setSharedPreferences(SplashAct.this,Constants.SwitchSwipeLinkParamsAndroid, false);
                    long ApiObnovanVersion = -1;
                    if (task.isSuccessful()) {
                        ApiObnovanVersion = mFirebaseRemoteConfig.getLong("ApiObnovanVersion");
                        String UseRemoteConfigAndroid = mFirebaseRemoteConfig.getString("UseRemoteConfigAndroid");
                        // Remote Config returns 0 for a missing long. A fetched 0 is not stored,
                        // so the preference keeps the -1 set above, while the cache check below
                        // still compares against 0. For example, a stored -1 with a fetched 0
                        // clears the cache, and it does so again on every such launch.
                        if(ApiObnovanVersion != 0)
                            Utils.setSharedPreferencesIntValue(SplashAct.this,"ApiObnovanVersion", (int) ApiObnovanVersion);
                        Boolean isUseRemoteConfig = false;
                        if(!Utils.isStringNull(UseRemoteConfigAndroid)) {
                            // Only YES, in any letter case, turns the flag on; any other text or
                            // an empty value leaves it false.
                            isUseRemoteConfig = UseRemoteConfigAndroid.equalsIgnoreCase("YES");
                        }
                        Utils.setSharedPreferences(SplashAct.this, "UseRemoteConfigAndroid", isUseRemoteConfig);

                        //DesignViewAndroid

                        try{
                            // The new home screen is written as on before the JSON is parsed. If
                            // parsing throws, the catch leaves it on, and an empty value keeps it
                            // on too. Once an object is parsed, the screen stays on only when
                            // home_screen is the string 2; for example {"home_screen":"1"} turns
                            // it off.
                            String designView = mFirebaseRemoteConfig.getString("DesignViewAndroid");
                            Utils.setSharedPreferences(SplashAct.this, "is_new_home_screen_load", true);  // the new home UI is the default
                            if(!Utils.isStringNull(designView)) {
                                JSONObject jsonObject = new JSONObject(designView);
                                if(jsonObject.has("home_screen") && jsonObject.getString("home_screen").equals("2")){
                                    Utils.setSharedPreferences(SplashAct.this, "is_new_home_screen_load", true);
                                }
                                else{
                                    Utils.setSharedPreferences(SplashAct.this, "is_new_home_screen_load", false);
                                }

                            }

                        }catch (Exception ex){
                            ex.printStackTrace();
                        }

                        try{

                            // Kept in its own try so that a failure here does not stop the reads
                            // that follow.
                            boolean switchDynamicReferral = mFirebaseRemoteConfig.getBoolean("SwitchDynamicReferralAndroid");
                            Utils.setSharedPreferences(SplashAct.this, Constants.KEY_SWITCH_DYNAMIC_REFERRAL, switchDynamicReferral);

                        }catch (Exception ex){
                            ex.printStackTrace();
                        }

                        try{

                            // Only the exact text true enables the native booking view; otherwise
                            // the false default written above stays.
                            String NativeBookingViator = mFirebaseRemoteConfig.getString("NativeBookingViatorAndroid");
                            if(!Utils.isStringNull(NativeBookingViator) && NativeBookingViator.equals("true")) {
                                Utils.setSharedPreferences(SplashAct.this, "isdisplayingnativebookingviator", true);
                            }

                        }catch (Exception ex){
                            ex.printStackTrace();
                        }

                        try{

                            // Any non-empty value other than false enables the panel, and that
                            // same text is stored as descriptiondidyouknow.
                            String description = mFirebaseRemoteConfig.getString("DidYouKnowAndroid");
                            if(!Utils.isStringNull(description) && !description.equals("false")) {
                                Utils.setSharedPreferences(SplashAct.this, "isdisplayingdidyouknow", true);
                                Utils.setSharedPreferencesStringValue(SplashAct.this, "descriptiondidyouknow", description);
                            }

                            // The search bar default of true was written in onCreate, outside this
                            // listener; only the text false turns it off.
                            String showSearchBarTourScreen = mFirebaseRemoteConfig.getString("showSearchBarTourScreen");
                            if(!Utils.isStringNull(showSearchBarTourScreen) && showSearchBarTourScreen.equals("false")) {
                                Utils.setSharedPreferences(SplashAct.this, "is_searchbar_display_tourscreen", false);
                            }

                            String showHomeTours = mFirebaseRemoteConfig.getString("ShowHomeToursAndroid");
                            if(!Utils.isStringNull(showHomeTours) && showHomeTours.equals("false")) {
                                Utils.setSharedPreferences(SplashAct.this, "is_displaying_home_tours", false);
                            }


                            // Integer.parseInt throws NumberFormatException on non-numeric text.
                            // The catch at the end of this block then skips every later read,
                            // including the rating dialog call, and those keys keep their
                            // defaults. An empty value leaves -1.
                            String maxNodeChild = mFirebaseRemoteConfig.getString("MaxNodeChildAndroid");
                            if(!Utils.isStringNull(maxNodeChild)) {
                                Utils.setSharedPreferencesIntValue(SplashAct.this,"max_node_child", Integer.parseInt(maxNodeChild));
                            }

                            String maxNodeFather = mFirebaseRemoteConfig.getString("MaxNodeFatherAndroid");
                            if(!Utils.isStringNull(maxNodeFather)) {
                                Utils.setSharedPreferencesIntValue(SplashAct.this,"max_node_father", Integer.parseInt(maxNodeFather));
                            }

                            String maxToursInRow = mFirebaseRemoteConfig.getString("MaxToursInRowAndroid");
                            if(!Utils.isStringNull(maxToursInRow)) {
                                Utils.setSharedPreferencesIntValue(SplashAct.this,"max_tours_in_row", Integer.parseInt(maxToursInRow));
                            }

                            // SwitchSwipeLinkAndroid defaults to true, so only false changes it.
                            // SwitchHotelLinkAndroid and SwitchSwipeLinkParamsAndroid default to
                            // false and change only on true.
                            String switchSwipeLinkAndroid = mFirebaseRemoteConfig.getString("SwitchSwipeLinkAndroid");
                            if(!Utils.isStringNull(switchSwipeLinkAndroid) && switchSwipeLinkAndroid.equals("false")) {
                                Utils.setSharedPreferences(SplashAct.this, "SwitchSwipeLinkAndroid", false);
                            }

                            String SwitchHotelLinkAndroid = mFirebaseRemoteConfig.getString("SwitchHotelLinkAndroid");
                            if(!Utils.isStringNull(SwitchHotelLinkAndroid) && SwitchHotelLinkAndroid.equals("true")) {
                                Utils.setSharedPreferences(SplashAct.this,Constants.SwitchHotelLinkAndroid, true);
                            }

                            String SwitchSwipeLinkParamsAndroid = mFirebaseRemoteConfig.getString("SwitchSwipeLinkParamsAndroid");
                            if(!Utils.isStringNull(SwitchSwipeLinkParamsAndroid) && SwitchSwipeLinkParamsAndroid.equals("true")) {
                                Utils.setSharedPreferences(SplashAct.this,Constants.SwitchSwipeLinkParamsAndroid, true);
                            }

                            // This string and the two after it are stored as they come whenever
                            // they are non-empty; otherwise their empty defaults stay.
                            String BestExpHTMLAndroid = mFirebaseRemoteConfig.getString("BestExpHTMLAndroid");
                            if(!Utils.isStringNull(BestExpHTMLAndroid)) {
                                Utils.setSharedPreferencesStringValue(SplashAct.this,"bestExpHTMLAndroid", BestExpHTMLAndroid);
                            }

                            String HotelsHomeImgAndroid = mFirebaseRemoteConfig.getString("HotelsHomeImgAndroid");
                            if(!Utils.isStringNull(HotelsHomeImgAndroid)) {
                                Utils.setSharedPreferencesStringValue(SplashAct.this,"hotelsHomeImg", HotelsHomeImgAndroid);
                            }

                            //web toursection with usr token
                            String WebTourSection_With_Usr_Token = mFirebaseRemoteConfig.getString("WebTourSection_With_Usr_Token");
                            if(!Utils.isStringNull(WebTourSection_With_Usr_Token)) {
                                Utils.setSharedPreferencesStringValue(SplashAct.this,"web_toursection_with_usr_token", WebTourSection_With_Usr_Token);
                            }


                            String DialogRatingAndroid = mFirebaseRemoteConfig.getString("DialogRatingAndroid");
                            // Passes the raw remote value; appRatingDialogManage decides which
                            // values start the rating service.
                            appRatingDialogManage(DialogRatingAndroid);

                        }catch (Exception ex){
                            ex.printStackTrace();
                        }

                    }else{
                        // A failed fetch gives no remote value, so the rating decision is made as
                        // for an absent key.
                        appRatingDialogManage(null);
                    }

                    // A failed fetch leaves ApiObnovanVersion at -1, so any stored version other
                    // than -1 clears the cache. For example, stored 3 and fetched 4 deletes the
                    // cache, and stored 3 with a failed fetch deletes it too.
                    if (previousApiObnovanVersion != ApiObnovanVersion) {
                        Utils.deleteCache(SplashAct.this);
                    }
                    // Goes on only if the timer has fired and the link data has arrived; otherwise
                    // whichever of those two comes later goes on instead. The timer has already
                    // run by now, so clearing the queue only drops anything else still posted.
                    if (isHandlerDelayCalled && isGetSlidePoiDetails) {

                        if (handler != null) {
                            handler.removeCallbacksAndMessages(null);
                        }

                        // A stored token string is the full JSON of an earlier successful token
                        // response. With a non-empty token field the app goes straight on, and
                        // with none a new token is requested. Text that cannot be parsed goes on
                        // without a token, and if nothing is stored at all a token is requested.
                        if (!Utils.isStringNull(Utils.retrivePreferencesStringValues(SplashAct.this, "unique_user_token", ""))) {

                            String userToken = Utils.retrivePreferencesStringValues(SplashAct.this, "unique_user_token", "");

                            try {
                                JSONObject jsonObject = new JSONObject(userToken);

                                if (jsonObject.has("token") && !Utils.isStringNull(jsonObject.getString("token"))) {
                                    redirect();
                                } else {
                                    getUniqueUserToken();
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                                redirect();
                            }
                        } else {
                            getUniqueUserToken();
                        }

                    }
                }
            });


            // Started right after the fetch, so both requests run at the same time and the order
            // of their answers does not matter.
            getSlideDetails();

        }else{
            // Offline, both network flags are set now, so the three-second runnable alone moves
            // on. The rating decision is made as for an absent remote value.
            isCallRemoteConfig = true;
            isGetSlidePoiDetails = true;
            appRatingDialogManage(null);
        }

        // Keeps the splash on screen for at least three seconds. If both network flags are set
        // when it fires, it runs the token check itself; otherwise it only sets its flag, and the
        // later network callback goes on.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                isHandlerDelayCalled = true;
                if (isCallRemoteConfig && isGetSlidePoiDetails) {
                    if (!Utils.isStringNull(Utils.retrivePreferencesStringValues(SplashAct.this, "unique_user_token", ""))) {
                        String userToken = Utils.retrivePreferencesStringValues(SplashAct.this, "unique_user_token", "");
                        try {
                            JSONObject jsonObject = new JSONObject(userToken);
                            if (jsonObject.has("token") && !Utils.isStringNull(jsonObject.getString("token"))) {
                                redirect();
                            } else {
                                getUniqueUserToken();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            redirect();
                        }
                    } else {
                        getUniqueUserToken();
                    }
                }
            }
        }, 3000);

        // Language setup runs right away while the requests above are still pending.
        // config_preferred_language is read again in getSlideDetails to pick the links.
        SharedPreferences prefs = getSharedPreferences(getString(R.string.config_repository_name), Context.MODE_PRIVATE);
        String preferredLanguage = prefs.getString("config_preferred_language", "");


        if(!Utils.isStringNull(preferredLanguage)){
            // A saved language is applied through ControllerApp, written into the locale of the
            // application resources, and applied through setApplicationLanguage to both this
            // activity and the application.
            ControllerApp.cambiarIdiomaDeLaApp(preferredLanguage, this);
            SharedPreferences.Editor editor = getSharedPreferences(getApplicationContext().getString(R.string.config_repository_name), Context.MODE_PRIVATE).edit();
            editor.putString("config_preferred_language", preferredLanguage).commit();
            Resources resources = getApplicationContext().getResources();
            DisplayMetrics dm = resources.getDisplayMetrics();
            Configuration config = resources.getConfiguration();
            config.locale = new Locale(preferredLanguage);
            resources.updateConfiguration(config, dm);

            setApplicationLanguage(preferredLanguage);
        }
        else{
            // With no saved language, the device language is kept only if Utils.getLanguages
            // contains it. It is then saved, and onCreate returns without changing any locale. A
            // device language missing from the list falls through to en, which is saved and
            // applied.
            String deviceLang = Locale.getDefault().getLanguage();
            try {
                if(!Utils.isStringNull(deviceLang)){

                    for(int i = 0; i < Utils.getLanguages(SplashAct.this).size(); i++){
                        if(Utils.getLanguages(SplashAct.this).get(i).equals(deviceLang)){
                            SharedPreferences.Editor editor = getSharedPreferences(getApplicationContext().getString(R.string.config_repository_name), Context.MODE_PRIVATE).edit();
                            editor.putString("config_preferred_language", deviceLang).commit();
                            return;
                        }
                    }
                }

                String newLangCode = "en";

                ControllerApp.cambiarIdiomaDeLaApp(newLangCode, this);
                SharedPreferences.Editor editor = getSharedPreferences(getApplicationContext().getString(R.string.config_repository_name), Context.MODE_PRIVATE).edit();
                editor.putString("config_preferred_language", newLangCode).commit();
                Resources resources = getApplicationContext().getResources();
                DisplayMetrics dm = resources.getDisplayMetrics();
                Configuration config = resources.getConfiguration();
                config.locale = new Locale(newLangCode);
                resources.updateConfiguration(config, dm);

                setApplicationLanguage(newLangCode);


            }catch (Exception ex){
                // If anything above throws, the device language is saved without any check and no
                // locale is applied.
                ex.printStackTrace();
                SharedPreferences.Editor editor = getSharedPreferences(getApplicationContext().getString(R.string.config_repository_name), Context.MODE_PRIVATE).edit();
                editor.putString("config_preferred_language", deviceLang).commit();
            }
        }
    }

    /**
     * Leaving the splash cancels its pending timer, so the next screen does not open afterwards.
     */
    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Requests a new user token and then leaves the splash. It posts the platform and the package
     * name. A response whose result is success is stored whole under unique_user_token, and an
     * answer without success, an error or no connection still calls redirect.
     */
    private void getUniqueUserToken() {
        if (Utils.isInternetConnected(SplashAct.this)) {

            JSONObject requestBody = new JSONObject();
            try {
                requestBody.put("platform", "android");
                requestBody.put("app_id", getPackageName());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // A fixed token endpoint; JsonObjectRequest sends the body above as JSON.
            String url = "https://api.tourdata.example/token/";

            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, requestBody, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    if (!Utils.isStringNull(response.toString())) {
                        try {
                            if (response.has("result") && response.getString("result") != null && response.getString("result").equals("success")) {
                                // The whole response is stored, not just its token field; the
                                // token checks parse this text and look for token.
                                Utils.setSharedPreferencesStringValue(SplashAct.this, "unique_user_token", response.toString());
                                redirect();
                            } else {
                                redirect();
                            }
                        } catch (Exception e) {
                            redirect();
                        }
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    redirect();
                }
            }) {
                // Returns an empty map, so this request adds no headers of its own.
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> headers = new HashMap<>();

                    return headers;
                }
            };
            App.getInstance().addToRequestQueue(jsonObjectRequest);
        } else {
            // without a connection continue like on a failed token request
            redirect();
        }
    }

    /**
     * Decides whether RatingService is started for this launch. It starts only when the remote
     * value is not exactly false, the feedback dialog has not been shown, and this is not the
     * first launch. Callers pass null when there is no remote value, and the isStringNull test
     * comes before equals. Example: the first launch reads true and skips, then the flag is
     * cleared, so the next launch with no remote value and no shown dialog starts the service.
     */
    private void appRatingDialogManage(String DialogRatingAndroid) {
        final boolean isAlreadyShowAppRatingDialog = Utils.retrivePreferencesBooleanValues(SplashAct.this, Constants.KEY_IS_ALREADY_SHOW_APP_FEEDBACK_DIALOG, false);
        final boolean isAppOpenFirstTime = Utils.retrivePreferencesBooleanValues(this, "is_app_open_first_time", true);

        if((Utils.isStringNull(DialogRatingAndroid) || !DialogRatingAndroid.equals("false")) && !isAlreadyShowAppRatingDialog && !isAppOpenFirstTime) {
            // Stopping first means a copy still running from before is stopped and started again,
            // rather than just receiving another start.
            stopService(new Intent(SplashAct.this, RatingService.class));
            startService(new Intent(SplashAct.this, RatingService.class));
        }
        Utils.setSharedPreferences(this, "is_app_open_first_time", false);
    }

    /**
     * Downloads this app's link data and saves the hotel deals and hotel generic links for the
     * preferred language. It then saves the whole response under KEY_SLIDE_POI_DATA. Either
     * answer, data or error, marks the link data as done, and if the timer and remote config have
     * finished, it runs the token check.
     */
    private void getSlideDetails() {

        // The package name fills in the path, so each package name asks for its own file.
        String url = String.format("https://api.tourdata.example/links/android/%s.json", getPackageName());
        final JSONObject jsonObject = new JSONObject();
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    if (!Utils.isStringNull(response.toString())) {
                        try {
                            if (response.has("data") && response.getJSONObject("data") != null) {
                                JSONObject dataObject = response.getJSONObject("data");

                                if (dataObject.has(Constants.KEY_HOTELS_DEALS_LINK) && dataObject.getJSONObject(Constants.KEY_HOTELS_DEALS_LINK) != null) {

                                    JSONObject hotelDealsObject = dataObject.getJSONObject(Constants.KEY_HOTELS_DEALS_LINK);

                                    // Falls back to en when no language was saved. The preferred
                                    // language's object is used if present, otherwise en. For
                                    // example, with de saved and only en in the data, the en
                                    // nonProvider link is saved; if de is present but lacks
                                    // nonProvider, nothing is saved and en is not tried.
                                    String selectedLanguage = SplashAct.this.getSharedPreferences(getString(R.string.config_repository_name), Context.MODE_PRIVATE).getString("config_preferred_language", "en");

                                    if (hotelDealsObject.has(selectedLanguage) && hotelDealsObject.getJSONObject(selectedLanguage) != null) {
                                        JSONObject hotelDealsLinkObject = hotelDealsObject.getJSONObject(selectedLanguage);

                                        if (hotelDealsLinkObject.has("nonProvider") && !Utils.isStringNull(hotelDealsLinkObject.getString("nonProvider"))){
                                            Utils.setSharedPreferencesStringValue(SplashAct.this, Constants.KEY_HOTELS_DEALS_LINK, hotelDealsLinkObject.getString("nonProvider"));
                                        }

                                    } else {
                                        if (hotelDealsObject.has("en") && hotelDealsObject.getJSONObject("en") != null) {
                                            JSONObject hotelDealsLinkObject = hotelDealsObject.getJSONObject("en");

                                            if (hotelDealsLinkObject.has("nonProvider") && !Utils.isStringNull(hotelDealsLinkObject.getString("nonProvider"))){
                                                Utils.setSharedPreferencesStringValue(SplashAct.this, Constants.KEY_HOTELS_DEALS_LINK, hotelDealsLinkObject.getString("nonProvider"));
                                            }
                                        }
                                    }
                                }

                                // Uses the same language choice and en fallback as the hotel
                                // deals, saved under KEY_HOTEL_GENERIC_LINKS.
                                if (dataObject.has(Constants.KEY_HOTEL_GENERIC_LINKS) && dataObject.getJSONObject(Constants.KEY_HOTEL_GENERIC_LINKS) != null) {

                                    JSONObject hotelGenericLinksObject = dataObject.getJSONObject(Constants.KEY_HOTEL_GENERIC_LINKS);

                                    String selectedLanguage = SplashAct.this.getSharedPreferences(getString(R.string.config_repository_name), Context.MODE_PRIVATE).getString("config_preferred_language", "en");

                                    if (hotelGenericLinksObject.has(selectedLanguage) && hotelGenericLinksObject.getJSONObject(selectedLanguage) != null) {
                                        JSONObject hotelGenericLinkObject = hotelGenericLinksObject.getJSONObject(selectedLanguage);

                                        if (hotelGenericLinkObject.has("nonProvider") && !Utils.isStringNull(hotelGenericLinkObject.getString("nonProvider"))){
                                            Utils.setSharedPreferencesStringValue(SplashAct.this, Constants.KEY_HOTEL_GENERIC_LINKS, hotelGenericLinkObject.getString("nonProvider"));
                                        }

                                    } else {
                                        if (hotelGenericLinksObject.has("en") && hotelGenericLinksObject.getJSONObject("en") != null) {
                                            JSONObject hotelGenericLinkObject = hotelGenericLinksObject.getJSONObject("en");

                                            if (hotelGenericLinkObject.has("nonProvider") && !Utils.isStringNull(hotelGenericLinkObject.getString("nonProvider"))){
                                                Utils.setSharedPreferencesStringValue(SplashAct.this, Constants.KEY_HOTEL_GENERIC_LINKS, hotelGenericLinkObject.getString("nonProvider"));
                                            }
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            // malformed link data is ignored
                        }

                        // Saved after the link parsing, so malformed link sections do not stop the
                        // full response from being stored.
                        Utils.setSharedPreferencesStringValue(SplashAct.this, Constants.KEY_SLIDE_POI_DATA, response.toString());

                        // The link flag is not yet set here, since it is written just after this
                        // block. This is the same token check as in the remote config listener.
                        if (isHandlerDelayCalled && isCallRemoteConfig) {
                            if (handler != null) {
                                handler.removeCallbacksAndMessages(null);
                            }

                            if (!Utils.isStringNull(Utils.retrivePreferencesStringValues(SplashAct.this, "unique_user_token", ""))) {

                                String userToken = Utils.retrivePreferencesStringValues(SplashAct.this, "unique_user_token", "");

                                try {
                                    JSONObject jsonObject = new JSONObject(userToken);

                                    if (jsonObject.has("token") && !Utils.isStringNull(jsonObject.getString("token"))) {
                                        redirect();
                                    } else {
                                        getUniqueUserToken();
                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    redirect();
                                }
                            } else {
                                getUniqueUserToken();
                            }
                        }
                    }
                    // The remote config listener reads this flag to decide whether it moves on
                    // itself.
                    isGetSlidePoiDetails = true;
                }catch (Exception ex){
                    ex.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Set before the check here, so an error answer still lets the remote config
                // listener or the timer move on.
                isGetSlidePoiDetails = true;

                if(isHandlerDelayCalled && isCallRemoteConfig) {
                    if(handler != null)
                        handler.removeCallbacksAndMessages(null);

                    // Same token check as in the remote config listener: a non-empty token goes
                    // on, a missing token or no stored text requests one, and unparsable text goes
                    // on.
                    if (!Utils.isStringNull(Utils.retrivePreferencesStringValues(SplashAct.this, "unique_user_token", ""))) {

                        String userToken = Utils.retrivePreferencesStringValues(SplashAct.this, "unique_user_token", "");

                        try {
                            JSONObject jsonObject = new JSONObject(userToken);

                            if (jsonObject.has("token") && !Utils.isStringNull(jsonObject.getString("token"))) {
                                redirect();
                            } else {
                                getUniqueUserToken();
                            }


                        } catch (JSONException e) {
                            e.printStackTrace();
                            redirect();
                        }

                    } else {
                        getUniqueUserToken();
                    }

                }
            }
        }) {
            // No headers are added here either.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();

                return headers;
            }
        };
        App.getInstance().addToRequestQueue(jsonObjectRequest);

    }

    /**
     * Applies the locale first to this activity's resources and then to the application's, so both
     * this activity and code using the application context see the new language.
     */
    private void setApplicationLanguage(String language) {
        Resources resources = this.getResources();
        Configuration configuration = resources.getConfiguration();
        Locale locale = new Locale(language);
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());

        Resources resources_all = getApplicationContext().getResources();
        Configuration config = resources_all.getConfiguration();
        config.setLocale(locale);
        resources_all.updateConfiguration(config, resources_all.getDisplayMetrics());
    }

    /**
     * Goes on to NodoAct. The rating popup extra is set only when the popup flag is on and the
     * dialog has not been shown yet. finish() keeps the splash screen out of the back stack. A
     * late answer after the user has left the splash opens nothing.
     */
    private void redirect(){
        if (isFinishing()) {
            return;
        }
        Intent intent = new Intent(SplashAct.this, NodoAct.class);
        boolean isAlreadyShowAppRatingDialog = Utils.retrivePreferencesBooleanValues(SplashAct.this, Constants.KEY_IS_ALREADY_SHOW_APP_FEEDBACK_DIALOG, false);
        boolean isShowRatingPopup = Utils.retrivePreferencesBooleanValues(this, Constants.KEY_IS_SHOW_LOVE_POPUP, false);

        if (!isAlreadyShowAppRatingDialog && isShowRatingPopup) {
            intent.putExtra("isShowRatingPopup", true);
        }
        startActivity(intent);
        finish();
    }
}
