/*
 * Shows a signed-in teacher's home page: a collapsing header with avatar, cover, name,
 * introduction, income, balance, likes, followers and certification state, above three child list
 * tabs in a ViewPager. onResume and pull-to-refresh both fire three independent POST requests:
 * profile, single-lesson list and series list. The profile request fills the header directly; the
 * two list requests post their raw JSON arrays on the default EventBus under their own tag
 * strings. Every request path ends the SpringView refresh. A "more" popup, a WeChat share panel
 * and the certification badge route to other activities, using the profile data and certification
 * status saved by the last successful profile response.
 */
package com.obveria.wclassroom.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.obveria.wclassroom.R;
import com.obveria.wclassroom.adapter.MyPagerAdapter;
import com.obveria.wclassroom.app.MyApp;
import com.obveria.wclassroom.base.BaseFragment;
import com.obveria.wclassroom.constant.AppConst;
import com.obveria.wclassroom.entry.MessageEvent;
import com.obveria.wclassroom.entry.TeacherInfo;
import com.obveria.wclassroom.push.JPushUtil;
import com.obveria.wclassroom.util.FastJsonUtils;
import com.obveria.wclassroom.util.Utils;
import com.obveria.wclassroom.view.activity.CreateCategoryRoomActivity;
import com.obveria.wclassroom.view.activity.CreateClassRoomActivity;
import com.obveria.wclassroom.view.activity.LoginByWeixinActivity;
import com.obveria.wclassroom.view.activity.RealNameAuthenticationActivity;
import com.obveria.wclassroom.view.activity.SearchActivity;
import com.obveria.wclassroom.view.activity.TeacherInfoActivity;
import com.obveria.wclassroom.view.webview.CertificationActivity;
import com.obveria.wclassroom.view.webview.TotalRevenueActivity;
import com.obveria.wclassroom.widget.RoundImageView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import butterknife.BindView;
import butterknife.OnClick;

public class TeacherAfterFragment extends BaseFragment {

    @BindView(R.id.teacher_after_riv)
    RoundImageView teacherAfterRiv;
    @BindView(R.id.teacher_state_iv)
    ImageView teacherStateIv;
    @BindView(R.id.teacher_state_tv)
    TextView teacherStateTv;
    @BindView(R.id.teacher_after_iv)
    ImageView teacherAfterIv;
    @BindView(R.id.teacher_after_nameTv)
    TextView teacherAfterNameTv;
    @BindView(R.id.teacher_after_cententTv)
    TextView teacherAfterCententTv;
    @BindView(R.id.teacher_after_more)
    ImageView teacherAfterMore;
    @BindView(R.id.teacher_after_dataShouyi)
    TextView teacherAfterDataShouyi;
    @BindView(R.id.teacher_after_dataZan)
    TextView teacherAfterDataZan;
    @BindView(R.id.teacher_after_dataFensi)
    TextView teacherAfterDataFensi;
    @BindView(R.id.teacher_after_create_category_classroom)
    TextView teacherAfterCategoryClassroom;
    @BindView(R.id.teacher_after_header_rl)
    RelativeLayout teacherAfterHeaderRl;
    @BindView(R.id.teacher_after_tablayout)
    TabLayout teacherAfterTablayout;
    @BindView(R.id.teacher_after_viewpager)
    ViewPager teacherAfterViewpager;
    @BindView(R.id.teacher_after_dataMoney)
    TextView teacherAfterDataMoney;
    @BindView(R.id.teacher_after_toolbar)
    Toolbar teacherAfterToolbar;
    @BindView(R.id.teacher_after_share)
    ImageView teacherAfterShare;
    /**
     * Created on the first showPopupWindow call and reused afterwards; its content view is
     * replaced on every showing.
     */
    private PopupWindow popupWindow;
    private TeacherFirstFragment teacherFirstFragment;
    private TeacherSecondFragment teacherSecondFragment;
    private TeacherThirdFragment teacherThirdFragment;
    /**
     * Stays null until the first profile response with status "1"; the share button checks it
     * before using any profile data.
     */
    private TeacherInfo teacherInfo;
    /**
     * This class never reassigns it, so both list requests always send currentPageNum 1.
     */
    private int page = 1;
    @BindView(R.id.teacher_after_toolbarlayout)
    CollapsingToolbarLayout teacherAfterToolbarlayout;
    @BindView(R.id.springView)
    SpringView springView;
    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;

