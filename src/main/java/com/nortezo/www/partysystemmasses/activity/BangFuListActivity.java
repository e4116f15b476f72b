/*
 * Lists one person's help-diary entries page by page and opens an entry's detail screen on tap.
 * The person's uid, name and head image arrive as intent extras. initData posts the user token,
 * that uid and mCurrentPage to the diary-list endpoint, then either replaces the list or appends
 * to it, depending on isPullDown. onRefresh and later onResume calls reset to page 1 in replace
 * mode before calling initData; onLoadMoreRequested advances the page and compares the loaded
 * count with the server's total. Swipe refresh is disabled while a load-more is in flight and
 * re-enabled once its response is handled.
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
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.PostRequest;
import com.nortezo.www.partysystemmasses.R;
import com.nortezo.www.partysystemmasses.adapter.BangFuDairyAdapter;
import com.nortezo.www.partysystemmasses.base.BaseActivity;
import com.nortezo.www.partysystemmasses.entity.BandFuDairyData;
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

public class BangFuListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Lets onResume skip reloading on the first resume, so only later returns to this screen
     * refetch.
     */
    private boolean isFirst = true;
    private RecyclerView mRecycleView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private List<BandFuDairyData> mData = new ArrayList<>();
    private BangFuDairyAdapter bangFuDairyAdapter;
    /**
     * Decides how the next response is applied: true replaces the list, false appends to it; set
     * by whichever path started the request.
     */
    private boolean isPullDown = true;
    private int delayMillis = 1000;
    public int PAGE_SIZE = 10;               //设置每次分页加载的数量
    /**
     * 1-based page sent to the server; bumped before a load-more and rolled back if that load
     * fails.
     */
    private int mCurrentPage = 1;
    /**
     * Total entry count reported by the server in msg.total; load-more stops once the adapter
     * holds at least this many.
     */
    private int TOTAL_COUNTER = 0;
    private String mass_uid;
    private ImageView imgPublish;
    private String truename;
    private String head_img;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_bang_fu_list;
    }

    @Override
    protected void initUI() {
        parseIntent();
        initToolbar(R.layout.toolbar_title, true, "帮扶日志");
        initRecyclerView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Any resume after the first, such as returning from the detail screen, reloads page 1 and
        // replaces the list.
        if (!isFirst) {
            isPullDown = true;
            mCurrentPage = 1;
            initData();
        }
        isFirst = false;
    }

    private void parseIntent() {
        mass_uid = getIntent().getStringExtra("mass_uid");
        truename = getIntent().getStringExtra("truename");
        head_img = getIntent().getStringExtra("head_img");
    }

    @Override
    protected void initData() {
        String userToken = Preference.getUserToken();
        HttpParams params = new HttpParams();
        params.put("token", userToken);
        params.put("party_uid", mass_uid);
        params.put("page", String.valueOf(mCurrentPage));
        PostRequest request = OkGo.post("http://party-masses.example/mass/HelpRelation/getDairyList").params(params);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                LogUtil.LogShitou("帮扶日志请求成功", s);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String code = jsonObject.getString("code");
                    if (code.equals("1")) {
                        JSONObject msg = jsonObject.getJSONObject("msg");
                        // Expected response shape is code, then msg holding total (across all
                        // pages) and data (this page's array).
                        TOTAL_COUNTER = Integer.valueOf(msg.getString("total"));
                        String listData = msg.getString("data");
                        Type type = new TypeToken<ArrayList<BandFuDairyData>>() {
                        }.getType();
                        List<BandFuDairyData> bangfuList = GsonUtils.parseJSONArray(listData, type);
                        for (int i = 0; i < bangfuList.size(); i++) {
                            BandFuDairyData bandFuDairyData = bangfuList.get(i);
                            // Each entry gets the name and head image passed in this screen's
                            // intent, because the detail screen shows these straight from the
                            // entry.
                            bandFuDairyData.setTruename(truename);
                            bandFuDairyData.setHead_img(head_img);
                        }
                        // Pull-down refills the shared mData the adapter was built on and turns
                        // load-more back on after onRefresh disabled it; load-more appends and
                        // marks the page finished.
                        if (isPullDown) {
                            mData.clear();
                            mData.addAll(bangfuList);
                            bangFuDairyAdapter.setNewData(mData);
                            bangFuDairyAdapter.setEnableLoadMore(true);
                        } else {
                            bangFuDairyAdapter.addData(bangfuList);
                            bangFuDairyAdapter.loadMoreComplete();
                        }
                        Log.e("onRefresh", "isPullDown=" + isPullDown);
                        Log.e("onRefresh", "bangfuList长度=" + bangfuList.size());
                    } else if (!isPullDown) {
                        // A failed load-more rolls the page back so the next attempt asks for the
                        // same page again; a failed pull-down leaves the list and page as they
                        // were.
                        mCurrentPage -= 1;
                        bangFuDairyAdapter.loadMoreFail();
                    }
                    // Re-enables pull-down after any parsed response, undoing the disable in
                    // onLoadMoreRequested.
                    mSwipeRefreshLayout.setEnabled(true);
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A body that is not valid JSON, or lacks code or msg, is handled like a
                    // failed response.
                    if (!isPullDown) {
                        mCurrentPage -= 1;
                        bangFuDairyAdapter.loadMoreFail();
                    }
                    mSwipeRefreshLayout.setEnabled(true);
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
        bangFuDairyAdapter = new BangFuDairyAdapter(R.layout.item_bangfu_dairy_layout, mData);
        //上拉加载
        bangFuDairyAdapter.setOnLoadMoreListener(this, mRecycleView);
        bangFuDairyAdapter.openLoadAnimation();
        mRecycleView.setAdapter(bangFuDairyAdapter);
        // Shown by the adapter while mData is empty.
        bangFuDairyAdapter.setEmptyView(mInflater.inflate(R.layout.item_bangfu_empty_layout, null));
        //帮扶详情
        bangFuDairyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes mData, which is the adapter's own list; the whole entry travels
                // as a Serializable extra.
                BandFuDairyData bandFuDairyData = mData.get(position);
                Intent intent = new Intent(BangFuListActivity.this, BangFuDairyDetailActivity.class);
                intent.putExtra("bandFuDairyData", bandFuDairyData);
                startActivity(intent);
            }
        });
    }

    //刷新加载数据
    @Override
    public void onRefresh() {
        // Load-more is switched off so no append can start during the reload; the pull-down's
        // successful response turns it back on.
        bangFuDairyAdapter.setEnableLoadMore(false);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                isPullDown = true;
                mCurrentPage = 1;
                initData();
                // The spinner is hidden as soon as the request is sent, about delayMillis (1000
                // ms) after the pull, not when the response arrives.
                mSwipeRefreshLayout.setRefreshing(false);
            }
        }, delayMillis);
    }

    @Override
    public void onLoadMoreRequested() {
        isPullDown = false;
        // Pull-down stays blocked until this load-more's response is handled, so the two modes
        // cannot overlap on isPullDown and mCurrentPage.
        mSwipeRefreshLayout.setEnabled(false);
        mCurrentPage += 1;
        // Example with a total of 23: after page 1 the adapter holds 10 < 23, so page 2 is
        // fetched; then it holds 20, so page 3; then 23 >= 23, and loadMoreEnd shows the end
        // footer.
        if (bangFuDairyAdapter.getData().size() >= TOTAL_COUNTER) {
            bangFuDairyAdapter.loadMoreEnd(false);//true is gone,false is visible
            mSwipeRefreshLayout.setEnabled(true);
        } else {
            initData();
        }
    }
}
