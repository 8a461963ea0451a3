/*
 * Lists the devices from VoiceManager.UserDeviceList and, when the header's right image is tapped,
 * returns those whose isChecked is true as the "devices" extra with RESULT_OK.
 */
package com.garsavex.gps.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.garsavex.gps.R;
import com.garsavex.gps.adapter.SelectDeviceListAdapter;
import com.garsavex.gps.base.BaseActivity;
import com.garsavex.gps.bean.UserDeviceBean;
import com.garsavex.gps.databinding.ActivitySelectDeviceBinding;
import com.garsavex.gps.util.VoiceManager;

import java.util.ArrayList;

public class SelectDeviceActivity extends BaseActivity<ActivitySelectDeviceBinding> {
    private SelectDeviceListAdapter adapter;
    private ArrayList<UserDeviceBean> deviceBeans = new ArrayList<UserDeviceBean>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_device;
    }
    @Override
    protected void init() {
        super.init();
        setTitle(R.string.add_device);
        // addAll copies references, so these are the same bean objects as in the shared list; any
        // isChecked change shows there too, including flags already set before this screen opened.
        deviceBeans.addAll(VoiceManager.UserDeviceList);
        adapter = new SelectDeviceListAdapter(this, deviceBeans);

        mBinding.rv.setLayoutManager(new LinearLayoutManager(mContext));
        mBinding.rv.setAdapter(adapter);
        mBinding.layoutHead.rightImg.setVisibility(View.VISIBLE);
        mBinding.layoutHead.rightImg.setBackgroundResource(R.drawable.gps_ok);
        mBinding.layoutHead.rightImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ArrayList<UserDeviceBean> list = new ArrayList<>();
                // An empty selection still returns RESULT_OK with an empty list.
                for (UserDeviceBean bean : deviceBeans) {
                    if(bean.isChecked){
                        list.add(bean);
                    }
                }
                Intent intent = new Intent();
                intent.putExtra("devices", list);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
    }
}
