/*
 * Registers a user. It collects a phone number, SMS code, a password typed twice, a real name and
 * an ID number. It checks them locally in a fixed order and posts them to the register URL. The
 * get-code button first checks that the phone text has 11 characters. It then starts a 60-second
 * countdown on that button and requests an SMS code. The back image closes the screen. Server
 * replies are shown as a toast of their msg field, whether they report success or not.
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
import com.nortezo.www.partysystemmasses.R;
import com.nortezo.www.partysystemmasses.base.BaseActivity;
import com.nortezo.www.partysystemmasses.utils.Constants;
import com.nortezo.www.partysystemmasses.utils.LogUtil;
import com.nortezo.www.partysystemmasses.widget.CountDownTimerUtils;
import com.nortezo.www.partysystemmasses.widget.ToastUtil;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity extends BaseActivity implements View.OnClickListener {

    private ImageView img_back;
//    手机号
    private EditText et_user_name;
//    密码，两次的
    private EditText et_user_password, et_user_password_again;
//    验证码
    private EditText et_user_code;
//    姓名,身份证号
    private EditText et_user_truename, et_user_sfz;
//    获取验证码的按钮
    private Button btn_register_code;
//    注册按钮
    private TextView tv_user_register;
//    倒计时
    private CountDownTimerUtils mCountDownTimerUtils;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_register;
    }

    @Override
    protected void initUI() {
        img_back = (ImageView) findViewById(R.id.img_back);
//        手机号输入框
        et_user_name = (EditText) findViewById(R.id.et_user_name);
//        输入密码和两次密码
        et_user_password = (EditText) findViewById(R.id.et_user_password);
        et_user_password_again = (EditText) findViewById(R.id.et_user_password_again);
//        验证码
        et_user_code = (EditText) findViewById(R.id.et_user_code);
//        输入用户姓名和身份证号
        et_user_truename = (EditText) findViewById(R.id.et_user_truename);
        et_user_sfz = (EditText) findViewById(R.id.et_user_sfz);
//            获取验证码的按钮
        btn_register_code = (Button) findViewById(R.id.btn_register_code);
//        注册
        tv_user_register = (TextView) findViewById(R.id.tv_user_register);
        // This activity handles all three clicks itself; onClick tells them apart by view id.
        tv_user_register.setOnClickListener(this);

        btn_register_code.setOnClickListener(this);
        // The countdown built next is bound to the get-code button, with a 60000 ms total and a
        // 1000 ms tick.
        img_back.setOnClickListener(this);
//        初始化60秒的计时器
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
                // Only the length is checked, so any 11-character text counts as a phone number.
                if (newPhone.length() != 11) {
                    Toast.makeText(this, "请输入11位手机号码", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    // The countdown starts before the request is sent, so it runs even if the SMS
                    // request fails.
                    mCountDownTimerUtils.start();
                    initCode();
                }
                break;
            case R.id.img_back:finish();
                break;
            // Checks run in a fixed order (phone, code, password match, length, name, ID), and the
            // first failure shows a toast and returns without sending anything.
            case R.id.tv_user_register://注册。这里需要判断
                String phone = et_user_name.getText().toString().trim();
                String smsCode = et_user_code.getText().toString().trim();
                String psd = et_user_password.getText().toString().trim();
                String psdAgain = et_user_password_again.getText().toString().trim();
                String truename = et_user_truename.getText().toString().trim();
                String sfz = et_user_sfz.getText().toString().trim();
//                如果手机号码不等于11位
                if (phone.length() != 11){
                    Toast.makeText(this, "请输入11位手机号码", Toast.LENGTH_SHORT).show();
                    return;
                }
//                验证码不能为空
                if (smsCode.isEmpty()){
                    Toast.makeText(this, "验证码不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
//                如果两次密码输入不一致，
                if (!psd.equals(psdAgain)){
                    Toast.makeText(this, "两次密码不一致", Toast.LENGTH_SHORT).show();
                    return;
                }
//                如果密码少于6位
                if (psd.length()<6|psdAgain.length()<6){
                    // Both passwords are already known to be equal here, so this rejects any
                    // password of fewer than 6 characters, such as "12345".
                    Toast.makeText(this, "请输入6位以上登录密码", Toast.LENGTH_SHORT).show();
                    return;
                }
//                真实姓名不能为空
                if (truename.isEmpty()){
                    Toast.makeText(this, "请输入身份证姓名", Toast.LENGTH_SHORT).show();
                    return;
                }
//                身份证号不能为空，且必须是18位
                if (sfz.isEmpty()|sfz.length() != 18){
                    // An empty string has length 0, so the 18-character rule alone rejects it as
                    // well.
                    Toast.makeText(this, "请输入身份证号", Toast.LENGTH_SHORT).show();
                    return;
                }
//                注册
                HttpParams params = new HttpParams();
                // These are the field names the register endpoint receives; both password copies
                // are sent along with the SMS code.
                params.put("phone",phone);
                params.put("passwd",psd);
                params.put("passwd_confirm",psdAgain);
                params.put("sms_code",smsCode);
                params.put("truename",truename);
                params.put("id_card_no",sfz);
                OkGo.post(Constants.Url.url_register).params(params).execute(new StringCallback() {
                    @Override
                    public void onSuccess(String result, Call call, Response response) {
                        LogUtil.LogShitou("注册请求成功",result);
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            // Both code and msg must be present; a missing key throws
                            // JSONException, which is only printed, so the user sees nothing.
                            String code = jsonObject.getString("code");
                            String msgError = jsonObject.getString("msg");
                            // Success and failure both just show msg; the screen stays open after
                            // a successful registration.
                            if (code.equals("1")){
//                                注册成功
                                ToastUtil.AlertToast(RegisterActivity.this,msgError);
                            }else {
//                                注册失败，返回错误在msg里面
                                ToastUtil.AlertToast(RegisterActivity.this,msgError);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
                break;
        }
    }

    //    获取验证码
    private void initCode() {
//        上面已经判断过了
        String registerPhone = et_user_name.getText().toString().trim();
        // Reads the phone number from the field again; only onClick's 11-character check comes
        // before this call.
        OkGo.post(Constants.Url.url_getSmsCode).params("sms_phone",registerPhone).execute(new StringCallback() {
            @Override
            public void onSuccess(String result, Call call, Response response) {
                LogUtil.LogShitou("发送验证码请求成功",result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String code = jsonObject.getString("code");
                    // Both branches show the server's msg in the same way, so the code value does
                    // not change what the user sees.
                    if (code.equals("0")){
                        String msg = jsonObject.getString("msg");
                        Toast.makeText(RegisterActivity.this, msg, Toast.LENGTH_SHORT).show();
                    }else {
                        String msg = jsonObject.getString("msg");
                        Toast.makeText(RegisterActivity.this, msg, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
