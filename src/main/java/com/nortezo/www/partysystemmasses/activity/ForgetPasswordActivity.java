/*
 * Resets a password using a phone number and an SMS code. The code button checks the phone field,
 * starts the countdown on that button and posts the number to the SMS endpoint. The submit text
 * view validates all four fields in a fixed order, then posts the phone, both passwords and the
 * code to the reset endpoint. Each server reply is shown to the user as its msg text, and the back
 * image closes the screen.
 */
package com.nortezo.www.partysystemmasses.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.PostRequest;
import com.nortezo.www.partysystemmasses.R;
import com.nortezo.www.partysystemmasses.base.BaseActivity;
import com.nortezo.www.partysystemmasses.utils.LogUtil;
import com.nortezo.www.partysystemmasses.widget.CountDownTimerUtils;
import com.nortezo.www.partysystemmasses.widget.ToastUtil;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgetPasswordActivity extends BaseActivity implements View.OnClickListener {
    private ImageView img_back;
    private EditText et_user_name, et_user_password, et_user_password_again, et_user_code;
    private Button btn_register_code;
    private TextView tv_user_change;
    private CountDownTimerUtils mCountDownTimerUtils;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_forget_password;
    }

    @Override
    protected void initUI() {
        img_back = (ImageView) findViewById(R.id.img_back);
        et_user_name = (EditText) findViewById(R.id.et_user_name);
        et_user_password = (EditText) findViewById(R.id.et_user_password);
        et_user_password_again = (EditText) findViewById(R.id.et_user_password_again);
        et_user_code = (EditText) findViewById(R.id.et_user_code);
        btn_register_code = (Button) findViewById(R.id.btn_register_code);
        tv_user_change = (TextView) findViewById(R.id.tv_user_change);
        tv_user_change.setOnClickListener(this);
        btn_register_code.setOnClickListener(this);
        img_back.setOnClickListener(this);
        // The countdown is bound to the code button and given 60000 and 1000; only the code-button
        // branch of onClick starts it.
        mCountDownTimerUtils = new CountDownTimerUtils(btn_register_code, 60000, 1000);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_register_code:
                String newPhone = et_user_name.getText().toString().trim();
                // Only length is checked, after trimming: a 10-character entry gets a toast and no
                // request, while any 11 characters pass.
                if (newPhone.length() == 11) {
                    // The countdown starts before the request goes out, whatever the request's
                    // result.
                    mCountDownTimerUtils.start();
                    initCode();
                } else {
                    Toast.makeText(this, "请输入11位手机号码", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tv_user_change:
                String phone = et_user_name.getText().toString().trim();
                String smsCode = et_user_code.getText().toString().trim();
                String psd = et_user_password.getText().toString().trim();
                String psdAgain = et_user_password_again.getText().toString().trim();

                // Checks run in this order and only the first failure is reported: phone length,
                // non-empty code, matching passwords, then minimum length.
                if (phone.length() != 11) {
                    Toast.makeText(ForgetPasswordActivity.this, "请输入11位手机号码", Toast.LENGTH_SHORT).show();
                } else if (smsCode.isEmpty()) {
                    Toast.makeText(ForgetPasswordActivity.this, "验证码不能为空", Toast.LENGTH_SHORT).show();
                } else if (!psd.equals(psdAgain)) {
                    Toast.makeText(ForgetPasswordActivity.this, "两次密码不一致", Toast.LENGTH_SHORT).show();
                } else if (psd.length() < 6 | psdAgain.length() < 6) {
                    Toast.makeText(this, "请输入6位以上登录密码", Toast.LENGTH_SHORT).show();
                } else {
                    HttpParams params = new HttpParams();
                    params.put("phone", phone);
                    params.put("passwd", psd);
                    params.put("passwd_confirm", psdAgain);
                    params.put("sms_code", smsCode);
                    PostRequest request = OkGo.post("http://party-masses.example/mass/Login/forgetPassword").params(params);
                    request.execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            LogUtil.LogShitou("修改密码请求成功", s);
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                String code = jsonObject.getString("code");
                                String msgError = jsonObject.getString("msg");
                                // Both codes show the server's msg, so success and failure differ
                                // only in its text, and the screen stays open either way. If msg
                                // is missing, getString throws and nothing is shown.
                                if (code.equals("1")) {
                                    ToastUtil.AlertToast(ForgetPasswordActivity.this, msgError);
                                } else {
                                    ToastUtil.AlertToast(ForgetPasswordActivity.this, msgError);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }


                break;
            case R.id.img_back:
                finish();
                break;
        }
    }

    //获取验证码
    private void initCode() {
        // The number is read again from the field, so it is the value onClick has just checked for
        // length.
        String registerPhone = et_user_name.getText().toString().trim();
        PostRequest request = OkGo.post("http://party-masses.example/front/index/getSmsCode").params("sms_phone", registerPhone);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                LogUtil.LogShitou("发送验证码请求成功", s);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String code = jsonObject.getString("code");
                    // Either code shows the server's msg as a toast; a body that is not JSON or
                    // lacks code or msg only prints a stack trace.
                    if (code.equals("0")) {
                        String msg = jsonObject.getString("msg");
                        Toast.makeText(ForgetPasswordActivity.this, msg, Toast.LENGTH_SHORT).show();
                    } else {
                        String msg = jsonObject.getString("msg");
                        Toast.makeText(ForgetPasswordActivity.this, msg, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
