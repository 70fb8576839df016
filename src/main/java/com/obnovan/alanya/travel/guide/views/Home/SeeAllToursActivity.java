package com.obnovan.alanya.travel.guide.views.Home;

import android.os.Bundle;
import android.widget.TextView;

import com.obnovan.alanya.travel.guide.R;
import com.obnovan.alanya.travel.guide.views.BaseActivity;

/**
 * The screen behind a tours row's "See all": shows the name of the category it is handed (extra
 * "categoryName").
 */
public class SeeAllToursActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_see_all_tours);
        ((TextView) findViewById(R.id.tvTitle)).setText(getIntent().getStringExtra("categoryName"));
    }
}
