/*
 * Binds map search results into rows inflated from the search item layout and reuses
 * SearchPlacesListAdapter's view holder. Each row shows the maps category icon, the map's title
 * and its picture. The picture comes through Utils.getSavedOrRemotePicture, so a copy saved in the
 * files dir is used before a network load. Only a tap on the picture reaches the listener.
 */
package com.obnovan.alanya.travel.guide.views.GlobalSearch.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obnovan.alanya.travel.guide.R;
import com.obnovan.alanya.travel.guide.model.MapTile;
import com.obnovan.alanya.travel.guide.utils.Utils;
import com.obnovan.alanya.travel.guide.views.MetroMaps.adapter.MetroMapListAdapter;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Grid of map results (title and picture); taps are passed on by position in this list.
 */
public class SearchTileMapListAdapter extends RecyclerView.Adapter<SearchPlacesListAdapter.MyViewHolder> {

    private Context mContext;
    private List<MapTile> list;
    /**
     * Must not be null, because onClick calls it directly.
     */
    private MetroMapListAdapter.OnItemClickListener onItemClickListener;

    public SearchTileMapListAdapter(Context mContext, List<MapTile> list, MetroMapListAdapter.OnItemClickListener onItemClickListener) {
        this.mContext = mContext;
        this.list = list;
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        // The list is read live, so any change to it needs a notify call on this adapter.
        return list.size();
    }

    @NonNull
    @Override
    public SearchPlacesListAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_poi_search_item_row, parent, false);
        return new SearchPlacesListAdapter.MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull SearchPlacesListAdapter.MyViewHolder holder, final int position) {
        Picasso.get()
                .load(R.drawable.ic_search_maps)
                .into(holder.ivSearchCategory);
        // The position is captured at bind time, so if items move without a rebind, a tap reports
        // the old position.
        holder.IvLargeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClickListener.onItemClick(position);
            }
        });
        holder.TvLargeText.setText(list.get(position).getTitle());

        // false selects centre-inside, so the whole map picture fits in the view without cropping.
        Utils.getSavedOrRemotePicture(mContext, list.get(position).getImage(), holder.IvLargeImage, false);
    }
}
