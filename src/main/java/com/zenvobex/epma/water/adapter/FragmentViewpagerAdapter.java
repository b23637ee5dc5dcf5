package com.zenvobex.epma.water.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * 列表里的每个Fragment是一页. notifyDataSetChanged时各页都重新就位, 列表里增删的页随之生效.
 */
public class FragmentViewpagerAdapter extends FragmentStatePagerAdapter {
	private final List<? extends Fragment> mFragments;

	public FragmentViewpagerAdapter(FragmentManager fm, List<? extends Fragment> fragments) {
		super(fm);
		mFragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		return mFragments.get(position);
	}

	@Override
	public int getCount() {
		return mFragments.size();
	}

	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}
}
