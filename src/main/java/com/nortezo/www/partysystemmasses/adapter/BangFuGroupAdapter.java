/*
 * Binds each BandFuGroupList item to a list row by setting only its group name into tv_group_name;
 * unlike the two other adapters, it registers no child-click views.
 */
package com.nortezo.www.partysystemmasses.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nortezo.www.partysystemmasses.R;
import com.nortezo.www.partysystemmasses.entity.BandFuGroupList;

import java.util.List;

public class BangFuGroupAdapter extends BaseQuickAdapter<BandFuGroupList,BaseViewHolder> {


    public BangFuGroupAdapter(int layoutResId, List<BandFuGroupList> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BandFuGroupList item) {
        helper.setText(R.id.tv_group_name,item.getGroup_name());

    }
}
