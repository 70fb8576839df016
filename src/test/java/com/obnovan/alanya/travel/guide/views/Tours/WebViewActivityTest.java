/*
 * Drives WebViewActivity under Robolectric through one booking flow. The url extra is loaded, a
 * finished page hides the progress bar, tints the arrows and injects a style script, and back is
 * clicked. Share then logs an analytics event and starts a chooser. Each check reads the WebView's
 * shadow or the recorded analytics calls, so the steps rely on the order they run in.
 */
package com.obnovan.alanya.travel.guide.views.Tours;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.obnovan.alanya.travel.guide.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;

/**
 * Swaps FirebaseAnalytics for ShadowFirebaseAnalytics, so logged events land in its names and
 * params lists, read near the end.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowFirebaseAnalytics.class)
public class WebViewActivityTest {

    @Test
    public void bookingPageLoadsNavigatesInjectsStyleAndSharesWithEvent() {
        Context app = RuntimeEnvironment.getApplication();
        String url = "https://book.example/tour?id=7";
        WebViewActivity a = Robolectric.buildActivity(WebViewActivity.class, new Intent(app, WebViewActivity.class).putExtra("url", url)).setup().get();
        ShadowWebView web = shadowOf(a.webView);
        assertEquals(url, web.getLastLoadedUrl());

        // Two history entries with the second current mean back is possible and forward is not,
        // which the white back arrow and disabled next arrow below reflect.
        web.pushEntryToHistory(url);
        web.pushEntryToHistory(url + "&step=2");
        web.getWebViewClient().onPageFinished(a.webView, url + "&step=2");
        assertEquals(View.GONE, a.progressBar.getVisibility());
        assertEquals(app.getColor(R.color.white), ToursWebViewActivityTest.tint(a, R.id.ivBackPrevious));
        assertEquals(app.getColor(R.color.colorDisable), ToursWebViewActivityTest.tint(a, R.id.ivNext));
        // After onPageFinished the style script is loaded as a javascript: URL, so the last loaded
        // URL is now the script rather than the page.
        String js = web.getLastLoadedUrl();
        assertTrue(js.startsWith("javascript:var obnovan_style = document.createElement('style');"));
        // The script chooses its css by the page url; only the selectPaxAndDate.php branch is
        // checked here.
        assertTrue(js.contains("if(url.indexOf('selectPaxAndDate.php') !== -1){var css = '#hamburgerCount {display: none}.menu {display: none}.search-header {display: none}.pax-back-button {display: none}';}"));
        assertTrue(js.endsWith("obnovan_style.innerHTML = css;document.body.appendChild(obnovan_style);"));
        a.findViewById(R.id.ivBackPrevious).performClick();
        assertEquals(1, web.getGoBackInvocations());

        // Clearing earlier records makes index 0 the share event.
        ShadowFirebaseAnalytics.names.clear();
        ShadowFirebaseAnalytics.params.clear();
        a.findViewById(R.id.ivShare).performClick();
        assertEquals(FirebaseAnalytics.Event.SHARE, ShadowFirebaseAnalytics.names.get(0));
        Bundle params = ShadowFirebaseAnalytics.params.get(0);
        assertEquals(FirebaseAnalytics.Event.SHARE, params.getString(FirebaseAnalytics.Param.CONTENT_TYPE));
        assertEquals(url, params.getString(FirebaseAnalytics.Param.ITEM_ID));
        assertEquals(app.getString(R.string.share_anaylytics_event_name), params.getString(FirebaseAnalytics.Param.METHOD));
        // The chooser wraps the send intent, whose EXTRA_TEXT carries the page url.
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(url, chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT));
    }
}
