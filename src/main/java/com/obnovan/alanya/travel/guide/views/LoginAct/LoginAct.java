package com.obnovan.alanya.travel.guide.views.LoginAct;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.obnovan.alanya.travel.guide.R;
import com.obnovan.alanya.travel.guide.utils.Constants;
import com.obnovan.alanya.travel.guide.utils.Utils;
import com.obnovan.alanya.travel.guide.views.BaseActivity;

/**
 * Sign-in screen. Keeps the signed-in user's id; when opened from a web view ("isFromWebView") it
 * returns the hotel deals page to show next. Leaving without signing in returns no result.
 */
public class LoginAct extends BaseActivity {

    boolean isFromWebView = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        isFromWebView = getIntent().getBooleanExtra("isFromWebView", false);

        findViewById(R.id.backlayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        findViewById(R.id.tvSignIn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signIn();
            }
        });
    }

    private void signIn() {
        FirebaseAuth.getInstance().signInAnonymously().addOnSuccessListener(this, new OnSuccessListener<AuthResult>() {
            @Override
            public void onSuccess(AuthResult authResult) {
                Utils.setSharedPreferencesStringValue(LoginAct.this, Constants.KEY_LOGGED_IN_USER_ID, authResult.getUser().getUid());
                if (isFromWebView) {
                    // The web view shows the hotel deals link stored by SplashAct as a hotel page.
                    Intent data = new Intent();
                    data.putExtra("loginDone", true);
                    data.putExtra("url", Utils.retrivePreferencesStringValues(LoginAct.this, Constants.KEY_HOTELS_DEALS_LINK, ""));
                    data.putExtra("title", getString(R.string.tours_hotel_deals_title));
                    data.putExtra("isHotel", true);
                    setResult(RESULT_OK, data);
                }
                finish();
            }
        });
    }
}
