/*
 * Hosts three image buttons that switch one content area between a surface-water fragment, a
 * drinking-water fragment and a knowledge fragment. Each fragment is kept alive once created and
 * is only shown or hidden after that. onCreate inflates the layout, restores or creates the first
 * fragment, binds the buttons, and then starts a thread that registers for update checks after a 3
 * second wait. The selected fragment type is saved in the instance-state bundle, and fragments are
 * found again by tag on recreation, so the tags in preFragment and loadFragment must match. A back
 * press exits only when repeated within 2 seconds.
 */
package com.zenvobex.epma.water.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.zenvobex.epma.water.R;
import com.zenvobex.epma.water.fragment.FragmentKnowledge;
import com.zenvobex.epma.water.fragment.water_drink.FragmentWaterDrink;
import com.zenvobex.epma.water.fragment.water_surface.FragmentWaterSurfaceAll;
import com.pgyersdk.update.PgyUpdateManager;
import com.pgyersdk.update.UpdateManagerListener;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends FragmentActivity {

    /**
     * Context for the update dialog and the toast; both need the activity itself rather than the
     * application context.
     */
    private Context mContext = this;
    private ImageView iv1, iv2, iv3;
    private FragmentWaterSurfaceAll fragmentSurface;
    private FragmentWaterDrink fragmentDrink;
    private FragmentKnowledge fragmentKnowledge;
    /**
     * Time in milliseconds of the last back press that showed the toast. It starts at 0, so the
     * first press is always more than 2000 ms away from it and only shows the toast.
     */
    long firstTime;

    /**
     * Type codes passed to loadFragment and saved in the bundle; they must stay above 0, because
     * preFragment restores only a type greater than 0.
     */
    public final int FRAGMENT_SURFACE_TYPE = 1;
    public final int FRAGMENT_DRINK_TYPE = 2;
    public final int FRAGMENT_KNOWLEDGE_TYPE = 3;

    /**
     * Stays -1 until loadFragment handles a known type; onSaveInstanceState stores it.
     */
    public int currentFragmentType = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        preFragment(savedInstanceState);
        // preWidget must run before setListener, which calls setOnClickListener on iv1 to iv3.
        preWidget();
        setListener();
        //检查更新
        new Thread() {
            @Override
            public void run() {
                try {
                    sleep(3000);    //延迟3秒
                    updateAPP();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                super.run();
            }
        }.start();
    }

    //检查更新
    private void updateAPP() {
        // The listener's onUpdateAvailable receives a JSON string, and onNoUpdateAvailable does
        // nothing.
        PgyUpdateManager.register(this, "com.zenvobex.epma.water.provider", new UpdateManagerListener() {
            @Override
            public void onUpdateAvailable(String result) {
                // These stay empty if parsing fails or the code is not "0", and the dialog below
                // is still built with them.
                String url = "";
                String msg = "";
                String versionName = "";
                try {
                    JSONObject jsonData = new JSONObject(result);
                    // Expects a top-level "code" string, with "releaseNote", "versionName" and
                    // "downloadURL" inside a "data" object.
                    if ("0".equals(jsonData.getString("code"))) {
                        JSONObject jsonObject = jsonData.getJSONObject("data");
                        msg = jsonObject.getString("releaseNote");
                        versionName = jsonObject.getString("versionName");
                        url = jsonObject.getString("downloadURL");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // A final copy so the anonymous click listener can capture the URL.
                final String finalUrl = url;
                new AlertDialog.Builder(mContext).setTitle("新版本：V" + versionName).setMessage(msg).setNegativeButton("稍后再说", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        startDownloadTask(MainActivity.this, finalUrl);
                    }
                }).show();
            }

            @Override
            public void onNoUpdateAvailable() {
            }
        });
    }

    private void preFragment(Bundle savedInstanceState) {
        android.support.v4.app.FragmentManager fragmentManager = getSupportFragmentManager();
        if (savedInstanceState != null) {
            // The key is written in onSaveInstanceState; getInt returns 0 if it is absent.
            int type = savedInstanceState.getInt("currentFragmentType");
            // The fragment manager has already re-attached existing fragments, so the fields are
            // refilled by tag. Any of them may be null, and loadFragment then creates that one
            // anew.
            fragmentSurface = (FragmentWaterSurfaceAll) fragmentManager.findFragmentByTag("fragmentSurface");
            fragmentDrink = (FragmentWaterDrink) fragmentManager.findFragmentByTag("fragmentDrink");
            fragmentKnowledge = (FragmentKnowledge) fragmentManager.findFragmentByTag("knowledge");
            // Skips both -1 (no tab ever chosen) and 0 (key absent).
            if (type > 0) {
                loadFragment(type);
            }
        } else {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // On a fresh start, a fragment already held under "fragmentSurface" is put in place
            // with replace; otherwise loadFragment creates it.
            Fragment mainFragment = fragmentManager.findFragmentByTag("fragmentSurface");
            if (mainFragment != null) {
                transaction.replace(R.id.layout_content_main, mainFragment);
                transaction.commit();
            } else {
                loadFragment(FRAGMENT_SURFACE_TYPE);
            }
        }
    }

    /**
     * Each button marks its own icon selected and the other two normal, then switches the
     * fragment.
     */
    private void setListener() {
        iv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv1.setImageResource(R.drawable.icon_1_selected);
                iv2.setImageResource(R.drawable.icon_2_normal);
                iv3.setImageResource(R.drawable.icon_3_normal);
                loadFragment(FRAGMENT_SURFACE_TYPE);
            }
        });
        iv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv2.setImageResource(R.drawable.icon_2_selected);
                iv1.setImageResource(R.drawable.icon_1_normal);
                iv3.setImageResource(R.drawable.icon_3_normal);
                loadFragment(FRAGMENT_DRINK_TYPE);
            }
        });
        iv3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv3.setImageResource(R.drawable.icon_3_selected);
                iv1.setImageResource(R.drawable.icon_1_normal);
                iv2.setImageResource(R.drawable.icon_2_normal);
                loadFragment(FRAGMENT_KNOWLEDGE_TYPE);
            }
        });
    }

    private void preWidget() {
        iv1 = (ImageView) findViewById(R.id.iv1_main);
        iv2 = (ImageView) findViewById(R.id.iv2_main);
        iv3 = (ImageView) findViewById(R.id.iv3_main);
    }

    private void showToast(String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Builds one transaction. For the chosen type it adds the fragment with its tag if the field
     * is null, or shows it otherwise, and then hides whichever of the other two exist. Example:
     * the first tap on the second button after a fresh start adds fragmentDrink as
     * "fragmentDrink", hides fragmentSurface and skips the null fragmentKnowledge. An unknown type
     * commits an empty transaction and leaves currentFragmentType unchanged.
     */
    private void loadFragment(int type) {
        android.support.v4.app.FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        switch (type) {
            case FRAGMENT_SURFACE_TYPE:
                if (fragmentSurface == null) {
                    fragmentSurface = new FragmentWaterSurfaceAll();
                    transaction.add(R.id.layout_content_main, fragmentSurface, "fragmentSurface");
                } else {
                    transaction.show(fragmentSurface);
                }
                if (fragmentDrink != null) {
                    transaction.hide(fragmentDrink);
                }
                if (fragmentKnowledge != null) {
                    transaction.hide(fragmentKnowledge);
                }
                currentFragmentType = FRAGMENT_SURFACE_TYPE;
                break;
            case FRAGMENT_DRINK_TYPE:
                if (fragmentDrink == null) {
                    fragmentDrink = new FragmentWaterDrink();
                    transaction.add(R.id.layout_content_main, fragmentDrink, "fragmentDrink");
                } else {
                    transaction.show(fragmentDrink);
                }
                if (fragmentSurface != null) {
                    transaction.hide(fragmentSurface);
                }
                if (fragmentKnowledge != null) {
                    transaction.hide(fragmentKnowledge);
                }
                currentFragmentType = FRAGMENT_DRINK_TYPE;
                break;

            case FRAGMENT_KNOWLEDGE_TYPE:
                if (fragmentKnowledge == null) {
                    fragmentKnowledge = new FragmentKnowledge();
                    transaction.add(R.id.layout_content_main, fragmentKnowledge, "knowledge");
                } else {
                    transaction.show(fragmentKnowledge);
                }
                if (fragmentSurface != null) {
                    transaction.hide(fragmentSurface);
                }
                if (fragmentDrink != null) {
                    transaction.hide(fragmentDrink);
                }
                currentFragmentType = FRAGMENT_KNOWLEDGE_TYPE;
                break;
            default:
                break;
        }
        // Lets the switch commit even after the state has been saved; such a change may then be
        // lost if the activity is recreated.
        transaction.commitAllowingStateLoss();    //提交
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back by preFragment, so the same tab is shown again after recreation.
        outState.putInt("currentFragmentType", currentFragmentType);
    }

    @Override
    public void onBackPressed() {
        // Example: with firstTime 0, a press at 10000 ms gives 10000 > 2000, so the toast shows
        // and firstTime becomes 10000; a press at 11500 ms gives 1500, so the activity finishes.
        long secondTime = System.currentTimeMillis();
        if (secondTime - firstTime > 2000) {                                    //如果两次按键时间间隔大于2秒，则不退出
            showToast("再按一次退出程序");
            firstTime = secondTime;//更新firstTime
        } else {                                                    //两次按键小于2秒时，退出应用
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 makes the drinking-water fragment refresh through updateView; other codes
        // are ignored here. super is still called for every code.
        switch (requestCode) {
            case 1:
                if (fragmentDrink != null) {
                    fragmentDrink.updateView();
                }
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


}
