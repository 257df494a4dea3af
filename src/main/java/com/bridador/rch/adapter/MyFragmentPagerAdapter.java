/*
 * Backs a view pager with one PageFragment per JobsEntity in list, built from the job's id. The
 * tab label comes from the same entry's name, so list order fixes tab order.
 */
package com.bridador.rch.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.bridador.rch.Entity.JobsEntity;
import com.bridador.rch.fragment.PageFragment;

import java.util.List;

/**
 * The talent pool's job tabs: one PageFragment per job, titled with the job's name.
 */
public class MyFragmentPagerAdapter extends FragmentPagerAdapter {

    private List<JobsEntity> list;

    public MyFragmentPagerAdapter(FragmentManager fm, List<JobsEntity> list) {
        super(fm);
        this.list = list;
    }

    @Override
    public Fragment getItem(int position) {
        // Called only for pages the fragment manager does not already hold, so an already built
        // page keeps the job id it was made with.
        return PageFragment.newInstance(list.get(position).getJobid());
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return list.get(position).getJobname();
    }
}
