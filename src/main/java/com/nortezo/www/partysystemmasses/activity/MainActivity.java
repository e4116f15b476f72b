/*
 * Runs the app's main screen, which has four tabs. It builds four fragments, shows the home
 * fragment first, and switches tabs by hiding the current fragment and showing the chosen one. Any
 * tab other than home needs a stored user token. At startup it reads an optional intent extra that
 * can open JieDanActivity or jump to tab 1. It then fetches version JSON from the update server
 * and starts a version-check dialog when the installed versionCode is lower. initView must run
 * before showMainFragment, because the fragments array is built from the fragment fields that
 * initView sets.
 */
package com.nortezo.www.partysystemmasses.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;

import com.allenliu.versionchecklib.core.AllenChecker;
import com.allenliu.versionchecklib.core.VersionParams;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.nortezo.www.partysystemmasses.R;
import com.nortezo.www.partysystemmasses.base.BaseActivity;
import com.nortezo.www.partysystemmasses.fragment.BangFuFragment;
import com.nortezo.www.partysystemmasses.fragment.HomeFragment;
import com.nortezo.www.partysystemmasses.fragment.MyFragment;
import com.nortezo.www.partysystemmasses.fragment.QiuZhuFragment;
import com.nortezo.www.partysystemmasses.preference.Preference;
import com.nortezo.www.partysystemmasses.utils.Constants;
import com.nortezo.www.partysystemmasses.utils.LogUtil;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends BaseActivity {

    private WebView mWebView;
    private ProgressBar myProgressBar;
    private MyFragment myFragment;
    private BangFuFragment bangFuFragment;
    private QiuZhuFragment qiuZhuFragment;
    private Boolean isAlert = false;
    private Boolean isExit = false;
    private String helpUrl;
    /**
     * Holds the fragment currently shown; each tab switch writes it.
     */
    private Fragment fg;
    private Button[] mTabs;
    /**
     * Tab picked by the latest button click, 0 to 3. A click from a view that no switch case
     * matches keeps the previous value.
     */
    private int index;
    private Fragment[] fragments;
    private HomeFragment homeFragment;
    /**
     * Starts at 0, which matches the home tab that initView marks as selected.
     */
    private int currentTabIndex;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_main;
    }

    @Override
    protected void initUI() {
        // Must come before showMainFragment, which puts bangFuFragment, qiuZhuFragment and
        // myFragment into the array; in the other order those slots would be null.
        initView();
        Log.e("s","sssss");
        showMainFragment();
//    这里需要判断跳转。
        Bundle bundle = getIntent().getExtras();
        // The HELP extra is checked with contains, so "订单" opens JieDanActivity, and "帮扶" switches
        // to tab 1 through the int overload, which does no token check.
        if (bundle != null) {
            String help = bundle.getString(Constants.key.HELP);
            if (help == null) {
                LogUtil.LogShitou("bundle为null");
            } else if (help.contains("订单")) {
                Intent intentJieDan = new Intent(this,JieDanActivity.class);
                startActivity(intentJieDan);
            } else if (help.contains("帮扶")) {
                onTabClicked(1);
            }
        }

//        更新版本
        OkGo.get(Constants.APP_UPDATE_SERVER_URL).execute(new StringCallback() {
            @Override
            public void onSuccess(String result, Call call, Response response) {
                // The update response must be JSON with versionCode, url and updateMessage. A
                // missing key or unparsable body throws JSONException, which is only printed, so
                // no dialog appears.
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int versionCode = jsonObject.getInt("versionCode");
                    // getVersionCode returns 1 if the package lookup fails. With server 5 and
                    // client 4 the dialog starts; with 5 and 5, or 4 and 5, nothing happens.
                    int clientVersionCode = getVersionCode(MainActivity.this);
//                    如果客户端版本不低于服务器版本就不用更新
                    if (clientVersionCode < versionCode) {
                        VersionParams.Builder builder = new VersionParams.Builder();
                        builder
                                .setOnlyDownload(true)
                                .setDownloadUrl(jsonObject.getString("url")).setTitle("检测到新版本")
                                .setUpdateMsg(jsonObject.getString("updateMessage"));
                        AllenChecker.startVersionCheck(MainActivity.this, builder.build());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Creates three of the four fragments; home is created lazily in showMainFragment. The mTabs
     * order (0 home, 1 bangfu, 2 qiuzhu, 3 my) must match the fragments array order, because both
     * are indexed by the same tab number.
     */
    private void initView() {
        myFragment = new MyFragment();
        bangFuFragment = new BangFuFragment();
        qiuZhuFragment = new QiuZhuFragment();
        mTabs = new Button[4];
        mTabs[0] = (Button) findViewById(R.id.btn_tab_home);
        mTabs[1] = (Button) findViewById(R.id.btn_tab_bangfu);
        mTabs[2] = (Button) findViewById(R.id.btn_tab_qiuzhu);
        mTabs[3] = (Button) findViewById(R.id.btn_tab_my);
        // 把第一个tab设为选中状态
        mTabs[0].setSelected(true);
    }


    // 第一次进来展示的页面
    private void showMainFragment() {
        // Runs only once; if homeFragment already exists, nothing is added again.
        if (homeFragment == null) {
            homeFragment = new HomeFragment();
            Log.e("homeFragment","homeFragment");

            fragments = new Fragment[]{
                    homeFragment,
                    bangFuFragment,
                    qiuZhuFragment,
                    myFragment};
            // Adds home to the relative_main_tab container; hide followed by show in one
            // transaction leaves it visible.
            getSupportFragmentManager().beginTransaction().add(R.id.relative_main_tab, homeFragment)
                    .hide(homeFragment).show(homeFragment).commit();
            fg = homeFragment;
        }
    }

    //通过xml的点击事件点击跳转，判断用户是否登录，如果未登录，则跳转至登录页面
    public void onTabClicked(View view) {
        // Maps the clicked button id to a tab index and then applies the same switching steps as
        // the int overload, with a login gate in front.
        switch (view.getId()) {
            case R.id.btn_tab_home:
                index = 0;
                Log.e("Tag", "btn_tab_home");
                break;
            case R.id.btn_tab_bangfu:
                index = 1;
                Log.e("Tag", "btn_tab_bangfu");
                break;
            case R.id.btn_tab_qiuzhu:
                index = 2;
                Log.e("Tag", "btn_tab_qiuzhu");
                break;
            case R.id.btn_tab_my:
                index = 3;
                Log.e("Tag", "btn_tab_my");
                break;
        }
        String token = Preference.getUserToken();
        // A null or empty token on any tab but home opens LoginActivity and leaves the current tab
        // and selection unchanged.
        if (index != 0 && (token == null || token.equals(""))) {
//            首页不用登录，其他的要登录，如果没登录则跳转到登录页面
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
        } else {
            // Clicking the tab already shown skips the transaction, but the selection is still
            // re-applied.
            if (currentTabIndex != index) {
                FragmentTransaction trx = getSupportFragmentManager().beginTransaction();
                trx.hide(fragments[currentTabIndex]);
                // A fragment is added to the container only on its first visit; later visits just
                // show it again, so its view state is kept. Example: on home with a token, tapping
                // qiuzhu hides fragments[0], adds and shows fragments[2], and sets currentTabIndex
                // to 2.
                if (!fragments[index].isAdded()) {
                    trx.add(R.id.relative_main_tab, fragments[index]);
                }
                trx.show(fragments[index]).commit();
                fg = fragments[index];
            }
            mTabs[currentTabIndex].setSelected(false);
            // 把当前tab设为选中状态
            mTabs[index].setSelected(true);
            currentTabIndex = index;
        }
    }

    /**
     * Switches to mindex without any token check; mindex must be 0 to 3 or the array access
     * throws.
     */
    public void onTabClicked(int mindex) {
            if (currentTabIndex != mindex) {
                FragmentTransaction trx = getSupportFragmentManager().beginTransaction();
                trx.hide(fragments[currentTabIndex]);
                if (!fragments[mindex].isAdded()) {
                    trx.add(R.id.relative_main_tab, fragments[mindex]);
                }
                trx.show(fragments[mindex]).commit();
                fg = fragments[mindex];
            }
            mTabs[currentTabIndex].setSelected(false);
            // 把当前tab设为选中状态
            mTabs[mindex].setSelected(true);
            currentTabIndex = mindex;
        }




    @Override
    protected void initData() {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back launches the launcher home screen and returns true, so this activity is not
        // finished. Other keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent home = new Intent(Intent.ACTION_MAIN);
            home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            home.addCategory(Intent.CATEGORY_HOME);
            startActivity(home);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Returns the installed versionCode, or 1 if the package lookup throws.
     */
    public int getVersionCode(Context context) {// 获取版本号
        int i = 1;
        PackageManager packageManager = context.getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(
                    context.getPackageName(), 0);
            i = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return i;
    }

    /**
     * Returns the installed versionName, or an empty string if the lookup throws.
     */
    public String getVersionName(Context context) {// 获取版本名称

        String versionName = "";
        PackageManager packageManager = context.getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(
                    context.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return versionName;
    }

}
