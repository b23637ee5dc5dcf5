/*
 * Abstract login screen that fills a shared layout, prefills the saved username and a portrait
 * image from the current config, and checks the length of both inputs before handing off to a
 * subclass. onCreate fixes the order: the layout is set, the subclass's initPageStatus sets the
 * show flags, preParam reads config and builds the image options, preWidget binds views and
 * applies the flags, setListener wires clicks, then initBar runs. The login button reads both
 * fields, rejects a username or password outside 6 to 18 characters with a toast, and otherwise
 * calls userLogin. The forget-password and register links go straight to their abstract hooks.
 */
package com.zenvobex.mobile.common.page;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvobex.mobile.common.R;
import com.zenvobex.mobile.common.activity.CommonBaseActivity;
import com.zenvobex.mobile.common.app.CommonBaseApplication;
import com.zenvobex.mobile.common.tools.StringTool;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public abstract class LoginBase extends CommonBaseActivity{

    protected Context CONTEXT = this;
    protected String strUsername;
    protected String strPassword;
    protected String strIcon;
    protected Button btnLogin;
    protected TextView tvForgetPassword;//忘记密码
    protected TextView tvRegister;
    protected EditText etUsernameLogin;
    protected EditText etPassword;
    protected ImageView ivPortrait;
    /**
     * These three flags are read in preWidget, so a subclass must set them in initPageStatus. Left
     * false, the portrait is removed from the layout (GONE), while the two links become invisible
     * but keep their space.
     */
    protected boolean isShowPortrait;
    protected boolean isShowForgetPassword;
    protected boolean isShowRegister;
    ImageLoader imageLoader;
    DisplayImageOptions optionsIcon;

    protected abstract void userLogin(String strUsername, String strPassword);
    protected abstract void forgetPassword();
    protected abstract void register();
    protected abstract void initPageStatus();
    protected abstract void initBar();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_base);
        // Must run before preWidget, which reads the show flags that this call is expected to set.
        initPageStatus();
        // preParam must come before preWidget because it supplies the imageLoader, the display
        // options and the saved username that preWidget uses.
        preParam();
        preWidget();
        setListener();
        initBar();
    }

    private void preParam(){
        strUsername = CommonBaseApplication.getApplication().getCurrentConfig().getString("username", "");
        // The portrait id comes from the config key "itemid". A null or empty value makes
        // preWidget fall back to the bundled portrait drawable.
        strIcon = CommonBaseApplication.getApplication().getCurrentConfig().getString("itemid", "");
        //头像加载效果相关
        imageLoader = ImageLoader.getInstance();
        optionsIcon = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.portrait)            //设置图片下载期间显示的图片
                .showImageForEmptyUri(R.drawable.portrait)    //设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.portrait)                //设置图片加载或解码过程中发生错误显示的图片
                .cacheInMemory(true)
                .cacheOnDisk(true)                        //设置下载的图片是否缓存在SD卡中
                .considerExifParams(true)                //是否考虑JPEG图像EXIF参数（旋转，翻转）
                .bitmapConfig(Bitmap.Config.RGB_565)    //设置图片的解码类型
                .build();

    }

    private void preWidget(){
        ivPortrait = (ImageView) findViewById(R.id.iv_portrait_setting_login);
        if (isShowPortrait){
            ivPortrait.setVisibility(View.VISIBLE);
        }
        else{
            ivPortrait.setVisibility(View.GONE);
        }
        // Null and empty ids both show the bundled portrait drawable, and any other id is turned
        // into a URL by StringTool.generalURLSingle. The image loads even when the view is hidden.
        if(strIcon!=null){
            if(strIcon.length()==0){
                imageLoader.displayImage(StringTool.generalURLDrawable(R.drawable.portrait), ivPortrait, optionsIcon, null);
            }
            else {
                imageLoader.displayImage(StringTool.generalURLSingle(strIcon), ivPortrait, optionsIcon, null);
            }
        }
        else{
            imageLoader.displayImage(StringTool.generalURLDrawable(R.drawable.portrait), ivPortrait, optionsIcon, null);
        }
        etUsernameLogin = (EditText) findViewById(R.id.et_username_setting_login);
        etUsernameLogin.setText(strUsername);
        etPassword = (EditText) findViewById(R.id.et_password_setting_login);
        btnLogin = (Button) findViewById(R.id.btn_login_setting_login);
        tvForgetPassword = (TextView) findViewById(R.id.tv_forget_password_setting_login);
        if (isShowForgetPassword){
            tvForgetPassword.setVisibility(View.VISIBLE);
        }
        else{
            // INVISIBLE rather than GONE keeps the link's space in the layout.
            tvForgetPassword.setVisibility(View.INVISIBLE);
        }
        tvRegister = (TextView) findViewById(R.id.tv_register_setting_login);
        if (isShowRegister){
            tvRegister.setVisibility(View.VISIBLE);
        }
        else{
            tvRegister.setVisibility(View.INVISIBLE);
        }
    }

    private void setListener(){
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                strUsername = etUsernameLogin.getText().toString();
                strPassword = etPassword.getText().toString();
                // The username is checked first, so each tap shows at most one toast. userLogin
                // runs only when both checks pass.
                if (!judgeUsername(strUsername)) {
                    showToastMsg("请输入正确的用户名");
                } else if (!judgePassword(strPassword)) {
                    showToastMsg("请输入正确的密码");
                } else {
                    userLogin(strUsername, strPassword);
                }
            }
        });
        tvForgetPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                forgetPassword();
            }
        });
        tvRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                register();
            }
        });
    }

    /**
     * Accepts 6 to 18 characters inclusive and does not look at the content. For example, "abcde"
     * (5) fails, "abcdef" (6) passes, and 19 characters fail.
     */
    private boolean judgeUsername(String strUsername) {
        return strUsername != null && strUsername.length() >= 6 && strUsername.length() <= 18;
    }

    /**
     * Uses the same 6 to 18 length rule as the username, counted on the raw text without trimming,
     * so spaces count toward the length.
     */
    private boolean judgePassword(String strPassword) {
        return strPassword != null && strPassword.length() >= 6 && strPassword.length() <= 18;
    }
}
