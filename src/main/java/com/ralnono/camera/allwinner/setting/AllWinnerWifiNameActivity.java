/*
 * Edits the camera's Wi-Fi name. The field is prefilled with the SSID the phone currently reports,
 * and the title bar's right text submits the trimmed input. setSsid refuses empty input, then
 * sends the name with the SSID command and keeps a progress dialog up until the callback answers.
 */
package com.ralnono.camera.allwinner.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ralnono.camera.allwinner.sdk.AllWinnerCommand;
import com.ralnono.camera.allwinner.sdk.callback.SetCallBack;
import com.ralnono.camera.allwinner.sdk.entity.SetResponse;
import com.ralnono.gkdnavi.BaseActivity;
import com.ralnono.gkdnavi.R;
import com.ralnono.gkdnavi.utils.WifiUtil;

/**
 * Renames the camera's Wi-Fi (3003); the camera uses the new name after it restarts.
 */
public class AllWinnerWifiNameActivity extends BaseActivity {
    private EditText mEtSsid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_winner_wifi_name);
        initView();
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle(R.string.wifi_name);
        mEtSsid = findViewById(R.id.et_ssid);
        mEtSsid.setText(WifiUtil.getInstance().currentSSid(this));
        TextView complete = findViewById(R.id.right_text);
        complete.setText(R.string.complete_);
        complete.setVisibility(View.VISIBLE);
        // Trimming first means input made only of spaces counts as empty and is refused.
        complete.setOnClickListener(v -> setSsid(mEtSsid.getText().toString().trim()));
    }

    private void setSsid(String ssid) {
        if (TextUtils.isEmpty(ssid)) {
            showToast(R.string.ssid_error_null);
            return;
        }
        showpDialog();
        // The name goes as the value argument and the second argument is null.
        AllWinnerCommand.setCmd(AllWinnerCommand.IOTYPE_CDR_SET_WIFI_SSID, null, ssid, new SetCallBack() {
            @Override
            public void success(int id, String item, SetResponse response) {
                hidepDialog();
                // Unlike the option screen, this Activity stays open after success, so the restart
                // notice can be read.
                showToast(R.string.set_success_effective_after_restarting_the_device);
            }

            @Override
            public void failed(int id, String item, String error) {
                // The dialog is hidden on both paths, so a failed send does not leave it showing.
                hidepDialog();
                showToast(R.string.set_failure);
            }
        });
    }
}
