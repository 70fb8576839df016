/*
 * Fills a section's grid with places. Each item shows its title, a places icon and the same fixed
 * map image. Tapping the image hands the item's position to the listener given to the constructor,
 * which the outer search adapter wires to its places listener.
 */
package com.obnovan.alanya.travel.guide.views.GlobalSearch.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.obnovan.alanya.travel.guide.R;
import com.obnovan.alanya.travel.guide.model.PlacesList;
import com.obnovan.alanya.travel.guide.utils.OnItemClickListener;
import com.squareup.picasso.Picasso;

import java.util.List;

public class SearchPlacesListAdapter extends RecyclerView.Adapter<SearchPlacesListAdapter.MyViewHolder> {

    private Context mContext;
    private List<PlacesList> list;
    OnItemClickListener onItemClickListener;

    /**
     * The listener is called without a null check, so one must be supplied.
     */
    public SearchPlacesListAdapter(Context mContext, List<PlacesList> list, OnItemClickListener onItemClickListener) {
        this.mContext = mContext;
        this.list = list;
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // inflate the item Layout
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_poi_search_item_row, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        // Any exception while binding is ignored, and the row keeps whatever was set before it.
        try {
            Picasso.get()
                    .load(R.drawable.ic_search_places)
                    .into(holder.ivSearchCategory);
            holder.IvLargeImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes the position captured at bind time, which is the index inside this
                    // section's list.
                    onItemClickListener.onItemClicked(position);
                }
            });
            holder.TvLargeText.setText(list.get(position).getTitle());

            // Every place gets the same drawable; no field of the item is used for the image.
            Glide.with(mContext).load(R.drawable.img_maps).fitCenter().into(holder.IvLargeImage);
        } catch (Exception ex) {

        }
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
