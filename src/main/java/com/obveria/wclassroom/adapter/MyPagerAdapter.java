/*
 * Serves three fragment pages with fixed tab titles to a ViewPager. The page count comes from the
 * title array, and setList must supply at least three fragments before the pager asks for any
 * page.
 */
package com.obveria.wclassroom.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class MyPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragment;
    public MyPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setList(List<Fragment> fragment){
        this.fragment = fragment;
    }

    @Override
    public Fragment getItem(int position) {
        //根据position参数返回相应的Fragment
        switch(position){
            case 0:
                return fragment.get(0);
            case 1:
                return fragment.get(1);
            case 2:
                return fragment.get(2);
            default:
                // Not reached while getCount stays 3, since the pager asks only for positions 0 to
                // getCount minus one.
                return null;
        }
    }

    private String[] mTitles = new String[]{"单次课程","系列课程","讲师介绍"};

    @Override
    public int getCount() {
        return mTitles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles[position];
    }
}
