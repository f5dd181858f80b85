/*
 * Lets the logged-in teacher replace the phone number bound to the account. The current number
 * comes from MyApp.UserPF; the code button first asks the server whether the new number is already
 * bound and only if not requests an SMS code, starting the countdown on success. Submitting sends
 * the teacher id, number and code, and on success stores the number locally and closes the screen.
 * The view fields are filled by ModifyBindPhoneActivity_ViewBinding, whose listeners all call
 * onViewClicked.
 */
package com.obveria.wclassroom.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.obveria.wclassroom.R;
import com.obveria.wclassroom.app.MyApp;
import com.obveria.wclassroom.base.BaseActivity;
import com.obveria.wclassroom.util.CountDownButton;
import com.obveria.wclassroom.util.FastJsonUtils;

import java.util.HashMap;
import java.util.Map;

public class ModifyBindPhoneActivity extends BaseActivity {
    TextView modifyPhoneTv;
    EditText etModifyPhoneNumber;
    EditText modifyPhoneVerifyCode;
    Button modifyPhoneCodeBtn;

    /**
     * Created with the activity but tied to modifyPhoneCodeBtn only in initView, which needs that
     * field already bound.
     */
    private CountDownButton downBtn = new CountDownButton();

    @Override
    protected void initView() {
        super.initView();

        downBtn.init(this, modifyPhoneCodeBtn);

    }

    @Override
    protected void initData() {
        super.initData();
        modifyPhoneTv.setText(MyApp.UserPF.readPhone());
    }

    /**
     * Both inputs are read and trimmed on every click, even for the delete button, and only then
     * is the clicked id examined.
     */
    public void onViewClicked(View view) {
        String phone = etModifyPhoneNumber.getText().toString().trim();
        String code = modifyPhoneVerifyCode.getText().toString().trim();
        switch (view.getId()) {
            case R.id.modify_phone_code_btn:
                // A number counts as valid by length alone: exactly 11 characters after trimming,
                // with no check that they are digits.
                if (!phone.equals("") && phone.length() == 11) {
                    getCode(phone);
                } else {
                    Toast.makeText(ModifyBindPhoneActivity.this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.bind_phone_et_delete:
                etModifyPhoneNumber.setText("");
                break;
            case R.id.tv_modify_phone_bind:
                if (phone.equals("") || phone.length() != 11) {
                    Toast.makeText(this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
                } else if (code.equals("") || code.length() != 4) {
                    Toast.makeText(this, "请输入正确的验证码", Toast.LENGTH_SHORT).show();
                } else {
                    setData(phone, code);
                }
                break;
        }
    }

    private void getCode(final String phone) {
        final Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        OkGo.<String>post("https://api.classapp.example/api/selectIsPhone").tag(this).upJson(FastJsonUtils.postJson(params)).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String code = FastJsonUtils.getStr(response.body(), "status");
                String msg = FastJsonUtils.getStr(response.body(), "msg");
                if (code.equals("1")) {
                    String data = FastJsonUtils.getStr(response.body(), "data");
                    // Inside the data object, status "1" means the number is already bound to an
                    // account, and no SMS is requested.
                    String status = FastJsonUtils.getStr(data, "status");
                    if (status.equals("1")) {
                        Toast.makeText(ModifyBindPhoneActivity.this, "该手机号已被绑定请更换手机号", Toast.LENGTH_SHORT).show();
                    } else {
                        //发送验证码
                        OkGo.<String>post("https://api.classapp.example/message/sendMessage").tag(this)
                                .headers("shortmessagetype", "1")
                                .upJson(FastJsonUtils.postJson(params)).execute(new StringCallback() {
                            @Override
                            public void onSuccess(Response<String> response) {
                                String code = FastJsonUtils.getStr(response.body(), "status");
                                String msg = FastJsonUtils.getStr(response.body(), "msg");
                                if (code.equals("1")) {
                                    // The countdown starts only when the SMS request succeeds,
                                    // while the server's msg is shown in both cases.
                                    downBtn.start();
                                }
                                Toast.makeText(ModifyBindPhoneActivity.this, msg, Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                } else {
                    Toast.makeText(ModifyBindPhoneActivity.this, msg, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void setData(final String phone, String code) {
        Map<String, Object> params = new HashMap<>();
        params.put("teacherId", MyApp.UserPF.readUserId());
        params.put("phone", phone);
        params.put("verificationCode", code);
        OkGo.<String>post("https://api.classapp.example/api/updatePhone").tag(this).upJson(FastJsonUtils.postJson(params)).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String code = FastJsonUtils.getStr(response.body(), "status");
                String msg = FastJsonUtils.getStr(response.body(), "msg");
                if (code.equals("1")) {
                    // The locally stored number changes only after the server accepts, so initData
                    // shows the new number next time.
                    MyApp.UserPF.savePhone(phone);
                    Toast.makeText(ModifyBindPhoneActivity.this, "手机号修改成功", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    Toast.makeText(ModifyBindPhoneActivity.this, msg, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_modify_bind_phone;
    }

}
