/*
 * Shows places as pages of a ViewPager, each page a card with the place's title, a places icon and
 * a fixed map image. Pages are a third of the pager's width, so about three show at once.
 */
package com.obnovan.alanya.travel.guide.views.GlobalSearch.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.obnovan.alanya.travel.guide.R;
import com.obnovan.alanya.travel.guide.model.PlacesList;
import com.squareup.picasso.Picasso;

import java.util.List;

public class SearchPlacesPagerAdapter extends PagerAdapter {
    private Context mContext;
    private List<PlacesList> list;

    public SearchPlacesPagerAdapter(Context mContext, List<PlacesList> list) {
        this.mContext = mContext;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public float getPageWidth(int position) {
        return (0.33f);
    }

    /**
     * instantiateItem returns the inflated root as the page key. This cast and the one in
     * destroyItem need that root to be a CardView.
     */
    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == ((CardView) object);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((CardView) object);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        // The view is inflated without attaching it. The page joins the container only through the
        // addView call at the end of the try block.
        View view = LayoutInflater.from(mContext).inflate(R.layout.row_poi_search_item_row, container, false);
        try {
            final ImageView IvLargeImage = view.findViewById(R.id.attraction_img);
            final TextView TvLargeText = view.findViewById(R.id.attraction_name);
            ImageView ivSearchCategory = view.findViewById(R.id.ivSearchCategory);
            Picasso.get()
                    .load(R.drawable.ic_search_places)
                    .into(ivSearchCategory);
            IvLargeImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });
            TvLargeText.setText(list.get(position).getTitle());

            // Every page gets the same map drawable, whatever the place.
            Glide.with(mContext).load(R.drawable.img_maps).fitCenter().into(IvLargeImage);
            container.addView(view);
        } catch (Exception ex) {

        }
        return view;
    }


}
