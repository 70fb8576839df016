/*
 * Checks ToursWebViewActivity's intent options, history buttons, sharing, link handling and the
 * hotel sign-in prompt, with FirebaseAnalytics shadowed so logged event names can be read. The
 * shadow WebView runs no pages. The tests therefore call the web view client's onPageFinished and
 * shouldOverrideUrlLoading themselves, then read what the shadow recorded, such as the last loaded
 * URL and the back and forward calls. Delayed steps are reached by idling the main looper for set
 * times.
 */
package com.obnovan.alanya.travel.guide.views.Tours;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import androidx.core.widget.ImageViewCompat;

import com.obnovan.alanya.travel.guide.R;
import com.obnovan.alanya.travel.guide.utils.Constants;
import com.obnovan.alanya.travel.guide.utils.Utils;
import com.obnovan.alanya.travel.guide.views.LoginAct.LoginAct;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowFirebaseAnalytics.class)
public class ToursWebViewActivityTest {

    static final String URL = "https://tours.example/alanya";
    static final String DEALS = "https://hotels.example/deals";
    final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void clearEvents() {
        // The shadow's event names are static, so they are cleared before each test.
        ShadowFirebaseAnalytics.names.clear();
    }

    private ToursWebViewActivity start(Intent intent) {
        return Robolectric.buildActivity(ToursWebViewActivity.class, intent).setup().get();
    }

    private Intent tours(String url) {
        return new Intent(app, ToursWebViewActivity.class).putExtra("url", url);
    }

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static int tint(Activity activity, int id) {
        // Reads the default colour of the image view's tint, which marks a history button as
        // usable (white) or not (colorDisable).
        return ImageViewCompat.getImageTintList((ImageView) activity.findViewById(id)).getDefaultColor();
    }

    @Test
    public void toursPageLoadsWithTitleHistoryButtonsShareAndOutsideLinksInNewPage() {
        ToursWebViewActivity a = start(tours(URL).putExtra("title", "Boat trip").putExtra("isOpenUrlNewPage", true));
        ShadowWebView web = shadowOf(a.webView);
        assertEquals(URL, web.getLastLoadedUrl());
        assertTrue(a.webView.getSettings().getJavaScriptEnabled());
        assertEquals("Boat trip", a.tvTitle.getText().toString());
        assertEquals(View.GONE, a.tvTitleDefault.getVisibility());
        assertEquals(View.VISIBLE, a.mLlHeader.getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.ivNext).getVisibility());
        assertTrue(ShadowFirebaseAnalytics.names.isEmpty());

        // Two history entries with the second one current: back is possible, forward is not.
        web.pushEntryToHistory(URL);
        web.pushEntryToHistory(URL + "/day2");
        WebViewClient client = web.getWebViewClient();
        client.onPageFinished(a.webView, URL + "/day2");
        assertEquals(View.GONE, a.progressBar.getVisibility());
        assertEquals(app.getColor(R.color.white), tint(a, R.id.ivBackPrevious));
        assertEquals(app.getColor(R.color.colorDisable), tint(a, R.id.ivNext));
        // After going back, the client is told the page finished at the first URL, which turns
        // back off and forward on.
        a.findViewById(R.id.ivBackPrevious).performClick();
        client.onPageFinished(a.webView, URL);
        assertEquals(1, web.getGoBackInvocations());
        assertEquals(app.getColor(R.color.colorDisable), tint(a, R.id.ivBackPrevious));
        assertEquals(app.getColor(R.color.white), tint(a, R.id.ivNext));
        a.findViewById(R.id.ivNext).performClick();
        assertEquals(1, web.getGoForwardInvocations());

