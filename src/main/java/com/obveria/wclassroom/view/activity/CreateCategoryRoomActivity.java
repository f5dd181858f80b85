/*
 * Lets the user fill in a series classroom form (title, subtitle, lesson count and, in paid mode,
 * a price), checks it, and posts it as JSON. When the reply's status is "1", it opens
 * CategoryDetailsActivity with the returned rand value and closes itself. The isFree field is the
 * shared state: the two mode rows set it and swap their icons, and the submit branch reads it to
 * decide whether a price is required and sent. The title fields show live length counters. The
 * price field carries an InputFilter that rejects, as they are typed, non-numeric characters, a
 * leading or second dot, digits after a lone "0", values above MAX_INPUT and a third decimal.
 */
package com.obveria.wclassroom.view.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.obveria.wclassroom.R;
import com.obveria.wclassroom.app.MyApp;
import com.obveria.wclassroom.base.BaseActivity;
import com.obveria.wclassroom.util.FastJsonUtils;
import com.obveria.wclassroom.util.PRogDialog;
import com.obveria.wclassroom.util.Utils;
import com.obveria.wclassroom.view.webview.CategoryDetailsActivity;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import butterknife.BindView;
import butterknife.OnClick;

public class CreateCategoryRoomActivity extends BaseActivity {
    @BindView(R.id.class_category_title_et)
    EditText classCategoryTitleEt;
    @BindView(R.id.class_category_title_tv)
    TextView classCategoryTitleTv;
    @BindView(R.id.class_category_title_two_et)
    EditText classCategoryTitleTwoEt;
    @BindView(R.id.class_category_title_two_tv)
    TextView classCategoryTitleTwoTv;
    @BindView(R.id.et_class_category_price)
    EditText etClassCategoryPrice;
    @BindView(R.id.et_class_category_num)
    EditText etClassCategoryNum;
    @BindView(R.id.create_category_mianfei_iv)
    ImageView createCategoryMianfeiIv;
    @BindView(R.id.create_category_shoufei_iv)
    ImageView createCategoryShoufeiIv;
    @BindView(R.id.create_category_price_ll)
    LinearLayout createCategoryPriceLl;
    /**
     * 1 means free and 0 means paid; it starts at 1, so the price field is ignored until the paid
     * row is tapped, and the value is sent to the server unchanged as isFree.
     */
    private int isFree=1;

    @Override
    protected int getLayout() {
        return R.layout.activity_create_category_room;
    }

    //最大输入值
    public static final double MAX_INPUT = 49999.0;
    //需要取的小数位数的长度以及下标
    public static final int GET_POINT_LOWEST_LENGTH = 4;
    /**
     * Used with GET_POINT_LOWEST_LENGTH to find a dot sitting two characters before the end of the
     * price text.
     */
    public static final int POINT_OFFSET = 3;
    //对输入进行正则判断
    public static final String REGEX_INPUT_LIMIT = "[0-9.]+";

