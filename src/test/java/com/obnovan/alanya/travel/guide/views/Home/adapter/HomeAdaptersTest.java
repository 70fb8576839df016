/*
 * Checks the home screen's adapters: Main_Adapter's rows of pagers, BestExperiencePagerAdapter's
 * coloured cards, DidYouKnowPagerAdapter's paging list, and which image branch
 * LargeContainerPagerAdapter takes. Each test builds its models with the host's item and tour
 * builders and shows the view so the looper lays it out. It then reads row views, clicks them and
 * checks the next started intent, sometimes starting the target activity with that intent to see
 * what it shows. Rows are read by adapter position, so every row must be laid out at once.
 */
package com.obnovan.alanya.travel.guide.views.Home.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.obnovan.alanya.travel.guide.R;
import com.obnovan.alanya.travel.guide.WorlContainer.DatabaseImageModel;
import com.obnovan.alanya.travel.guide.WorlContainer.Main_Container_Model;
import com.obnovan.alanya.travel.guide.model.BestExperienceModel.Card;
import com.obnovan.alanya.travel.guide.model.DidYouKnow;
import com.obnovan.alanya.travel.guide.model.ToursListResponse.Datum;
import com.obnovan.alanya.travel.guide.utils.Constants;
import com.obnovan.alanya.travel.guide.utils.Utils;
import com.obnovan.alanya.travel.guide.views.Home.DisplayTextActivity;
import com.obnovan.alanya.travel.guide.views.Home.SeeAllToursActivity;
import com.obnovan.alanya.travel.guide.views.Tours.ToursWebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The 2000dp height keeps all four home rows laid out together, and the 360dp width fixes the
 * screen width used in the small pager's height check.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class HomeAdaptersTest extends AdapterHost {

    private static boolean swipes(ViewPager pager) {
        // Sends a single ACTION_DOWN at (10, 10); a true result means the pager took the touch,
        // which the tests read as the pager being able to swipe.
        return pager.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
    }

    private static Main_Container_Model toursRow(List<Datum> tours) {
        Main_Container_Model row = new Main_Container_Model();
        // The category id 7 and this title come back as the see-all intent's categoryId and
        // categoryName.
        row.setTours(true);
        row.setTitle("Tours");
        row.setCat_id(7);
        row.setDatum(tours);
        return row;
    }

    private RecyclerView homeList(Main_Container_Model... rows) {
        RecyclerView list = newList();
        list.setAdapter(new Main_Adapter(activity, Arrays.asList(rows)));
        return show(list);
    }

    @Test
    public void homeRowsShowTheirPagersAndOpenTheirScreens() throws Exception {
        List<DatabaseImageModel> items = Arrays.asList(item("1"));
        RecyclerView list = homeList(toursRow(Arrays.asList(tour(1), tour(2))),
                new Main_Container_Model("Picks", "p", true, items),
                new Main_Container_Model("Beaches", "p", false, true, items),
                new Main_Container_Model("Museums", "p", false, items));

        View tours = row(list, 0);
        assertEquals("Tours", text(tours, R.id.TvToursHeading));
        // Two tours give two pages, and with more than one page the pager takes the touch.
        assertEquals(2, pager(tours).getAdapter().getCount());
        assertTrue(swipes(pager(tours)));
        assertEquals("Tour 1", text(pager(tours).getChildAt(0), R.id.tvTitle));
        // Clicking a tour's image opens the web view on that tour's page link, not on its image
        // URL.
        pager(tours).getChildAt(0).findViewById(R.id.ivImage).performClick();
        Intent page = next();
        assertEquals(ToursWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://tours.example/t1", page.getStringExtra("url"));
        tours.findViewById(R.id.TvToursSeeAll).performClick();
        Intent seeAll = next();
        assertEquals(7, seeAll.getIntExtra("categoryId", 0));
        assertEquals("Tours", seeAll.getStringExtra("categoryName"));
        // SeeAllToursActivity, started with the see-all intent, shows the category name as its
        // title.
        assertEquals("Tours", text(Robolectric.buildActivity(SeeAllToursActivity.class, seeAll).setup().get().getWindow().getDecorView(), R.id.tvTitle));

        View picks = row(list, 1);
        // Picks was built with true as its third argument and shows no heading; Museums, built
        // with false, shows its heading.
        assertEquals(View.GONE, picks.findViewById(R.id.TvHeading).getVisibility());
        assertEquals(LargeContainerPagerAdapter.class, pager(picks).getAdapter().getClass());

        View beaches = row(list, 2);
        assertEquals(SmallContainerPagerAdapter.class, pager(beaches).getAdapter().getClass());
        int half = activity.getResources().getDisplayMetrics().widthPixels / 2;
        // Expected small-pager height: half the screen width, plus Utils.getPixelToDp of 18, minus
        // Utils.getPixelToDp of 30.
        assertEquals(half + Utils.getPixelToDp(activity, 18) - Utils.getPixelToDp(activity, 30), pager(beaches).getLayoutParams().height);

        View museums = row(list, 3);
        assertEquals(View.VISIBLE, museums.findViewById(R.id.TvHeading).getVisibility());
        assertEquals("Museums", text(museums, R.id.TvHeading));
        View card = pager(museums).getChildAt(0);
        assertEquals("Alias 1", text(card, R.id.TvLargeText));
        card.findViewById(R.id.IvLargeImage).performClick();
        Intent open = next();
        // The extras carry the model's alias, node id and name, the row's prefix "p", and the
        // image file name.
        assertEquals("Alias 1|node1|Name 1|p|1.jpg", displayExtras(open));
        // DisplayTextActivity, started with that intent, shows the name and alias it was given.
        View shown = Robolectric.buildActivity(DisplayTextActivity.class, open).setup().get().getWindow().getDecorView();
        assertEquals("Name 1", text(shown, R.id.tvName));
        assertEquals("Alias 1", text(shown, R.id.tvAlias));
    }

    @Test
    public void aRecycledHomeRowTakesTheNewRowsHeightAndImages() throws Exception {
        List<DatabaseImageModel> items = Arrays.asList(item("1"));
        Main_Adapter adapter = new Main_Adapter(activity, Arrays.asList(new Main_Container_Model("Beaches", "p", false, true, items),
                new Main_Container_Model("Museums", "p", false, items), new Main_Container_Model("Soon", "p", false, new ArrayList<DatabaseImageModel>())));
        // A single holder of row 0's view type is bound to three rows in turn, as a recycled row
        // would be; its pager height is noted before any bind.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(show(newList()), adapter.getItemViewType(0));
        int height = pager(holder.itemView).getLayoutParams().height;

        adapter.bindViewHolder(holder, 0);
        // Binding the large Museums row after the small Beaches row must restore the height the
        // holder had when it was created, not keep the shortened one.
        adapter.bindViewHolder(holder, 1);
        assertEquals(height, pager(holder.itemView).getLayoutParams().height);
        // A row with an empty item list leaves the pager with no adapter at all.
        adapter.bindViewHolder(holder, 2);
        assertNull(pager(holder.itemView).getAdapter());
    }

    @Test
    public void toursRowStopsSwipingForOneTourAndShowsProgressWhenEmpty() throws Exception {
        RecyclerView list = homeList(toursRow(Arrays.asList(tour(1))), toursRow(new ArrayList<Datum>()));

        // With a single tour the pager does not take the touch, yet the row's header still shows.
        assertFalse(swipes(pager(row(list, 0))));
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.linToursHeader).getVisibility());
        // An empty tours list shows the progress bar and hides the header.
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.progressBarTours).getVisibility());
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.linToursHeader).getVisibility());
    }

    @Test
    public void bestExperienceCardsColourTheirTitleAndOpenOnlyTheirLink() throws Exception {
        // Files matching the cards' image URLs, so the pager finds both images in the files dir.
        copy("https:__img.example_c1.jpg");
        copy("https:__img.example_c2.jpg");
        List<Card> cards = Arrays.asList(new Card("Boat trip", "https://tours.example/boat", "https://img.example/c1.jpg"),
                new Card("Castle", "", "https://img.example/c2.jpg"));
        ViewPager pager = show(new ViewPager(activity));
        // Each row holds the colour argument, then the title text colour and the title background
        // colour expected for it.
        String[][] colours = {{"Yellow", "#000000", "#F8E71C"}, {"blue", "#FFFFFF", "#2E5393"}, {"green", "#FFFFFF", "#DB001B"}};
        for (String[] colour : colours) {
            pager.setAdapter(new BestExperiencePagerAdapter(activity, cards, colour[0]));
            layout();
            View card = pager.getChildAt(0);
            assertEquals("Boat trip", text(card, R.id.tvTitle));
            assertEquals(Color.parseColor(colour[1]), ((TextView) card.findViewById(R.id.tvTitle)).getCurrentTextColor());
            assertEquals(Color.parseColor(colour[2]), ((ColorDrawable) card.findViewById(R.id.linTextViewTitle).getBackground()).getColor());
        }

        pager.getChildAt(0).performClick();
        Intent web = next();
        assertEquals(ToursWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://tours.example/boat|Boat trip", web.getStringExtra("url") + "|" + web.getStringExtra("title"));
        // Each default is the opposite of the expected value, so these checks pass only if the
        // extras are present with those values.
        assertFalse(web.getBooleanExtra("isShowNavigation", true));
        assertFalse(web.getBooleanExtra("isShowShare", true));
        assertTrue(web.getBooleanExtra("isOpenUrlNewPage", false));
        // The second card has an empty link, so clicking it starts nothing.
        pager.getChildAt(1).performClick();
        assertNull(next());
    }

    @Test
    public void didYouKnowCountsPagesAndItsArrowsScrollTheList() {
        RecyclerView list = newList();
        List<DidYouKnow> facts = new ArrayList<>();
        for (int n = 1; n <= 3; n++) {
            facts.add(new DidYouKnow("Fact " + n, "Text " + n, "file://" + activity.getFilesDir() + "/f" + n + ".jpg"));
        }
        // The adapter is given the list so its arrows can scroll it; here those scrolls land in
        // scrolledTo.
        list.setAdapter(new DidYouKnowPagerAdapter(activity, facts, "Did you know", list));
        show(list);

        View first = row(list, 0), middle = row(list, 1), last = row(list, 2);
        // The page label is position plus one over the count, so position 1 of 3 reads 2/3.
        assertEquals("Fact 2|Text 2|2/3", text(middle, R.id.tvTitle) + "|" + text(middle, R.id.tvDesc) + "|" + text(middle, R.id.tvPage));
        View[] rows = {first, middle, last};
        // Expected left and right arrow visibility for positions 0, 1 and 2: no left arrow on the
        // first page, no right arrow on the last.
        String[] arrows = {"GONE VISIBLE", "VISIBLE VISIBLE", "VISIBLE GONE"};
        for (int i = 0; i < 3; i++) {
            boolean left = rows[i].findViewById(R.id.ivLeftArrow).getVisibility() == View.VISIBLE;
            boolean right = rows[i].findViewById(R.id.ivArrow).getVisibility() == View.VISIBLE;
            assertEquals(arrows[i], (left ? "VISIBLE" : "GONE") + " " + (right ? "VISIBLE" : "GONE"));
        }

        // Each click should ask for one position: from 0 forward to 1, from 1 back to 0, and from
        // the last page, 2, to 1.
        first.findViewById(R.id.linViewArrow).performClick();
        assertEquals(1, scrolledTo);
        middle.findViewById(R.id.ivLeftArrow).performClick();
        assertEquals(0, scrolledTo);
        last.findViewById(R.id.linViewArrow).performClick();
        assertEquals(1, scrolledTo);
    }

    @Test
    public void containerImageTakesTheFilesDirCopyElseTheBundledContent() throws Exception {
        // Sets the preference under which the adapter picks between a files-dir copy and bundled
        // content.
        Utils.setSharedPreferences(activity, Constants.KEY_IS_CONTENT_LOAD_FROM_LOCAL, true);
        ViewPager pager = new ViewPager(activity);
        // Only item 1 gets a files-dir copy through item; 2.jpg is given no file.
        pager.setAdapter(new LargeContainerPagerAdapter(activity, "p",
                Arrays.asList(item("1"), new DatabaseImageModel("Alias 2", "node2", "2.jpg", "Name 2"))));
        show(pager);

        // INVISIBLE only on the files-dir branch, GONE on the bundled-content one; Utils.getPicture
        // (the network) is reached by neither.
        assertEquals(View.INVISIBLE, pager.getChildAt(0).findViewById(R.id.progressBar).getVisibility());
        assertEquals(View.GONE, pager.getChildAt(1).findViewById(R.id.progressBar).getVisibility());
    }
}
