/*
 * Base fragment that caches its host activity as a context in onCreate and uses it for helpers
 * that show toasts and start activities.
 */
package com.zenvobex.mobile.common.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.zenvobex.mobile.common.tools.ComToastTools;

public class CommonBaseFragment extends Fragment{
    Context CONTEXT;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every helper below uses CONTEXT, so they must only be called after onCreate; before that
        // it is null and each call throws.
        CONTEXT = getActivity();
    }

    protected void showToastMsg(String tipsInfo) {
        // tipsInfo must be non-null because toString() is called on it.
        ComToastTools.ShowMsg(CONTEXT, tipsInfo.toString(), "short");
    }

    public void gotoActivity(Class<? extends Activity> intentClass) {
        CONTEXT.startActivity(new Intent(CONTEXT, intentClass));
    }

    public void gotoActivityAndFinish(Class<? extends Activity> intentClass) {
        CONTEXT.startActivity(new Intent(CONTEXT, intentClass));
        // The new activity is started before the host activity is finished, so the host does not
        // stay on the back stack.
        getActivity().finish();
    }

    /**
     * 进入新页面，不执行转场动画
     *
     * @param cls
     */
    public void gotoActitivityWithoutAnimation(Class<? extends Activity> cls) {
        Intent intent = new Intent(CONTEXT, cls);
        // setFlags replaces any flags already on the intent, of which there are none here.
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        CONTEXT.startActivity(intent);
    }
}
