/*
 * Collects the settings for a new live classroom, checks them and posts them to the server. Taps,
 * the time picker's callback and the theme screen's result change the shared fields isFree,
 * liveType, theme and time, and the create button's click reads them all at once. A valid submit
 * shows a progress dialog and calls setClassRoom. Its callbacks dismiss the dialog and then either
 * open the new classroom's detail screen and finish, or show a toast. The price box carries an
 * input filter that keeps it to a number no higher than the cap, with at most two decimals.
 */
package com.obveria.wclassroom.view.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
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
import com.obveria.wclassroom.entry.ClassRoomDetailsEntry;
import com.obveria.wclassroom.util.FastJsonUtils;
import com.obveria.wclassroom.util.PRogDialog;
import com.obveria.wclassroom.util.Utils;
import com.obveria.wclassroom.view.webview.ClassRoomDetailsActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CreateClassRoomActivity extends BaseActivity {
    /**
     * The ten view fields below are package-private and stay null until the binding class fills
     * them from the layout; unbind sets them back to null.
     */
    EditText createClassTitleEt;
    TextView createClassTitleTv;
    EditText createClassPriceEt;
    TextView createClassroomTimeTv;
    ImageView createClassroomLiveTypeOneIv;
    ImageView createClassroomLiveTypeTwoIv;
    TextView createClassroomThemeTv;
    ImageView createClassMianfeiIv;
    ImageView createClassShoufeiIv;
    LinearLayout createClassPriceLl;
    private TimePickerView pvTime;//时间选择器
    /**
     * Start time as yyyy-MM-dd HH:mm:00; the same string is sent as beginTime and parsed again by
     * date2TimeStamp for the submit check.
     */
    private String time = "";//日期
    /**
     * True is sent as liveType 0 and false as 1.
     */
    private boolean liveType = true;//直播类型
    /**
     * Kept as a string because the theme screen returns it that way; it is parsed to int only at
     * submit, so it must stay numeric.
     */
    private String theme = "0";//课程主题
    private int isFree = 1;//是否免费  1 免费   0 收费

    @Override
    protected void initView() {
        super.initView();
        // The picker is built once here, so a click on the time view only has to call show().
        setTimePicker();
        // Replaces any filters the price view had with the single limit filter built below.
        createClassPriceEt.setFilters(new InputFilter[]{getLimitFilter()});
        Utils.inputEt(this, createClassTitleEt, 40);
        createClassTitleEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counter shows the current length out of 40, for example 12/40, updated after
                // every edit.
                createClassTitleTv.setText(String.valueOf(s.length()) + "/40");
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // Default start is 600000 ms (ten minutes) ahead, the earliest the picker accepts; both
        // formats drop the seconds, so a clock of 14:37:52 gives 14:47:00.
        time = dateToString(new Date(System.currentTimeMillis() + 1000 * 60 * 10));
        createClassroomTimeTv.setText(dateToStrLong(new Date(System.currentTimeMillis() + 1000 * 60 * 10)));
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Free choice: hides the price row, so its text is ignored on submit.
            case R.id.create_class_mianfei_ll:
                createClassMianfeiIv.setImageResource(R.mipmap.zhibo_type_yes);
                createClassShoufeiIv.setImageResource(R.mipmap.zhibo_type_no);
                createClassPriceLl.setVisibility(View.GONE);
                isFree = 1;
                break;
            case R.id.create_class_shoufei_ll:
                createClassMianfeiIv.setImageResource(R.mipmap.zhibo_type_no);
                createClassShoufeiIv.setImageResource(R.mipmap.zhibo_type_yes);
                createClassPriceLl.setVisibility(View.VISIBLE);
                isFree = 0;
                break;
            case R.id.create_class_tv:
                // Both values are trimmed, so a title of only spaces counts as empty.
                String title = createClassTitleEt.getText().toString().trim();
                String price = createClassPriceEt.getText().toString().trim();
                if (isFree == 1) {
                    // The submit check allows nine minutes rather than ten, so the default time
                    // set ten minutes ahead still passes if the button is pressed within about a
                    // minute; if date2TimeStamp fails it returns 0 and this toast appears.
                    if (!title.isEmpty() && (System.currentTimeMillis() + 1000 * 60 * 9) > date2TimeStamp(time)) {
                        Toast.makeText(CreateClassRoomActivity.this, "开课时间不得小于距当前时间10分钟", Toast.LENGTH_SHORT).show();
                    } else if (!title.isEmpty()) {
                        PRogDialog.showProgressDialog(CreateClassRoomActivity.this, "请稍候...");
                        // Free rooms pass price 0, which setClassRoom leaves out of the request.
                        setClassRoom(title, 0, time, MyApp.UserPF.readUserId(), liveType ? 0 : 1, Integer.parseInt(theme), isFree);
                    } else {
                        Toast.makeText(this, "请填写完整的课堂信息", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    if (!title.isEmpty() && !price.isEmpty()) {
                        // The price text already passed the input filter, so it is digits with at
                        // most one point; 0 gets the use-free toast, 0.05 the minimum-price toast,
                        // and 12. parses as 12.0.
                        if (Double.parseDouble(price) <= 0) {
                            Toast.makeText(this, "请选择免费课堂", Toast.LENGTH_SHORT).show();
                        } else if (Double.parseDouble(price) < 0.1) {
                            Toast.makeText(this, "课程价格最小为0.1", Toast.LENGTH_SHORT).show();
                        } else {
                            // Same nine-minute check as the free branch, applied only once the
                            // price is valid.
                            if ((System.currentTimeMillis() + 1000 * 60 * 9) > date2TimeStamp(time)) {
                                Toast.makeText(CreateClassRoomActivity.this, "开课时间不得小于距当前时间10分钟", Toast.LENGTH_SHORT).show();
                            } else {
                                PRogDialog.showProgressDialog(CreateClassRoomActivity.this, "请稍候...");
                                setClassRoom(title, Double.parseDouble(price), time, MyApp.UserPF.readUserId(), liveType ? 0 : 1, Integer.parseInt(theme), isFree);
                            }
                        }
                    } else {
                        Toast.makeText(this, "请填写完整的课堂信息", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.create_classroom_live_type_one_ll:
                liveType = true;
                createClassroomLiveTypeOneIv.setImageResource(R.mipmap.zhibo_type_yes);
                createClassroomLiveTypeTwoIv.setImageResource(R.mipmap.zhibo_type_no);
                break;
            case R.id.create_classroom_live_type_two_ll:
                liveType = false;
                createClassroomLiveTypeOneIv.setImageResource(R.mipmap.zhibo_type_no);
                createClassroomLiveTypeTwoIv.setImageResource(R.mipmap.zhibo_type_yes);
                break;
            case R.id.create_classroom_theme_tv:
                Intent intent = new Intent();
                intent.setClass(CreateClassRoomActivity.this, ThemeChoiceActivity.class);
                // Request code 10003 is matched in onActivityResult, which also requires result
                // code 10004.
                startActivityForResult(intent, 10003);
                break;
            case R.id.create_classroom_time_tv:
                // pvTime was built in initView through setTimePicker, so it is set by the time any
                // click arrives.
                pvTime.show();
                break;
        }
    }

    /*
     *  初始化时间选择器
     * */
    private void setTimePicker() {
        // Both calendars start at now; selectedDate is moved ten minutes ahead below and also
        // serves as the earliest selectable time.
        Calendar selectedDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        // The picker offers times up to a year from now.
        endDate.add(Calendar.YEAR, 1);
        Date date = new Date(System.currentTimeMillis() + 1000 * 60 * 10);
        // Copies year, month, day, hour and minute from the Date; getYear counts from 1900, hence
        // the added 1900, while seconds and milliseconds keep the values Calendar.getInstance
        // read.
        selectedDate.set(date.getYear() + 1900, date.getMonth(), date.getDate(), date.getHours(),
                date.getMinutes());
        pvTime =
                new TimePickerBuilder(this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {//选中事件回调
                        // Checked again on confirm because the range start was fixed when the
                        // picker was built; if the screen stays open long enough, the chosen
                        // minute can fall under ten minutes ahead, and then time keeps its
                        // previous value.
                        if (date.getTime() < System.currentTimeMillis() + 1000 * 60 * 10) {
                            Toast.makeText(CreateClassRoomActivity.this, "开课时间不得小于距当前时间10分钟", Toast.LENGTH_SHORT).show();
                        } else {
                            createClassroomTimeTv.setText(dateToStrLong(date));
                            time = dateToString(date);
                        }
                    }
                })
                        .setType(new boolean[]{true, true, true, true, true, false})// 不显示秒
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

        // The dialog exists because isDialog(true) was set; the null checks guard the layout and
        // window changes.
        Dialog mDialog = pvTime.getDialog();

        if (mDialog != null) {

            // Stretches the picker content across the full width and pins it to the bottom of the
            // dialog container.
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
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                // Dims the screen behind the picker by only 10%.
                dialogWindow.setDimAmount(0.1f);
            }
        }
    }

    /**
     * 日期转换：Long
     *
     * @param date
     * @return
     */
    private String dateToStrLong(Date date) {
        // Display format with Chinese date units; the seconds are always written as 00.
        return new SimpleDateFormat("yyyy年MM月dd日 HH:mm:00").format(date);
    }

    private String dateToString(Date date) {
        // Request format; date2TimeStamp parses it with ss, which reads the literal 00.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:00").format(date);
    }

    /**
     * 将字符串转为时间戳
     */
    private long date2TimeStamp(String date_str) {
        // Holds milliseconds since the epoch despite its name; it stays 0 if parsing throws, for
        // example on an empty string.
        long seconds = 0;
        try {
            seconds = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(date_str).getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return seconds;
    }

    /**
     * Sends the classroom as a JSON body; the caller has already shown the progress dialog, and
     * both callbacks dismiss it.
     */
    private void setClassRoom(String title, double price, String time, int teacherId, int liveType, int theme, int isFree) {
        Map<String, Object> map = new HashMap<>();
        map.put("name", title);
        // Price 0 means free, so the key is left out; a paid price is at least 0.1 after the
        // submit checks.
        if (price != 0) {
            map.put("price", price);
        }
        map.put("beginTime", time);
        map.put("teacherId", teacherId);
        map.put("liveType", liveType);
        map.put("classroomStyleId", theme);
        map.put("isFree", isFree);
        // Tagging the request with the activity lets it be cancelled by that tag; the header
        // carries the stored user token.
        OkGo.<String>post("https://classroom-api.example/api/creatingClassroom")
                .tag(this)
                .headers("youzhi-token", MyApp.UserPF.readHeader())
                .upJson(FastJsonUtils.postJson(map))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        PRogDialog.ProgressDialogDismiss();
                        // status, msg and data are read as strings from the top-level JSON; status
                        // 1 means success.
                        String status = FastJsonUtils.getStr(response.body(), "status");
                        String msg = FastJsonUtils.getStr(response.body(), "msg");
                        String data = FastJsonUtils.getStr(response.body(), "data");
                        if (status.equals("1")) {
                            // The created room sits under data.commonClassroom; its fields are
                            // copied into extras for the detail screen, along with status 0.
                            ClassRoomDetailsEntry classRoomDetailsEntry = FastJsonUtils.parseObject(FastJsonUtils.getStr(data, "commonClassroom"), ClassRoomDetailsEntry.class);
                            Intent intent = new Intent(CreateClassRoomActivity.this, ClassRoomDetailsActivity.class);
                            intent.putExtra("classRoomRand", classRoomDetailsEntry.getRand());
                            intent.putExtra("classroomId", classRoomDetailsEntry.getClassroomId());
                            intent.putExtra("classRoomName", classRoomDetailsEntry.getName());
                            intent.putExtra("beginTime", classRoomDetailsEntry.getBeginTime());
                            intent.putExtra("status", 0);
                            intent.putExtra("shareImg", classRoomDetailsEntry.getCoverImage());
                            startActivity(intent);
                            // Finishing takes this form off the back stack once the detail screen
                            // is open.
                            finish();
                        } else {
                            // Any other status shows the server's msg.
                            Toast.makeText(CreateClassRoomActivity.this, msg, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // Any transport or HTTP error gets the same no-network toast.
                        PRogDialog.ProgressDialogDismiss();
                        Toast.makeText(CreateClassRoomActivity.this, "暂无网络连接,请检查网络", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * The first and third constants work together in the last filter rule: once the text has at
     * least 4 chars and the char 3 from the end is a point, two decimals already exist. MAX_INPUT
     * is the highest price accepted.
     */
    public static final int POINT_OFFSET = 3;
    public static final double MAX_INPUT = 49999;
    public static final int GET_POINT_LOWEST_LENGTH = 4;
    public static final String REGEX_INPUT_LIMIT = "[0-9.]+";

    /**
     * Returning "" drops the typed text and returning null keeps it; the rules run in order and
     * the first match rejects.
     */
    private InputFilter getLimitFilter() {
        return new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

                //匹配特定字符串
                Matcher inputMatcher = Pattern.compile(REGEX_INPUT_LIMIT).matcher(source.toString());

                //禁止数字 和 小数点以外的符号
                if (!inputMatcher.matches()) {
                    // Deletions arrive with an empty source, which fails this one-or-more pattern;
                    // returning "" then has the same effect as accepting them, so erasing still
                    // works.
                    return "";
                }

                //禁止第一次输入点号
                if (dstart == 0 && source.toString().equals(".")) {
                    // A point typed at the very start is refused, so .5 cannot be started.
                    return "";
                }

                //禁止多次输入点号
                if ((dest.toString() + source).indexOf('.') != (dest.toString() + source).lastIndexOf('.')) {
                    // Joins dest and source without regard to cursor position, so a second point
                    // anywhere is refused.
                    return "";
                }

                //已输入0时只允许接着输入点号
                if (dest.toString().equals("0") && !source.toString().equals(".")) {
                    // After a lone 0 only a point is allowed, so 05 cannot be formed but 0.5 can.
                    return "";
                }

                //禁止输入超过最大值
                if (Double.parseDouble(dest.toString().substring(0, dstart) + source + dest.toString().substring(dend)) > MAX_INPUT) {
                    return "";
                }

                //小数点后最多输入俩位
                if (dest.length() >= GET_POINT_LOWEST_LENGTH) {
                    // Example: dest 12.34 has length 5 and a point at index 2, so any further
                    // input is refused wherever the cursor is; dest 1.5 has length 3 and passes.
                    if (dest.charAt(dest.length() - POINT_OFFSET) == '.') {
                        return "";
                    }
                }
                return null;
            }
        };
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the theme screen's result code 10004 updates the theme; any other result keeps the
        // previous value.
        if (requestCode == 10003 && resultCode == 10004) {
            theme = data.getStringExtra("classRoomTheme");
            // Maps the code to its label; a code outside 0 to 4 still updates theme but leaves the
            // label as it was.
            switch (theme) {
                case "0":
                    createClassroomThemeTv.setText("默认主题");
                    break;
                case "1":
                    createClassroomThemeTv.setText("粉蔻年华");
                    break;
                case "2":
                    createClassroomThemeTv.setText("海洋主题");
                    break;
                case "3":
                    createClassroomThemeTv.setText("春之藤蔓");
                    break;
                case "4":
                    createClassroomThemeTv.setText("龙猫小梅");
                    break;
            }
        }
    }

    @Override
    protected int getLayout() {
        // Layout whose ids the binding class looks up.
        return R.layout.activity_create_class_room;
    }
}
