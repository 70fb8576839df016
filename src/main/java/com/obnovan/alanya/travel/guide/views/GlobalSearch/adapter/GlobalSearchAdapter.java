/*
 * Builds the outer list of the global search screen: one row per result section, each with a
 * heading and a three-column grid filled by a nested adapter. getItemViewType maps each
 * Global_Search_Model to a view type from its flags. onCreateViewHolder inflates the same row for
 * every type, and onBindViewHolder uses the type to pick the nested adapter for places, tile maps,
 * tours or points of interest. A section whose nested list is null or empty shows its progress bar
 * instead of its header. Clicks from the places and tile-map grids go to the two listeners set
 * through the setters, which are read when the click happens.
 */
package com.obnovan.alanya.travel.guide.views.GlobalSearch.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.obnovan.alanya.travel.guide.R;
import com.obnovan.alanya.travel.guide.WorlContainer.DatabaseImageModel;
import com.obnovan.alanya.travel.guide.model.Global_Search_Model;
import com.obnovan.alanya.travel.guide.utils.Constants;
import com.obnovan.alanya.travel.guide.utils.OnItemClickListener;
import com.obnovan.alanya.travel.guide.utils.Utils;
import com.obnovan.alanya.travel.guide.views.MetroMaps.adapter.MetroMapListAdapter;

import java.io.File;
import java.util.List;

