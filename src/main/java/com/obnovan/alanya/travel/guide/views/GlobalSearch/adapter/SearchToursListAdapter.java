/*
 * Binds tour search results into the shared search row layout and view holder. Each card is handed
 * to ToursPagerAdapter.bindTour, so a tap opens the tour's page just as it does on the home row.
 */
package com.obnovan.alanya.travel.guide.views.GlobalSearch.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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
public class SearchToursListAdapter extends RecyclerView.Adapter<SearchPlacesListAdapter.MyViewHolder> {

    private Context mContext;
    private List<Datum> list;

    public SearchToursListAdapter(Context mContext, List<Datum> list, String title, String categoryId) {
        this.mContext = mContext;
        this.list = list;
    }

    @Override
    public int getItemCount() {
        // An empty list shows no rows; a null list throws here.
        return list.size();
    }

    @NonNull
    @Override
    public SearchPlacesListAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_poi_search_item_row, parent, false);
        return new SearchPlacesListAdapter.MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull SearchPlacesListAdapter.MyViewHolder holder, int position) {
        // The tours icon marks the row's category and is loaded again on every bind.
        Picasso.get()
                .load(R.drawable.ic_search_tours)
                .into(holder.ivSearchCategory);
        // bindTour loads the picture centre-cropped through the saved-or-remote path. It also sets
        // the click on the picture view, which replaces any listener left from a recycled row.
        ToursPagerAdapter.bindTour(mContext, list.get(position), holder.IvLargeImage, holder.TvLargeText);
    }
}
