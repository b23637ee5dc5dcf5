/*
 * Base activity for an about page that shows the app's version name from the package manager and
 * opens a feedback page when its row is tapped. Subclasses fill in the title bar and parameters
 * through initBar and initParam, and supply intentFeedback.
 */
package com.zenvobex.mobile.common.page;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvobex.mobile.common.R;
import com.zenvobex.mobile.common.activity.CommonBaseActivity;
import com.zenvobex.mobile.common.tools.StringTool;

/**
 * @描述 关于页面，显示应用版本号并提供意见反馈入口
 */
public abstract class AboutBase extends CommonBaseActivity {
    /**
     * The initialiser refers to the activity itself, so the field is set as soon as the instance
     * exists.
     */
    private Context CONTEXT = AboutBase.this;

    private RelativeLayout updateLayout, feedback;
    protected ImageView ivLogo;
    private TextView version, versionTv;

    /**
     * 页面跳转传递intent 子类继承时候需要赋予
     */
    protected Intent intentFeedback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, or findViewById returns null.
        setContentView(R.layout.about_base);
        tvTitle.setText("关于");

        // initView runs before setListener because the listener goes on the feedback view that
        // initView finds. The subclass hooks run last, after the views exist.
        initView();
        setListener();
        initBar();
        initParam();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    private void setListener() {
        // 点击意见反馈
        feedback.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps do nothing until a subclass assigns intentFeedback, for example in
                // initParam.
                if (intentFeedback != null) {
                    CONTEXT.startActivity(intentFeedback);
                }
            }
        });
    }

    private void initView() {
        ivLogo = (ImageView) findViewById(R.id.iv_about_logo);
        updateLayout = (RelativeLayout) findViewById(R.id.layout_updaate_setting_about);
        feedback = (RelativeLayout) findViewById(R.id.layout_feedback_setting_about);
        version = (TextView) findViewById(R.id.tv_version_setting_about);
        versionTv = (TextView) findViewById(R.id.tv_update_setting_about);
        try {
            String pkName = AboutBase.this.getPackageName();
            // Flags of 0 request basic package info only, and versionName comes from the app's own
            // manifest.
            String versionName = AboutBase.this.getPackageManager().getPackageInfo(pkName, 0).versionName;
            // An empty version name leaves the text view as the layout defines it.
            if (!StringTool.isEmpty(versionName)) {
                version.setText("版本：" + versionName);
            }

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    protected abstract void initBar();

    protected abstract void initParam();
}
