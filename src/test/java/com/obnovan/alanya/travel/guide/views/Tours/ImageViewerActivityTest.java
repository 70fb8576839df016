package com.obnovan.alanya.travel.guide.views.Tours;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.obnovan.alanya.travel.guide.R;
import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ImageViewerActivityTest {

    @Test
    public void opensAtPosReportsItsUrlLoadsImagesAndBackCloses() throws Exception {
        // Picasso needs its provider set up so it has a context.
        Robolectric.setupContentProvider(PicassoProvider.class);
        Context app = RuntimeEnvironment.getApplication();
        ArrayList<String> images = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            File file = new File(app.getCacheDir(), "img" + i + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            images.add("file://" + file.getAbsolutePath());
        }
        // pos is passed as the text "2", not as an int, and the pager still opens at item 2.
        Intent intent = new Intent(app, ImageViewerActivity.class).putExtra("images", images).putExtra("pos", "2");
        ImageViewerActivity a = Robolectric.buildActivity(ImageViewerActivity.class, intent).setup().get();
        ViewPager pager = a.findViewById(R.id.pager_image_viewer);
        assertEquals(2, pager.getCurrentItem());
        assertEquals(images.get(2), ReflectionHelpers.getField(a, "imgUrl"));

        for (int c = 0; c < pager.getChildCount(); c++) {
            ImageView page = pager.getChildAt(c).findViewById(R.id.ivImage);
            // Picasso decodes off the main thread, so each page gets up to 20 rounds of 100 ms of
            // looper time plus a 50 ms real sleep before its drawable must be set.
            for (int i = 0; i < 20 && page.getDrawable() == null; i++) {
                ToursWebViewActivityTest.idle(100);
                Thread.sleep(50);
            }
            assertNotNull(page.getDrawable());
        }

        a.findViewById(R.id.layout_back).performClick();
        assertTrue(a.isFinishing());
    }
}
