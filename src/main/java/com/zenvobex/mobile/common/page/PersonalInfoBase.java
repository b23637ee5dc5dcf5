/*
 * Abstract profile screen that shows the logged-in user's portrait, username, nickname, phone and
 * email from CommonBaseApplication.mCommonUser and routes each edit through another activity. The
 * nickname, phone and email rows open PersonalInfoModify with request codes 3 to 5, and
 * onActivityResult passes the returned text to the abstract modifyUserInfo. The portrait row opens
 * a camera-or-album popup. A camera (0) or album (1) result goes to the system crop activity,
 * whose output file at imageUri returns as code 2 and, if it differs from rawBitmap, is saved and
 * passed to modifyUserInfo. uplodPath holds the last chosen or cropped file, which the portrait
 * viewer prefers over the server image.
 */
package com.zenvobex.mobile.common.page;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvobex.mobile.common.R;
import com.zenvobex.mobile.common.activity.CommonBaseActivity;
import com.zenvobex.mobile.common.app.CommonBaseApplication;
import com.zenvobex.mobile.common.app.CommonConfiguration;
import com.zenvobex.mobile.common.app.CommonIPPort;
import com.zenvobex.mobile.common.page.view.CameraOrAlbumPopwindow;
import com.zenvobex.mobile.common.page.view.image_viewer.Bimp;
import com.zenvobex.mobile.common.page.view.image_viewer.PortraitImageViewer;
import com.zenvobex.mobile.common.tools.ComDialogTools;
import com.zenvobex.mobile.common.tools.FileUtil;
import com.zenvobex.mobile.common.tools.StringTool;
import com.zenvobex.mobile.common.vo.CommonUser;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public abstract class PersonalInfoBase extends CommonBaseActivity{

    Context CONTEXT = this;
    Button btnLoginOut;
    RelativeLayout layout_icon;
    RelativeLayout layout_nickname;
    RelativeLayout layout_phone;
    RelativeLayout layout_email;
    RelativeLayout layout_password;
    ImageView ivIcon;
    TextView tvUsername;
    TextView tvNickname;
    TextView tvPhone;
    TextView tvEmail;
    ImageLoader imageLoader;
    DisplayImageOptions optionsIcon;
    /**
     * Compared against each cropped result in isBitmapEqual. While it is null that comparison
     * returns false, so every successful crop counts as a change.
     */
    Bitmap rawBitmap;
    File tempFile;
    /**
     * Set by subclasses. The password row does nothing while this is null.
     */
    protected Intent intentPersonalInfoModifyPassword;

    /**
     * Local path of the latest camera, album or cropped image. It stays null until one of them
     * returns, and it decides what the portrait viewer opens.
     */
    protected String uplodPath;

    /**
     * Positive action of the logout confirm dialog. It resets the static login flag and user
     * object, clears the stored user config, then closes this screen.
     */
    DialogInterface.OnClickListener posListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            CommonBaseApplication.isLogin = false;
            showToastMsg("账号已退出");
            CommonBaseApplication.mCommonUser = new CommonUser();
            CommonBaseApplication.clearUserConfig();
            finish();
        }
    };
    /**
     * Fixed crop output: a file URI built from CommonConfiguration.IMAGE_PATH plus
     * tempPortrait.jpg. Every crop reuses it, so a new crop overwrites the previous one.
     */
    String IMAGE_FILE_LOCATION = "file://" + CommonConfiguration.IMAGE_PATH +
            "tempPortrait.jpg";//temp file 上次截图后保存的路径
    Uri imageUri = Uri.parse(IMAGE_FILE_LOCATION);//The uri with location and file name
    /**
     * Set in the crop branch of onActivityResult: true after a crop that differed from rawBitmap,
     * false when it matched.
     */
    Boolean isPortraitChanged = false;

    protected abstract void initBar();
    protected abstract void initParam();
    protected abstract void modifyUserInfo(String nickname, String portraitPath, String phone, String email, String allUrl);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_info_base);
        // preWidget must run before preParam, which writes into the views bound here. initParam
        // runs last, after the listeners are set.
        preWidget();
        preParam();
        preListener();
        initBar();
        initParam();
    }

    private void preWidget(){
        layout_icon = (RelativeLayout) findViewById(R.id.layout_portrait_setting_modify_personal_info);
        layout_nickname = (RelativeLayout) findViewById(R.id.layout_nickname_setting_modify_personal_info);
        layout_phone = (RelativeLayout) findViewById(R.id.layout_phone_my_modify_personal_info);
        layout_email = (RelativeLayout) findViewById(R.id.layout_email_setting_modify_personal_info);
        layout_password = (RelativeLayout) findViewById(R.id.layout_modify_password_setting_modify_personal_info);
        ivIcon = (ImageView) findViewById(R.id.iv_iportrait_setting_modify_personal_info);
        btnLoginOut = (Button) findViewById(R.id.btn_logout_setting_modify_personal_info);
        tvUsername = (TextView) findViewById(R.id.tv_username_setting_modify_personal_info);
        tvNickname = (TextView) findViewById(R.id.tv_nickname_setting_modify_personal_info);
        tvPhone = (TextView) findViewById(R.id.tv_phone_setting_modify_personal_info);
        tvEmail = (TextView) findViewById(R.id.tv_email_setting_modify_personal_info);
    }

    private void preParam(){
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

        // Null or empty icon id shows the bundled drawable. Otherwise the id becomes a URL through
        // StringTool.generalURLSingle.
        String strIcon = CommonBaseApplication.mCommonUser.getIconId();
        if(strIcon!=null){
            if(strIcon.length()==0){
                imageLoader.displayImage(StringTool.generalURLDrawable(R.drawable.portrait), ivIcon, optionsIcon, null);
            }
            else {
                imageLoader.displayImage(StringTool.generalURLSingle(strIcon), ivIcon, optionsIcon, null);
            }
        }
        else{
            imageLoader.displayImage(StringTool.generalURLDrawable(R.drawable.portrait), ivIcon, optionsIcon, null);
        }
        // An empty nickname, username or email leaves the layout's text as it is. The phone alone
        // gets a fallback label meaning not bound.
        if(!StringTool.isEmpty(CommonBaseApplication.mCommonUser.getNickName())){
            tvNickname.setText(CommonBaseApplication.mCommonUser.getNickName());
        }
        if(!StringTool.isEmpty(CommonBaseApplication.mCommonUser.getUserName())){
            tvUsername.setText(CommonBaseApplication.mCommonUser.getUserName());
        }
        if(!StringTool.isEmpty(CommonBaseApplication.mCommonUser.getPhone())){
            tvPhone.setText(CommonBaseApplication.mCommonUser.getPhone());
        }
        else{
            tvPhone.setText("未绑定");
        }
        if(!StringTool.isEmpty(CommonBaseApplication.mCommonUser.getEmail())){
            tvEmail.setText(CommonBaseApplication.mCommonUser.getEmail());
        }
    }

    private void preListener(){
        layout_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets the shared static IMAGE_NUM to 1 before the popup opens. Camera and album
                // results are handled below as request codes 0 and 1.
                CommonConfiguration.IMAGE_NUM = 1;
                new CameraOrAlbumPopwindow(CONTEXT, v, "");
            }
        });
        layout_nickname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CONTEXT, PersonalInfoModify.class);
                // InputType and the request code match (3 nickname, 4 phone, 5 email).
                // PersonalInfoModify reads InputType to pick its title and validation, and returns
                // the same number as its result code.
                intent.putExtra("InputType", 3);
                startActivityForResult(intent, 3);
            }
        });
        layout_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CONTEXT, PersonalInfoModify.class);
                intent.putExtra("InputType", 4);
                startActivityForResult(intent, 4);
            }
        });
        layout_email.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CONTEXT, PersonalInfoModify.class);
                intent.putExtra("InputType", 5);
                startActivityForResult(intent, 5);
            }
        });
        layout_password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (intentPersonalInfoModifyPassword != null){
                    startActivity(intentPersonalInfoModifyPassword);
                }
            }
        });
        ivIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println("uplodPath:"+uplodPath);
                String iconId = CommonBaseApplication.mCommonUser.getIconId();
                Intent intent = new Intent(CONTEXT,PortraitImageViewer.class);
                Bundle bundle = new Bundle();
                // Order of priority: a local file picked this session, flagged isFile; else the
                // server image for a non-empty icon id; else the bundled drawable URI.
                if(uplodPath!=null){
                    bundle.putString("imageUrl", uplodPath);
                    bundle.putBoolean("isFile",true);
                }
                else if(iconId!=null && iconId.length()!=0){
                    bundle.putString("imageUrl", generalURL(iconId));
                }
                else{
                    bundle.putString("imageUrl", "drawable://"+R.drawable.portrait);
                }
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        btnLoginOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ComDialogTools.showConfirmDialog(CONTEXT, "提示", "确定", "取消", "是否退出登录", posListener, null);
            }
        });
    }

    /**
     * 请求查看图片的URL
     */
    private String generalURL(String imageUrls) {
        // Builds CommonIPPort.BASE_SERVER followed by "/aqps/file/getPic.do?id=" and the id as
        // given. For example, an id of "42" gives a URL ending in "getPic.do?id=42".
        StringBuffer sb = new StringBuffer();
        sb.append(CommonIPPort.BASE_SERVER).append("/aqps/file/getPic.do");
        sb.append("?id=").append(imageUrls);
        return sb.toString();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        // Switches on requestCode; only the crop reads resultCode. Codes: 0 camera, 1 album, 2
        // crop, 3 to 5 editor results.
        switch (requestCode){
            case 0:
                // Camera result. resultCode is not checked, so the crop starts whenever a file
                // exists at PhotoPath. The size 200 asks for a 200x200 square.
                if(FileUtil.isFileExistForPath(CommonConfiguration.PhotoPath)){
                    uplodPath = CommonConfiguration.PhotoPath;
                    tempFile = new File(uplodPath);
                    startPhotoZoom(Uri.fromFile(tempFile), 200);
                }
                break;
            case 1:
                // Album result: the first path in the shared Bimp.pathsTemp list is cropped. An
                // empty list does nothing.
                if (Bimp.pathsTemp.size() != 0){
                    uplodPath = Bimp.pathsTemp.get(0);
                    tempFile = new File(uplodPath);
                    startPhotoZoom(Uri.fromFile(tempFile), 200);
                }
                break;
            case 2:
                // A cancelled crop ends here, though an earlier crop's file may still be on disk.
                if (resultCode != RESULT_OK){
                    break;
                }
                Bitmap bitmap = null;
                try {
                    // The crop wrote its output to imageUri because return-data is false, so the
                    // image is read back from that file rather than from data.
                    bitmap = decodeUriAsBitmap(imageUri);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (bitmap == null){
                    break;
                }
                // Up to 10 differing pixels still count as the same image, and a matching crop
                // skips both the save and the modifyUserInfo call.
                boolean isPortraitSame = isBitmapEqual(rawBitmap,bitmap);
                if (isPortraitSame){
                    this.isPortraitChanged = false;
                } else{
                    this.isPortraitChanged = true;
                    uplodPath = imageUri.getPath();
                    // The file at imageUri's path is deleted and rewritten from the decoded bitmap
                    // as JPEG at quality 100. A failed open or write breaks out before
                    // modifyUserInfo is called.
                    File f = new File(uplodPath);
                    if (f.exists()) {
                        f.delete();
                    }
                    try {
                        FileOutputStream out = new FileOutputStream(f);
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                        out.flush();
                        out.close();
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        break;
                    } catch (IOException e) {
                        e.printStackTrace();
                        break;
                    }
                    // The bitmap is recycled after saving, so the view shows a fresh decode of the
                    // written file.
                    bitmap.recycle();
                    if (new File(uplodPath).exists()) {
                        Bitmap bm = BitmapFactory.decodeFile(uplodPath);
                        ivIcon.setImageBitmap(bm);
                    }
                    // The existing user fields are passed unchanged, and the new file path goes in
                    // as allUrl.
                    modifyUserInfo(CommonBaseApplication.mCommonUser.getNickName(), CommonBaseApplication.mCommonUser.getIconId(), CommonBaseApplication.mCommonUser.getPhone(),CommonBaseApplication.mCommonUser.getEmail(),uplodPath);
                }
                break;
            case 3:
                // data is null when the editor closes without setting a result, so backing out
                // sends no update. resultCode is not checked because the editor returns the
                // request code as its result code.
                if(data!=null){
                    String strNickName = data.getStringExtra("strInput");
                    // The label changes only for a non-empty value, but modifyUserInfo is called
                    // either way. allUrl is empty because no image changed.
                    if (!StringTool.isEmpty(strNickName)){
                        tvNickname.setText(strNickName);
                    }
                    modifyUserInfo(strNickName, CommonBaseApplication.mCommonUser.getIconId(), CommonBaseApplication.mCommonUser.getPhone(),CommonBaseApplication.mCommonUser.getEmail(),"");
                }
                break;
            case 4:
                if(data!=null){
                    // Same flow as the nickname case, with the new value in the phone slot.
                    String strPhoneNum = data.getStringExtra("strInput");
                    if (!StringTool.isEmpty(strPhoneNum)){
                        tvPhone.setText(strPhoneNum);
                    }
                    modifyUserInfo(CommonBaseApplication.mCommonUser.getNickName(), CommonBaseApplication.mCommonUser.getIconId(), strPhoneNum,CommonBaseApplication.mCommonUser.getEmail(),"");
                }
                break;
            case 5:
                if(data!=null){
                    // Same flow again, with the new value in the email slot.
                    String strEmail = data.getStringExtra("strInput");
                    if (!StringTool.isEmpty(strEmail)){
                        tvEmail.setText(strEmail);
                    }
                    modifyUserInfo(CommonBaseApplication.mCommonUser.getNickName(), CommonBaseApplication.mCommonUser.getIconId(), CommonBaseApplication.mCommonUser.getPhone(),strEmail,"");
                }
                break;
            default:
                break;
        }
    }

    private Bitmap decodeUriAsBitmap(Uri uri){
        Bitmap bitmap = null;
        // try-with-resources closes the stream. Any IOException from opening or reading, including
        // a missing file, returns null. Data that BitmapFactory cannot decode also returns null.
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return bitmap;
    }

    private void startPhotoZoom(Uri uri, int size) {
        // Asks an external crop activity for a 1:1 square of size by size pixels. The output is
        // written to imageUri as JPEG, and the result comes back under request code 2.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // crop为true是设置在开启的intent中设置显示的view可以剪裁
        intent.putExtra("crop", "true");

        // aspectX aspectY 是宽高的比例，这里设置的是正方形（长宽比为1:1）
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);

        // outputX,outputY 是剪裁图片的宽高
        intent.putExtra("outputX", size);
        intent.putExtra("outputY", size);
        intent.putExtra("scale", true);
        // With return-data false the cropped image is not put in the result Intent, which is why
        // case 2 reads it from imageUri.
        intent.putExtra("return-data", false);
        intent.putExtra("output", imageUri); //Set the output file location //指定输出到文件时的路径
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        startActivityForResult(intent, 2);
    }

    /**
     * 图像比较的方法
     *
     * @param expectedBitmap 期望的图片
     * @param actualBitmap 实际的图片
     * @return true 图片相同（不匹配像素不超过允许值）， false 图片不同或任一图片为空
     */
    boolean isBitmapEqual(Bitmap expectedBitmap, Bitmap actualBitmap) {
        boolean equals = false;
        int allowedMaxNonMatchPixels = 10;//允许最大的非匹配像素
        if (expectedBitmap != null && actualBitmap != null) {
            int[] expectedBmpPixels = new int[expectedBitmap.getWidth() * expectedBitmap.getHeight()];
            expectedBitmap.getPixels(expectedBmpPixels, 0, expectedBitmap.getWidth(), 0, 0, expectedBitmap.getWidth(),
                    expectedBitmap.getHeight());
            int [] actualBmpPixels = new int [actualBitmap.getWidth() * actualBitmap.getHeight()];
            actualBitmap.getPixels(actualBmpPixels, 0, actualBitmap.getWidth(), 0, 0, actualBitmap.getWidth(),
                    actualBitmap.getHeight());

            // Only pixel counts are compared, so a 100x400 and a 200x200 bitmap (both 40000
            // pixels) are compared index by index.
            if (expectedBmpPixels.length != actualBmpPixels.length) {
                equals = false;
            } else {
                int unmatchedPixels = 0;
                for (int i = 0; i < expectedBmpPixels.length; i++) {
                    if (expectedBmpPixels[i] != actualBmpPixels[i])
                        unmatchedPixels++;
                }

                // Example: two 200x200 bitmaps with 10 differing pixels count as equal, and with
                // 11 they do not.
                equals = unmatchedPixels <= allowedMaxNonMatchPixels;
            }
        }

        return equals;
    }
}
