/*
 * Binds each BangfuData item into a BaseQuickAdapter row. The name and phone go into two text
 * views, and the head image is loaded through GlideImgManager from a fixed host prefix joined with
 * the item's image path. Taps on tv_bangding are registered as child clicks for the hosting screen
 * to handle.
 */
package com.nortezo.www.partysystemmasses.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nortezo.www.partysystemmasses.R;
import com.nortezo.www.partysystemmasses.entity.BangfuData;
import com.nortezo.www.partysystemmasses.utils.glide.GlideImgManager;

import java.util.List;

public class BangFuAdapter extends BaseQuickAdapter<BangfuData,BaseViewHolder> {


    public BangFuAdapter(int layoutResId, List<BangfuData> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BangfuData item) {
        helper.addOnClickListener(R.id.tv_bangding);
        String truename = item.getTruename();
        String phone = item.getPhone();
        helper.setText(R.id.tv_name,truename);
        helper.setText(R.id.tv_phone,phone);
        ImageView imageView = helper.getView(R.id.img_icon);
        GlideImgManager.glideLoader(mContext, "http://app.example"+item.getHead_img(),imageView,0);
    }
}
