/*
 * Lists the report types and, on a tap, opens the system chooser with a plain-text message whose
 * subject names the type and whose body carries the app and camera versions.
 */
package com.garsavex.questionlibrary.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.garsavex.questionlibrary.QuestionLib;
import com.garsavex.questionlibrary.utils.LogUtils;
import com.ralnono.gkdnavi.BaseActivity;
import com.ralnono.gkdnavi.R;

/**
 * 意见反馈：选择问题类型，再交给用户选的应用（邮件等）发送。
 * extra "8567" 是记录仪的版本号
 */
public class ReportTypeActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private String cameraVersion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_type);
        // Null when the starting intent has no such extra; the body then reads camera: null.
        cameraVersion = getIntent().getStringExtra("8567");
        init();
        initView();
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle(R.string.feedback);
    }

    @Override
    protected void init() {
        super.init();
        ListView listView = findViewById(R.id.lv_report_type);
        // One row per entry of the report_types array; the tapped row's text becomes the type.
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1,
                getResources().getStringArray(R.array.report_types)));
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String type = (String) parent.getItemAtPosition(position);
        // Example: id x, version 1.2 and camera v3 give app: x 1.2, a newline, camera: v3, then a
        // blank line; any missing part prints as null.
        String text = "app: " + QuestionLib.mAppId + " " + QuestionLib.mAppVersion + "\ncamera: " + cameraVersion + "\n\n";
        LogUtils.e("report " + type + ", " + text);
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, getString(R.string.feedback) + ": " + type)
                .putExtra(Intent.EXTRA_TEXT, text);
        startActivity(Intent.createChooser(send, getString(R.string.feedback)));
    }
}
