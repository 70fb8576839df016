/*
 * Shows currencies in a RecyclerView, one row per Currency, each with a flag, a label and a tick.
 * Each bind reads the selected currency code from shared preferences. The row whose code matches
 * it is drawn bold with the tick visible, and every other row is drawn normal without it. A row
 * click passes its position to the OnItemSelectListener given to the constructor. The highlight
 * only moves once that preference changes and the rows are bound again.
 */
package com.obnovan.alanya.travel.guide.views.Currency.Adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obnovan.alanya.travel.guide.R;
import com.obnovan.alanya.travel.guide.model.Currency;
import com.obnovan.alanya.travel.guide.utils.Constants;
import com.obnovan.alanya.travel.guide.utils.Utils;

import java.util.ArrayList;

public class CurrencyAdapter extends RecyclerView.Adapter<CurrencyAdapter.ViewHolder> {
    private Context context;
    private final ArrayList<Currency> list;
    private OnItemSelectListener onItemSelectListener;
    private int lastCheckedPosition = 0;

    public interface OnItemSelectListener {
        void onItemSelect(int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imgFlag;
        ImageView imgTick;
        TextView tvItem;

        public ViewHolder(View v) {
            super(v);
            this.tvItem = v.findViewById(R.id.TvItem);
            this.imgTick = v.findViewById(R.id.imgTick);
            this.imgFlag = v.findViewById(R.id.imgFlag);
        }
    }

    public CurrencyAdapter(Context context, ArrayList<Currency> list, OnItemSelectListener onItemSelectListener) {
        this.context = context;
        // The list is kept by reference, so items the caller adds to it later are counted by
        // getItemCount and shown on the next bind.
        this.list = list;
        this.onItemSelectListener = onItemSelectListener;
    }

    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_list_currency, parent, false));
    }

    public void onBindViewHolder(ViewHolder holder, final int position) {
        // For a row with code "USD" the label reads the currency name, then " (", then the result
        // of Utils.getCurrencyCode for "USD", then " USD)".
        holder.tvItem.setText(this.list.get(position).getCurrencyName() + " (" + Utils.getCurrencyCode(this.list.get(position).getCurrencyCode()) + " " + this.list.get(position).getCurrencyCode() + ")");
        // Falls back to Constants.DEFAULT_CURRENCY_CODE when nothing is stored, so before any pick
        // the row with that code carries the tick.
        if (Utils.retrivePreferencesStringValues(this.context, Constants.SELECTED_CURRENCY_CODE, Constants.DEFAULT_CURRENCY_CODE).equals(this.list.get(position).getCurrencyCode())) {
            holder.tvItem.setTypeface(null, Typeface.BOLD);
            holder.imgTick.setVisibility(View.VISIBLE);
        } else {
            holder.tvItem.setTypeface(null, Typeface.NORMAL);
            holder.imgTick.setVisibility(View.GONE);
        }
        holder.imgFlag.setImageResource(this.list.get(position).getFlag());
        // The listener captures the position from bind time and is replaced on every bind, so a
        // reused view reports the row it currently shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                CurrencyAdapter.this.setSelectedItemPosition(position);
                CurrencyAdapter.this.onItemSelectListener.onItemSelect(position);
            }
        });
    }

    public void setSelectedItemPosition(int position) {
        this.lastCheckedPosition = position;
    }

    public int getItemCount() {
        return this.list.size();
    }
}
