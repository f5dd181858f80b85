/*
 * Hosts three tab fragments under one RadioGroup and, once on creation, asks the server whether a
 * newer app version must be installed. onCreate fixes portrait orientation, inflates and binds the
 * layout, registers itself as the group's listener, adds the teacher fragment as first content,
 * publishes the static instance and then starts the version request. Each tab's fragment is
 * created on its first selection and afterwards only hidden or shown, so the same instance is
 * reused across tab switches. The version request is tagged with the activity so onDestroy can
 * cancel it, and two back presses within two seconds end the process.
 */
package com.obveria.wclassroom.view.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.umeng.analytics.MobclickAgent;
import com.obveria.wclassroom.R;
import com.obveria.wclassroom.util.FastJsonUtils;
import com.obveria.wclassroom.util.Utils;
import com.obveria.wclassroom.view.fragment.MineFragment;
import com.obveria.wclassroom.view.fragment.MyClassFragment;
import com.obveria.wclassroom.view.fragment.TeacherAfterFragment;

import java.util.HashMap;
import java.util.Map;

public class MainActivity extends FragmentActivity implements RadioGroup.OnCheckedChangeListener {

    /**
     * Set in onCreate after binding and initial setup; cleared in onDestroy while it still holds
     * that activity.
     */
    public static MainActivity instance;
    @BindView(R.id.rg_main)
    RadioGroup rg_main;
    @BindView(R.id.rb_myclass)
    RadioButton rb_myclass;

    @BindView(R.id.rb_teacher)
    RadioButton rb_teacher;
    @BindView(R.id.rb_mine)
    RadioButton rb_mine;
    private FragmentTransaction transaction;
    private MineFragment mineFragment;
    private TeacherAfterFragment teacherFragment;
    private MyClassFragment classFragment;

