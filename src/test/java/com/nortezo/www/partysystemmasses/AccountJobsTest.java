/*
 * Robolectric tests of the login, register and password-reset flows against a Backend rule. As
 * used here, the rule serves a canned reply per path and records each posted form. Each flow types
 * into the real screens and clicks, waits for the asynchronous reply through a toast or finish,
 * then checks the sent form fields and stored Preference values. The *Checks tests pin the order
 * of the client-side validations and confirm that none of them reaches the server.
 */
package com.nortezo.www.partysystemmasses;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.nortezo.www.partysystemmasses.activity.ForgetPasswordActivity;
import com.nortezo.www.partysystemmasses.activity.LoginActivity;
import com.nortezo.www.partysystemmasses.activity.MainActivity;
import com.nortezo.www.partysystemmasses.activity.RegisterActivity;
import com.nortezo.www.partysystemmasses.preference.Preference;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static com.nortezo.www.partysystemmasses.Backend.next;
import static com.nortezo.www.partysystemmasses.Backend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 4: log in, register, reset the password, and the checks of those screens. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /**
     * A JUnit rule field, so each test instance gets its own backend.
     */
    @Rule
    public final Backend backend = new Backend();

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Clears the last toast first so an earlier message cannot satisfy the wait, then waits for a
     * new one. This covers both local checks and server replies.
     */
    private static String toastAfterClick(Activity activity, int id) throws Exception {
        ShadowToast.reset();
        activity.findViewById(id).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * While logged out, tapping the help tab starts LoginActivity, which next picks up as the
     * started screen.
     */
    private LoginActivity openLogin(MainActivity main) {
        main.findViewById(R.id.btn_tab_bangfu).performClick();
        return next(main, LoginActivity.class);
    }

    @Test
    public void logIn() throws Exception {
        // The success reply carries msg as an object, the shape LoginActivity.login reads token,
        // uid, truename and phone from.
        backend.answer("/mass/Login/index",
                "{\"code\":\"1\",\"msg\":{\"token\":\"t1\",\"uid\":\"7\",\"truename\":\"张三\",\"phone\":\"13800000000\"}}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final LoginActivity login = openLogin(main);
        type(login, R.id.et_user_name, "13800000000");
        type(login, R.id.et_user_password, "123456");
        ((CheckBox) login.findViewById(R.id.cb_remember)).setChecked(true);
        login.findViewById(R.id.tv_user_login).performClick();
        // finish is the only visible sign of a successful login, so the test waits on isFinishing.
        waitFor(login::isFinishing);

        Map<String, String> form = backend.form("/mass/Login/index");
        assertEquals("13800000000", form.get("phone"));
        assertEquals("123456", form.get("passwd"));
        assertEquals("t1", Preference.getUserToken());
        assertEquals("7", Preference.getUserId());
        assertEquals("张三", Preference.getMember_name());
        assertEquals("13800000000", Preference.getMembermobile());

        // Once a token is stored, the same tab tap no longer starts login and selects the tab
        // instead.
        main.findViewById(R.id.btn_tab_bangfu).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
        assertTrue(main.findViewById(R.id.btn_tab_bangfu).isSelected());

        // A new login screen prefills both fields because remember was checked before logging in.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("13800000000", ((EditText) again.findViewById(R.id.et_user_name)).getText().toString());
        assertEquals("123456", ((EditText) again.findViewById(R.id.et_user_password)).getText().toString());
    }

    @Test
    public void loginChecks() throws Exception {
        backend.answer("/mass/Login/index", "{\"code\":\"0\",\"msg\":\"手机号或密码错误\"}");
        LoginActivity login = openLogin(Robolectric.buildActivity(MainActivity.class).setup().get());
        // 10 digits, so the 11-digit check fires first.
        type(login, R.id.et_user_name, "1380000000");
        type(login, R.id.et_user_password, "123456");
        assertEquals("请输入11位手机号码", toastAfterClick(login, R.id.tv_user_login));
        type(login, R.id.et_user_name, "13800000000");
        // 5 characters fails the at-least-6 rule.
        type(login, R.id.et_user_password, "12345");
        assertEquals("请输入6位以上登录密码", toastAfterClick(login, R.id.tv_user_login));
        // Both failures return before login, so no form was posted.
        assertTrue(backend.forms("/mass/Login/index").isEmpty());

        // "wrong1" is 6 characters and passes locally; the "0" reply then surfaces its msg as the
        // toast.
        type(login, R.id.et_user_password, "wrong1");
        assertEquals("手机号或密码错误", toastAfterClick(login, R.id.tv_user_login));
        // The failure branch neither finishes the screen nor saves a token.
        assertFalse(login.isFinishing());
        assertNull(Preference.getUserToken());
    }

    @Test
    public void register() throws Exception {
        // The code request is answered with code "0"; the test only expects its msg to be toasted
        // and the button to start counting down.
        backend.answer("/front/index/getSmsCode", "{\"code\":\"0\",\"msg\":\"验证码已发送\"}")
                .answer("/mass/Login/register", "{\"code\":\"1\",\"msg\":\"注册成功\"}");
        LoginActivity login = openLogin(Robolectric.buildActivity(MainActivity.class).setup().get());
        login.findViewById(R.id.tv_register).performClick();
        RegisterActivity register = next(login, RegisterActivity.class);
        type(register, R.id.et_user_name, "13911112222");
        assertEquals("验证码已发送", toastAfterClick(register, R.id.btn_register_code));
        assertEquals("13911112222", backend.form("/front/index/getSmsCode").get("sms_phone"));
        TextView codeButton = register.findViewById(R.id.btn_register_code);
        assertFalse(codeButton.isEnabled());
        // A running countdown disables the button and shows the seconds left, starting from 60.
        assertTrue(codeButton.getText().toString().contains("60"));

        type(register, R.id.et_user_code, "123456");
        type(register, R.id.et_user_password, "secret1");
        type(register, R.id.et_user_password_again, "secret1");
        type(register, R.id.et_user_truename, "李四");
        // An 18-character id number; the check further down rejects one of 17.
        type(register, R.id.et_user_sfz, "110101199001011234");
        assertEquals("注册成功", toastAfterClick(register, R.id.tv_user_register));
        Map<String, String> form = backend.form("/mass/Login/register");
        assertEquals("13911112222", form.get("phone"));
        assertEquals("secret1", form.get("passwd"));
        assertEquals("secret1", form.get("passwd_confirm"));
        assertEquals("123456", form.get("sms_code"));
        assertEquals("李四", form.get("truename"));
        assertEquals("110101199001011234", form.get("id_card_no"));
    }

    @Test
    public void registerChecks() throws Exception {
        // Opened directly with no canned replies, since every case must be rejected before any
        // request.
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // 6 digits fails the phone check on both buttons.
        type(register, R.id.et_user_name, "139111");
        assertEquals("请输入11位手机号码", toastAfterClick(register, R.id.btn_register_code));
        assertEquals("请输入11位手机号码", toastAfterClick(register, R.id.tv_user_register));
        type(register, R.id.et_user_name, "13911112222");
        // With a valid phone, the next check is an empty code.
        assertEquals("验证码不能为空", toastAfterClick(register, R.id.tv_user_register));
        type(register, R.id.et_user_code, "123456");
        type(register, R.id.et_user_password, "secret1");
        type(register, R.id.et_user_password_again, "secret2");
        // Mismatch is checked before length: "abc" is only tested once both entries agree.
        assertEquals("两次密码不一致", toastAfterClick(register, R.id.tv_user_register));
        type(register, R.id.et_user_password, "abc");
        type(register, R.id.et_user_password_again, "abc");
        assertEquals("请输入6位以上登录密码", toastAfterClick(register, R.id.tv_user_register));
        type(register, R.id.et_user_password, "secret1");
        type(register, R.id.et_user_password_again, "secret1");
        assertEquals("请输入身份证姓名", toastAfterClick(register, R.id.tv_user_register));
        type(register, R.id.et_user_truename, "李四");
        // 17 characters; the id number check rejects it after the name has passed.
        type(register, R.id.et_user_sfz, "11010119900101123");
        assertEquals("请输入身份证号", toastAfterClick(register, R.id.tv_user_register));
        // Counts every request to the mock server, code requests included, so none of the rejected
        // clicks went out.
        assertEquals(0, backend.server.getRequestCount());
    }

    @Test
    public void resetPassword() throws Exception {
        // Same two-step flow as register: request a code for the phone, then submit the code and
        // the new password twice.
        backend.answer("/front/index/getSmsCode", "{\"code\":\"0\",\"msg\":\"验证码已发送\"}")
                .answer("/mass/Login/forgetPassword", "{\"code\":\"1\",\"msg\":\"密码修改成功\"}");
        LoginActivity login = openLogin(Robolectric.buildActivity(MainActivity.class).setup().get());
        login.findViewById(R.id.tv_forget_password).performClick();
        ForgetPasswordActivity forget = next(login, ForgetPasswordActivity.class);
        type(forget, R.id.et_user_name, "13800000000");
        assertEquals("验证码已发送", toastAfterClick(forget, R.id.btn_register_code));
        assertEquals("13800000000", backend.form("/front/index/getSmsCode").get("sms_phone"));
        type(forget, R.id.et_user_code, "654321");
        type(forget, R.id.et_user_password, "newpass");
        type(forget, R.id.et_user_password_again, "newpass");
        // The reset form has no name or id fields, only phone, code and the password pair.
        assertEquals("密码修改成功", toastAfterClick(forget, R.id.tv_user_change));
        Map<String, String> form = backend.form("/mass/Login/forgetPassword");
        assertEquals("13800000000", form.get("phone"));
        assertEquals("newpass", form.get("passwd"));
        assertEquals("newpass", form.get("passwd_confirm"));
        assertEquals("654321", form.get("sms_code"));
    }

    @Test
    public void resetPasswordChecks() throws Exception {
        ForgetPasswordActivity forget = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
        type(forget, R.id.et_user_name, "1380000");
        assertEquals("请输入11位手机号码", toastAfterClick(forget, R.id.btn_register_code));
        assertEquals("请输入11位手机号码", toastAfterClick(forget, R.id.tv_user_change));
        type(forget, R.id.et_user_name, "13800000000");
        assertEquals("验证码不能为空", toastAfterClick(forget, R.id.tv_user_change));
        type(forget, R.id.et_user_code, "654321");
        type(forget, R.id.et_user_password, "newpass");
        // "newpas" is one character short of "newpass", so the mismatch fires before the length
        // check.
        type(forget, R.id.et_user_password_again, "newpas");
        assertEquals("两次密码不一致", toastAfterClick(forget, R.id.tv_user_change));
        // 5 matching characters reach the length rule.
        type(forget, R.id.et_user_password, "short");
        type(forget, R.id.et_user_password_again, "short");
        assertEquals("请输入6位以上登录密码", toastAfterClick(forget, R.id.tv_user_change));
        // No reset-screen check sends anything, the code button included.
        assertEquals(0, backend.server.getRequestCount());
    }
}
