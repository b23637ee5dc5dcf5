/*
 * Pager adapter over the caller's fragment list, which is kept, not copied, so changes to the list
 * show after notifyDataSetChanged. getItemPosition always returns POSITION_NONE, so the pager
 * drops and re-adds every page on each change instead of keeping them by position. instantiateItem
 * swaps any restored fragment that is not the list's own instance for the list's one.
 */
package com.zenvobex.epma.water.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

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
	public Object instantiateItem(ViewGroup container, int position) {
		Object fragment = super.instantiateItem(container, position);
		// After the activity is recreated the fragment manager brings back the old pages; each
		// gives way to the list's page, so the page shown is the one the list holds.
		if (fragment != mFragments.get(position)) {
			destroyItem(container, position, fragment);
			// After destroyItem there is no fragment at this position, so this second call takes
			// the page from getItem, which is the list's own fragment.
			fragment = super.instantiateItem(container, position);
		}
		return fragment;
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