    /**
     * Time in milliseconds of the last back press that showed the exit hint; starting at 0 makes
     * the first press always show it.
     */
    private long firstTime = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置竖屏,并禁止横屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // FLAG_TRANSLUCENT_STATUS exists only from KitKat on, so older releases keep an opaque
        // status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);//只要上面一个区域和正常的界面重合
        }
        setContentView(R.layout.activity_main);

        ButterKnife.bind(this);

        initView();
        initDefultView();
        // Assigned only after the views and first fragment are set up, so code reading instance
        // sees a bound activity.
        instance = this;

        setUpData();
    }

    private void initView() {
        rg_main.setOnCheckedChangeListener(this);
    }

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Every existing fragment is hidden first, then the selected tab's fragment is added or
        // shown, all in one transaction, so after commit only the selected one is visible.
        transaction = getSupportFragmentManager().beginTransaction();
        hideAllFragment(transaction);
        if (teacherFragment != null) {
            transaction.hide(teacherFragment);
        }
        if (mineFragment != null) {
            transaction.hide(mineFragment);
        }
        if (classFragment != null) {
            transaction.hide(classFragment);
        }

        // For example, the first check of rb_mine creates MineFragment through getInstance and
        // adds it to fl_main; checking rb_mine again later just shows that same instance. An id
        // matching no case leaves every fragment hidden.
        switch (checkedId) {
            case R.id.rb_mine:
                if (mineFragment == null) {
                    mineFragment = MineFragment.getInstance();
                    transaction.add(R.id.fl_main, mineFragment);
                } else {
                    transaction.show(mineFragment);
                }
                break;
            case R.id.rb_myclass:
                if (classFragment == null) {
                    classFragment = MyClassFragment.getInstance();
                    transaction.add(R.id.fl_main, classFragment);
                } else {
                    transaction.show(classFragment);
                }
                break;
            case R.id.rb_teacher:
                if (teacherFragment == null) {
                    teacherFragment = TeacherAfterFragment.getInstance();
                    transaction.add(R.id.fl_main, teacherFragment);
                } else {
                    transaction.show(teacherFragment);
                }
                break;
        }

        // Recolors only rb_mine and rb_teacher; rb_myclass keeps whatever color its layout gives
        // it.
        setTabState();
        transaction.commit();
    }

    private void hideAllFragment(FragmentTransaction transaction) {
        if (teacherFragment != null) {
            transaction.hide(teacherFragment);
        }
        if (mineFragment != null) {
            transaction.hide(mineFragment);
        }
    }

    private void initDefultView() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Stored in teacherFragment so a later selection of rb_teacher shows this instance instead
        // of adding a second one.
        teacherFragment = TeacherAfterFragment.getInstance();
        transaction.add(R.id.fl_main, teacherFragment);
        transaction.commit();
    }

    private void setTabState() {
        setMineState();
        setHomeState();
    }


    private void setMineState() {
        if (rb_mine.isChecked()) {
            rb_mine.setTextColor(ContextCompat.getColor(this, R.color.colorThree));
        } else {
            rb_mine.setTextColor(ContextCompat.getColor(this, R.color.nine));
        }
    }

    private void setHomeState() {
        if (rb_teacher.isChecked()) {
            rb_teacher.setTextColor(ContextCompat.getColor(this, R.color.colorThree));
        } else {
            rb_teacher.setTextColor(ContextCompat.getColor(this, R.color.nine));
        }
    }

    /**
     * 当app被销毁后重启直接显示   首页fragment
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public Resources getResources() {  //禁止系统调节字体
        // Each call applies a default Configuration to the shared Resources, so the system font
        // scale is reset to its default before every lookup.
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    @Override
    protected void onResume() {
        // Paired with MobclickAgent.onPause in onPause so the analytics SDK can track when this
        // screen is in front.
        super.onResume();
         /* 友盟统计*/
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        /* 友盟统计*/
        MobclickAgent.onPause(this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // An update answer that arrives after this must not show its dialog on a closed screen.
        OkGo.getInstance().cancelTag(this);
        // Cleared only while it still points here, so a newer MainActivity that already replaced
        // it keeps its reference.
        if (instance == this) {
            instance = null;
        }
    }

    /**
     * 双击退出
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        long secondTime = System.currentTimeMillis();
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Example: a press at time T shows the hint and stores T; a press at T+1500 is under
            // 2000 ms later, so System.exit(0) ends the whole process, while one at T+2500 just
            // shows the hint again.
            if (secondTime - firstTime < 2000) {
                System.exit(0);
            } else {
                Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                firstTime = System.currentTimeMillis();
            }
            // Returning true consumes every back press, so the default handling never finishes the
            // activity.
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    private void setUpData() {
        String versionNumber = Utils.getAppVersionName(this);
        // The version is compared part by part, so 1.2.10 is below 1.3.0 and above 1.2.9.
        final String[] versionName = versionNumber.split("\\.");
        Map<String, String> params = new HashMap<>();
        params.put("client", "0");
        params.put("versionNumber", Utils.getAppVersionName(this));
        // tag(this) links the request to this activity, which is what cancelTag(this) in onDestroy
        // matches.
        OkGo.<String>post("https://api.classapp.example/version/updateVersion").tag(this).upJson(FastJsonUtils.postJson(params)).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String code = FastJsonUtils.getStr(response.body(), "status");
                String msg = FastJsonUtils.getStr(response.body(), "msg");
                String data = FastJsonUtils.getStr(response.body(), "data");
                // Only status "1" is read as success; any other status just shows the server's msg
                // as a toast.
                if (code.equals("1")) {
                    String forceUpdate = FastJsonUtils.getStr(data, "forceUpdate");
                    String newVersion = FastJsonUtils.getStr(data, "versionNumber");
                    final String downloadUrl = FastJsonUtils.getStr(data, "downloadUrl");
                    String[] newVersionName = newVersion.split("\\.");
                    int compare = 0;
                    // Parts are compared left to right until one differs, a missing part counting
                    // as 0: installed 1.2.9 against server 1.2.10 gives 1=1, 2=2, then 10 against
                    // 9, so compare is 1; 1.2 against 1.2.0 stays 0 and nothing is shown.
                    for (int i = 0; compare == 0 && i < Math.max(newVersionName.length, versionName.length); i++) {
                        compare = Integer.compare(versionPart(newVersionName, i), versionPart(versionName, i));
                    }

                    // The dialog appears only when the server's version is greater and forceUpdate
                    // is "1"; otherwise nothing is shown.
                    if (compare > 0) {
                        if (forceUpdate.equals("1")) {
                            final AlertDialog mDialog = new AlertDialog.Builder(MainActivity.this)
                                    .setTitle("更新")//标题
                                    .setMessage("有新版本,是否更新?")//内容
                                    .setNegativeButton("确定", null)
                                    .create();

                            // The button's listener is set once the dialog is shown, since
                            // getButton can return null before then; a listener set directly on
                            // the button replaces the dialog's own dismiss, so tapping it opens
                            // the link while the dialog stays up.
                            mDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                                @Override
                                public void onShow(DialogInterface arg0) {
                                    mDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(new View.OnClickListener() {

                                        @Override
                                        public void onClick(View v) {
                                            //调用浏览器下载url
                                            Uri uri = Uri.parse(downloadUrl);
                                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                            startActivity(intent);
                                        }
                                    });
                                }
                            });
                            // Together with a button that never dismisses, this leaves the user no
                            // way to close the dialog itself.
                            mDialog.setCancelable(false);
                            mDialog.show();
                        }
                    }
                } else {
                    Toast.makeText(MainActivity.this, msg, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * The leading digits of the version's i-th dot-separated part, or 0 when it has none, e.g. 2
     * for "2-beta" and 0 past the last part.
     */
    private static int versionPart(String[] parts, int i) {
        // The regex keeps only the leading digits of the part: "10" stays "10", "rc1" becomes ""
        // and so 0; a digit run too large for int makes parseInt throw NumberFormatException.
        String digits = i < parts.length ? parts[i].replaceAll("^(\\d*).*$", "$1") : "";
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }
}
