package com.obnovan.alanya.travel.guide.views.MetroMaps.adapter;

/**
 * Holds the click callback of map lists: the position of the map tapped.
 */
public class MetroMapListAdapter {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
