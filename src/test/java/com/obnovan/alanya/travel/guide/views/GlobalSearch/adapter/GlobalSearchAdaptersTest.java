/*
 * Robolectric tests of the global search adapters, run on a tall 360 by 2000 dp screen with
 * helpers inherited from AdapterHost. GlobalSearchAdapter shows one row per section, and each row
 * holds a nested list. The section's flags choose the nested adapter, and the two click listeners
 * it exposes write into clicks. The last test covers the two pager adapters on their own.
 */
package com.obnovan.alanya.travel.guide.views.GlobalSearch.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.obnovan.alanya.travel.guide.R;
import com.obnovan.alanya.travel.guide.model.Global_Search_Model;
import com.obnovan.alanya.travel.guide.model.MapTile;
import com.obnovan.alanya.travel.guide.model.PlacesList;
import com.obnovan.alanya.travel.guide.views.Home.DisplayTextActivity;
import com.obnovan.alanya.travel.guide.views.Home.adapter.AdapterHost;
import com.obnovan.alanya.travel.guide.views.Tours.ToursWebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class GlobalSearchAdaptersTest extends AdapterHost {

    /**
     * Places taps are stored as 100 plus the position and tile map taps as 200 plus the position,
     * so one list tells which listener fired and for which cell.
     */
    private final List<Integer> clicks = new ArrayList<>();

    /**
     * Every section carries all four kinds of content: one POI item, two places, two map tiles and
     * one tour. Only the flags set afterwards decide which kind a row shows.
     */
    private Global_Search_Model section(String title) throws Exception {
        copy("https:__img.example_m.jpg");
        Global_Search_Model section = new Global_Search_Model();
        section.setTitle(title);
        section.setPrefix("p");
        section.setDatabaseImageModelsList(Arrays.asList(item("1")));
        section.setPlacesLists(Arrays.asList(new PlacesList("Old town"), new PlacesList("Harbour")));
        section.setMapsList(Arrays.asList(new MapTile("Centre", "https://img.example/m.jpg"), new MapTile("Coast", "https://img.example/m.jpg")));
        section.setDatum(Arrays.asList(tour(1)));
        return section;
    }

    private RecyclerView results(Global_Search_Model... sections) {
        GlobalSearchAdapter adapter = new GlobalSearchAdapter(activity, Arrays.asList(sections));
        adapter.setPlacesItemClickListener(position -> clicks.add(100 + position));
        adapter.setTileMapItemClickListener(position -> clicks.add(200 + position));
        RecyclerView list = newList();
        list.setAdapter(adapter);
        return show(list);
    }

    /**
     * Each result row holds its own RecyclerView under rvList, and cell reaches into it.
     */
    private static RecyclerView grid(RecyclerView list, int position) {
        return row(list, position).findViewById(R.id.rvList);
    }

    private static View cell(RecyclerView list, int position, int item) {
        return row(grid(list, position), item);
    }

    @Test
    public void sectionsListTheirKindAndPassTheirTaps() throws Exception {
        // A section with no flag set lists its POI items.
        Global_Search_Model poi = section("Sights"), places = section("Places"), maps = section("Maps"), tours = section("Tours");
        places.setPlaces(true);
        maps.setTileMap(true);
        tours.setTours(true);
        RecyclerView list = results(poi, places, maps, tours);

        assertEquals("Sights", text(row(list, 0), R.id.TvToursHeading));
        cell(list, 0, 0).findViewById(R.id.attraction_img).performClick();
        Intent open = next();
        assertEquals(DisplayTextActivity.class.getName(), open.getComponent().getClassName());
        // A POI tap opens DisplayTextActivity with extras taken from the item and the section
        // prefix "p".
        assertEquals("Alias 1|node1|Name 1|p|1.jpg", displayExtras(open));

        assertEquals("Harbour", text(cell(list, 1, 1), R.id.attraction_name));
        assertEquals("Coast", text(cell(list, 2, 1), R.id.attraction_name));
        cell(list, 1, 1).findViewById(R.id.attraction_img).performClick();
        cell(list, 2, 0).findViewById(R.id.attraction_img).performClick();
        // Harbour is places position 1 and Centre is tile position 0, which gives 101 and 200.
        assertEquals(Arrays.asList(101, 200), clicks);

        assertEquals("Tour 1", text(cell(list, 3, 0), R.id.attraction_name));
        cell(list, 3, 0).findViewById(R.id.attraction_img).performClick();
        // A tour tap starts a page that carries the tour's url extra.
        assertEquals("https://tours.example/t1", next().getStringExtra("url"));
    }

    @Test
    public void toursWinOverMapsOverPlacesAndAnEmptySectionShowsProgress() throws Exception {
        Global_Search_Model all = section("All"), mapAndPlaces = section("Map"), empty = section("None");
        // The first section has all three flags and the second has tile map plus places; the type
        // of each nested adapter shows which flag took effect.
        all.setTours(true);
        all.setTileMap(true);
        all.setPlaces(true);
        mapAndPlaces.setTileMap(true);
        mapAndPlaces.setPlaces(true);
        empty.setPlaces(true);
        // An empty places list shows the progress bar in place of the heading.
        empty.setPlacesLists(new ArrayList<PlacesList>());
        RecyclerView list = results(all, mapAndPlaces, empty);

        assertTrue(grid(list, 0).getAdapter() instanceof SearchToursListAdapter);
        assertTrue(grid(list, 1).getAdapter() instanceof SearchTileMapListAdapter);
        assertEquals(View.VISIBLE, row(list, 2).findViewById(R.id.progressBarTours).getVisibility());
        assertEquals(View.GONE, row(list, 2).findViewById(R.id.linToursHeader).getVisibility());
    }

    @Test
    public void pagersShowAThirdWidePagePerResult() throws Exception {
        ViewPager places = new ViewPager(activity), poi = new ViewPager(activity);
        places.setAdapter(new SearchPlacesPagerAdapter(activity, section("Places").getPlacesLists()));
        poi.setAdapter(new SearchPoiPagerAdapter(activity, "p", Arrays.asList(item("1"))));
        LinearLayout host = new LinearLayout(activity);
        host.setOrientation(LinearLayout.VERTICAL);
        // Each pager gets the full width and 300 px of height.
        host.addView(places, LinearLayout.LayoutParams.MATCH_PARENT, 300);
        host.addView(poi, LinearLayout.LayoutParams.MATCH_PARENT, 300);
        show(host);

        assertEquals("Old town", text(places.getChildAt(0), R.id.attraction_name));
        assertEquals("Alias 1", text(poi.getChildAt(0), R.id.attraction_name));
        // Both pagers span the 360 px wide screen.
        assertEquals((int) (360 * 0.33f), places.getChildAt(0).getWidth());
        assertEquals((int) (360 * 0.33f), poi.getChildAt(0).getWidth());
        // A POI page tap opens the same extras as a POI cell in the search list.
        poi.getChildAt(0).findViewById(R.id.attraction_img).performClick();
        assertEquals("Alias 1|node1|Name 1|p|1.jpg", displayExtras(next()));
    }
}
