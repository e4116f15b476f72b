/*
 * Lists the user's help groups and opens the member list for a tapped group. onCreateView builds a
 * RecyclerView in code, wires the adapter to the shared mData list, sets the click handler and
 * starts initData. A "1" reply replaces mData from the msg array; other codes toast msg, but only
 * while the fragment is attached.
 */
package com.nortezo.www.partysystemmasses.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.nortezo.www.partysystemmasses.R;
import com.nortezo.www.partysystemmasses.activity.GroupMemberListActivity;
import com.nortezo.www.partysystemmasses.adapter.BangFuGroupAdapter;
import com.nortezo.www.partysystemmasses.entity.BandFuGroupList;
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
 * 帮扶：我的帮扶小组列表，点小组看成员
 */
public class BangFuFragment extends Fragment {

    /**
     * Shared with the adapter and read by the click handler, so positions in the adapter match
     * indexes here.
     */
    private List<BandFuGroupList> mData = new ArrayList<>();
    private BangFuGroupAdapter bangFuGroupAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // No layout file is inflated; the list itself is the fragment's root view.
        RecyclerView recyclerView = new RecyclerView(getActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        bangFuGroupAdapter = new BangFuGroupAdapter(R.layout.item_bangfu_group_layout, mData);
        recyclerView.setAdapter(bangFuGroupAdapter);
        bangFuGroupAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), GroupMemberListActivity.class);
                // The tapped position indexes mData directly. mass_uid is the logged-in user's id
                // from Preference, not a field of the group.
                intent.putExtra("group_id", mData.get(position).getGroup_id());
                intent.putExtra("mass_uid", Preference.getUserId());
                startActivity(intent);
            }
        });
        // The request runs each time the view is created, and each reply replaces the list rather
        // than appending to it.
        initData();
        return recyclerView;
    }

    //    获取帮扶小组
    private void initData() {
        HttpParams params = new HttpParams();
        params.put("token", Preference.getUserToken());
        OkGo.post(Constants.Url.url_getGroupList).params(params).execute(new StringCallback() {
            @Override
            public void onSuccess(String result, Call call, Response response) {
                LogUtil.LogShitou("帮扶小组请求成功", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String code = jsonObject.getString("code");
                    // msg is read as text in both branches: an array on success, an error message
                    // otherwise.
                    String msg = jsonObject.getString("msg");
                    if (code.equals("1")) {
                        Type type = new TypeToken<ArrayList<BandFuGroupList>>() {
                        }.getType();
                        // A generic list type cannot be written as a class literal, so Gson builds
                        // the list from the TypeToken type.
                        List<BandFuGroupList> groupList = GsonUtils.parseJSONArray(msg, type);
                        mData.clear();
                        mData.addAll(groupList);
                        bangFuGroupAdapter.setNewData(mData);
                    } else if (getActivity() != null) {
                        ToastUtil.AlertToast(getActivity(), msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
