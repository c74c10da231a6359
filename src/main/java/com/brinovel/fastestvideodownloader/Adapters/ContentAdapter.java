/*
 * Serves a fixed list of fragments to a view pager by position, with the page count taken from the
 * list's size.
 */
package com.brinovel.fastestvideodownloader.Adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import java.util.ArrayList;

public class ContentAdapter extends FragmentStatePagerAdapter implements IconPagerAdapter
{
    private ArrayList<Fragment> fragments;

    public ContentAdapter(FragmentManager fm, ArrayList<Fragment> fragments)
    {
        super(fm);
        this.fragments = fragments;

    }

    @Override
    public Fragment getItem(int position)
    {
        return this.fragments.get(position);
    }

    @Override
    public int getCount()
    {
        return this.fragments.size();
    }

    /**
     * Does nothing when the pager releases a page, so the base class's handling of that page is
     * not run.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object)
    {
    }

    @Override
    public int getIconResId(int index)
    {
        return getCount();
    }

}
