package com.obnovan.alanya.travel.guide.views.Home.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.obnovan.alanya.travel.guide.R;
import com.obnovan.alanya.travel.guide.model.ToursListResponse.Datum;
import com.obnovan.alanya.travel.guide.utils.Utils;
import com.obnovan.alanya.travel.guide.views.Tours.ToursWebViewActivity;

import java.util.List;

/**
 * Pager of tour cards (title and picture) in a home tours row; a tap opens the tour's page in
 * ToursWebViewActivity. The row's title and category id are not needed by the cards.
 */
public class ToursPagerAdapter extends PagerAdapter {

    private Context mContext;
    private List<Datum> list;

    public ToursPagerAdapter(Context context, List<Datum> list, String title, String categoryId) {
        this.mContext = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.row_tours_item, container, false);
        bindTour(mContext, list.get(position), (ImageView) view.findViewById(R.id.ivImage), (TextView) view.findViewById(R.id.tvTitle));
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * Shows a tour's title and picture (the kept copy first, see Utils.getSavedOrRemotePicture) and
     * opens its page on a tap.
     */
    public static void bindTour(final Context context, final Datum tour, ImageView image, TextView title) {
        title.setText(tour.getTitle());
        Utils.getSavedOrRemotePicture(context, tour.getImage(), image, true);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ToursWebViewActivity.class);
                intent.putExtra("url", tour.getUrl());
                intent.putExtra("title", tour.getTitle());
                context.startActivity(intent);
            }
        });
    }
}
