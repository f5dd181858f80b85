/*
 * Collects a title, start time, paid or free choice, live type and theme for a new child
 * classroom, posts them to the server, and opens the detail screen of the classroom that was
 * created. initView sets up the 40-character title counter and decides whether
 * createChildClassroomLl is shown, and initData builds the time picker and seeds the start time
 * ten minutes ahead. onViewClicked and the picker callback update the shared fields buyType,
 * liveType and time, and onActivityResult fills theme from the theme chooser. The create button
 * validates the form, shows a progress dialog and calls setClassRoom, whose callbacks dismiss the
 * dialog and then either navigate away or show a toast.
 */
package com.obveria.wclassroom.view.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.obveria.wclassroom.R;
import com.obveria.wclassroom.app.MyApp;
import com.obveria.wclassroom.base.BaseActivity;
import com.obveria.wclassroom.constant.AppConst;
import com.obveria.wclassroom.entry.ClassRoomDetailsEntry;
import com.obveria.wclassroom.util.DateUtil;
import com.obveria.wclassroom.util.FastJsonUtils;
import com.obveria.wclassroom.util.PRogDialog;
import com.obveria.wclassroom.util.Utils;
import com.obveria.wclassroom.view.webview.CategoryChildDetailsActivity;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class CreateChildClassRoomActivity extends BaseActivity {

    /**
     * The view fields below are assigned by CreateChildClassRoomActivity_ViewBinding and are set
     * back to null by its unbind, so they are only usable while the binding is live.
     */
    EditText createChildClassTitleEt;
    TextView createChildClassTitleTv;
    TextView createChildClassroomTimeTv;
    TextView createChildClassroomThemeTv;
    ImageView createChildClassroomGoumaiTypeOneIv;
    ImageView createChildClassroomGoumaiTypeTwoIv;
    ImageView createChildClassroomLiveTypeOneIv;
    ImageView createChildClassroomLiveTypeTwoIv;
    LinearLayout createChildClassroomLl;

    private TimePickerView pvTime;
    /**
     * Start time in DateUtil.dateToString form; the same string is sent as beginTime and is parsed
     * back by dateLongTimeStamp for the submit check.
     */
    private String time = "";
    /**
     * true is sent to the server as liveType 0, and false as 1.
     */
    private boolean liveType = true;
    //true 付费 false 不付费
    private boolean buyType = true;
    /**
     * Theme id kept as a string, "0" by default, and set from the chooser result; it is passed
     * through Integer.parseInt on submit, so it must stay numeric.
     */
    private String theme = "0";

    @Override
    protected int getLayout() {
        return R.layout.activity_create_child_class_room;
    }

    @Override
    protected void initView() {
        super.initView();
        //输入长度
        Utils.inputEt(this, createChildClassTitleEt, 40);
        createChildClassTitleEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the current length against the 40 limit applied above; for example, 12
                // characters show "12/40".
                createChildClassTitleTv.setText(s.length() + "/40");
            }
        });
        // Net effect: the section is hidden only when the caller passed isFree as 1, and a missing
        // extra (default 1000) or any other value leaves it visible.
        if (getIntent().getIntExtra("isFree",1000) == 1){
            if (getIntent().getIntExtra("isFree",1000) == 1000){
                createChildClassroomLl.setVisibility(View.VISIBLE);
            }else {
                createChildClassroomLl.setVisibility(View.GONE);
            }
        }else {
            createChildClassroomLl.setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected void initData() {
        super.initData();
        // The picker is built here once, and its selectable range is fixed at this moment.
        setTimePicker();
        // Both strings use the same offset of 600000 ms (ten minutes), so a user who never opens
        // the picker still has a default start time to submit.
        time = DateUtil.dateToString(new Date(System.currentTimeMillis() + 600000));
        createChildClassroomTimeTv.setText(DateUtil.dateToStrLong(new Date(System.currentTimeMillis() + 600000)));
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.create_child_class_tv:
                String title = createChildClassTitleEt.getText().toString().trim();
                if (title.isEmpty()) {
                    Toast.makeText(this, "请填写完整的课堂信息", Toast.LENGTH_SHORT).show();
                } else if (System.currentTimeMillis() + 60000 * 9 > DateUtil.dateLongTimeStamp(time)) {
                    Toast.makeText(this, "开课时间不得小于距当前时间10分钟", Toast.LENGTH_SHORT).show();
                } else {
                    // The progress dialog is dismissed in both the success and the error callbacks
                    // of setClassRoom.
                    PRogDialog.showProgressDialog(this, "请稍候...");
                    // The category id comes from the launching intent, and the teacher id comes
                    // from the stored user.
                    setClassRoom(title, getIntent().getStringExtra("categoryClassRoomRand"),
                            buyType ? 0 : 1, time,
                            MyApp.UserPF.readUserId(), liveType ? 0 : 1,Integer.parseInt(theme));
                }
                break;
            case R.id.create_child_classroom_time_tv:
                pvTime.show();
                break;
                case R.id.create_child_classroom_theme_tv:
                    // The result comes back to onActivityResult under request code 10003.
                    Intent intent = new Intent();
                    intent.setClass(this, ThemeChoiceActivity.class);
                    startActivityForResult(intent, 10003);
                break;
                case R.id.create_child_classroom_goumai_type_one_ll:
                    // Each pair of ImageViews acts as a radio group: the clicked row sets its flag
                    // and swaps the yes and no icons so only one shows as chosen.
                    buyType = true;
                    createChildClassroomGoumaiTypeOneIv.setImageResource(R.mipmap.zhibo_type_yes);
                    createChildClassroomGoumaiTypeTwoIv.setImageResource(R.mipmap.zhibo_type_no);
                    break;
                case R.id.create_child_classroom_goumai_type_two_ll:
                    buyType = false;
                    createChildClassroomGoumaiTypeOneIv.setImageResource(R.mipmap.zhibo_type_no);
                    createChildClassroomGoumaiTypeTwoIv.setImageResource(R.mipmap.zhibo_type_yes);
                    break;
                case R.id.create_child_classroom_live_type_one_ll:
                    liveType = true;
                    createChildClassroomLiveTypeOneIv.setImageResource(R.mipmap.zhibo_type_yes);
                    createChildClassroomLiveTypeTwoIv.setImageResource(R.mipmap.zhibo_type_no);
                    break;
                case R.id.create_child_classroom_live_type_two_ll:
                    liveType = false;
                    createChildClassroomLiveTypeOneIv.setImageResource(R.mipmap.zhibo_type_no);
                    createChildClassroomLiveTypeTwoIv.setImageResource(R.mipmap.zhibo_type_yes);
                    break;

            default:
                break;
        }
    }

    private void setTimePicker() {
        Calendar selectedDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        // The picker offers times up to a year from now.
        endDate.add(Calendar.YEAR, 1);
        // Date.getYear counts from 1900, hence the added 1900; getMonth is zero-based like
        // Calendar, so it is passed as is, and seconds keep their current value.
        Date date = new Date(System.currentTimeMillis() + 600000);
        selectedDate.set(1900 + date.getYear(), date.getMonth(), date.getDate(), date.getHours(), date.getMinutes());
        pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The picker's lower bound was fixed when it was built, so the choice is checked
                // against the clock again here; a rejected pick keeps the previous time and label.
                if (date.getTime() < System.currentTimeMillis() + 600000) {
                    Toast.makeText(CreateChildClassRoomActivity.this, "开课时间不得小于距当前时间10分钟", Toast.LENGTH_SHORT).show();
                } else {
                    createChildClassroomTimeTv.setText(DateUtil.dateToStrLong(date));
                    time = DateUtil.dateToString(date);
                }
            }
        })
                //年月日时分秒 的显示与否，不设置则默认全部显示
                .setType(new boolean[]{true, true, true, true, true, false})
                .setCancelText("取消")
                .setSubmitText("确定")
                .setContentTextSize(16)
                .setTitleSize(20)
                .setTitleText("请选择时间")
                .setOutSideCancelable(false)
                .isCyclic(false)
                .setTitleColor(Color.BLACK)
                .setDate(selectedDate)
                .setRangDate(selectedDate, endDate)
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(false)
                .isDialog(true)
                .build();
        // When the picker has a dialog, its container is stretched to full width and anchored to
        // the bottom, with a slide animation and a light 0.1 dim.
        Dialog mDialog = pvTime.getDialog();
        if (mDialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            pvTime.getDialogContainerLayout().setLayoutParams(params);
            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);
                dialogWindow.setDimAmount(0.1f);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10003 matches the request made in onViewClicked, and 10004 is the result code the
        // chooser must return; any other result leaves theme unchanged.
        if (requestCode == 10003) {
            if (resultCode ==10004){
                theme = data.getStringExtra("classRoomTheme");
                // An id outside "0" to "4" is still stored in theme but leaves the label as it
                // was.
                switch (theme){
                    case "0":
                        createChildClassroomThemeTv.setText("默认主题");
                        break;
                    case "1":
                        createChildClassroomThemeTv.setText("粉蔻年华");
                        break;
                    case "2":
                        createChildClassroomThemeTv.setText("海洋主题");
                        break;
                    case "3":
                        createChildClassroomThemeTv.setText("春之藤蔓");
                        break;
                    case "4":
                        createChildClassroomThemeTv.setText("龙猫小梅");
                        break;
                }
            }
        }
    }

    private void setClassRoom(String name, String categoryRand, int isFree,
                              String beginTime, int teacherId, int liveType,int themeType) {
        Map<String, Object> params = new HashMap<>();
        params.put("name", name);
        // The price is always sent as 0, whatever the paid choice is.
        params.put("price", 0);
        params.put("parentRand", categoryRand);
        params.put("beginTime", beginTime);
        params.put("teacherId", teacherId);
        params.put("isFree", isFree);
        params.put("liveType", liveType);
        params.put("classroomStyleId",themeType);
        // The request is tagged with this activity, carries the user's token in the youzhi-token
        // header, and sends the map as a JSON body.
        OkGo.<String>post(AppConst.URL + AppConst.CREATINGSUBCLASSROOM)
                .tag(this)
                .headers("youzhi-token", MyApp.UserPF.readHeader())
                .upJson(FastJsonUtils.postJson(params))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        PRogDialog.ProgressDialogDismiss();
                        String status = FastJsonUtils.getStr(response.body(), "status");
                        String msg = FastJsonUtils.getStr(response.body(), "msg");
                        String data = FastJsonUtils.getStr(response.body(), "data");
                        // Only status "1" counts as success, and the classroom itself is read from
                        // data.commonClassroom.
                        if (status.equals("1")) {
                            ClassRoomDetailsEntry classRoomDetailsEntry = FastJsonUtils.parseObject(FastJsonUtils.getStr(data, "commonClassroom"), ClassRoomDetailsEntry.class);
                            // The detail screen receives the new classroom's rand, id, name, begin
                            // time and cover image, with status fixed at 0.
                            Intent intent = new Intent(CreateChildClassRoomActivity.this, CategoryChildDetailsActivity.class);
                            intent.putExtra("classRoomRand", classRoomDetailsEntry.getRand());
                            intent.putExtra("classroomId", classRoomDetailsEntry.getClassroomId());
                            intent.putExtra("classRoomName", classRoomDetailsEntry.getName());
                            intent.putExtra("beginTime", classRoomDetailsEntry.getBeginTime());
                            intent.putExtra("status", 0);
                            intent.putExtra("shareImg",classRoomDetailsEntry.getCoverImage());
                            startActivity(intent);
                            // finish removes this form, so Back from the detail screen does not
                            // return to it.
                            finish();
                        } else {
                            // On a rejected request, the server's msg is shown as is, and the form
                            // keeps its values so the user can retry.
                            Toast.makeText(CreateChildClassRoomActivity.this, msg, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        PRogDialog.ProgressDialogDismiss();
                        // Every transport failure gets the same no-network message.
                        Toast.makeText(CreateChildClassRoomActivity.this, "暂无网络连接,请检查网络", Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
