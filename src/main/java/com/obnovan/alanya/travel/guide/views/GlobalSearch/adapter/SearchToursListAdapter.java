package com.obnovan.alanya.travel.guide.views.GlobalSearch.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obnovan.alanya.travel.guide.R;
import com.obnovan.alanya.travel.guide.model.ToursListResponse.Datum;
import com.obnovan.alanya.travel.guide.views.Home.adapter.ToursPagerAdapter;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Grid of tour results, shown and opened like the home row's tour cards. The section's title and
 * category id are not needed by the cards.
 */
public class SearchToursListAdapter extends RecyclerView.Adapter<SearchToursListAdapter.MyViewHolder> {

    private Context mContext;
    private List<Datum> list;

    public SearchToursListAdapter(Context mContext, List<Datum> list, String title, String categoryId) {
        this.mContext = mContext;
        this.list = list;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_poi_search_item_row, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        Picasso.get()
                .load(R.drawable.ic_search_tours)
                .into(holder.ivSearchCategory);
        ToursPagerAdapter.bindTour(mContext, list.get(position), holder.IvLargeImage, holder.TvLargeText);
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView IvLargeImage, ivSearchCategory;
        TextView TvLargeText;

        public MyViewHolder(View itemView) {
            super(itemView);
            IvLargeImage = itemView.findViewById(R.id.attraction_img);
            TvLargeText = itemView.findViewById(R.id.attraction_name);
            ivSearchCategory = itemView.findViewById(R.id.ivSearchCategory);
        }
    }
}
