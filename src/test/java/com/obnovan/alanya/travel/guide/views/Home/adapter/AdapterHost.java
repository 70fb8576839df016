/*
 * Gives the adapter tests a bare Activity to host a RecyclerView or ViewPager, started fresh
 * before each test. It also supplies helpers that run the main looper, read rows and text, and
 * take the next started intent. The item builders first write a file into the activity's files dir
 * for each image they name, so the adapters find every image locally. A list made by newList
 * records its smooth-scroll targets in scrolledTo instead of scrolling, so a test can check which
 * position an arrow asked for.
 */
package com.obnovan.alanya.travel.guide.views.Home.adapter;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.obnovan.alanya.travel.guide.WorlContainer.DatabaseImageModel;
import com.obnovan.alanya.travel.guide.model.ToursListResponse.Datum;
import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * A plain activity hosting the adapters under test, with the items they show. Every image the
 * items name has a copy in the files dir (no network).
 */
public abstract class AdapterHost {

    protected Activity activity;
    protected int scrolledTo = -1;

    @Before
    public void startHost() {
        // Registering Picasso's provider gives Picasso a context, which the adapters' image loads
        // need under Robolectric.
        Robolectric.setupContentProvider(PicassoProvider.class);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** A list whose smooth scrolls are recorded in scrolledTo. */
    protected RecyclerView newList() {
        RecyclerView list = new RecyclerView(activity) {
            @Override
            public void smoothScrollToPosition(int position) {
                scrolledTo = position;
            }
        };
        list.setLayoutManager(new LinearLayoutManager(activity));
        return list;
    }

    protected <T extends View> T show(T view) {
        activity.setContentView(view);
        layout();
        return view;
    }

    protected static void layout() {
        // Runs everything posted to the main looper within the next 100 ms of its clock, so layout
        // passes and delayed posts settle before the test reads the views.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    protected static View row(RecyclerView list, int position) {
        // Works only for a position that has been laid out; otherwise there is no holder and this
        // throws, which is why the test class uses a tall screen qualifier.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    protected Intent next() {
        // Takes the intent off the shadow's list of started activities, so each call returns the
        // next one and null once none are left.
        return shadowOf(activity).getNextStartedActivity();
    }

    protected void copy(String name) throws Exception {
        try (FileOutputStream out = new FileOutputStream(new File(activity.getFilesDir(), name))) {
            // One byte is enough: the tests check which branch found the file, not the image it
            // holds.
            out.write(1);
        }
    }

    protected DatabaseImageModel item(String n) throws Exception {
        copy(n + ".jpg");
        return new DatabaseImageModel("Alias " + n, "node" + n, n + ".jpg", "Name " + n);
    }

    protected Datum tour(int n) throws Exception {
        copy("https:__img.example_t" + n + ".jpg");
        return new Datum("Tour " + n, "https://img.example/t" + n + ".jpg", "https://tours.example/t" + n);
    }

    /** The display-text extras of an intent, joined: alias|nodeId|name|prefix|image. */
    protected static String displayExtras(Intent intent) {
        return intent.getStringExtra("alias") + "|" + intent.getStringExtra("nodeId") + "|" + intent.getStringExtra("name")
                + "|" + intent.getStringExtra("prefix") + "|" + intent.getStringExtra("image");
    }

    protected static ViewPager pager(View row) {
        return row.findViewById(com.obnovan.alanya.travel.guide.R.id.viewpager);
    }
}
