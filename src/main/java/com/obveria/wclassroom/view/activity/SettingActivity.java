/*
 * Runs the settings screen, which shows the bound phone number, a push switch, the cache size and
 * a logout entry. The switch starts from the push flag stored in MyApp.UserPF. Each toggle posts
 * the new pushStatus to the server and saves it locally only when the reply has status 1. Clearing
 * the cache asks for confirmation, deletes through DataCleanManager and then shows 0.0B. Logout
 * also asks for confirmation, calls the server, resets the stored user fields and the push alias,
 * and, when MainActivity.instance is set, closes both screens and opens LoginByWeixinActivity.
 */
package com.obveria.wclassroom.view.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.suke.widget.SwitchButton;
import com.obveria.wclassroom.R;
import com.obveria.wclassroom.app.MyApp;
import com.obveria.wclassroom.base.BaseActivity;
import com.obveria.wclassroom.push.JPushUtil;
import com.obveria.wclassroom.util.ClickProxy;
import com.obveria.wclassroom.util.DataCleanManager;
import com.obveria.wclassroom.util.FastJsonUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 设置界面
 */

public class SettingActivity extends BaseActivity {
    TextView tv_phone;
    //控件
    SwitchButton settingTuisongSb;
    TextView settingCacheTv;
    TextView settingExitTv;

    /**
     * Holds the most recently initialised settings screen. This class sets it in initView and
     * clears it in onDestroy while it still holds that screen.
     */
    public static SettingActivity instance;

    @Override
    protected int getLayout() {
        return R.layout.activity_setting;
    }

    @Override
    protected void onResume() {
        super.onResume();
        //修改手机号刷新数据
        tv_phone.setText(MyApp.UserPF.readPhone());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The check keeps a newer settings screen's reference in place when an older one is
        // destroyed after it.
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    protected void initView() {
        super.initView();
        instance = this;
        /**
         * 设置默认打开状态
         */
        if (MyApp.UserPF.readPush() == 1) {
            settingTuisongSb.setChecked(true);
        } else {
            settingTuisongSb.setChecked(false);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // Each change of the switch sends its own request. The switch keeps its new position
        // whatever the reply, while the stored flag changes only on success.
        settingTuisongSb.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (isChecked) {
                    //开
                    setPush(1);
                } else {
                    //关
                    setPush(0);
                }
            }
        });
        // Any exception while sizing the cache is caught and printed, and the text view keeps its
        // previous text.
        try {
            settingCacheTv.setText(DataCleanManager.getTotalCacheSize(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The exit view gets its listener here through ClickProxy, because the binding class wires
        // only the bind-phone and clear-cache rows.
        settingExitTv.setOnClickListener(new ClickProxy(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exit();
            }
        }));
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.setting_bind_rl:
                //绑定手机号
                startActivity(new Intent(SettingActivity.this, ModifyBindPhoneActivity.class));
                break;
            case R.id.setting_clear_cache_rl:
                //清除缓存
                AlertDialog.Builder dialog = new AlertDialog.Builder(this);
                dialog.setTitle("清除缓存");
                dialog.setMessage("是否确定清除缓存?");
                //取消
                dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        dialogInterface.dismiss();
                    }
                });
                //确定
                dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        DataCleanManager.clearAllCache(SettingActivity.this);
                        Toast.makeText(SettingActivity.this, "缓存已清除", Toast.LENGTH_SHORT).show();
                        // The label is set directly to zero instead of measuring the cache again
                        // after clearing.
                        settingCacheTv.setText("0.0B");
                        dialogInterface.dismiss();
                    }
                });
                //展示对话框
                dialog.show();
                break;
            default:
                break;
        }
    }

    /**
     * pushStatus is 1 for on and 0 for off, the same values compared with readPush in initView.
     * Only a reply status of 1 saves it, and other replies show msg. No error callback is set, so
     * a network failure leaves the stored flag unchanged.
     */
    private void setPush(final int pushStatus) {
        Map<String, Object> map = new HashMap<>();
        map.put("teacherId", MyApp.UserPF.readUserId());
        map.put("pushStatus", pushStatus);
        OkGo.<String>post("https://api.service.example/api/updateTeacherInfo")
                .tag(this)
                .headers("youzhi-token", MyApp.UserPF.readHeader())
                .upJson(FastJsonUtils.postJson(map))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String status = FastJsonUtils.getStr(response.body(), "status");
                        String msg = FastJsonUtils.getStr(response.body(), "msg");
                        if (status.equals("1")) {
                            if (pushStatus == 1) {
                                MyApp.UserPF.savePush(1);
                            } else {
                                MyApp.UserPF.savePush(0);
                            }
                        } else {
                            Toast.makeText(SettingActivity.this, msg, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * 退出
     */
    private void exit() {
        //创建对话框
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        //设置对话框标题
        dialog.setTitle("提示");
        //设置对话框显示内容
        dialog.setMessage("退出后不会删除任何历史数据,下次登录依然可以使用本账号");
        //设置对话框确定按钮点击事件及提示
        dialog.setPositiveButton("退出登录", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                // Logout is a DELETE request that sends only the token header.
                OkGo.<String>delete("https://api.service.example/apiTeacher/logout")
                        .tag(this)
                        .headers("youzhi-token", MyApp.UserPF.readHeader())
                        .execute(new StringCallback() {
                            @Override
                            public void onSuccess(Response<String> response) {
                                String status = FastJsonUtils.getStr(response.body(), "status");
                                String msg = FastJsonUtils.getStr(response.body(), "msg");
                                if (status.equals("1")) {
                                    // On success every listed stored user field is reset to an
                                    // empty string, zero or false, push is set off, and the JPush
                                    // alias is set to an empty string.
                                    MyApp.UserPF.saveIsLogin(false);
                                    MyApp.UserPF.saveHeader("");
                                    MyApp.UserPF.saveUserId(0);
                                    MyApp.UserPF.saveUserHeader("");
                                    MyApp.UserPF.saveUserContent("");
                                    MyApp.UserPF.saveUserName("");
                                    MyApp.UserPF.saveUserDetails("");
                                    MyApp.UserPF.saveRand("");
                                    MyApp.UserPF.saveCertificationStatus(0);
                                    MyApp.UserPF.saveUserInfoStatus(0);
                                    MyApp.UserPF.savePush(0);
                                    MyApp.UserPF.saveStudentsHeaderPic("");
                                    MyApp.UserPF.saveStudentsName("");
                                    JPushUtil.setAlias(SettingActivity.this, "", true);
                                    // The two screens close and login opens only when
                                    // MainActivity.instance is set; otherwise the data is cleared
                                    // but this screen stays open.
                                    if (null != MainActivity.instance) {
                                        MainActivity.instance.finish();
                                        finish();
                                        startActivity(new Intent(SettingActivity.this, LoginByWeixinActivity.class));
                                    }
                                } else {
                                    Toast.makeText(SettingActivity.this, msg, Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
            }
        });
        //设置对话框 取消按钮
        dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                dialogInterface.dismiss();
            }
        });
        //屏幕外点击无效
        dialog.setCancelable(false);
        //展示
        dialog.show();
    }
}
