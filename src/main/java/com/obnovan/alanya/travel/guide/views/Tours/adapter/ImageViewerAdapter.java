/*
 * Backs a ViewPager with one page per image URL. instantiateItem inflates a page, starts Picasso
 * loading its URL and adds the page to the container; destroyItem takes it out again.
 * setPrimaryItem passes the current page's URL to the GalleryInterface. Every callback indexes
 * imgUrls by the pager's position, and getCount is that list's size.
 */
package com.obnovan.alanya.travel.guide.views.Tours.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.obnovan.alanya.travel.guide.R;
import com.obnovan.alanya.travel.guide.interfaces.GalleryInterface;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Pager of full-screen image pages, one per URL. Reports the URL of the page being shown through
 * the GalleryInterface.
 */
public class ImageViewerAdapter extends PagerAdapter {

    private Context mContext;
    private ArrayList<String> imgUrls;
    private GalleryInterface galleryInterface;

    public ImageViewerAdapter(Context context, ArrayList<String> imgUrls, GalleryInterface galleryInterface) {
        this.mContext = context;
        this.imgUrls = imgUrls;
        this.galleryInterface = galleryInterface;
    }

    @Override
    public int getCount() {
        // The page count equals the URL count.
        return imgUrls.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // A page's key object is the root view that instantiateItem returns, so comparing identity
        // matches them.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The page is inflated without attaching it, because container.addView below attaches it;
        // attaching here too would give the view a parent before addView.
        View page = LayoutInflater.from(mContext).inflate(R.layout.row_image_viewer, container, false);
        ImageView ivImage = page.findViewById(R.id.ivImage);
        // fit() waits until the ImageView has a size and scales to it; centerInside keeps the
        // whole image within those bounds.
        Picasso.get().load(imgUrls.get(position)).fit().centerInside().into(ivImage);
        container.addView(page);
        return page;
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The pager can call this again for the same page, so the listener may receive the same
        // URL more than once.
        super.setPrimaryItem(container, position, object);
        // The pager calls this for the page it shows, after each move.
        galleryInterface.imagePositon(imgUrls.get(position));
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The object is the page view that instantiateItem returned, so the cast holds.
        container.removeView((View) object);
    }
}
