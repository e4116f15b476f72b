/*
 * Shows one help-diary entry on its own screen. initUI reads the serialized entry passed in the
 * launching intent under "bandFuDairyData". It fills the name, date and content text views from
 * it, then loads the head image from the server host joined with the entry's relative image path.
 * Nothing else is fetched, so initData is empty.
 */
package com.nortezo.www.partysystemmasses.activity;

import android.widget.ImageView;
import android.widget.TextView;

import com.nortezo.www.partysystemmasses.R;
import com.nortezo.www.partysystemmasses.base.BaseActivity;
import com.nortezo.www.partysystemmasses.entity.BandFuDairyData;
import com.nortezo.www.partysystemmasses.utils.glide.GlideImgManager;

public class BangFuDairyDetailActivity extends BaseActivity {
    private TextView tv_name,tv_dairy_date,tv_content;
    private BandFuDairyData bandFuDairyData;
    private ImageView img_icon;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_bang_fu_dairy_detail;
    }

    @Override
    protected void initUI() {
        initToolbar(R.layout.toolbar_title, true, "日志详情");
        // Must run before the entry's getters are called below; if the extra is absent, the entry
        // is null and those calls throw.
        parseIntent();
        img_icon = (ImageView) findViewById(R.id.img_icon);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_dairy_date = (TextView) findViewById(R.id.tv_dairy_date);
        tv_content = (TextView) findViewById(R.id.tv_content);
        String truename = bandFuDairyData.getTruename();
        String content = bandFuDairyData.getContent();
        String add_time = bandFuDairyData.getAdd_time();
        tv_name.setText(truename);
        tv_dairy_date.setText(add_time);
        tv_content.setText(content);
        String imgUrl = "http://party-masses.example" + bandFuDairyData.getHead_img();
        GlideImgManager.glideLoader(this, imgUrl, img_icon, 0);
    }

    private void parseIntent() {
        bandFuDairyData = (BandFuDairyData) getIntent().getSerializableExtra("bandFuDairyData");
    }

    @Override
    protected void initData() {

    }


}
