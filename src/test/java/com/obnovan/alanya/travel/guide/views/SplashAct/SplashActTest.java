/*
 * Drives SplashAct with StandInServerApp as the application, whose static answers map each test
 * fills by path and whose asked map it reads; both are cleared before every test. Remote config
 * values come from a JSON file named in a system property, which is cleared before and after each
 * test. A launch moves the main looper's clock forward until the splash finishes, then the test
 * reads the screen it started and the preferences it wrote. Several launches in one test share the
 * same stored preferences, so the outcome can depend on earlier launches.
 */
package com.obnovan.alanya.travel.guide.views.SplashAct;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.obnovan.alanya.travel.guide.R;
import com.obnovan.alanya.travel.guide.app.StandInServerApp;
import com.obnovan.alanya.travel.guide.service.RatingService;
import com.obnovan.alanya.travel.guide.utils.Constants;
import com.obnovan.alanya.travel.guide.utils.Utils;
import com.obnovan.alanya.travel.guide.views.NodoAct.NodoAct;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(application = StandInServerApp.class)
public class SplashActTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        StandInServerApp.answers.clear();
        StandInServerApp.asked.clear();
        // The property is process-wide, so a file set by one test would otherwise reach the next.
        System.clearProperty(FirebaseRemoteConfig.FILE_PROPERTY);
    }

    @After
    public void tearDown() {
        System.clearProperty(FirebaseRemoteConfig.FILE_PROPERTY);
    }

    private void remoteConfig(String json) throws Exception {
        // A temp file, deleted when the JVM exits, holds the JSON; only its path goes into the
        // property.
        File file = File.createTempFile("remote-config", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), json.getBytes());
        System.setProperty(FirebaseRemoteConfig.FILE_PROPERTY, file.getPath());
    }

    /** Launches the splash screen and runs the clock past its 3 s until it hands on. */
    private Intent launch() throws Exception {
        return handOn(Robolectric.buildActivity(SplashAct.class).setup());
    }

    /** Runs the clock until the splash hands on, and returns the screen it started. */
    private Intent handOn(ActivityController<SplashAct> controller) throws Exception {
        // Up to 100 rounds of 100 ms of looper time, 10 s at most, each with a 10 ms real sleep so
        // work on other threads can finish before the next idle; the loop stops as soon as the
        // splash is finishing.
        for (int i = 0; i < 100 && !controller.get().isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        assertTrue(controller.get().isFinishing());
        return shadowOf(app).getNextStartedActivity();
    }

    private boolean bool(String key) {
        // Reads a stored boolean with false as the default, so an unset key reads false.
        return Utils.retrivePreferencesBooleanValues(app, key, false);
    }

    @Test
    public void offlineLaunchReachesTheMainScreenAfterThreeSeconds() {
        // No active network: the splash must still hand on, and must ask the server nothing.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        ActivityController<SplashAct> controller = Robolectric.buildActivity(SplashAct.class).setup();

        // At 2900 ms nothing has started; 200 ms more passes the 3 s mark and the main screen
        // opens.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(shadowOf(app).getNextStartedActivity());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(NodoAct.class.getName(), next.getComponent().getClassName());
        assertTrue(controller.get().isFinishing());
        assertTrue(StandInServerApp.asked.isEmpty());
        // With nothing stored, the preferred language is saved as "en".
        assertEquals("en", app.getSharedPreferences(app.getString(R.string.config_repository_name), Context.MODE_PRIVATE)
                .getString("config_preferred_language", ""));
    }

    @Test
    public void onlineLaunchAppliesTheRemoteConfig() throws Exception {
        // Every value is a string; the design value is itself JSON, and its home_screen "2" turns
        // the new home screen on, while "1" in a later test leaves it off.
        remoteConfig("{\"DesignViewAndroid\":\"{\\\"home_screen\\\":\\\"2\\\"}\",\"DidYouKnowAndroid\":\"Alanya Castle is 800 years old\","
                + "\"MaxNodeChildAndroid\":\"7\",\"SwitchHotelLinkAndroid\":\"true\",\"ApiObnovanVersion\":\"4\"}");
        assertEquals(NodoAct.class.getName(), launch().getComponent().getClassName());

        assertTrue(bool("is_new_home_screen_load"));
        assertTrue(bool("isdisplayingdidyouknow"));
        assertEquals("Alanya Castle is 800 years old", Utils.retrivePreferencesStringValues(app, "descriptiondidyouknow", ""));
        assertEquals(7, Utils.retrivePreferencesIntValues(app, "max_node_child"));
        assertEquals(4, Utils.retrivePreferencesIntValues(app, "ApiObnovanVersion"));
        assertTrue(bool(Constants.SwitchHotelLinkAndroid));
    }

    @Test
    public void goingToTheBackgroundBeforeTheRemoteAnswerStillHandsOnOnReturn() throws Exception {
        remoteConfig("{\"MaxNodeChildAndroid\":\"7\"}");
        // The splash is paused and stopped before the 3 s are up, and the clock then runs past
        // them while it is stopped; it must still finish after restart and resume.
        ActivityController<SplashAct> controller = Robolectric.buildActivity(SplashAct.class).create().start().resume();
        controller.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        Intent next = handOn(controller.restart().resume());
        assertEquals(7, Utils.retrivePreferencesIntValues(app, "max_node_child"));
        assertEquals(NodoAct.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void leavingTheSplashWithBackOpensNothingLater() throws Exception {
        StandInServerApp.answers.put("/token/", "{\"result\":\"error\"}");
        ActivityController<SplashAct> early = Robolectric.buildActivity(SplashAct.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        // Back is pressed at 1 s, well before the timer, and followed by a full teardown; 3 s
        // later no token was asked for and nothing was opened.
        early.get().onBackPressed();
        early.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertFalse(StandInServerApp.asked.containsKey("/token/"));
        assertNull(shadowOf(app).getNextStartedActivity());

        // Left just before the 3 s are up: the timer still asks for the token, and its answer
        // comes after the leaving (back's finish is itself answered later, so the test finishes
        // directly; it is posted before the splash starts, as setup can move the clock on).
        ActivityController<SplashAct> late = Robolectric.buildActivity(SplashAct.class);
        new Handler(Looper.getMainLooper()).postDelayed(() -> late.get().finish(), 2999);
        late.setup();
        // Real sleeps, unlike idleFor, give other threads time to run; the final idle then runs
        // whatever they posted back to the main looper.
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(StandInServerApp.asked.containsKey("/token/"));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void remoteValuesOutsideTheirRulesKeepTheDefaults() throws Exception {
        // A non-numeric max value ends the shared block: the hotel switch after it is not read.
        remoteConfig("{\"DesignViewAndroid\":\"{\\\"home_screen\\\":\\\"1\\\"}\",\"MaxNodeChildAndroid\":\"seven\",\"SwitchHotelLinkAndroid\":\"true\"}");
        launch();
        assertFalse(bool("is_new_home_screen_load"));
        // The non-numeric "seven" is not taken, and max_node_child reads -1.
        assertEquals(-1, Utils.retrivePreferencesIntValues(app, "max_node_child"));
        assertFalse(bool(Constants.SwitchHotelLinkAndroid));

        // "yes" is not taken as true, so the switch stays off.
        remoteConfig("{\"SwitchHotelLinkAndroid\":\"yes\"}");
        launch();
        assertFalse(bool(Constants.SwitchHotelLinkAndroid));
    }

    @Test
    public void linkResponseStoresTheHotelDealsLinkForTheLanguageElseEnglish() throws Exception {
        // Links are keyed by language under data and the deals key, and each language holds a
        // nonProvider URL.
        String links = "{\"data\":{\"" + Constants.KEY_HOTELS_DEALS_LINK + "\":{\"de\":{\"nonProvider\":\"https://hotels.example/de\"},"
                + "\"en\":{\"nonProvider\":\"https://hotels.example/en\"}}}}";
        StandInServerApp.answers.put("/links/android/", links);
        app.getSharedPreferences(app.getString(R.string.config_repository_name), Context.MODE_PRIVATE)
                .edit().putString("config_preferred_language", "de").commit();
        launch();
        assertEquals("https://hotels.example/de", Utils.retrivePreferencesStringValues(app, Constants.KEY_HOTELS_DEALS_LINK, ""));
        // The slide POI preference keeps response text that includes the deals key.
        assertTrue(Utils.retrivePreferencesStringValues(app, Constants.KEY_SLIDE_POI_DATA, "").contains(Constants.KEY_HOTELS_DEALS_LINK));

        app.getSharedPreferences(app.getString(R.string.config_repository_name), Context.MODE_PRIVATE)
                .edit().putString("config_preferred_language", "ru").commit();
        // "ru" has no entry, so the English link is stored instead.
        launch();
        assertEquals("https://hotels.example/en", Utils.retrivePreferencesStringValues(app, Constants.KEY_HOTELS_DEALS_LINK, ""));
    }

    @Test
    public void onlyASuccessfulTokenResponseIsStored() throws Exception {
        StandInServerApp.answers.put("/token/", "{\"result\":\"error\",\"token\":\"t-0\"}");
        launch();
        // The token request names the android platform, and an error result is not stored even
        // though it carries a token.
        assertTrue(StandInServerApp.asked.get("/token/").contains("\"platform\":\"android\""));
        assertEquals("", Utils.retrivePreferencesStringValues(app, "unique_user_token", ""));

        StandInServerApp.answers.put("/token/", "{\"result\":\"success\",\"token\":\"t-1\"}");
        launch();
        // On success the whole response text is stored, not just the token value.
        assertEquals("{\"result\":\"success\",\"token\":\"t-1\"}", Utils.retrivePreferencesStringValues(app, "unique_user_token", ""));
    }

    @Test
    public void ratingPopupIsAskedOnALaterLaunchAndShownOnce() throws Exception {
        // The first launch starts no rating service; the second one does.
        launch();
        assertNull(shadowOf(app).getNextStartedService());

        launch();
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(RatingService.class.getName(), service.getComponent().getClassName());
        // Running the service's command sets the love-popup flag that the third launch reads.
        Robolectric.buildService(RatingService.class, service).create().startCommand(0, 1);
        assertTrue(bool(Constants.KEY_IS_SHOW_LOVE_POPUP));

        // The third launch passes isShowRatingPopup; NodoAct, started with it, shows an
        // AlertDialog and marks the feedback dialog as shown.
        Intent main = launch();
        assertTrue(main.getBooleanExtra("isShowRatingPopup", false));
        Robolectric.buildActivity(NodoAct.class, main).setup();
        AlertDialog popup = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(popup);
        assertTrue(bool(Constants.KEY_IS_ALREADY_SHOW_APP_FEEDBACK_DIALOG));
        popup.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling the looper runs the positive button's action, which opens an ACTION_VIEW intent.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Intent.ACTION_VIEW, shadowOf(app).getNextStartedActivity().getAction());

        // Clearing the recorded dialogs lets the next check see only a dialog NodoAct shows now;
        // with the shown flag set it shows none, and later launches drop the extra.
        ShadowDialog.reset();
        Robolectric.buildActivity(NodoAct.class, main).setup();
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(launch().hasExtra("isShowRatingPopup"));
    }
}
