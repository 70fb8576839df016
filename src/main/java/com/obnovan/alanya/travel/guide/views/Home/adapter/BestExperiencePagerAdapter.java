/*
 * Builds each card of a horizontally paged strip from a list of cards. It styles the title band by
 * a color theme, loads the card image from the app's files directory or through a fetch helper,
 * and opens the card's HTML in a web activity on tap. The pager calls instantiateItem for each
 * page it shows and destroyItem when it drops one, and the adapter keeps the list, theme and
 * context for those calls. getCount reads the list directly, so its size must not change between
 * those calls.
 */
package com.obnovan.alanya.travel.guide.views.Home.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.obnovan.alanya.travel.guide.R;
import com.obnovan.alanya.travel.guide.model.BestExperienceModel;
import com.obnovan.alanya.travel.guide.utils.Utils;
import com.obnovan.alanya.travel.guide.views.Tours.ToursWebViewActivity;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.List;

public class BestExperiencePagerAdapter extends PagerAdapter {

    private Context mContext;
    private String color = "";
    private List<BestExperienceModel.Card> list;

    public BestExperiencePagerAdapter(Context context, List<BestExperienceModel.Card> list, String color) {
        this.mContext = context;
        this.list = list;
        this.color = color;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The cast needs the page object to be a LinearLayout, so the row layout's root must be
        // one; it is the same view that instantiateItem returns.
        return view == ((LinearLayout) object);
    }

    @Override
    public float getPageWidth(int position) {
        // Each page takes 60% of the pager width, so part of the next card shows at the right
        // edge.
        return 0.6f;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.row_best_experience, container, false);
        try {
            ImageView mLargeImage = view.findViewById(R.id.ivImage);
            TextView mLargeText = view.findViewById(R.id.tvTitle);
            LinearLayout mLinTextViewTitle = view.findViewById(R.id.linTextViewTitle);

            // The theme is matched case-insensitively: "yellow" gets black title text, "blue" gets
            // white text, and any other value, including null or empty, gets the third style with
            // white text; the second test cannot throw on null because the literal is the
            // receiver.
            if (!Utils.isStringNull(color) && color.equalsIgnoreCase("yellow")) {
                mLargeText.setTextColor(Color.parseColor("#000000"));
                mLinTextViewTitle.setBackgroundColor(Color.parseColor("#F8E71C"));
            } else if ("blue".equalsIgnoreCase(color)) {
                mLargeText.setTextColor(Color.parseColor("#FFFFFF"));
                mLinTextViewTitle.setBackgroundColor(Color.parseColor("#2E5393"));
            } else {
                mLargeText.setTextColor(Color.parseColor("#FFFFFF"));
                mLinTextViewTitle.setBackgroundColor(Color.parseColor("#DB001B"));
            }

            mLargeText.setText(list.get(position).getTitle());

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only cards with HTML react to a tap; the web activity gets the HTML value as
                    // "url", the title, and flags that hide navigation and sharing and open links
                    // in a new page.
                    if (!Utils.isStringNull(list.get(position).getHtml())) {
                        Intent intent = new Intent(mContext, ToursWebViewActivity.class);
                        intent.putExtra("url", list.get(position).getHtml());
                        intent.putExtra("title", list.get(position).getTitle());
                        intent.putExtra("isShowNavigation", false);
                        intent.putExtra("isShowShare", false);
                        intent.putExtra("isOpenUrlNewPage", true);
                        mContext.startActivity(intent);
                    }
                }
            });

            try {
                mLargeImage.setImageBitmap(null);

                // Slashes become underscores to form one flat file name for the lookup under
                // getFilesDir(), e.g. "img/a/b.jpg" becomes "img_a_b.jpg".
                String image = list.get(position).getImg_url().replace("/", "_");
                String imagePath = mContext.getFilesDir() + "/" + image;
                File imgFile = new File(imagePath);

                // A file already on disk is drawn straight from it; otherwise the helper is given
                // the flat name and the original URL to put the picture into the view.
                if (imgFile.exists()) {
                    Picasso.get().load(imgFile).fit().centerCrop().into(mLargeImage);
                } else {
                    Utils.getPicture(mContext, image, list.get(position).getImg_url(), mLargeImage, true, null);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // If building the path throws, the image URL is loaded directly instead.
                Picasso.get().load(list.get(position).getImg_url()).fit().centerCrop().into(mLargeImage);
            }
            container.addView(view);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((LinearLayout) object);
    }
}