    @Override
    protected void initView() {
        super.initView();
        // setFilters replaces the whole filter array, so any filter set on this field in the
        // layout is dropped and only getLimitFilter limits the price text.
        etClassCategoryPrice.setFilters(new InputFilter[] { getLimitFilter() });
        // The same 40 is passed here that the counters below print as the maximum.
        Utils.inputEt(CreateCategoryRoomActivity.this, classCategoryTitleEt, 40);
        Utils.inputEt(CreateCategoryRoomActivity.this, classCategoryTitleTwoEt, 40);
        classCategoryTitleEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, so the counter always shows the current length, e.g. 12
                // characters shows "12/40".
                classCategoryTitleTv.setText(String.valueOf(s.length()) + "/40");
            }
        });
        classCategoryTitleTwoEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same counter as the main title, for the subtitle field.
                classCategoryTitleTwoTv.setText(String.valueOf(s.length()) + "/40");
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();

    }

    /**
     * One handler serves the submit button and both mode rows; all four fields are read and
     * trimmed on every click, including mode toggles.
     */
    @OnClick({R.id.tv_create_class_category,R.id.create_category_mianfei_ll,R.id.create_category_shoufei_ll})
    public void onViewClicked(View view) {
        String title=classCategoryTitleEt.getText().toString().trim();
        String num=etClassCategoryNum.getText().toString().trim();
        String price=etClassCategoryPrice.getText().toString().trim();
        String subtitle=classCategoryTitleTwoEt.getText().toString().trim();
        switch (view.getId()) {
            case R.id.tv_create_class_category:
                // Free mode needs only a title and a count; the price is passed as 0 so
                // setCategoryRoom leaves the price key out.
                if (isFree == 1) {
                    if (title.isEmpty()||num.isEmpty()) {
                        Toast.makeText(this, "请填写完整的课堂信息", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The count must lie in 1..24 inclusive; e.g. 24 passes, while 25 or 0 shows a
                    // toast and nothing is sent.
                    if(Integer.parseInt(num)>24){
                        Toast.makeText(this, "系列课程不能大于24期", Toast.LENGTH_SHORT).show();
                    }else if(Integer.parseInt(num)<1){
                        Toast.makeText(this, "系列课程不能小于1期", Toast.LENGTH_SHORT).show();
                    }else{
                        // The progress dialog is shown only on the path that calls
                        // setCategoryRoom, whose callbacks dismiss it.
                        PRogDialog.showProgressDialog(this, "请稍候...");
                        setCategoryRoom(title,subtitle,Integer.parseInt(num),0,isFree);
                    }
                } else {
                    if (title.isEmpty()||num.isEmpty()||price.isEmpty()) {
                        Toast.makeText(this, "请填写完整的课堂信息", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Checks run in this order: price at or below 0, price below 0.1, then the
                    // count range; e.g. price "0.05" with count 30 reports only the price problem.
                    if(Double.parseDouble(price)<=0){
                        Toast.makeText(this, "请选择免费课堂", Toast.LENGTH_SHORT).show();
                    }else if(Double.parseDouble(price)<0.1){
                        Toast.makeText(this, "课程价格最小为0.1", Toast.LENGTH_SHORT).show();
                    }else if(Integer.parseInt(num)>24){
                        Toast.makeText(this, "系列课程不能大于24期", Toast.LENGTH_SHORT).show();
                    }else if(Integer.parseInt(num)<1){
                        Toast.makeText(this, "系列课程不能小于1期", Toast.LENGTH_SHORT).show();
                    }else{
                        PRogDialog.showProgressDialog(this, "请稍候...");
                        setCategoryRoom(title,subtitle, Integer.parseInt(num),Double.parseDouble(price),isFree);
                    }


                }
                break;
            // Switching modes changes only the icons, the price row's visibility and isFree; a
            // typed price stays in its field and is read again only in paid mode.
            case R.id.create_category_mianfei_ll:
                createCategoryMianfeiIv.setImageResource(R.mipmap.zhibo_type_yes);
                createCategoryShoufeiIv.setImageResource(R.mipmap.zhibo_type_no);
                createCategoryPriceLl.setVisibility(View.GONE);
                isFree=1;
                break;
            case R.id.create_category_shoufei_ll:
                createCategoryMianfeiIv.setImageResource(R.mipmap.zhibo_type_no);
                createCategoryShoufeiIv.setImageResource(R.mipmap.zhibo_type_yes);
                createCategoryPriceLl.setVisibility(View.VISIBLE);
                isFree=0;
                break;
        }
    }
    /**
     * Builds the JSON body from already checked values; the subtitle may be an empty string
     * because only title and count are required.
     */
    private void setCategoryRoom(String title, String subtitle, int num, double price, int isFree) {
        Map<String, Object> map = new HashMap<>();
        map.put("seriesClassroomTitle", title);
        map.put("seriesClassroomCount", num);
        // Zero is the free-mode marker passed by onViewClicked; paid mode cannot reach here with 0
        // because prices below 0.1 are rejected first.
        if(price!=0){
            map.put("seriesClassroomPrice", price);
        }
        map.put("seriesClassroomSubtitle", subtitle);
        map.put("teacherId", MyApp.UserPF.readUserId());
        map.put("isFree", isFree);
        // tag(this) labels the request with this activity, so OkGo can cancel it by that tag; the
        // token header and the teacher id both come from MyApp.UserPF.
        OkGo.<String>post("https://api.classapp.example/seriesClassroom/createSeriesClassroom")
                .tag(this)
                .headers("youzhi-token", MyApp.UserPF.readHeader())
                .upJson(FastJsonUtils.postJson(map))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        PRogDialog.ProgressDialogDismiss();
                        // Status is compared as a string, and only "1" counts as success; any
                        // other value shows the server's msg in a toast.
                        String status = FastJsonUtils.getStr(response.body(), "status");
                        String msg = FastJsonUtils.getStr(response.body(), "msg");
                        if (status.equals("1")) {
                            String data = FastJsonUtils.getStr(response.body(), "data");
                            PRogDialog.ProgressDialogDismiss();
                            Intent intent=new Intent();
                            intent.setClass(CreateCategoryRoomActivity.this,CategoryDetailsActivity.class);
                            // The rand extra is read two levels deep: from data, then its
                            // seriesClassroom object, then the seriesClassroomRand field.
                            intent.putExtra("rand",FastJsonUtils.getStr(FastJsonUtils.getStr(data,"seriesClassroom"),"seriesClassroomRand"));
                            startActivity(intent);
                            // finish() takes this form off the back stack, so pressing back on the
                            // details screen does not return to the filled form.
                            finish();
                        } else {
                            PRogDialog.ProgressDialogDismiss();
                            Toast.makeText(CreateCategoryRoomActivity.this, msg, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // Every failed request ends here, not only a lost connection: the dialog
                        // is dismissed and a fixed network message is shown.
                        PRogDialog.ProgressDialogDismiss();
                        Toast.makeText(CreateCategoryRoomActivity.this, "暂无网络连接,请检查网络", Toast.LENGTH_SHORT).show();
                    }
                });

    }
    /**
     * filter() returns "" to reject the proposed source text (which would replace dest between
     * dstart and dend) or null to accept it; the checks run in order and the first failing one
     * decides.
     */
    private InputFilter getLimitFilter() {
        return new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                //输入框只支持数字 和.
                // On deletion source is empty and matches() fails; returning "" still lets the
                // deletion happen, since the replacement is empty either way.
                Matcher matcher = Pattern.compile(REGEX_INPUT_LIMIT).matcher(source.toString());
                if (!matcher.matches()) {
                    return "";
                }

                //第一个字符为.是限制.不能输入
                if (dstart == 0 && source.toString().equals(".")) {
                    return "";
                }

                //输入的小数点后不能再输入小数点
                if ((dest.toString() + source).indexOf('.') != (dest.toString() + source).lastIndexOf('.')) {
                    return "";
                }

                //第一位如果是0则只能输入.
                if (dest.toString().equals("0") && !source.toString().equals(".")) {
                    return "";
                }

                //控制最大值
                if (Double.parseDouble(dest.toString().substring(0, dstart) + source + dest.toString().substring(dend)) > MAX_INPUT) {
                    return "";
                }

                // 小数位不能大于两位
                if (dest.length() >= GET_POINT_LOWEST_LENGTH && (dest.charAt(dest.length() - POINT_OFFSET) == '.')) {
                    return "";
                }

                // null keeps the source exactly as typed.
                return null;
            }
        };
    }
}
