/*
 * Opens a full-screen, swipeable gallery of images, starting at a chosen one. The caller passes a
 * list of image URLs as the serializable "images" extra and the start index as the string "pos"
 * extra. initializeViews reads both, builds an ImageViewerAdapter over the list and moves the
 * ViewPager to that index. The adapter reports an image URL back through the GalleryInterface
 * callback, and that URL is kept in imgUrl.
 */
package com.obnovan.alanya.travel.guide.views.Tours;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.obnovan.alanya.travel.guide.R;
import com.obnovan.alanya.travel.guide.interfaces.GalleryInterface;
import com.obnovan.alanya.travel.guide.views.BaseActivity;
import com.obnovan.alanya.travel.guide.views.Tours.adapter.ImageViewerAdapter;

import java.util.ArrayList;

public class ImageViewerActivity extends BaseActivity {
    private ViewPager pager;
    private ArrayList<String> imgUrlsArray = new ArrayList<String>();
    private String imgUrl;
    RelativeLayout back_arrow;


    private ImageViewerAdapter imageViewerAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_viewer);

        //----for full transparentStatusBar---//
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        initializeViews();


    }

    /**
     * initializing views
     */
    private void initializeViews() {
        back_arrow = findViewById(R.id.layout_back);

        /**
         * backpress activity
         */
        back_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        pager = findViewById(R.id.pager_image_viewer);
        Intent intent = getIntent();
        if (intent != null) {
           // The position arrives as a string and is parsed to an int. For example, "2" opens the
           // third image, because ViewPager positions start at 0.
           int pos = Integer.parseInt( intent.getStringExtra("pos"));
            imgUrlsArray = (ArrayList<String>) getIntent().getSerializableExtra("images");
            imageViewerAdapter = new ImageViewerAdapter(this,  imgUrlsArray, new GalleryInterface() {
                @Override
                public void imagePositon(String imagUrl_set) {
                    imgUrl = imagUrl_set;
                }
            });
            pager.setAdapter(imageViewerAdapter);
            // Must come after setAdapter, because without an adapter the pager has no pages to
            // move to.
            pager.setCurrentItem(pos);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
