/*
 * A callback that receives the position of a tapped item.
 */
package com.obnovan.alanya.travel.guide.utils;

public interface OnItemClickListener {
    void onItemClicked(int position);
}
