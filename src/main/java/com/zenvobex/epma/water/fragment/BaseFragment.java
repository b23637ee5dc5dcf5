/*
 * Base for the app's fragments: each gets an HTTP service created on first use and helpers for
 * short toasts. CONTEXT is static, so all fragments share it, and it holds the activity of
 * whichever fragment ran onCreate last. The one-argument showToastMsg shows its toast there.
 */
package com.zenvobex.epma.water.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.zenvobex.epma.water.http.FpiAsyncHttpClientService;
import com.zenvobex.mobile.common.tools.ComToastTools;

/**
 * Fragment的基类
 */
public class BaseFragment extends Fragment{
	
	protected static Activity CONTEXT;
	protected FpiAsyncHttpClientService fpiAsyncHttpClientService;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		fpiAsyncHttpClientService = getFpiAsyncHttpClientService();
		CONTEXT = getActivity();
	}
	
	protected FpiAsyncHttpClientService getFpiAsyncHttpClientService() {
		if (fpiAsyncHttpClientService == null) {
			fpiAsyncHttpClientService = new FpiAsyncHttpClientService();
		}
		return fpiAsyncHttpClientService;
	}
	protected static void showToastMsg(Context c, CharSequence tipsInfo) {
		ComToastTools.ShowMsg(c, tipsInfo.toString(), "short");
	}
	protected void  showToastMsg(CharSequence tipsInfo) {
		ComToastTools.ShowMsg(CONTEXT, tipsInfo.toString(), "short");
	}
	
}
