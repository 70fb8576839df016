/*
 * Shows "did you know" entries as cards in a RecyclerView that the caller lays out like a pager,
 * with a page counter and arrow controls that smooth-scroll that same RecyclerView to a
 * neighboring card. Each bind fills one card from the list and chooses which arrows appear from
 * the card's position. The click handlers capture the position from that bind and the RecyclerView
 * passed in at construction.
 */
package com.obnovan.alanya.travel.guide.views.Home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obnovan.alanya.travel.guide.R;
import com.obnovan.alanya.travel.guide.model.DidYouKnow;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.util.List;

public class DidYouKnowPagerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private String categoryId;
    private String categoryTitle;
    private List<DidYouKnow> list;
    RecyclerView rvDidYouKnow;

    public DidYouKnowPagerAdapter(Context context, List<DidYouKnow> list, String title, RecyclerView rvDidYouKnow) {
        this.mContext = context;
        this.list = list;
        this.categoryTitle = title;
        this.rvDidYouKnow = rvDidYouKnow;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_did_you_know, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final MyViewHolder viewHolder = (MyViewHolder) holder;
        viewHolder.mTvTitle.setText(list.get(position).getTitle());
        viewHolder.mTvDesc.setText(list.get(position).getDesc());
        // Addition runs before concatenation, so the third of five cards shows "3/5", not "21/5".
        viewHolder.mTvPage.setText(position + 1 + "/" + list.size());

        // Both arrows are hidden first so a recycled holder does not keep the previous card's
        // arrows.
        viewHolder.mIvArrowLeft.setVisibility(View.GONE);
        viewHolder.mIvArrow.setVisibility(View.GONE);

        // The last card shows only the left arrow, the first only the right, and any middle card
        // both; a one-card list matches the last-card test first, so it shows only the left arrow.
        if (list.size() - 1 == position) {
            // Last index
            viewHolder.mIvArrowLeft.setVisibility(View.VISIBLE);
        } else if (position == 0) {
            viewHolder.mIvArrow.setVisibility(View.VISIBLE);
        } else {
            viewHolder.mIvArrowLeft.setVisibility(View.VISIBLE);
            viewHolder.mIvArrow.setVisibility(View.VISIBLE);
        }

        viewHolder.mIvArrowLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Steps back one card; on the first card it does nothing.
                if (position != 0) {
                    rvDidYouKnow.smoothScrollToPosition(position - 1);
                }
            }
        });

        // Memory-cache lookup and storage are both skipped, so every bind loads the image again.
        Picasso.get().load(list.get(position).getImage()).fit().centerCrop().memoryPolicy(MemoryPolicy.NO_CACHE).into(viewHolder.mIvImage);
        viewHolder.mLinArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The right-arrow area moves forward one card, except on the last card, where it
                // scrolls back one.
                if (list.size() - 1 == position) {
                    rvDidYouKnow.smoothScrollToPosition(position - 1);
                } else {
                    rvDidYouKnow.smoothScrollToPosition(position + 1);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView mTvPage, mTvTitle, mTvDesc;
        ImageView mIvImage, mIvArrow, mIvArrowLeft;
        LinearLayout mLinArrow;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            mIvArrow = itemView.findViewById(R.id.ivArrow);
            mIvArrowLeft = itemView.findViewById(R.id.ivLeftArrow);
            mLinArrow = itemView.findViewById(R.id.linViewArrow);
            mTvPage = itemView.findViewById(R.id.tvPage);
            mTvTitle = itemView.findViewById(R.id.tvTitle);
            mIvImage = itemView.findViewById(R.id.ivImage);
            mTvDesc = itemView.findViewById(R.id.tvDesc);
        }
    }
}
