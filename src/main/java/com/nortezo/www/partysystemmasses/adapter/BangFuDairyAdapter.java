/*
 * Binds each BandFuDairyData item into a list row. The name, content text and add_time go into
 * text views, and the head image is loaded through GlideImgManager from a fixed host prefix plus
 * the item's image path. Taps on tv_bangding are registered as child clicks for the hosting screen
 * to handle.
 */
package com.nortezo.www.partysystemmasses.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nortezo.www.partysystemmasses.R;
import com.nortezo.www.partysystemmasses.entity.BandFuDairyData;
import com.nortezo.www.partysystemmasses.utils.glide.GlideImgManager;

import java.util.List;

public class BangFuDairyAdapter extends BaseQuickAdapter<BandFuDairyData, BaseViewHolder> {


    public BangFuDairyAdapter(int layoutResId, @Nullable List<BandFuDairyData> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BandFuDairyData item) {
        helper.addOnClickListener(R.id.tv_bangding);
        String truename = item.getTruename();
        helper.setText(R.id.tv_name,truename);
        ImageView imageView = helper.getView(R.id.img_icon);
        GlideImgManager.glideLoader(mContext, "http://app.example"+item.getHead_img(),imageView,0);
        helper.setText(R.id.tv_content,item.getContent());
        // add_time is shown exactly as stored; no date formatting happens here.
        helper.setText(R.id.tv_dairy_date,item.getAdd_time());
    }
}
