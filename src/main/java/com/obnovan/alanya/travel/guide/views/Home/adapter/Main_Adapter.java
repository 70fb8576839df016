/*
 * Feeds the home screen's vertical list, where each row is a titled horizontal pager whose inner
 * adapter is picked from the row's model. Rows flagged as tours inflate a tours layout and page
 * through tour data with a "see all" link. Other rows page through image models in one of three
 * styles chosen by the selection and section-B flags. getItemViewType and onCreateViewHolder must
 * agree on the two type codes, onBindViewHolder casts the holder by them, and each bind resets
 * views a recycled holder may have changed.
 */
package com.obnovan.alanya.travel.guide.views.Home.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obnovan.alanya.travel.guide.R;
import com.obnovan.alanya.travel.guide.WorlContainer.DatabaseImageModel;
import com.obnovan.alanya.travel.guide.WorlContainer.Main_Container_Model;
import com.obnovan.alanya.travel.guide.utils.Utils;
import com.obnovan.alanya.travel.guide.views.CustomViewPager;
import com.obnovan.alanya.travel.guide.views.Home.SeeAllToursActivity;

import java.util.List;

public class Main_Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<Main_Container_Model> list;
    private Context context;

    public Main_Adapter(Context context, List<Main_Container_Model> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getItemViewType(int position) {

        // Only the tours flag decides the type; every other row, whatever its other flags, uses
        // the normal layout.
        if (list.get(position).isTours()) {
            return VIEW_TYPES.Tours;
        } else {
            return VIEW_TYPES.Normal;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        try {
            // Both exits of the tours branch return, so control reaches the second block only for
            // normal holders; if anything here throws, the row stays as far as it was bound.
            if (holder.getItemViewType() == VIEW_TYPES.Tours) {
                ToursHolder toursHolder = (ToursHolder) holder;
                // Swipe is switched on at every bind and off again only for null or one-item data,
                // so a recycled holder never keeps another row's setting.
                toursHolder.viewPager.setSwipeEnabled(true);
                toursHolder.ProgressBarTours.setVisibility(View.GONE);
                toursHolder.mLvToursCategory.setVisibility(View.VISIBLE);

                if (list.get(position).getDatum() == null || list.get(position).getDatum().size() == 1) {
                    toursHolder.viewPager.setSwipeEnabled(false);
                }

                // Tours rows use their own heading and hide the plain heading and subheading.
                toursHolder.TvToursHeading.setText(list.get(position).getTitle());
                toursHolder.TvSubHeading.setVisibility(View.GONE);
                toursHolder.TvHeading.setVisibility(View.GONE);
                toursHolder.linToursHeader.setVisibility(View.VISIBLE);

                // The listener keeps the bound position, so it opens the full list for this row,
                // passing its category id and title.
                toursHolder.TvToursSeeAll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, SeeAllToursActivity.class);
                        intent.putExtra("categoryId", list.get(position).getCat_id());
                        intent.putExtra("categoryName", list.get(position).getTitle());
                        context.startActivity(intent);
                    }
                });

                // With clipping off, the right padding from the helper's value for 30 leaves room
                // where the next page shows, and the value for 15 separates the pages.
                toursHolder.viewPager.setClipToPadding(false);
                toursHolder.viewPager.setOffscreenPageLimit(1);
                toursHolder.viewPager.setPageMargin(Utils.getPixelToDp(context, 15));
                toursHolder.viewPager.setPadding(0, 0, Utils.getPixelToDp(context, 30), 0);

                // The adapter is set even for an empty list. A null list clears the previous
                // row's adapter.
                if (list.get(position).getDatum() != null) {
                    toursHolder.viewPager.setAdapter(new ToursPagerAdapter(context, list.get(position).getDatum(), list.get(position).getTitle(), String.valueOf(list.get(position).getCat_id())));
                } else {
                    toursHolder.viewPager.setAdapter(null);
                }

                // Null or empty tour data shows the progress bar and hides the header instead of
                // showing an empty pager.
                if (list.get(position).getDatum() != null && list.get(position).getDatum().size() != 0) {
                    toursHolder.mLvToursCategory.setVisibility(View.VISIBLE);
                    toursHolder.linToursHeader.setVisibility(View.VISIBLE);
                } else {
                    toursHolder.ProgressBarTours.setVisibility(View.VISIBLE);
                    toursHolder.linToursHeader.setVisibility(View.GONE);
                }
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        try {
            // Only normal holders reach this cast, because the tours branch always returns.
            HomeHolder homeHolder = (HomeHolder) holder;
            homeHolder.viewPager.setSwipeEnabled(true);
            homeHolder.linToursHeader.setVisibility(View.GONE);
            homeHolder.TvHeading.setText(list.get(position).getTitle());
            List<DatabaseImageModel> imageModelList = list.get(position).getDatabaseImageModelsList();
            homeHolder.viewPager.setClipToPadding(false);
            homeHolder.viewPager.setOffscreenPageLimit(1);
            homeHolder.viewPager.setPageMargin(Utils.getPixelToDp(context, 15));
            homeHolder.TvSubHeading.setVisibility(View.GONE);
            homeHolder.viewPager.setPadding(0, 0, Utils.getPixelToDp(context, 30), 0);
            // A holder recycled from a section-B row gets its pager height back.
            ViewGroup.LayoutParams pagerParams = homeHolder.viewPager.getLayoutParams();
            pagerParams.height = context.getResources().getDimensionPixelSize(R.dimen.home_row_pager_height);
            homeHolder.viewPager.setLayoutParams(pagerParams);

            // Rows with image models pick a pager by flags in order: selection first, then section
            // B, then the regular large style.
            if (imageModelList != null && imageModelList.size() > 0) {
                if (list.get(position).isSelection()) {
                    // Large single Image and Text
                    String prefix = list.get(position).getPrefix();
                    // Selection rows hide the heading, so the large image page stands alone.
                    homeHolder.TvHeading.setVisibility(View.GONE);
                    homeHolder.viewPager.setAdapter(new LargeContainerPagerAdapter(context, prefix, list.get(position).getDatabaseImageModelsList()));
                } else if (list.get(position).isSectionB()) {

                    DisplayMetrics displayMetrics = new DisplayMetrics();
                    ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                    int screenWidth = displayMetrics.widthPixels;

                    int marginPx = Utils.getPixelToDp(context, 18);
                    // Suppose a 1080-pixel screen and a helper that returns 54 for 18 and 90 for
                    // 30: nW is 540 + 54 = 594, the pager height becomes 504, and the 594 right
                    // padding leaves 486 pixels per page, so the next tile shows in the padding.
                    int nW = screenWidth / 2;
                    nW += marginPx;

                    ViewGroup.LayoutParams params = homeHolder.viewPager.getLayoutParams();
                    params.height = nW - Utils.getPixelToDp(context, 30);
                    homeHolder.viewPager.setLayoutParams(params);

                    homeHolder.viewPager.setPadding(0, 0, nW, 0);
                    homeHolder.TvSubHeading.setVisibility(View.VISIBLE);

                    if (!Utils.isStringNull(list.get(position).getParentTitle())) {
                        homeHolder.TvHeading.setText(list.get(position).getTitle());
                        homeHolder.TvSubHeading.setVisibility(View.GONE);
                    } else {
                        homeHolder.TvHeading.setText(list.get(position).getTitle());
                        homeHolder.TvSubHeading.setVisibility(View.GONE);
                    }

                    // Section-B rows always show the heading with the row title and hide the
                    // subheading, whether or not a parent title exists.
                    homeHolder.TvHeading.setVisibility(View.VISIBLE);

                    String prefix = list.get(position).getPrefix();
                    homeHolder.viewPager.setAdapter(new SmallContainerPagerAdapter(context, prefix, list.get(position).getDatabaseImageModelsList()));
                } else {
                    // Regular Large Image and Text.
                    homeHolder.TvHeading.setVisibility(View.VISIBLE);
                    String prefix = list.get(position).getPrefix();
                    homeHolder.viewPager.setAdapter(new LargeContainerPagerAdapter(context, prefix, list.get(position).getDatabaseImageModelsList()));
                }
            } else {
                // A recycled holder must not keep showing the previous row's images.
                homeHolder.viewPager.setAdapter(null);
            }
        } catch (Exception e) {
            // do nothing.
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the list shows no rows instead of throwing.
        if (list != null && list.size() > 0) {
            return list.size();
        }

        return 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View listItem;

        // Any view type other than tours gets the normal layout and holder.
        if (viewType == VIEW_TYPES.Tours) {
            listItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_list_tours, parent, false);
            return new ToursHolder(listItem);
        } else {
            listItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_list, parent, false);
            return new HomeHolder(listItem);
        }
    }

    /**
     * Holds the normal row's heading, subheading, pager and tours header; binding hides the tours
     * header because normal rows don't use it.
     */
    public class HomeHolder extends RecyclerView.ViewHolder {

        private TextView TvHeading;
        private TextView TvSubHeading;
        private CustomViewPager viewPager;
        private LinearLayout linToursHeader;

        public HomeHolder(@NonNull View itemView) {
            super(itemView);
            // Any failure here is swallowed, and views that were not found stay null, so a later
            // bind fails inside its own catch.
            try {
                Init(itemView);
            } catch (Exception e) {
                // do nothing.
            }
        }

        private void Init(View itemView) {
            try {
                TvHeading = itemView.findViewById(R.id.TvHeading);
                TvSubHeading = itemView.findViewById(R.id.TvSubHeading);
                viewPager = itemView.findViewById(R.id.viewpager);
                linToursHeader = itemView.findViewById(R.id.linToursHeader);
            } catch (Exception e) {
                // do nothing.
            }
        }
    }

    /**
     * The tours layout supplies the same four views as the normal row plus the tours heading, the
     * see-all link, the category container and the progress bar.
     */
    public static class ToursHolder extends RecyclerView.ViewHolder {

        private TextView TvHeading;
        private TextView TvSubHeading;
        private CustomViewPager viewPager;
        private LinearLayout linToursHeader;
        private TextView TvToursHeading;
        private TextView TvToursSeeAll;
        private LinearLayout mLvToursCategory;
        private ProgressBar ProgressBarTours;

        public ToursHolder(View view) {
            super(view);

            TvHeading = view.findViewById(R.id.TvHeading);
            TvSubHeading = view.findViewById(R.id.TvSubHeading);
            viewPager = view.findViewById(R.id.viewpager);
            linToursHeader = view.findViewById(R.id.linToursHeader);
            TvToursHeading = view.findViewById(R.id.TvToursHeading);
            TvToursSeeAll = view.findViewById(R.id.TvToursSeeAll);
            mLvToursCategory = view.findViewById(R.id.lvToursCategory);
            ProgressBarTours = view.findViewById(R.id.progressBarTours);
        }
    }

    /**
     * These codes only need to differ from each other; they are what getItemViewType returns and
     * what onCreateViewHolder checks.
     */
    private class VIEW_TYPES {
        public static final int Normal = 2;
        public static final int Tours = 3;
    }
}
