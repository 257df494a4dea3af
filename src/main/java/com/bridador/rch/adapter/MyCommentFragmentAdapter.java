/*
 * Supplies a view pager with one CommentFragment per entry of titles, each built from its page
 * index, the managerid and the pager vp. The titles array alone fixes the page count and the tab
 * labels.
 */
package com.bridador.rch.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.bridador.rch.fragment.CommentFragment;
import com.bridador.rch.view.CustomViewPager;

/**
 * The comment tabs of a worker; page i lists the comments of level i.
 */
public class MyCommentFragmentAdapter extends FragmentPagerAdapter {

    private String[] titles;
    private String managerid;
    private CustomViewPager vp;

    public MyCommentFragmentAdapter(FragmentManager fm, String[] titles, String managerid, CustomViewPager vp) {
        super(fm);
        this.titles = titles;
        this.managerid = managerid;
        this.vp = vp;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when the fragment manager holds no fragment for the
        // position yet, so each page is built once and then reused.
        return CommentFragment.newInstance(position, managerid, vp);
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
