/*
 * Binds each HelpOrderData to a row: taker name and status come from the item, and help type and
 * time from its nested help order.
 */
package com.nortezo.www.partysystemmasses.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nortezo.www.partysystemmasses.R;
import com.nortezo.www.partysystemmasses.entity.HelpOrderData;

import java.util.List;

/**
 * 接单信息：接单人、求助类型、求助时间、状态
 */
public class JieDanAdapter extends BaseQuickAdapter<HelpOrderData, BaseViewHolder> {

    public JieDanAdapter(int layoutResId, List<HelpOrderData> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HelpOrderData item) {
        helper.setText(R.id.tv_name, item.getParty_name());
        helper.setText(R.id.tv_status, item.getStatus());
        HelpOrderData.HelpOrderBean helpOrder = item.getHelp_order();
        // When the nested order is null, only the name and status are set for that row.
        if (helpOrder != null) {
            helper.setText(R.id.tv_help_type, helpOrder.getHelp_type_str());
            helper.setText(R.id.tv_help_time, helpOrder.getHelp_time());
        }
    }
}
