/*
 * Shows a list of reviews that the caller passes as a JSON array string in the "reviews" intent
 * extra. initiliaseViews runs once from onCreate after the layout is set. It binds the list and
 * back button, parses the extra, and hands the parsed array to ReviewsListAdapter. If parsing
 * fails, the error is printed and the list gets no adapter.
 */
package com.obnovan.alanya.travel.guide.views.Tours;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.obnovan.alanya.travel.guide.R;
import com.obnovan.alanya.travel.guide.views.BaseActivity;
import com.obnovan.alanya.travel.guide.views.Tours.adapter.ReviewsListAdapter;

import org.json.JSONArray;
import org.json.JSONException;

public class AllReviewsActivity extends BaseActivity {

    ListView listView;
    RelativeLayout back_arrow;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_reviews);

        // Must run after setContentView, because every lookup in it reads views from that layout.
        initiliaseViews();


    }

    private void initiliaseViews() {
        listView = findViewById(R.id.list_view);
        back_arrow = findViewById(R.id.view_all_guides_backlayout);

        /**
         * back to previous screen
         */
        back_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        Intent intent  = getIntent();
        String view_all_reviews_array = null;

        // A missing or malformed "reviews" extra ends in one of the catch blocks, which only print
        // the trace, so the screen stays open with nothing in the list.
        try {
            view_all_reviews_array = intent.getStringExtra("reviews");
            JSONArray resultsArray = new JSONArray(view_all_reviews_array);
            ReviewsListAdapter adapter = new ReviewsListAdapter(resultsArray, this);
            listView.setAdapter(adapter);
        }
        catch (JSONException je){
            je.printStackTrace();
        }
        catch (Exception e){
            e.printStackTrace();
        }

    }
}
