/*
 * Shows the signed-in user's profile page and opens detail screens from its rows. Each onResume
 * posts the stored user id, with the saved token as a header, to the server. On status "1" the
 * avatar and name are filled from data.teacherCenterVo. Any other status wipes the stored session,
 * clears the push alias and sends the user to the login screen.
 */
package com.obveria.wclassroom.view.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.obveria.wclassroom.R;
import com.obveria.wclassroom.app.MyApp;
import com.obveria.wclassroom.base.BaseFragment;
import com.obveria.wclassroom.constant.AppConst;
import com.obveria.wclassroom.entry.TeacherInfo;
import com.obveria.wclassroom.push.JPushUtil;
import com.obveria.wclassroom.util.FastJsonUtils;
import com.obveria.wclassroom.view.activity.LoginByWeixinActivity;
import com.obveria.wclassroom.view.activity.MyInfoActivity;
import com.obveria.wclassroom.view.activity.SettingActivity;
import com.obveria.wclassroom.view.webview.AboutActivity;
import com.obveria.wclassroom.view.webview.KeFuActivity;
import com.obveria.wclassroom.widget.RoundImageView;

import java.util.HashMap;
import java.util.Map;

public class MineFragment extends BaseFragment {
    /**
     * Shared instance from getInstance. Nothing in this class resets it, so the same fragment is
     * handed out every time.
     */
    private static MineFragment instance;

    public static MineFragment getInstance() {
        if (instance == null) {
            synchronized (MineFragment.class) {
                if (instance == null) {
                    instance = new MineFragment();
                }
            }
        }
        return instance;
    }


    @Override
    public int getLayout() {
        return R.layout.fragment_mine;
    }

    @Override
    public void initView(View view) {

    }

    @Override
    public void initData() {

    }

    /**
     * Avatar and name views that myInFo fills after a successful reply.
     */
    RoundImageView mineInfoPic;
    TextView mineInfoName;

    private TeacherInfo teacherInfo;

    @Override
    public void onResume() {
        super.onResume();
        // The profile is fetched again each time the page comes back into view.
        myInFo();
    }

    /**
     * Maps each row id to the screen it opens; ids not listed do nothing.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mine_info_rl:
                startActivity(new Intent(context, MyInfoActivity.class));
                break;
            case R.id.mine_kefu_rl:
                startActivity(new Intent(context, KeFuActivity.class));
                break;
            case R.id.mine_about_rl:
                startActivity(new Intent(context, AboutActivity.class));
                break;
            case R.id.mine_setting_rl:
                startActivity(new Intent(context, SettingActivity.class));
                break;
        }
    }


    private void myInFo() {
        Map<String, Object> map = new HashMap<>();
        map.put("teacherId", MyApp.UserPF.readUserId());
        // tag(this) marks the request with this fragment, so OkGo can cancel it by tag. The body
        // is the map serialised to JSON.
        OkGo.<String>post(AppConst.URL + AppConst.VIEWTEACHERCENTERUP).tag(this)
                .headers("youzhi-token", MyApp.UserPF.readHeader())
                .upJson(FastJsonUtils.postJson(map))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {

                        String state = FastJsonUtils.getStr(response.body(), "status");
                        String msg = FastJsonUtils.getStr(response.body(), "msg");
                        // Any status other than "1" is treated as an ended session.
                        if (state.equals("1")) {

                            String dataStr = FastJsonUtils.getStr(response.body(), "data");
                            // The profile sits two levels down, under data and then
                            // teacherCenterVo.
                            String data = FastJsonUtils.getStr(dataStr, "teacherCenterVo");
                            teacherInfo = FastJsonUtils.parseObject(data, TeacherInfo.class);
                            // A null portrait shows the bundled default head image instead of
                            // loading through Glide.
                            if (teacherInfo.getStudentPortrait() != null) {
                                Glide.with(context)
                                        .load(teacherInfo.getStudentPortrait())//加载内从
                                        .asBitmap()//把动态图设置成静态图
                                        .into(mineInfoPic);//设置到那个视图上
                            } else {
                                mineInfoPic.setImageResource(R.mipmap.pic_head);
                            }

                            mineInfoName.setText(teacherInfo.getStudentName());

                        } else {
                            // Every stored user field is reset to empty or 0, and the push alias
                            // is then set to empty, so the app is logged out before the login
                            // screen opens.
                            MyApp.UserPF.saveHeader("");
                            MyApp.UserPF.saveIsLogin(false);
                            MyApp.UserPF.saveUserHeader("");
                            MyApp.UserPF.saveUserId(0);
                            MyApp.UserPF.saveUserName("");
                            MyApp.UserPF.saveUserContent("");
                            MyApp.UserPF.saveUserInfoStatus(0);
                            MyApp.UserPF.saveCertificationStatus(0);
                            MyApp.UserPF.savePush(0);
                            MyApp.UserPF.saveUserDetails("");
                            MyApp.UserPF.savePhone("");
                            MyApp.UserPF.saveUserPic("");
                            MyApp.UserPF.saveStudentsName("");
                            MyApp.UserPF.saveStudentsHeaderPic("");

                            //设置别名
                            JPushUtil.setAlias(context, "", true);

                            // The server's msg is shown as a toast after the login screen is
                            // started.
                            LoginByWeixinActivity.startActivity(context);
                            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                        }
                    }

                });
    }
}
