package com.ralnono.gkdnavi;

import android.os.Bundle;

/**
 * 个人信息界面
 */
public class EditPersonalforActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_personalfor);
        initView();
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle(R.string.personal_info);
    }
}