    /**
     * Holder for the single fragment handed out by getInstance.
     */
    private static TeacherAfterFragment instance = null;
    /**
     * Link shared to WeChat, taken from the "url" field of the same profile response that fills
     * teacherInfo.
     */
    private String shareUrl;

    //单例
    public static TeacherAfterFragment getInstance() {
        // The outer check skips locking once the fragment exists; the inner check under the class
        // lock stops two first callers from each creating one.
        if (instance == null) {
            synchronized (TeacherAfterFragment.class) {
                if (instance == null) {
                    instance = new TeacherAfterFragment();
                }
            }
        }
        return instance;
    }

    @Override
    public int getLayout() {
        // Layout resource whose view ids the @BindView fields and the @OnClick handler refer to.
        return R.layout.fragment_teacher_after;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView(View view) {
        teacherFirstFragment = TeacherFirstFragment.getInstance();
        teacherSecondFragment = TeacherSecondFragment.getInstance();
        teacherThirdFragment = TeacherThirdFragment.getInstance();
        MyPagerAdapter myPagerAdapter = new MyPagerAdapter(getChildFragmentManager());
        // List order sets tab order: tab 0 is TeacherFirstFragment, tab 1 TeacherThirdFragment,
        // tab 2 TeacherSecondFragment, so tab position and class name differ for the last two.
        List<Fragment> list = new ArrayList<>();
        list.add(teacherFirstFragment);
        list.add(teacherThirdFragment);
        list.add(teacherSecondFragment);
        myPagerAdapter.setList(list);
        // With three pages, a limit of 3 keeps every page attached while swiping, so none is torn
        // down and rebuilt.
        teacherAfterViewpager.setOffscreenPageLimit(3);
        teacherAfterViewpager.setAdapter(myPagerAdapter);
        // Tabs are created from the adapter's pages, so their count and titles come from
        // MyPagerAdapter.
        teacherAfterTablayout.setupWithViewPager(teacherAfterViewpager);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset is 0 only when the app bar is fully expanded and goes negative as
                // it collapses; pull-to-refresh is enabled only in the expanded state, so a
                // downward drag first expands the bar instead of starting a refresh.
                if (verticalOffset != 0) {
                    springView.setEnable(false);
                } else {
                    springView.setEnable(true);
                }
                // Icons switch to the dark set once the bar has collapsed past half the header
                // height: with a 400 px header the threshold is -200, so offset -250 gives black
                // icons and -150 keeps white ones.
                if (verticalOffset <= -teacherAfterHeaderRl.getHeight() / 2) {
                    teacherAfterMore.setImageResource(R.mipmap.navigation_more_black);
                    teacherAfterShare.setImageResource(R.mipmap.share_black);
                } else {
                    teacherAfterMore.setImageResource(R.mipmap.navigation_more);
                    teacherAfterShare.setImageResource(R.mipmap.share_white);
                }
            }
        });
        //下拉刷新
        springView.setHeader(new DefaultHeader(context));
        // No footer is used, so the empty onLoadmore below is never needed; paging is left to the
        // child tabs.
        springView.setEnableFooter(false);
        springView.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // The Handler is created on the UI thread, so the reload runs there one second
                // after the pull is released, while the refresh header stays visible.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getTeacherInfo();
                        // The single-lesson and series requests read these static page sizes, so they
                        // must be reset to 15 before they are sent. Both tabs' page counters go back
                        // to 1 to match the reload.
                        TeacherFirstFragment.perPageSize = 15;
                        TeacherThirdFragment.perPageSize = 15;
                        getSingleList();
                        getRepeatedlyList();
                        teacherFirstFragment.page = 1;
                        teacherThirdFragment.page = 1;
                    }
                }, 1000);
            }

            @Override
            public void onLoadmore() {
            }
        });
    }

    @Override
    public void onResume() {
        // Reloading on every resume makes lessons created in CreateClassRoomActivity or
        // CreateCategoryRoomActivity appear when the user returns.
        super.onResume();
        getTeacherInfo();
        getSingleList();
        getRepeatedlyList();
    }

    @OnClick({R.id.teacher_after_more, R.id.teacher_after_search, R.id.teacher_after_create_category_classroom, R.id.teacher_state_rl, R.id.teacher_after_create_classroom, R.id.teacher_after_share})
    public void onViewClicked(View view) {
        // Shared empty intent that the setClass branches fill in; the category branch replaces it
        // with its own.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.teacher_after_create_category_classroom:
                intent = new Intent(context, CreateCategoryRoomActivity.class);
                startActivity(intent);
                break;
            case R.id.teacher_after_create_classroom:
                intent.setClass(context, CreateClassRoomActivity.class);
                startActivity(intent);
                break;
            case R.id.teacher_after_share: //分享
                // Needs teacherInfo and shareUrl from getTeacherInfo; both stay unset until the
                // first successful response, and until then the tap does nothing.
                if (teacherInfo == null) {
                    break;
                }
                // The thumbnail is the avatar stored in user preferences, not the portrait from
                // teacherInfo.
                UMImage image = new UMImage(context, MyApp.UserPF.readUserHeader());
                UMWeb web = new UMWeb(shareUrl);
                web.setTitle(teacherInfo.getTeacherName());//标题
                web.setThumb(image);  //缩略图
                // A single space is used as description when the introduction is null or empty.
                if (teacherInfo.getPersonalIntroduce() != null && !teacherInfo.getPersonalIntroduce().equals("")) {
                    web.setDescription(teacherInfo.getPersonalIntroduce());//描述
                } else {
                    web.setDescription(" ");//描述
                }
                // The share panel offers only WeChat chat and WeChat Moments; the outcome is
                // reported through shareListener.
                new ShareAction(getActivity())
                        .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                        .withMedia(web)
                        .setCallback(shareListener)
                        .open();
                break;
            case R.id.teacher_after_more: //更多
                showPopupWindow();
                break;
            case R.id.teacher_after_search: //搜索
                intent.setClass(context, SearchActivity.class);
                startActivity(intent);
                break;
            case R.id.teacher_state_rl: //认证状态
                // Branches on the label that getTeacherInfo last wrote; "认证中" and "已认证" fall
                // through and the tap does nothing.
                if (teacherStateTv.getText().toString().equals("未认证")) {
                    RealNameAuthenticationActivity.startActivity(context);
                } else if (teacherStateTv.getText().toString().equals("认证失败")) {
                    intent.setClass(context, CertificationActivity.class);
                    intent.putExtra("certification_type", "https://api.classroom.example/static/wkt_app/authentication_rejected.html?teacherId=" + MyApp.UserPF.readUserId());
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * 获取老师相关信息
     */
    private void getTeacherInfo() {
        // Body is JSON with the stored teacherId; the stored token travels in the "youzhi-token"
        // header, as in the two list requests.
        Map<String, Object> map = new HashMap<>();
        map.put("teacherId", MyApp.UserPF.readUserId());
        // Tagging the request with this fragment lets OkGo cancel it by that tag.
        OkGo.<String>post(AppConst.URL + AppConst.VIEWTEACHERCENTERUP)
                .tag(this)
                .headers("youzhi-token", MyApp.UserPF.readHeader())
                .upJson(FastJsonUtils.postJson(map))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String status = FastJsonUtils.getStr(response.body(), "status");
                        String msg = FastJsonUtils.getStr(response.body(), "msg");
                        // Any status other than "1" takes the else branch, which logs the user out
                        // completely.
                        if (status.equals("1")) {
                            String data = FastJsonUtils.getStr(response.body(), "data");
                            String teacherCenterVo = FastJsonUtils.getStr(data, "teacherCenterVo");
                            // shareUrl is assigned before parsing, so it is set even if
                            // teacherCenterVo is missing.
                            shareUrl = FastJsonUtils.getStr(data, "url");
                            teacherInfo = FastJsonUtils.parseObject(teacherCenterVo, TeacherInfo.class);
                            // Only the portrait falls back to a default image; a null cover is
                            // handed to Glide as is.
                            if (teacherInfo.getTeacherPortrait() != null) {
                                Glide.with(context).load(teacherInfo.getTeacherPortrait()).asBitmap().into(teacherAfterRiv);
                            } else {
                                teacherAfterRiv.setImageResource(R.mipmap.pic_head);
                            }
                            Glide.with(context).load(teacherInfo.getTeacherCover()).into(teacherAfterIv);
                            teacherAfterNameTv.setText(teacherInfo.getTeacherName());
                            teacherAfterCententTv.setText(teacherInfo.getPersonalIntroduce());
                            teacherAfterDataShouyi.setText(Utils.intChange3Str(teacherInfo.getTotalIncome()));
                            teacherAfterDataMoney.setText(Utils.intChange3Str(teacherInfo.getAccountBalance()));
                            teacherAfterDataZan.setText(Utils.intChange2Str(teacherInfo.getTotalPraiseNum()));
                            teacherAfterDataFensi.setText(Utils.intChange4Str(teacherInfo.getFollowNum()));
                            // The detail text goes out on the default EventBus tagged "首页详情数据";
                            // subscribers tell it apart from the list events by that tag.
                            EventBus.getDefault().post(new MessageEvent(teacherInfo.getTeacherDetail(), "首页详情数据"));
                            //0是未认证，1是已认证，2是认证中，3是认证失败
                            MyApp.UserPF.saveCertificationStatus(teacherInfo.getStatus());
                            // Values outside 0 to 3 leave the label and icon as they were.
                            switch (teacherInfo.getStatus()) {
                                case 0:
                                    teacherStateTv.setText("未认证");
                                    teacherStateIv.setImageResource(R.mipmap.no_certification);
                                    break;
                                case 1:
                                    teacherStateTv.setText("已认证");
                                    teacherStateIv.setImageResource(R.mipmap.is_certification);
                                    break;
                                case 2:
                                    teacherStateTv.setText("认证中");
                                    teacherStateIv.setImageResource(R.mipmap.the_certification);
                                    break;
                                case 3:
                                    teacherStateTv.setText("认证失败");
                                    teacherStateIv.setImageResource(R.mipmap.certification_failure);
                                    break;
                            }
                        } else {
                            // Every stored user field goes back to empty or 0 before the login
                            // screen opens, so nothing from this account survives into the next
                            // login.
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
                            // Clears the JPush alias, so this device is no longer addressed under
                            // the old account.
                            JPushUtil.setAlias(context, "", true);
                            LoginByWeixinActivity.startActivity(context);
                            // Shows the server's msg after the login activity is launched.
                            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                        }
                    }
                });

    }

    //老师发布的单课时课程列表
    private void getSingleList() {
        // Sends shelf 0 together with the paging values; the page size is read from the static
        // field on TeacherFirstFragment at send time.
        Map<String, Object> params = new HashMap<>();
        params.put("teacherId", MyApp.UserPF.readUserId());
        params.put("currentPageNum", page);
        params.put("perPageSize", TeacherFirstFragment.perPageSize);
        params.put("shelf", 0);
        OkGo.<String>post(AppConst.URL + AppConst.VIEWTEACHERCENTER)
                .tag(this)
                .headers("youzhi-token", MyApp.UserPF.readHeader())
                .upJson(FastJsonUtils.postJson(params))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String status = FastJsonUtils.getStr(response.body(), "status");
                        String msg = FastJsonUtils.getStr(response.body(), "msg");
                        if (status.equals("1")) {
                            String data = FastJsonUtils.getStr(response.body(), "data");
                            String teacherCenterVos = FastJsonUtils.getStr(data, "teacherCenterVos");
                            // An empty array "[]" and a non-empty one take the same path: the
                            // string is posted under "首页列表数据" and the refresh is finished.
                            if (teacherCenterVos.equals("[]")) {
                                EventBus.getDefault().post(new MessageEvent(teacherCenterVos, "首页列表数据"));
                                springView.onFinishFreshAndLoad();
                            } else {
                                EventBus.getDefault().post(new MessageEvent(teacherCenterVos, "首页列表数据"));
                                springView.onFinishFreshAndLoad();
                            }
                        } else {
                            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                            // Ending the refresh on server errors and in onError as well keeps the
                            // header from staying open. Each of the three requests ends it, so the
                            // first reply closes it.
                            springView.onFinishFreshAndLoad();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        springView.onFinishFreshAndLoad();
                    }
                });
    }

    //老师发布的系列课课程列表
    private void getRepeatedlyList() {
        Map<String, Object> params = new HashMap<>();
        params.put("teacherId", MyApp.UserPF.readUserId());
        params.put("currentPageNum", page);
        // Page size comes from the static field on TeacherThirdFragment, which the refresh resets
        // to 15 before this request is sent.
        params.put("perPageSize", TeacherThirdFragment.perPageSize);
        OkGo.<String>post(AppConst.URL + AppConst.SEARCHSERIESCLASSROOMLISTFORAPP)
                .tag(this)
                .headers("youzhi-token", MyApp.UserPF.readHeader())
                .upJson(FastJsonUtils.postJson(params))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String status = FastJsonUtils.getStr(response.body(), "status");
                        String msg = FastJsonUtils.getStr(response.body(), "msg");
                        if (status.equals("1")) {
                            String data = FastJsonUtils.getStr(response.body(), "data");
                            String seriesClassroomList = FastJsonUtils.getStr(data, "seriesClassroomList");
                            // As in the single-lesson list, empty and non-empty arrays are handled
                            // alike, here tagged "首页系列课数据".
                            if (seriesClassroomList.equals("[]")) {
                                EventBus.getDefault().post(new MessageEvent(seriesClassroomList, "首页系列课数据"));
                                springView.onFinishFreshAndLoad();
                            } else {
                                EventBus.getDefault().post(new MessageEvent(seriesClassroomList, "首页系列课数据"));
                                springView.onFinishFreshAndLoad();
                            }
                        } else {
                            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                            // Server errors only toast the message; unlike the profile request
                            // they do not log the user out.
                            springView.onFinishFreshAndLoad();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        springView.onFinishFreshAndLoad();
                    }
                });
    }

    //分享回调
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(context, "分享成功", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Log.d("TeacherAfterFragment", t.getMessage());
            Toast.makeText(context, "分享失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(context, "取消分享", Toast.LENGTH_SHORT).show();
        }
    };

    private void showPopupWindow() {
        // A fresh content view is inflated on every call, so the click listeners below are always
        // bound to the views currently shown.
        View contentView = LayoutInflater.from(context).inflate(R.layout.popup_teacher_after, null);
        if (popupWindow == null) {
            //创建一个PopupWindow
            popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        }
        //设置popwindow加载的布局
        popupWindow.setContentView(contentView);
        // Disabling clipping lets the popup extend past the screen bounds, so it can sit over the
        // status bar area at the top.
        popupWindow.setClippingEnabled(false);
        //设置popwindow动画效果
        popupWindow.setAnimationStyle(R.style.TopPushPopupWindow);
        // Anchored to the activity's decor view at top centre with no offset; the
        // TopPushPopupWindow style supplies the enter and exit animation.
        popupWindow.showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.TOP | Gravity.CENTER, 0, 0);
        // Outside touches dismiss the popup; setting a background drawable is what makes that work
        // on older platform versions.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        // Dims the whole activity window to half opacity while the popup is open; the dismiss
        // listener sets it back to 1.
        bgAlpha(0.5f);

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                bgAlpha(1f);
            }
        });

        LinearLayout teacherInfoLl = contentView.findViewById(R.id.transparent_teacherinfo_ll);//老师信息
        LinearLayout renzhengLl = contentView.findViewById(R.id.transparent_renzheng_ll);//认证状态
        LinearLayout shouyiLl = contentView.findViewById(R.id.transparent_shouyi_ll);//总收益
        ImageView backIv = contentView.findViewById(R.id.transparent_back_iv);

        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        teacherInfoLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //跳转老师详情界面
                TeacherInfoActivity.startActivity(context);
                popupWindow.dismiss();
            }
        });
        renzhengLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                // Uses the status saved by the last successful profile response; for values other
                // than 0 to 3 nothing opens and the popup stays open.
                switch (MyApp.UserPF.readCertificationStatus()) { //0是未认证，1是已认证，2是认证中，3是认证失败
                    case 0: //跳转实名认证界面
                        RealNameAuthenticationActivity.startActivity(context);
                        // Each branch dismisses after starting its activity, which runs the
                        // dismiss listener and restores the window alpha.
                        popupWindow.dismiss();
                        break;
                    case 1: //已认证
                        intent.setClass(context, CertificationActivity.class);
                        intent.putExtra("certification_type", "https://api.classroom.example/static/wkt_app/authenticationOk.html?teacherId=" + MyApp.UserPF.readUserId());
                        startActivity(intent);
                        popupWindow.dismiss();
                        break;
                    case 2: //认证中
                        intent.setClass(context, CertificationActivity.class);
                        intent.putExtra("certification_type", "https://api.classroom.example/static/wkt_app/certification_audit.html");
                        startActivity(intent);
                        popupWindow.dismiss();
                        break;
                    case 3: //认证失败
                        intent.setClass(context, CertificationActivity.class);
                        intent.putExtra("certification_type", "https://api.classroom.example/static/wkt_app/authentication_rejected.html?teacherId=" + MyApp.UserPF.readUserId());
                        startActivity(intent);
                        popupWindow.dismiss();
                        break;
                }

            }
        });
        shouyiLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //跳转到总收益
                startActivity(new Intent(context, TotalRevenueActivity.class));
                popupWindow.dismiss();
            }
        });
    }

    //设置屏幕透明
    private void bgAlpha(float a) {
        // 设置背景颜色变暗
        WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
        // Alpha applies to the whole activity window, not a scrim; context must be an Activity for
        // the cast to succeed.
        lp.alpha = a;
        ((Activity) context).getWindow().setAttributes(lp);
    }

    //tablayout指示器宽度
    @Override
    public void onStart() {
        // Posting to the TabLayout delays setIndicator until after its layout pass, when the tab
        // views exist.
        super.onStart();
        teacherAfterTablayout.post(new Runnable() {
            @Override
            public void run() {
                setIndicator(teacherAfterTablayout, 20, 20);
            }
        });
    }

    /**
     * Reads the private "mTabStrip" field of the support TabLayout by reflection to reach the
     * LinearLayout that holds the tab views, then resizes each tab; the indicator follows the tab
     * view width, so the side margins shorten it.
     */
    public void setIndicator(TabLayout tabs, int leftDip, int rightDip) {
        Class<?> tabLayout = tabs.getClass();
        Field tabStrip = null;
        try {
            tabStrip = tabLayout.getDeclaredField("mTabStrip");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        tabStrip.setAccessible(true);
        LinearLayout llTab = null;
        try {
            llTab = (LinearLayout) tabStrip.get(tabs);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        // Converts dp to pixels with the system display metrics: at density 3.0, 20 dp becomes 60
        // px on each side.
        int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics());
        int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics());
        for (int i = 0; i < llTab.getChildCount(); i++) {
            View child = llTab.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            // Width 0 with weight 1 splits the strip evenly; the margins are then taken out of
            // each share, e.g. a 360 px share keeps 240 px after two 60 px margins.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }
}
