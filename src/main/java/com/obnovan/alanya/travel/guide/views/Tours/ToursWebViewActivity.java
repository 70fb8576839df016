/*
 * Hosts a web page in an ObservableWebview with its own header, back/forward buttons, share button
 * and a sign-in prompt. onCreate reads display options from intent extras and wipes history, form
 * data, cache and cookies. It then loads the url extra through MyWebViewClient. For hotel pages
 * viewed while logged out, the prompt appears four seconds after a page finishes; once the user
 * closes it, the next scroll further down shows it again in compact form. A successful login from
 * LoginAct loads the url, title and isHotel it returns after a three-second delay.
 */
package com.obnovan.alanya.travel.guide.views.Tours;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;

import com.obnovan.alanya.travel.guide.R;
import com.obnovan.alanya.travel.guide.utils.Constants;
import com.obnovan.alanya.travel.guide.utils.Utils;
import com.obnovan.alanya.travel.guide.views.BaseActivity;
import com.obnovan.alanya.travel.guide.views.LoginAct.LoginAct;
import com.obnovan.alanya.travel.guide.views.ObservableWebview;

public class ToursWebViewActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request code given to startActivityForResult when opening LoginAct and matched again in
     * onActivityResult.
     */
    public static final int REQUEST_FOR_LOGIN = 13;
    ProgressBar progressBar;
    RelativeLayout back_arrow;
    ImageView ivBackArrow;
    TextView tvTitle;
    String url;
    TextView tvTitleDefault;
    ObservableWebview webView;
    /**
     * When true, a link whose address does not contain the starting url opens in a new instance of
     * this activity instead of in place.
     */
    boolean isOpenUrlNewPage = false;
    /**
     * Created during construction on the main thread, so its delayed posts (sign-in prompt,
     * post-login load) run on the UI thread.
     */
    Handler handler = new Handler();
    /**
     * Set from the isHotel extra or the login result. It enables DOM storage and the sign-in
     * prompt, and hides the share button.
     */
    boolean isHotel = false;

    private ImageView ivBackPrevious, ivNext, ivShare;
    /**
     * Set when the user closes the prompt with ivClose. The scroll callback consumes it to show
     * the compact prompt once, then resets it.
     */
    boolean isClicked = false;
    LinearLayout mLlBottomButtons, mLlSignIn, mLlSignInBtn, mLlHeader;
    LinearLayout mLlSignInLayout, mLlDetails;
    ImageView mIvClose;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view_tours);

        // The analytics event fires only if the stored preference flag is true; an absent
        // preference counts as false.
        if (Utils.retrivePreferencesBooleanValues(ToursWebViewActivity.this, Constants.KEY_GYG_EVENT, false)) {
            Utils.trackEvent(ToursWebViewActivity.this, Constants.KEY_GYG_EVENT_NAME);
        }

        progressBar = findViewById(R.id.progressBar);
        back_arrow = findViewById(R.id.backlayout);
        ivBackArrow = findViewById(R.id.back_arrow);
        ivShare = findViewById(R.id.ivShare);
        tvTitle = findViewById(R.id.tvTitle);
        ivBackPrevious = findViewById(R.id.ivBackPrevious);
        ivNext = findViewById(R.id.ivNext);
        tvTitleDefault = findViewById(R.id.tvTitleDefault);
        webView = findViewById(R.id.webView);
        mIvClose = findViewById(R.id.ivClose);
        mLlSignInLayout = findViewById(R.id.llSigninLayout);
        mLlDetails = findViewById(R.id.llDetails);
        mLlBottomButtons = findViewById(R.id.llBottomButtons);
        mLlSignIn = findViewById(R.id.llSignIn);
        mLlSignInBtn = findViewById(R.id.llSignIn1);
        mLlHeader = findViewById(R.id.llHeader);

        setClickListener();

        // The prompt starts hidden and is shown later only by onPageFinished, the scroll callback
        // or a login result without loginDone.
        mLlSignInLayout.setVisibility(View.GONE);

        Bundle extras = getIntent().getExtras();

        if (extras != null) {
            url = extras.getString("url");
            tvTitle.setText(extras.getString("title"));
            // The placeholder title is hidden only when Utils.isStringNull reports the passed
            // title as present.
            if (!Utils.isStringNull(extras.getString("title"))) {
                tvTitleDefault.setVisibility(View.GONE);
            }

            if (!Utils.isStringNull("isHotel")) {
                // getBoolean returns false for an absent extra, so such pages take the non-hotel
                // branch and keep share visible.
                if (extras.getBoolean("isHotel")) {
                    ivShare.setVisibility(View.GONE);
                    webView.getSettings().setDomStorageEnabled(true);
                    isHotel = true;
                } else {
                    ivShare.setVisibility(View.VISIBLE);
                    isHotel = false;
                }
            }

            // Navigation arrows and share are hidden only when their extra is present and
            // explicitly false; an absent extra leaves them as they are.
            if (getIntent().hasExtra("isShowNavigation")) {
                if (!extras.getBoolean("isShowNavigation", true)) {
                    ivBackPrevious.setVisibility(View.GONE);
                    ivNext.setVisibility(View.GONE);
                }
            }

            if (getIntent().hasExtra("isShowShare")) {
                if (!extras.getBoolean("isShowShare", true)) {
                    ivShare.setVisibility(View.GONE);
                }
            }

            if (getIntent().hasExtra("isOpenUrlNewPage")) {
                if (extras.getBoolean("isOpenUrlNewPage", false)) {
                    isOpenUrlNewPage = true;
                }
            }

            // The header is hidden only when isHideTitleBar is present and true; in every other
            // case it is set visible.
            if (getIntent().hasExtra("isHideTitleBar") && extras.getBoolean("isHideTitleBar", false)) {
                mLlHeader.setVisibility(View.GONE);
            } else {
                mLlHeader.setVisibility(View.VISIBLE);
            }
        }

        // Clearing history, form data, cache and the view, turning off caching and loading
        // about:blank means nothing from an earlier page is shown or reachable with back.
        webView.clearHistory();
        webView.clearFormData();

        webView.clearCache(true);
        webView.clearView();
        final WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.loadUrl("about:blank");
        webView.reload();

        // All cookies are removed before the first load, so the page starts without cookies from
        // earlier visits.
        CookieSyncManager.createInstance(ToursWebViewActivity.this);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();

        // Scale 1 with overview mode and a wide viewport lets the page lay out at its own width
        // and then zoom out to fit the screen.
        webView.setInitialScale(1);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setScrollbarFadingEnabled(false);
        webView.getSettings().setAllowFileAccess(false);
        // The custom client keeps links inside this activity or a new instance of it. It also
        // drives the progress bar, the arrow states and the sign-in prompt.
        webView.setWebViewClient(new MyWebViewClient());
        webView.loadUrl(url);
        // Hidden again in MyWebViewClient.onPageFinished.
        progressBar.setVisibility(View.VISIBLE);

        webView.setOnScrollChangedCallback(new ObservableWebview.OnScrollChangedCallback() {

            @Override
            public void onScroll(int l, int t, int oldl, int oldt) {
                // t is the new vertical scroll offset; a value larger than oldt means the page
                // moved further down.
                if (t > oldt) {
                    // Shows the compact prompt (details hidden, bottom buttons shown) once per
                    // close, and only on hotel pages while logged out.
                    if (isHotel && !Utils.isLoggedIn(ToursWebViewActivity.this) && isClicked) {
                        mLlSignInLayout.setVisibility(View.VISIBLE);
                        mLlDetails.setVisibility(View.GONE);
                        mLlBottomButtons.setVisibility(View.VISIBLE);
                        isClicked = false;

                    }
                } else if (t < oldt) {
                    System.out.println("Swipe Down");
                }
            }
        });

    }


    private void setClickListener() {
        back_arrow.setOnClickListener(this);
        ivShare.setOnClickListener(this);
        ivBackPrevious.setOnClickListener(this);
        ivNext.setOnClickListener(this);
        mIvClose.setOnClickListener(this);
        mLlSignIn.setOnClickListener(this);
        mLlSignInBtn.setOnClickListener(this);
        ivBackArrow.setOnClickListener(this);
    }

    /**
     * Share url to other apps available in devices
     */
    private void shareUrl() {
        // Exceptions are swallowed, so a failed share does nothing. After a login, url holds the
        // address returned by LoginAct.
        try {
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("text/plain");
            share.putExtra(Intent.EXTRA_TEXT, url);
            startActivity(Intent.createChooser(share, "Share"));
        } catch (Exception e) {
        }

    }

    @Override
    public void onClick(View v) {
        // Both the arrow image and its surrounding layout go back. The previous and next buttons
        // act only when the WebView has history in that direction.
        switch (v.getId()) {
            case R.id.back_arrow:
                onBackPressed();
                break;
            case R.id.backlayout:
                onBackPressed();
                break;
            case R.id.ivShare:
                shareUrl();
                break;
            case R.id.ivBackPrevious:
                if (webView.canGoBack())
                    webView.goBack();
                break;
            case R.id.ivNext:
                if (webView.canGoForward())
                    webView.goForward();
                break;
            // Records the close so the next downward scroll can show the compact prompt.
            case R.id.ivClose:
                isClicked = true;
                mLlSignInLayout.setVisibility(View.GONE);
                break;
            // Both sign-in buttons open LoginAct with isFromWebView set. Its result comes back to
            // onActivityResult under REQUEST_FOR_LOGIN.
            case R.id.llSignIn1:
            case R.id.llSignIn:
                Intent intent = new Intent(ToursWebViewActivity.this, LoginAct.class);
                intent.putExtra("isFromWebView", true);
                startActivityForResult(intent, REQUEST_FOR_LOGIN);
                break;

        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled; any other result leaves the page and prompt unchanged.
        if (resultCode == RESULT_OK) {

            switch (requestCode) {
                case REQUEST_FOR_LOGIN:
                    boolean isDone = data.getBooleanExtra("loginDone", false);
                    // On success the prompt is hidden, and the url, title and isHotel returned by
                    // LoginAct replace the current values.
                    if (isDone) {
                        mLlSignInLayout.setVisibility(View.GONE);
                        url = "";

                        // A plain WebViewClient is set for the interim reload, so that reload
                        // schedules no sign-in prompt and does not hide the progress bar.
                        webView.setWebViewClient(new WebViewClient());
                        webView.getSettings().setJavaScriptEnabled(true);
                        webView.clearCache(true);
                        webView.clearView();
                        webView.reload();
                        url = data.getStringExtra("url");
                        tvTitle.setText(data.getStringExtra("title"));
                        if (!Utils.isStringNull(data.getStringExtra("title"))) {
                            tvTitleDefault.setVisibility(View.GONE);
                        }

                        if (!Utils.isStringNull("isHotel")) {
                            if (data.getBooleanExtra("isHotel", false)) {
                                ivShare.setVisibility(View.GONE);
                                webView.getSettings().setDomStorageEnabled(true);
                                isHotel = true;
                            } else {
                                ivShare.setVisibility(View.VISIBLE);
                                isHotel = false;
                            }
                        }
                        // After 3000 ms the new url is loaded with the same fit settings and
                        // MyWebViewClient as in onCreate. The progress bar is shown at once and
                        // hidden when that page finishes.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                webView.setInitialScale(1);
                                webView.getSettings().setJavaScriptEnabled(true);
                                webView.getSettings().setLoadWithOverviewMode(true);
                                webView.getSettings().setUseWideViewPort(true);
                                webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
                                webView.setScrollbarFadingEnabled(false);
                                webView.getSettings().setAllowFileAccess(false);
                                webView.setWebViewClient(new MyWebViewClient());
                                webView.loadUrl(url);
                            }
                        }, 3000);
                        progressBar.setVisibility(View.VISIBLE);

                    } else {
                        // RESULT_OK without loginDone shows the prompt again.
                        mLlSignInLayout.setVisibility(View.VISIBLE);
                    }
                    break;
            }

        }
    }

    /**
     * The delayed prompt and page loads still pending end with the screen.
     */
    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Reads the activity's url, flags and views directly. It serves both the first load and the
     * load after login.
     */
    private class MyWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // Returns true in every branch, so the WebView treats each link as handled here and no
            // other app is asked.
            if (isOpenUrlNewPage) {
                // The parameter url shadows the field, so the starting url is read as
                // ToursWebViewActivity.this.url. The check is a substring test: a link whose
                // address contains the starting url loads in place, and any other link opens a new
                // instance. That instance gets only url and title, so it starts with share
                // visible, not as a hotel page, and loading links in place.
                if (!url.contains(ToursWebViewActivity.this.url)) {
                    Intent intent = new Intent(ToursWebViewActivity.this, ToursWebViewActivity.class);
                    intent.putExtra("url", url);
                    intent.putExtra("title", tvTitle.getText().toString());
                    startActivity(intent);
                    return true;
                } else {
                    view.loadUrl(url);
                    return true;
                }
            } else {
                view.loadUrl(url);
                return true;
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Runs for every finished page. Each arrow is enabled and tinted white when history
            // exists in its direction, and disabled and tinted with colorDisable otherwise.
            progressBar.setVisibility(View.GONE);
            try {
                if (view != null) {
                    ivBackPrevious.setEnabled(view.canGoBack());
                    ivNext.setEnabled(view.canGoForward());
                    ImageViewCompat.setImageTintList(ivBackPrevious, ColorStateList.valueOf(ContextCompat.getColor(ToursWebViewActivity.this, view.canGoBack() ? R.color.white : R.color.colorDisable)));
                    ImageViewCompat.setImageTintList(ivNext, ColorStateList.valueOf(ContextCompat.getColor(ToursWebViewActivity.this, view.canGoForward() ? R.color.white : R.color.colorDisable)));
                }

                // For a hotel page while logged out, every finished page schedules the full prompt
                // (details visible) 4000 ms later, so several quick loads queue several posts.
                if (isHotel && !Utils.isLoggedIn(ToursWebViewActivity.this)) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mLlSignInLayout.setVisibility(View.VISIBLE);
                            mLlDetails.setVisibility(View.VISIBLE);
                        }
                    }, 4000);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }
    }
}
