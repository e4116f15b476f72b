/*
 * Shows the members of one help group and opens a member's diary list on tap. The group id comes
 * from the intent. initData posts the user token and that id to the group-member endpoint and
 * loads the whole member array from msg in a single response, with no page parameter.
 * Pull-to-refresh waits delayMillis, then reloads through the same initData. Tapping a member
 * starts BangFuListActivity with the member's uid, name and head image, which that screen sends as
 * party_uid and stamps on every diary entry.
 */
package com.nortezo.www.partysystemmasses.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.PostRequest;
import com.nortezo.www.partysystemmasses.R;
import com.nortezo.www.partysystemmasses.adapter.BangFuAdapter;
import com.nortezo.www.partysystemmasses.base.BaseActivity;
import com.nortezo.www.partysystemmasses.entity.BangfuData;
import com.nortezo.www.partysystemmasses.preference.Preference;
import com.nortezo.www.partysystemmasses.utils.GsonUtils;
import com.nortezo.www.partysystemmasses.utils.LogUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupMemberListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    private boolean isFirst=true;
    private RecyclerView mRecycleView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private List<BangfuData> mData = new ArrayList<>();
    private BangFuAdapter bangFuAdapter;
    private boolean isPullDown = true;
    private int delayMillis = 1000;
    public int PAGE_SIZE = 10;               //设置每次分页加载的数量
    private int mCurrentPage = 1;
    /**
     * Set to the size of the last loaded list, since the server returns all members at once.
     */
    private int TOTAL_COUNTER = 0;
    private String group_id;
    private String mass_uid;
    private EditText et_search_mass;
    private TextView tv_serach;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_group_member_list;
    }

    @Override
    protected void initUI() {
        initToolbar(R.layout.toolbar_title, true, "小组成员");
        parseIntent();
        initRecyclerView();

    }

    private void parseIntent() {
        group_id = getIntent().getStringExtra("group_id");
        mass_uid = getIntent().getStringExtra("mass_uid");
        // Both extras are logged; only group_id is sent in the request.
        LogUtil.LogShitou("group_id和mass_uid","group_id=="+group_id+"mass_uid=="+mass_uid);
    }


    @Override
    protected void initData() {
        String userToken = Preference.getUserToken();
        HttpParams params = new HttpParams();
        params.put("token", userToken);
        params.put("group_id", group_id);
        PostRequest request = OkGo.post("http://party-masses.example/mass/HelpRelation/getGroupMemberList").params(params);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                LogUtil.LogShitou("帮扶-小组成员列表请求成功",s);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String code = jsonObject.getString("code");
                    if(code.equals("1")){
                        // Here msg is the member array itself, unlike the diary list, where msg
                        // wraps total and data.
                        String listData = jsonObject.getString("msg");
                        Type type = new TypeToken<ArrayList<BangfuData>>() {
                        }.getType();
                        List<BangfuData> bangfuList = GsonUtils.parseJSONArray(listData, type);
                        TOTAL_COUNTER=bangfuList.size();
                        // isPullDown starts true and only onRefresh writes it, always to true, so
                        // each response here replaces the list.
                        if (isPullDown) {
                            mData.clear();
                            mData.addAll(bangfuList);
                            bangFuAdapter.setNewData(mData);
                            bangFuAdapter.setEnableLoadMore(true);
                        } else {
                            bangFuAdapter.addData(bangfuList);
                            bangFuAdapter.loadMoreComplete();
                        }
                        Log.e("onRefresh", "isPullDown=" + isPullDown);
                        Log.e("onRefresh", "bangfuList长度=" + bangfuList.size());
                    }

                    // Refresh is re-enabled after any response that parses, whatever its code; a
                    // parse error only prints a stack trace.
                    mSwipeRefreshLayout.setEnabled(true);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //初始化RecyclerView
    private void initRecyclerView() {
        mRecycleView = (RecyclerView) findViewById(R.id.recycleView);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeLayout);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        mRecycleView.setLayoutManager(new LinearLayoutManager(this, OrientationHelper.VERTICAL, false));
        bangFuAdapter = new BangFuAdapter(R.layout.item_bangfu_layout, mData);
        bangFuAdapter.openLoadAnimation();
        mRecycleView.setAdapter(bangFuAdapter);
        // Shown while mData is empty, including when the server returns no members.
        bangFuAdapter.setEmptyView(mInflater.inflate(R.layout.item_bangfu_empty_layout, null));
        //头像item的点击事件
        bangFuAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The extras use the keys BangFuListActivity.parseIntent reads, and the member's
                // uid goes in as mass_uid.
                BangfuData bangfuData = mData.get(position);
                String uid = bangfuData.getUid();
                String truename = bangfuData.getTruename();
                String head_img = bangfuData.getHead_img();
                Intent intent = new Intent(GroupMemberListActivity.this, BangFuListActivity.class);
                intent.putExtra("mass_uid",uid);
                intent.putExtra("truename",truename);
                intent.putExtra("head_img",head_img);
                startActivity(intent);
            }
        });
    }


    @Override
    public void onRefresh() {
        // Load-more is off during the reload and is turned back on only when a successful response
        // arrives.
        bangFuAdapter.setEnableLoadMore(false);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                isPullDown = true;
                mCurrentPage = 1;
                initData();
                // The spinner is hidden right after the request is sent, about one second after
                // the pull.
                mSwipeRefreshLayout.setRefreshing(false);
            }
        }, delayMillis);
    }

}
