/*
 * Shows points of interest as ViewPager pages, each a third of the pager's width. Pages have the
 * same content and behavior as the grid items of SearchPOIListAdapter: the alias as label, a POI
 * icon, an image and a tap that opens DisplayTextActivity. The image comes from the files
 * directory, otherwise from the bundled assets or a remote thumbnail. instantiateItem creates,
 * binds and adds each page view to the container, and destroyItem removes it again.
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
import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.obnovan.alanya.travel.guide.R;
import com.obnovan.alanya.travel.guide.WorlContainer.DatabaseImageModel;
import com.obnovan.alanya.travel.guide.utils.Constants;
import com.obnovan.alanya.travel.guide.utils.Utils;
import com.obnovan.alanya.travel.guide.views.Home.DisplayTextActivity;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.List;

public class SearchPoiPagerAdapter extends PagerAdapter {
    private Context mContext;
    private List<DatabaseImageModel> list;
    private String prefix;

    public SearchPoiPagerAdapter(Context mContext, String prefix, List<DatabaseImageModel> list) {
        this.mContext = mContext;
        this.list = list;
        this.prefix = prefix;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public float getPageWidth(int position) {
        return (0.33f);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // The page key is the inflated root itself, so this compares by identity. The cast needs
        // that root to be a CardView.
        return view == ((CardView) object);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((CardView) object);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.row_poi_search_item_row, container, false);
        try {
            ImageView IvLargeImage = view.findViewById(R.id.attraction_img);
            final TextView TvLargeText = view.findViewById(R.id.attraction_name);
            ImageView ivSearchCategory = view.findViewById(R.id.ivSearchCategory);
            Picasso.get()
                    .load(R.drawable.ic_search_poi)
                    .into(ivSearchCategory);
            // position is the page index fixed when this page was created.
            IvLargeImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    String alias = list.get(position).getAlias();
                    String node_id = list.get(position).getNode_id();
                    String file = list.get(position).getFile();
                    String name = list.get(position).getName();
                    // Sends the same extras, under the same keys, as the grid version. The image
                    // extra holds the bare file name.
                    Intent intent = new Intent(mContext, DisplayTextActivity.class);
                    intent.putExtra("alias", alias);
                    intent.putExtra("nodeId", node_id);
                    intent.putExtra("name", name);
                    intent.putExtra("prefix", prefix);
                    intent.putExtra("image", file);
                    mContext.startActivity(intent);
                }
            });
            TvLargeText.setText(list.get(position).getAlias());

            // This inner try keeps a failed image lookup from skipping the addView call below, so
            // the page still appears with its label.
            try {
                String path = mContext.getFilesDir() + "/" + list.get(position).getFile();
                File file = new File(path);
                if (file.exists()) {
                    Glide.with(mContext).load(path).fitCenter().into(IvLargeImage);
                } else {
                    // The thumbnail URL joins prefix, node id and file name with slashes, and both
                    // getPicture calls below use it.
                    String logo_url = "https://content.cdn.example/v1/thumbnails/" + prefix + "/" + list.get(position).getNode_id() + "/" + list.get(position).getFile();
                    String overviewImage = list.get(position).getFile();
                    // The preference defaults to false, so without it the remote thumbnail is
                    // used.
                    if (Utils.retrivePreferencesBooleanValues(mContext, Constants.KEY_IS_CONTENT_LOAD_FROM_LOCAL, false)) {
                        try {
                            Glide.with(mContext).load(Uri.parse("file:///android_asset/" + Constants.world_reduced_content_folder_name + list.get(position).getNode_id() + "/" + list.get(position).getFile())).fitCenter().into(IvLargeImage);
                        } catch (Exception e) {
                            Utils.getPicture(mContext, overviewImage, logo_url, IvLargeImage, false, null);
                        }
                    } else {
                        Utils.getPicture(mContext, overviewImage, logo_url, IvLargeImage, false, null);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            container.addView(view);
        } catch (Exception ex) {

        }
        return view;
    }


}
