/*
 * Login screen. onClick handles the back, register and forgot-password taps. For the login button
 * it checks that the trimmed phone has exactly 11 characters and the password at least 6, then
 * login posts them. A "1" reply stores token, uid, name and phone in Preference, records the
 * remember-me choice (plus account and password when checked) and closes the screen; any other
 * code toasts the server's msg. initData reads the same Preference values to prefill the form.
 */
package com.nortezo.www.partysystemmasses.activity;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.nortezo.www.partysystemmasses.R;
import com.nortezo.www.partysystemmasses.base.BaseActivity;
import com.nortezo.www.partysystemmasses.preference.Preference;
import com.nortezo.www.partysystemmasses.utils.Constants;
import com.nortezo.www.partysystemmasses.utils.LogUtil;
import com.nortezo.www.partysystemmasses.widget.ToastUtil;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

    private ImageView img_back;
//    手机号，密码
    private EditText et_user_name, et_user_password;
//    记住密码
    private CheckBox cb_remember;
//    登录按钮
    private TextView tv_user_login;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_login;
    }

    @Override
    protected void initUI() {
        img_back = (ImageView) findViewById(R.id.img_back);
        et_user_name = (EditText) findViewById(R.id.et_user_name);
        et_user_password = (EditText) findViewById(R.id.et_user_password);
        cb_remember = (CheckBox) findViewById(R.id.cb_remember);
        tv_user_login = (TextView) findViewById(R.id.tv_user_login);
        img_back.setOnClickListener(this);
        tv_user_login.setOnClickListener(this);
        findViewById(R.id.tv_register).setOnClickListener(this);
        findViewById(R.id.tv_forget_password).setOnClickListener(this);
    }

    /**
     * The prefill only runs when an earlier successful login saved the remember flag as true.
     */
    @Override
    protected void initData() {
//        记住了密码就填上账号和密码
        if (Preference.isRemember()) {
            cb_remember.setChecked(true);
            et_user_name.setText(Preference.getUserAccount());
            et_user_password.setText(Preference.getUserPassword());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_register:
                startActivity(new Intent(this, RegisterActivity.class));
                break;
            case R.id.tv_forget_password:
                startActivity(new Intent(this, ForgetPasswordActivity.class));
                break;
            case R.id.tv_user_login:
                // trim strips only leading and trailing whitespace: " 13800000000 " becomes 11
                // characters and passes, while "138 0000 0000" stays 13 and is rejected.
                String phone = et_user_name.getText().toString().trim();
                String psd = et_user_password.getText().toString().trim();
//                如果手机号码不等于11位
                if (phone.length() != 11) {
                    Toast.makeText(this, "请输入11位手机号码", Toast.LENGTH_SHORT).show();
                    return;
                }
//                如果密码少于6位
                if (psd.length() < 6) {
                    Toast.makeText(this, "请输入6位以上登录密码", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Both checks return early, so invalid input never sends a request.
                login(phone, psd);
                break;
        }
    }

    //    登录
    private void login(final String phone, final String psd) {
        HttpParams params = new HttpParams();
        params.put("phone", phone);
        params.put("passwd", psd);
        OkGo.post(Constants.Url.url_login).params(params).execute(new StringCallback() {
            @Override
            public void onSuccess(String result, Call call, Response response) {
                LogUtil.LogShitou("登录请求成功", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String code = jsonObject.getString("code");
                    if (code.equals("1")) {
                        // On success msg is an object, not a string. A missing token, uid,
                        // truename or phone key throws after any earlier saves, skipping the rest
                        // and finish.
                        JSONObject msg = jsonObject.getJSONObject("msg");
                        Preference.saveUserToken(msg.getString("token"));
                        Preference.saveUserId(msg.getString("uid"));
                        Preference.saveMember_name(msg.getString("truename"));
                        Preference.saveMember_mobile(msg.getString("phone"));
                        boolean remember = cb_remember.isChecked();
                        // The flag is stored either way. When the box is unchecked the old account
                        // and password are not overwritten, but initData skips the prefill because
                        // the flag is false.
                        Preference.setRemember(remember);
                        if (remember) {
                            Preference.saveUserAccount(phone);
                            Preference.saveUserPassword(psd);
                        }
                        // finish runs only on success and returns to whichever screen started
                        // login.
                        finish();
                    } else {
//                        登录失败，返回错误在msg里面
                        ToastUtil.AlertToast(LoginActivity.this, jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
