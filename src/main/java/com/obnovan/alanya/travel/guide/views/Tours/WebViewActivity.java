/*
 * Opens the url extra in a WebView with back, forward and share controls, and keeps every link
 * inside the same WebView. onCreate wires the buttons, applies the fit-to-width settings and
 * starts the load with MyWebViewClient. On each finished page, MyWebViewClient hides the progress
 * bar, updates the arrow states and injects a style sheet. Sharing logs a Firebase Analytics share
 * event, then sends the url through the system chooser.
 */
package com.obnovan.alanya.travel.guide.views.Tours;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;

import com.obnovan.alanya.travel.guide.R;
import com.obnovan.alanya.travel.guide.views.BaseActivity;
import com.google.firebase.analytics.FirebaseAnalytics;

public class WebViewActivity extends BaseActivity {
    ProgressBar progressBar;
    RelativeLayout back_arrow;
    String url;
    WebView webView;
    private ImageView ivBackPrevious,ivNext;
    /**
     * Set in onCreate, before any share click can reach trackShareEvent.
     */
    private FirebaseAnalytics mFirebaseAnalytics;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view_book_now);

        progressBar = findViewById(R.id.progressBar);
        ivBackPrevious=findViewById(R.id.ivBackPrevious);
        ivNext=findViewById(R.id.ivNext);
        back_arrow = findViewById(R.id.backlayout);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        ImageView ivShare = findViewById(R.id.ivShare);
        webView = findViewById(R.id.webView);

        /**
         * back to previous screen
         */
        back_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        /**
         * function to share url with other apps
         */
        ivShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareUrl();
            }
        });

        Bundle extras = getIntent().getExtras();

        if(extras !=null)
        {
            url = extras.getString("url");
        }

        // Back and forward act only when the WebView has history in that direction. Their enabled
        // state and tint are refreshed in onPageFinished.
        ivBackPrevious.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (webView.canGoBack())
                    webView.goBack();
            }
        });

        ivNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (webView.canGoForward())
                    webView.goForward();
            }
        });

        // Same fit-to-width setup as ToursWebViewActivity, but history, cache and cookies are not
        // cleared first.
        webView.setInitialScale(1);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setScrollbarFadingEnabled(false);
        webView.getSettings().setAllowFileAccess(false);
        webView.setWebViewClient(new MyWebViewClient());
        webView.loadUrl(url);
        progressBar.setVisibility(View.VISIBLE);

    }

    /**
     * Share url to other apps available in devices
     */
    private void shareUrl() {
        try {
            // The event is logged before the chooser opens, so it counts attempts whether or not
            // an app is picked. An exception from either step skips the rest silently.
            trackShareEvent();
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("text/plain");
            share.putExtra(Intent.EXTRA_TEXT, url);
            startActivity(Intent.createChooser(share, "Share"));
        } catch (Exception e) {
        }

    }

    /**
     * Logs a SHARE event with the shared url as item id, SHARE as content type and the
     * share_anaylytics_event_name string as method.
     */
    private void trackShareEvent(){
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, FirebaseAnalytics.Event.SHARE);
        params.putString(FirebaseAnalytics.Param.ITEM_ID, url);
        params.putString(FirebaseAnalytics.Param.METHOD, getString(R.string.share_anaylytics_event_name));
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SHARE, params);
    }

    private class MyWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every link loads in this WebView; returning true marks the load as handled, so no
            // other app is asked.
            view.loadUrl(url);
            return true;
        }
        @Override
        public void onPageFinished(WebView view, String url) {
            progressBar.setVisibility(View.GONE);
            try{
                if (view != null) {
                    ivBackPrevious.setEnabled(view.canGoBack());
                    ivNext.setEnabled(view.canGoForward());
                    ImageViewCompat.setImageTintList(ivBackPrevious, ColorStateList.valueOf(ContextCompat.getColor(WebViewActivity.this, view.canGoBack() ? R.color.white : R.color.colorDisable)));
                    ImageViewCompat.setImageTintList(ivNext, ColorStateList.valueOf(ContextCompat.getColor(WebViewActivity.this, view.canGoForward() ? R.color.white : R.color.colorDisable)));
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            // After each page finishes, a new style element is added that hides #hamburgerCount,
            // .menu and .search-header. On pages whose address contains selectPaxAndDate.php it
            // also hides .pax-back-button. The script sits outside the try block, so it still runs
            // if the arrow update throws.
            view.loadUrl("javascript:var obnovan_style = document.createElement('style');" +
                    "var url = window.location.href;" +
                    "if(url.indexOf('selectPaxAndDate.php') !== -1){" +
                    "var css = '#hamburgerCount {display: none}" +
                    ".menu {display: none}" +
                    ".search-header {display: none}" +
                    ".pax-back-button {display: none}';" +
                    "}else{" +
                    "var css = '#hamburgerCount {display: none}" +
                    ".menu {display: none}" +
                    ".search-header {display: none}';" +
                    "}" +
                    "obnovan_style.innerHTML = css;document.body.appendChild(obnovan_style);");
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }
    }
}
