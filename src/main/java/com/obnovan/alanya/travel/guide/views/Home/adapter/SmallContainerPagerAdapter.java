package com.obnovan.alanya.travel.guide.views.Home.adapter;

import android.content.Context;

import com.obnovan.alanya.travel.guide.WorlContainer.DatabaseImageModel;

import java.util.List;

/**
 * The section-B pager's adapter: the same cards as LargeContainerPagerAdapter; Main_Adapter makes
 * them smaller by sizing the pager from the screen width.
 */
public class SmallContainerPagerAdapter extends LargeContainerPagerAdapter {

    public SmallContainerPagerAdapter(Context context, String prefix, List<DatabaseImageModel> list) {
        super(context, prefix, list);
    }
}
