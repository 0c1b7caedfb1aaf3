/*
 * Pages a list of GridView pages through a ViewPager: instantiateItem attaches the page at a
 * position and returns that same view as its key, so isViewFromObject matches by identity, and
 * destroyItem detaches it again.
 */
package com.bralefen.face.faceadapterview.adapter;

import android.view.View;
import android.widget.GridView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {

    //界面列表
    private List<GridView> pageViews;

    public ViewPagerAdapter(List<GridView> pageViews){
        this.pageViews = pageViews;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager)container).removeView(pageViews.get(position));
    }
    @Override
    public int getCount() {
        return pageViews.size();
    }
    @Override
    public int getItemPosition(Object object) {
        // Deferring to the base class keeps existing pages in place, so notifyDataSetChanged does
        // not rebuild pages already shown.
        return super.getItemPosition(object);
    }
    @Override
    public Object instantiateItem(View container, int position) {
        ((ViewPager)container).addView(pageViews.get(position));
        return pageViews.get(position);
    }
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return (view==object);
    }

}