        a.findViewById(R.id.ivShare).performClick();
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The shared text is the starting URL, read from the intent wrapped in the chooser.
        assertEquals(URL, chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT));

        // With isOpenUrlNewPage set, a URL outside the starting one opens a new
        // ToursWebViewActivity with the same title, and the client returns true.
        assertTrue(client.shouldOverrideUrlLoading(a.webView, "https://other.example/x"));
        Intent page = shadowOf(a).getNextStartedActivity();
        assertEquals(ToursWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://other.example/x", page.getStringExtra("url"));
        assertEquals("Boat trip", page.getStringExtra("title"));
    }

    @Test
    public void linkInsideStartingUrlStaysInThePage() {
        ToursWebViewActivity a = start(tours(URL).putExtra("isOpenUrlNewPage", true));
        // URL + "/day3", under the starting URL, loads in the same web view and starts no
        // activity, though the client still returns true.
        assertTrue(shadowOf(a.webView).getWebViewClient().shouldOverrideUrlLoading(a.webView, URL + "/day3"));
        assertEquals(URL + "/day3", shadowOf(a.webView).getLastLoadedUrl());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void titleBarAndNavigationHideOnlyWhenAsked() {
        // Hiding the title bar leaves tvTitleDefault visible, and turning navigation off hides
        // both history buttons.
        ToursWebViewActivity a = start(tours(URL).putExtra("isHideTitleBar", true).putExtra("isShowNavigation", false));
        assertEquals(View.GONE, a.mLlHeader.getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.ivBackPrevious).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.ivNext).getVisibility());
        assertEquals(View.VISIBLE, a.tvTitleDefault.getVisibility());
    }

    @Test
    public void openingLogsTheGygEventWhenItsPreferenceIsSet() {
        // With the Gyg preference set, opening the page logs KEY_GYG_EVENT_NAME as the first
        // event.
        Utils.setSharedPreferences(app, Constants.KEY_GYG_EVENT, true);
        start(tours(URL));
        assertEquals(Constants.KEY_GYG_EVENT_NAME, ShadowFirebaseAnalytics.names.get(0));
    }

    @Test
    public void hotelPromptLeadsToSignInAndTheDealsPage() {
        Utils.setSharedPreferencesStringValue(app, Constants.KEY_HOTELS_DEALS_LINK, DEALS);
        ToursWebViewActivity a = start(tours(URL).putExtra("title", "Hotels").putExtra("isHotel", true));
        // A hotel page hides the share button.
        assertEquals(View.GONE, a.findViewById(R.id.ivShare).getVisibility());
        shadowOf(a.webView).getWebViewClient().onPageFinished(a.webView, URL);
        // The sign-in prompt appears between 3900 and 4000 ms after the page finishes.
        idle(3900);
        assertEquals(View.GONE, a.mLlSignInLayout.getVisibility());
        idle(100);
        assertEquals(View.VISIBLE, a.mLlSignInLayout.getVisibility());
        assertEquals(View.VISIBLE, a.mLlDetails.getVisibility());

        a.mIvClose.performClick();
        assertEquals(View.GONE, a.mLlSignInLayout.getVisibility());
        // Scrolling after a close brings the prompt back in a short form, with details hidden and
        // bottom buttons shown.
        a.webView.scrollTo(0, 300);
        assertEquals(View.VISIBLE, a.mLlSignInLayout.getVisibility());
        assertEquals(View.GONE, a.mLlDetails.getVisibility());
        assertEquals(View.VISIBLE, a.mLlBottomButtons.getVisibility());

        a.mLlSignInBtn.performClick();
        // Sign-in starts LoginAct for a result; clicking tvSignIn there finishes it with
        // RESULT_OK, loginDone true, and the user logged in.
        Intent login = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(LoginAct.class.getName(), login.getComponent().getClassName());
        LoginAct l = Robolectric.buildActivity(LoginAct.class, login).setup().get();
        l.findViewById(R.id.tvSignIn).performClick();
        idle(0);
        assertTrue(l.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(l).getResultCode());
        Intent data = shadowOf(l).getResultIntent();
        assertTrue(data.getBooleanExtra("loginDone", false));
        assertTrue(Utils.isLoggedIn(app));

        // Delivering that result hides the prompt at once, but the deals link, with the hotel
        // deals title, loads only about 3 s later.
        shadowOf(a).receiveResult(login, Activity.RESULT_OK, data);
        assertEquals(View.GONE, a.mLlSignInLayout.getVisibility());
        assertNotEquals(DEALS, shadowOf(a.webView).getLastLoadedUrl());
        idle(3000);
        assertEquals(DEALS, shadowOf(a.webView).getLastLoadedUrl());
        assertEquals(app.getString(R.string.tours_hotel_deals_title), a.tvTitle.getText().toString());
        assertTrue(a.isHotel);
        shadowOf(a.webView).getWebViewClient().onPageFinished(a.webView, DEALS);
        // Once the user is logged in, the prompt does not come back after the deals page finishes,
        // even 4 s later.
        idle(4000);
        assertEquals(View.GONE, a.mLlSignInLayout.getVisibility());
    }

    @Test
    public void leavingLoginGivesNoResultAndLoginNotDoneShowsThePromptAgain() {
        ToursWebViewActivity a = start(tours(URL).putExtra("isHotel", true));
        a.mLlSignIn.performClick();
        Intent login = shadowOf(a).getNextStartedActivityForResult().intent;
        LoginAct l = Robolectric.buildActivity(LoginAct.class, login).setup().get();
        // Backing out of LoginAct sets no result data and leaves the user logged out.
        l.findViewById(R.id.backlayout).performClick();
        assertTrue(l.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(l).getResultCode());
        assertNull(shadowOf(l).getResultIntent());
        assertFalse(Utils.isLoggedIn(app));

        // A RESULT_OK whose loginDone is false counts as no login, and the prompt shows again.
        shadowOf(a).receiveResult(login, Activity.RESULT_OK, new Intent().putExtra("loginDone", false));
        assertEquals(View.VISIBLE, a.mLlSignInLayout.getVisibility());
    }
}
