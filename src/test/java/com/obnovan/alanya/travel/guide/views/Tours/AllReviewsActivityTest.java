/*
 * Starts AllReviewsActivity with a reviews extra holding a JSON array and checks the list it
 * builds. There is one row per array element, with author, rating and text taken from each
 * element's fields, and a missing author shows as empty text. When the extra is absent, or is not
 * a JSON array, the list is left with no adapter at all.
 */
package com.obnovan.alanya.travel.guide.views.Tours;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.obnovan.alanya.travel.guide.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AllReviewsActivityTest {

    private static AllReviewsActivity start(String reviews) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AllReviewsActivity.class);
        // The extra is added only for non-null text, so start(null) tests an intent without it.
        return Robolectric.buildActivity(AllReviewsActivity.class, reviews == null ? intent : intent.putExtra("reviews", reviews)).setup().get();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void showsOneRowPerReviewAndBackCloses() throws Exception {
        JSONArray reviews = new JSONArray()
                .put(new JSONObject().put("author", "Ayse").put("rating", 5).put("text", "Great boat trip"))
                .put(new JSONObject().put("author", "Tom").put("rating", 4).put("text", "Nice castle"))
                .put(new JSONObject().put("text", "No name given"));
        AllReviewsActivity a = start(reviews.toString());
        ListAdapter adapter = a.listView.getAdapter();
        assertEquals(3, adapter.getCount());
        // getView with no view to reuse builds a fresh row, so each row is read on its own.
        View first = adapter.getView(0, null, a.listView);
        assertEquals("Ayse", text(first, R.id.tvAuthor));
        assertEquals("5", text(first, R.id.tvRating));
        assertEquals("Great boat trip", text(first, R.id.tvReview));
        assertEquals("Nice castle", text(adapter.getView(1, null, a.listView), R.id.tvReview));
        View third = adapter.getView(2, null, a.listView);
        assertEquals("No name given", text(third, R.id.tvReview));
        // The third element has no author, and its row shows empty text rather than failing.
        assertEquals("", text(third, R.id.tvAuthor));

        // The back arrow finishes the activity.
        a.back_arrow.performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void missingOrBadReviewsTextLeavesTheListWithoutAdapter() {
        assertNull(start("not a json array").listView.getAdapter());
        assertNull(start(null).listView.getAdapter());
    }
}
