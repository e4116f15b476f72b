/*
 * Gives activities a fixed start-up sequence: onCreate sets the layout returned by getLayoutID,
 * caches the layout inflater, then calls initUI and initData in that order, so subclasses supply
 * those three hooks. initToolbar inflates a custom bar layout and adds it into the R.id.toolbar
 * view of the content layout.
 */
package com.nortezo.www.partysystemmasses.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nortezo.www.partysystemmasses.R;

public abstract class BaseActivity extends AppCompatActivity {

    protected LayoutInflater mInflater;

    protected View mRootView;

    protected View mView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutID());
        mInflater = getLayoutInflater();
        initUI();
        initData();
    }

    /**
     * 获取跟布局ID
     */
    protected abstract int getLayoutID();

    /**
     * 初始化UI控件相关
     */
    protected abstract void initUI();

    /**
     * 初始化数据相关
     */
    protected abstract void initData();

    /**
     * Call this only after onCreate has set the content view and mInflater, for example from
     * initUI. The content layout must contain R.id.toolbar, the bar layout must hold imgBack when
     * showBackButton is true, and it must hold tv_bar_title when title is non-null.
     */
    protected void initToolbar(int toolBarLayout, boolean showBackButton, String title) {
        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mView = mInflater.inflate(toolBarLayout, null);
        if (showBackButton) {
            ImageView ivBack = (ImageView)mView.findViewById(R.id.imgBack);
            ivBack.setVisibility(View.VISIBLE);
            ivBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
        if(title != null){
            TextView tvToolbar = (TextView) mView.findViewById(R.id.tv_bar_title);
            tvToolbar.setText(title);
        }
        mToolbar.addView(mView);
    }
}
