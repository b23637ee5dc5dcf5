/*
 * Three-tab page. The root's first child holds the tab views, and tab i shows the layout at index
 * i of PAGES. showPage marks only the chosen tab as selected and replaces the container's children
 * with a fresh inflation of that page. Page 0 shows on creation.
 */
package com.zenvobex.epma.water.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenvobex.epma.water.R;

/**
 * 水质知识: 类别评价、功能区划、标准限值三页, 由顶部三个标签切换
 */
public class FragmentKnowledge extends Fragment {
	private static final int[] PAGES = { R.layout.fragment_knowledge_appraise, R.layout.fragment_knowledge_area,
			R.layout.fragment_knowledge_standard };
	private ViewGroup tabs, content;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_knowledge, container, false);
		// The root must be a ViewGroup whose first child has at least three children, one per
		// page; otherwise getChildAt returns null and setting the listener fails.
		tabs = (ViewGroup) ((ViewGroup) view).getChildAt(0);
		content = (ViewGroup) view.findViewById(R.id.content_container);
		for (int i = 0; i < PAGES.length; i++) {
			final int page = i;
			tabs.getChildAt(i).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showPage(page);
				}
			});
		}
		showPage(0);
		return view;
	}

	private void showPage(int page) {
		for (int i = 0; i < PAGES.length; i++) {
			tabs.getChildAt(i).setSelected(i == page);
		}
		content.removeAllViews();
		LayoutInflater.from(getActivity()).inflate(PAGES[page], content, true);
	}
}
