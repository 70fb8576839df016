/*
 * Fills ListView rows from a JSONArray of reviews. getCount follows the array's length. getView
 * reuses the recycled row when the list passes one and otherwise inflates row_review, then copies
 * three fields of the element at that position into its TextViews.
 */
package com.obnovan.alanya.travel.guide.views.Tours.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obnovan.alanya.travel.guide.R;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * ListView adapter with one row per review object: its author, rating and text. A missing field
 * leaves its view empty.
 */
public class ReviewsListAdapter extends BaseAdapter {

    private JSONArray reviews;
    private Context mContext;

    public ReviewsListAdapter(JSONArray reviews, Context context) {
        this.reviews = reviews;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return reviews.length();
    }

    @Override
    public Object getItem(int position) {
        // Yields null when the element at that position is not a JSON object.
        return reviews.optJSONObject(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as item ids.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.row_review, parent, false);
        }
        // optString turns non-string values into text, so a numeric rating of 4.5 shows as "4.5".
        JSONObject review = reviews.optJSONObject(position);
        ((TextView) convertView.findViewById(R.id.tvAuthor)).setText(review.optString("author"));
        ((TextView) convertView.findViewById(R.id.tvRating)).setText(review.optString("rating"));
        ((TextView) convertView.findViewById(R.id.tvReview)).setText(review.optString("text"));
        return convertView;
    }
}
