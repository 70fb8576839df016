/*
 * Builds pages of large image tiles with a caption for a horizontal pager, and each tile opens a
 * detail text activity on tap. The image comes from the first source that applies: a file already
 * in the app's files directory, then a path in the app's assets when a stored preference says
 * content loads from local, and otherwise a download helper given a thumbnail URL built from the
 * prefix, node id and file name. The prefix given at construction is shared by every page and goes
 * into both that URL and the detail intent.
 */
package com.obnovan.alanya.travel.guide.views.Home.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.obnovan.alanya.travel.guide.R;
import com.obnovan.alanya.travel.guide.WorlContainer.DatabaseImageModel;
import com.obnovan.alanya.travel.guide.utils.Constants;
import com.obnovan.alanya.travel.guide.utils.Utils;
import com.obnovan.alanya.travel.guide.views.Home.DisplayTextActivity;

import java.io.File;
import java.util.List;

public class LargeContainerPagerAdapter extends PagerAdapter {

    private Context mContext;
    private String prefix;
    private List<DatabaseImageModel> list;

    public LargeContainerPagerAdapter(Context context, String prefix, List<DatabaseImageModel> list) {
        this.mContext = context;
        this.list = list;
        this.prefix = prefix;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page object returned by instantiateItem must be a LinearLayout for this cast to
        // hold.
        return view == ((LinearLayout) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.large_image_row_item, container, false);
        try {
            ImageView mLargeImage = view.findViewById(R.id.IvLargeImage);
            TextView mLargeText = view.findViewById(R.id.TvLargeText);
            ProgressBar progressBar = view.findViewById(R.id.progressBar);

            mLargeImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The item is read at click time from the position captured when the page was
                    // built; its alias, node id, name and file, plus the shared prefix, become the
                    // detail screen's extras.
                    DatabaseImageModel item = list.get(position);
                    String alias = item.getAlias();
                    String node_id = item.getNode_id();
                    String file = item.getFile();
                    String name = item.getName();

                    Intent intent = new Intent(mContext, DisplayTextActivity.class);
                    intent.putExtra("alias", alias);
                    intent.putExtra("nodeId", node_id);
                    intent.putExtra("name", name);
                    intent.putExtra("prefix", prefix);
                    intent.putExtra("image", file);
                    mContext.startActivity(intent);
                }
            });

            mLargeText.setText(list.get(position).getAlias());

            try {
                String imagePath = mContext.getFilesDir() + "/" + list.get(position).getFile();
                File imgFile = new File(imagePath);

                if (imgFile.exists()) {
                    // The progress bar is hidden at once because a file already on disk needs no
                    // download.
                    if(progressBar != null) {
                        progressBar.setVisibility(View.INVISIBLE);
                    }

                    Glide.with(mContext).load(imagePath).fitCenter().into(mLargeImage);
                } else {
                    // For prefix "p", node id "12" and file "a.jpg" this gives
                    // ".../thumbnails/p/12/a.jpg"; the bare file name is passed to the helper
                    // along with the URL.
                    String image_url = "https://cdn.example/v1/thumbnails/" + prefix + "/" + list.get(position).getNode_id() + "/" + list.get(position).getFile();
                    String image = list.get(position).getFile();

                    // The flag is false when it was never stored, which sends the page to the
                    // download helper.
                    boolean isContentLoadFromLocal = Utils.retrivePreferencesBooleanValues(mContext, Constants.KEY_IS_CONTENT_LOAD_FROM_LOCAL, false);
                    if (isContentLoadFromLocal) {
                        try {
                            Glide.with(mContext)
                                    .load(Uri.parse("file:///android_asset/" + Constants.world_reduced_content_folder_name + list.get(position).getNode_id() + "/" + list.get(position).getFile()))
                                    .fitCenter()
                                    .into(mLargeImage);
                            progressBar.setVisibility(View.GONE);
                        } catch (Exception e) {
                            // This catch only sees exceptions thrown while the asset load is being
                            // set up, and in that case the download helper is used instead.
                            Utils.getPicture(mContext, image, image_url, mLargeImage, false, progressBar);
                        }
                    } else {
                        Utils.getPicture(mContext, image, image_url, mLargeImage, false, progressBar);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            container.addView(view);
        } catch (Exception e) {
        }

        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((LinearLayout) object);
    }
}