public class GlobalSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<Global_Search_Model> list;
    /**
     * onItemClickListener receives tile-map clicks and onItemClickListenerPlaces receives places
     * clicks. Either may be null, and then the click is dropped.
     */
    OnItemClickListener onItemClickListener, onItemClickListenerPlaces;

    public GlobalSearchAdapter(Context context, List<Global_Search_Model> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Checks the flags in a fixed order, and the first true flag wins. A section flagged both
     * tours and places is shown as Tours, and one with none of the three flags falls through to
     * Normal, the points-of-interest grid.
     */
    @Override
    public int getItemViewType(int position) {
        if (list.get(position).isTours()) {
            return VIEW_TYPES.Tours;
        } else {
            if (list.get(position).isTileMap()) {
                return VIEW_TYPES.MAP;
            } else {
                if (list.get(position).isPlaces()) {
                    return VIEW_TYPES.PLACES;
                } else {
                    return VIEW_TYPES.Normal;
                }
            }
        }
    }

    /**
     * getItemViewType returns these values, and onCreateViewHolder and onBindViewHolder compare
     * against them.
     */
    private class VIEW_TYPES {
        public static final int Normal = 2;
        public static final int Tours = 3;
        public static final int PLACES = 4;
        public static final int MAP = 5;
    }


    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        try {
            // A recycled row drops the previous section's grid, so a section with no list yet
            // shows none.
            ((ViewHolder) holder).mRvList.setAdapter(null);
            // Every branch below follows the same steps. It shows the heading, gives the grid a
            // new three-column GridLayoutManager and attaches a nested adapter only when the
            // section's list is non-null. If that list is null or empty, it then swaps the header
            // for the progress bar.
            if (holder.getItemViewType() == VIEW_TYPES.PLACES) {

                ((ViewHolder) holder).ProgressBarTours.setVisibility(View.GONE);
                ((ViewHolder) holder).mLvToursCategory.setVisibility(View.VISIBLE);
                ((ViewHolder) holder).TvToursHeading.setText(list.get(position).getTitle());
                ((ViewHolder) holder).linToursHeader.setVisibility(View.VISIBLE);
                ((ViewHolder) holder).mRvList.setLayoutManager(new GridLayoutManager(context, 3));
                // The position passed on by a click is the index inside this section's places
                // list, not the position of the section row.
                if (list.get(position).getPlacesLists() != null) {
                    ((ViewHolder) holder).mRvList.setAdapter(new SearchPlacesListAdapter(context, list.get(position).getPlacesLists(), new OnItemClickListener() {
                        @Override
                        public void onItemClicked(int pos) {
                            // The field is read at click time, so a listener set after this row
                            // was bound still receives the click.
                            if (onItemClickListenerPlaces != null) {
                                onItemClickListenerPlaces.onItemClicked(pos);
                            }
                        }
                    }));
                }
                // Null and empty lists are handled alike. For example, a section whose places list
                // is empty gets an adapter with zero items, a visible progress bar and a hidden
                // header.
                if (list.get(position).getPlacesLists() == null || list.get(position).getPlacesLists().size() == 0) {
                    ((ViewHolder) holder).ProgressBarTours.setVisibility(View.VISIBLE);
                    ((ViewHolder) holder).linToursHeader.setVisibility(View.GONE);
                } else {
                    ((ViewHolder) holder).mLvToursCategory.setVisibility(View.VISIBLE);
                    ((ViewHolder) holder).linToursHeader.setVisibility(View.VISIBLE);
                }
            } else if (holder.getItemViewType() == VIEW_TYPES.MAP) {

                ((ViewHolder) holder).ProgressBarTours.setVisibility(View.GONE);
                ((ViewHolder) holder).mLvToursCategory.setVisibility(View.VISIBLE);
                ((ViewHolder) holder).TvToursHeading.setText(list.get(position).getTitle());
                ((ViewHolder) holder).linToursHeader.setVisibility(View.VISIBLE);
                ((ViewHolder) holder).mRvList.setLayoutManager(new GridLayoutManager(context, 3));
                // Tile-map grid items report clicks through MetroMapListAdapter's listener type.
                // The wrapper converts each one into onItemClicked on the tile-map listener.
                if (list.get(position).getMapsList() != null) {
                    ((ViewHolder) holder).mRvList.setAdapter(new SearchTileMapListAdapter(context, list.get(position).getMapsList(), new MetroMapListAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(int pos) {
                            if (onItemClickListener != null) {
                                onItemClickListener.onItemClicked(pos);
                            }
                        }
                    }));
                }
                if (list.get(position).getMapsList() == null || list.get(position).getMapsList().size() == 0) {
                    ((ViewHolder) holder).ProgressBarTours.setVisibility(View.VISIBLE);
                    ((ViewHolder) holder).linToursHeader.setVisibility(View.GONE);
                } else {
                    ((ViewHolder) holder).mLvToursCategory.setVisibility(View.VISIBLE);
                    ((ViewHolder) holder).linToursHeader.setVisibility(View.VISIBLE);
                }
            } else if (holder.getItemViewType() == VIEW_TYPES.Tours) {
                ((ViewHolder) holder).ProgressBarTours.setVisibility(View.GONE);
                ((ViewHolder) holder).mLvToursCategory.setVisibility(View.VISIBLE);
                ((ViewHolder) holder).TvToursHeading.setText(list.get(position).getTitle());
                ((ViewHolder) holder).mRvList.setLayoutManager(new GridLayoutManager(context, 3));
                ((ViewHolder) holder).linToursHeader.setVisibility(View.VISIBLE);
                // The tours grid gets the section title and the category id as a string. It gets
                // no click listener from this adapter.
                if (list.get(position).getDatum() != null) {
                    ((ViewHolder) holder).mRvList.setAdapter(new SearchToursListAdapter(context, list.get(position).getDatum(), list.get(position).getTitle(), String.valueOf(list.get(position).getCat_id())));
                }
                if (list.get(position).getDatum() == null || list.get(position).getDatum().size() == 0) {
                    ((ViewHolder) holder).ProgressBarTours.setVisibility(View.VISIBLE);
                    ((ViewHolder) holder).linToursHeader.setVisibility(View.GONE);
                } else {
                    ((ViewHolder) holder).mLvToursCategory.setVisibility(View.VISIBLE);
                    ((ViewHolder) holder).linToursHeader.setVisibility(View.VISIBLE);
                }
            } else {
                // Models with none of the three flags also reach this case. They show points of
                // interest, and the section's prefix is used for image lookups.
                try {
                    ((ViewHolder) holder).ProgressBarTours.setVisibility(View.GONE);
                    ((ViewHolder) holder).mLvToursCategory.setVisibility(View.VISIBLE);
                    List<DatabaseImageModel> databaseImageModelsList = list.get(position).getDatabaseImageModelsList();
                    ((ViewHolder) holder).TvToursHeading.setText(list.get(position).getTitle());
                    ((ViewHolder) holder).linToursHeader.setVisibility(View.VISIBLE);
                    ((ViewHolder) holder).mRvList.setLayoutManager(new GridLayoutManager(context, 3));
                    if (databaseImageModelsList != null) {
                        ((ViewHolder) holder).mRvList.setAdapter(new SearchPOIListAdapter(context, list.get(position).getPrefix(), databaseImageModelsList));
                    }
                    if (databaseImageModelsList == null || databaseImageModelsList.size() == 0) {
                        ((ViewHolder) holder).ProgressBarTours.setVisibility(View.VISIBLE);
                        ((ViewHolder) holder).linToursHeader.setVisibility(View.GONE);
                    } else {
                        ((ViewHolder) holder).mLvToursCategory.setVisibility(View.VISIBLE);
                        ((ViewHolder) holder).linToursHeader.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            // An exception anywhere in binding is printed, and the row keeps whatever had been set
            // before it.
            e.printStackTrace();
        }
    }

    /**
     * Resolves a point-of-interest image in order. It first tries a file of that name in the app's
     * files directory. If there is none and the KEY_IS_CONTENT_LOAD_FROM_LOCAL preference is true,
     * it loads the bundled asset under world_reduced_content_folder_name plus the node id.
     * Otherwise it calls Utils.getPicture with a remote thumbnail URL.
     */
    private void loadImage(ImageView view, String prefix, DatabaseImageModel model) {
        try {
            String path = context.getFilesDir() + "/" + model.getFile();
            File file = new File(path);
            if (file.exists()) {
                Glide.with(context).load(path).fitCenter().into(view);
            } else {
                // The thumbnail URL joins prefix, node id and file name with slashes. It is built
                // before the branch so both getPicture calls can use it.
                String logo_url = "https://content.cdn.example/v1/thumbnails/" + prefix + "/" + model.getNode_id() + "/" + model.getFile();
                String overviewImage = model.getFile();
                if (Utils.retrivePreferencesBooleanValues(context, Constants.KEY_IS_CONTENT_LOAD_FROM_LOCAL, false)) {
                    try {
                        Glide.with(context).load(Uri.parse("file:///android_asset/" + Constants.world_reduced_content_folder_name + model.getNode_id() + "/" + model.getFile())).fitCenter().into(view);
                    } catch (Exception e) {
                        Utils.getPicture(context, overviewImage, logo_url, view, false, null);
                    }
                } else {
                    Utils.getPicture(context, overviewImage, logo_url, view, false, null);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows no rows.
        if (list != null && list.size() > 0) {
            return list.size();
        } else {
            return 0;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        // Every view type inflates row_search_poi into the same ViewHolder, which is why
        // onBindViewHolder can cast any holder to ViewHolder.
        switch (viewType) {
            case VIEW_TYPES.Tours:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_search_poi, parent, false);
                return new ViewHolder(view);

            case VIEW_TYPES.Normal:
            default:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_search_poi, parent, false);
                return new ViewHolder(view);

        }
    }

    /**
     * Stores the listener that MAP sections forward their grid clicks to.
     */
    public void setTileMapItemClickListener(OnItemClickListener itemClickListener) {

        onItemClickListener = itemClickListener;
    }

    /**
     * Stores the listener that PLACES sections forward their grid clicks to.
     */
    public void setPlacesItemClickListener(OnItemClickListener itemClickListener) {

        onItemClickListenerPlaces = itemClickListener;
    }

    /**
     * Holds the views of row_search_poi: the nested grid, the header row with its heading text,
     * the category container, and the progress bar shown while a section has no items.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        private RecyclerView mRvList;

        private LinearLayout linToursHeader;
        private ProgressBar ProgressBarTours;

        private LinearLayout mLvToursCategory;

        private TextView TvToursHeading;

        public ViewHolder(View itemView) {
            super(itemView);
            mRvList = itemView.findViewById(R.id.rvList);

            linToursHeader = itemView.findViewById(R.id.linToursHeader);
            TvToursHeading = itemView.findViewById(R.id.TvToursHeading);
            mLvToursCategory = itemView.findViewById(R.id.lvToursCategory);
            ProgressBarTours = itemView.findViewById(R.id.progressBarTours);
        }
    }
}
