/*
 * Shows who took the user's help requests. initUI binds a shared list to the adapter, and initData
 * posts the saved token. On a "1" code the msg array is parsed into that list and the adapter is
 * refreshed. Any other code shows msg as a toast, and malformed JSON is only logged, so the list
 * stays as it was.
 */
package com.nortezo.www.partysystemmasses.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.nortezo.www.partysystemmasses.R;
import com.nortezo.www.partysystemmasses.adapter.JieDanAdapter;
import com.nortezo.www.partysystemmasses.base.BaseActivity;
import com.nortezo.www.partysystemmasses.entity.HelpOrderData;
import com.nortezo.www.partysystemmasses.preference.Preference;
import com.nortezo.www.partysystemmasses.utils.Constants;
import com.nortezo.www.partysystemmasses.utils.GsonUtils;
import com.nortezo.www.partysystemmasses.utils.LogUtil;
import com.nortezo.www.partysystemmasses.widget.ToastUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 接单信息：谁接了我的求助
 */
public class JieDanActivity extends BaseActivity {

    /**
     * The same list instance goes to the adapter and is later refilled in place, so the adapter
     * and this field share one list.
     */
    private List<HelpOrderData> mData = new ArrayList<>();
    private JieDanAdapter jieDanAdapter;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_jie_dan;
    }

    @Override
    protected void initUI() {
        initToolbar(R.layout.toolbar_title, true, "接单信息");
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycleView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // onSuccess calls setNewData on this adapter, so it has to exist by the time the reply
        // arrives.
        jieDanAdapter = new JieDanAdapter(R.layout.item_jie_dan_layout, mData);
        recyclerView.setAdapter(jieDanAdapter);
    }

    @Override
    protected void initData() {
        HttpParams params = new HttpParams();
        params.put("token", Preference.getUserToken());
        OkGo.post(Constants.Url.url_getJieDanHelpOrder).params(params).execute(new StringCallback() {
            @Override
            public void onSuccess(String result, Call call, Response response) {
                LogUtil.LogShitou("接单信息请求成功", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // Both keys are read before branching, so a reply missing either one throws
                    // JSONException and ends in the catch.
                    String code = jsonObject.getString("code");
                    String msg = jsonObject.getString("msg");
                    if (code.equals("1")) {
                        Type type = new TypeToken<ArrayList<HelpOrderData>>() {
                        }.getType();
                        // On success msg holds a JSON array; getString returns its text, which
                        // Gson turns into HelpOrderData objects.
                        List<HelpOrderData> orderList = GsonUtils.parseJSONArray(msg, type);
                        // Clearing before addAll replaces the contents rather than appending, so
                        // repeated loads do not duplicate rows.
                        mData.clear();
                        mData.addAll(orderList);
                        jieDanAdapter.setNewData(mData);
                    } else {
                        ToastUtil.AlertToast(JieDanActivity.this, msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
