/*
 * Fills a section's grid with points of interest from a list of DatabaseImageModel. Each item
 * shows its alias as the label, a fixed POI icon and an image. The image comes from a local file
 * if present, otherwise from a bundled asset or a remote thumbnail depending on a stored
 * preference. Tapping the image opens DisplayTextActivity for that item, passing the prefix given
 * at construction along with the item's own fields.
 */
package com.obnovan.alanya.travel.guide.views.GlobalSearch.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.obnovan.alanya.travel.guide.R;
import com.obnovan.alanya.travel.guide.WorlContainer.DatabaseImageModel;
import com.obnovan.alanya.travel.guide.utils.Constants;
import com.obnovan.alanya.travel.guide.utils.Utils;
import com.obnovan.alanya.travel.guide.views.Home.DisplayTextActivity;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.List;

public class SearchPOIListAdapter extends RecyclerView.Adapter<SearchPOIListAdapter.MyViewHolder> {

    private Context mContext;
    private List<DatabaseImageModel> list;
    private String prefix;

    public SearchPOIListAdapter(Context mContext, String prefix, List<DatabaseImageModel> list) {
        this.mContext = mContext;
        this.list = list;
        this.prefix = prefix;
    }

    @Override
    public int getItemCount() {
        // The list must be non-null. The outer search adapter only builds this adapter after
        // checking that.
        return list.size();
    }

    @Override
    public long getItemId(int position) {
        // Item ids are plain positions, so an item's id changes when its index does.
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
        Picasso.get()
                .load(R.drawable.ic_search_poi)
                .into(holder.ivSearchCategory);
        // The position is captured when the row is bound, and the click reads the item at that
        // index.
        holder.IvLargeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String alias = list.get(position).getAlias();
                String node_id = list.get(position).getNode_id();
                String file = list.get(position).getFile();
                String name = list.get(position).getName();
                // DisplayTextActivity receives the extras under the keys alias, nodeId, name,
                // prefix and image. The image extra holds the file name, not a path.
                Intent intent = new Intent(mContext, DisplayTextActivity.class);
                intent.putExtra("alias", alias);
                intent.putExtra("nodeId", node_id);
                intent.putExtra("name", name);
                intent.putExtra("prefix", prefix);
                intent.putExtra("image", file);
                mContext.startActivity(intent);
            }
        });

        holder.TvLargeText.setText(list.get(position).getAlias());
        try {
            // A file in getFilesDir() takes priority over the other sources. For example, a file
            // value of photo.jpg is looked for as filesDir/photo.jpg.
            String path = mContext.getFilesDir() + "/" + list.get(position).getFile();
            File file = new File(path);
            if (file.exists()) {
                Glide.with(mContext).load(path).fitCenter().into(holder.IvLargeImage);
            } else {
                String logo_url = "https://content.cdn.example/v1/thumbnails/" + prefix + "/" + list.get(position).getNode_id() + "/" + list.get(position).getFile();
                String overviewImage = list.get(position).getFile();
                // The preference defaults to false, so unless it has been set, the image comes
                // from Utils.getPicture with the remote thumbnail URL.
                if (Utils.retrivePreferencesBooleanValues(mContext, Constants.KEY_IS_CONTENT_LOAD_FROM_LOCAL, false)) {
                    try {
                        Glide.with(mContext).load(Uri.parse("file:///android_asset/" + Constants.world_reduced_content_folder_name + list.get(position).getNode_id() + "/" + list.get(position).getFile())).fitCenter().into(holder.IvLargeImage);
                    } catch (Exception e) {
                        Utils.getPicture(mContext, overviewImage, logo_url, holder.IvLargeImage, false, null);
                    }
                } else {
                    Utils.getPicture(mContext, overviewImage, logo_url, holder.IvLargeImage, false, null);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Holds the views of row_poi_search_item_row, the layout the other search item adapters
     * inflate too.
     */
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
