/*
 * Publishes a help request. The user picks a help type and a service time, and the request is
 * posted with the token and with coordinates taken from the launching intent. initData reads the
 * token and fetches the help types, filling mData and a parallel ResourcesServer array of names.
 * The content picker shows those names, and the chosen index maps back to an mData id. Submit
 * checks that both text fields are non-empty, posts the request and finishes the screen when the
 * server replies with code "1".
 */
package com.nortezo.www.partysystemmasses.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.nortezo.www.partysystemmasses.R;
import com.nortezo.www.partysystemmasses.base.BaseActivity;
import com.nortezo.www.partysystemmasses.entity.HelpTypeData;
import com.nortezo.www.partysystemmasses.preference.Preference;
import com.nortezo.www.partysystemmasses.utils.Constants;
import com.nortezo.www.partysystemmasses.utils.GsonUtils;
import com.nortezo.www.partysystemmasses.utils.LogUtil;
import com.nortezo.www.partysystemmasses.widget.DateChooseWheelViewDialog;
import com.nortezo.www.partysystemmasses.widget.TimeUtils;
import com.nortezo.www.partysystemmasses.widget.ToastUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class ReleaseQiuZhuActivity extends BaseActivity {
    /**
     * The three text views of the form: chosen service time, chosen service content, and the
     * confirm button.
     */
    private TextView tv_server_time,tv_server_content,tv_sure;//点击确认之后，弹出提交成功。取消照样取消
//    token
    private String token;
    /**
     * Type names, kept in the same order as mData; stays null until the help-type request
     * succeeds.
     */
    String[] ResourcesServer;
//    服务类型
    private List<HelpTypeData> mData = new ArrayList<>();
    /**
     * Id of the chosen help type; set only when the user picks an item, and null before that.
     */
    private String help_type;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_release_qiu_zhu;
    }

    @Override
    protected void initUI() {
        initToolbar(R.layout.toolbar_title, true, "发布求助");
        //        获取首页的gps
        parseIntent();
//        服务确定
        tv_sure = (TextView) findViewById(R.id.tv_sure);
        tv_server_content = (TextView) findViewById(R.id.tv_server_content);
//        服务时间
        tv_server_time = (TextView)findViewById(R.id.tv_server_time);
//        服务时间
        long nowSeconds = System.currentTimeMillis() / 1000;
        // The field is prefilled with the current time, in seconds since the epoch, formatted by
        // TimeUtils, so it is not empty at first.
        tv_server_time.setText(TimeUtils.getDateThis(nowSeconds));
        findViewById(R.id.lineat_server_time).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                DateChooseWheelViewDialog startDateChooseDialog = new DateChooseWheelViewDialog(ReleaseQiuZhuActivity.this,
                        new DateChooseWheelViewDialog.DateChooseInterface() {

                            @Override
                            public void getDateTime(String time, boolean longTimeChecked) {
                                // The picker's formatted string replaces the field text as is, and
                                // that text is sent later as help_time.
                                tv_server_time.setText(time);
                            }
                        });
                startDateChooseDialog.setDateDialogTitle("请选择服务时间");
                startDateChooseDialog.showDateChooseDialog();
            }
        });
        findViewById(R.id.linear_server_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final AlertDialog.Builder builder = new AlertDialog.Builder(ReleaseQiuZhuActivity.this);
                // -1 means no item is preselected in the single-choice list.
                builder.setSingleChoiceItems(ResourcesServer, -1, new DialogInterface.OnClickListener() {      //加载的时候设置为-1。
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The same index selects both the displayed name and the id, which relies
                        // on ResourcesServer and mData staying in the same order.
                        tv_server_content.setText(ResourcesServer[which]);
                        help_type = mData.get(which).getId();
                        LogUtil.LogShitou("help_type",help_type);
                        dialog.dismiss();
                    }
                }).show();
            }
        });
//        确定之后提交求助，弹出成功与否
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String serverContent = tv_server_content.getText().toString();
                String serverTime = tv_server_time.getText().toString();
                // Both fields are tested as displayed text, not as the stored help_type value.
                if (serverContent.isEmpty()|serverTime.isEmpty()){
                    Toast.makeText(ReleaseQiuZhuActivity.this, "服务内容和服务时间不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
//                发送请求申请求助
                HttpParams params = new HttpParams();
                params.put("help_type",help_type);
                params.put("token",token);
                params.put("help_time",serverTime);
                // Coordinates come from parseIntent and are 0 when the intent lacks them.
                params.put("mass_lng",longitude);
                params.put("mass_lat",latitude);
                OkGo.post(Constants.Url.url_addHelpOrder).params(params).execute(new StringCallback() {
                    @Override
                    public void onSuccess(String result, Call call, Response response) {
                        LogUtil.LogShitou("发布求助请求成功","返回数据="+result);
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            String code = jsonObject.getString("code");
                            String msg = jsonObject.getString("msg");
                            if (code.equals("1")){
                                // On code "1" the screen closes and the server's msg is shown; any
                                // other code shows msg in an alert toast and keeps the form.
                                ReleaseQiuZhuActivity.this.finish();
                                Toast.makeText(ReleaseQiuZhuActivity.this, msg, Toast.LENGTH_LONG).show();
                            }else {
                                ToastUtil.AlertToast(ReleaseQiuZhuActivity.this,msg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

//    获取求助类型
    private void getHelpType(){
        HttpParams params = new HttpParams();
        params.put("token",token);
        OkGo.post(Constants.Url.url_post_getHelpType).params(params).execute(new StringCallback() {
            @Override
            public void onSuccess(String result, Call call, Response response) {
                LogUtil.LogShitou("获取求助类型请求成功",result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String code = jsonObject.getString("code");
                    String msg = jsonObject.getString("msg");
                    if (code.equals("1")){
                        Type type = new TypeToken<ArrayList<HelpTypeData>>() {
                        }.getType();
                        // On success, msg holds a JSON array of help types, which is parsed into
                        // HelpTypeData objects with the TypeToken list type.
                        List<HelpTypeData> typeList = GsonUtils.parseJSONArray(msg, type);
                        // Appends to any types already loaded, so a second successful call would
                        // list each type twice.
                        mData.addAll(typeList);
                        // The names array is rebuilt from the whole of mData each time, so it
                        // stays the same length as mData.
                        ResourcesServer = new String[mData.size()];
                        for (int i=0; i<mData.size(); i++){
                            ResourcesServer[i] = mData.get(i).getType_name();
                        }
                    }else {
                        ToastUtil.AlertToast(ReleaseQiuZhuActivity.this,msg);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
    //    地图的坐标
    private double latitude;
    private double longitude;
    /**
     * Reads the coordinates passed by the launching screen, defaulting each to 0 when missing.
     */
    private void parseIntent() {
        Intent intent = getIntent();
        latitude = intent.getDoubleExtra("latitude",0);
        longitude = intent.getDoubleExtra("longitude",0);
    }
    @Override
    protected void initData() {
        // The token is read before getHelpType, because that request sends it.
        token = Preference.getUserToken();
//        获取求助类型
        getHelpType();
    }


}
