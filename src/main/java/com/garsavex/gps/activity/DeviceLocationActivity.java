/*
 * Shows the latest position of one device on a map fragment and polls the server for it once a
 * second while the screen is resumed. getData sets the shared data field and fetches a position,
 * and loadData pushes each result into the map and the text views. With requestLocation set, it
 * first asks the server to locate the device, then shows a progress dialog that the polling
 * handler advances until a fresh fix arrives or the timeout passes.
 */
package com.garsavex.gps.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garsavex.gps.R;
import com.garsavex.gps.adapter.SimpleDeviceListAdapter;
import com.garsavex.gps.base.BaseActivity;
import com.garsavex.gps.bean.DevicePositionLastPageBean;
import com.garsavex.gps.bean.UserDeviceBean;
import com.garsavex.gps.databinding.ActivityDeviceLocationBinding;
import com.garsavex.gps.fragment.map.IMapLocation;
import com.garsavex.gps.fragment.map.MapLocationFactory;
import com.garsavex.gps.net.RequestMethods;
import com.garsavex.gps.util.VoiceManager;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DeviceLocationActivity extends BaseActivity<ActivityDeviceLocationBinding> {
    private static final int UPDATE_LOCATION = 101;
    /**
     * Used both as the dialog maximum and as the limit progress must exceed, so the failure toast
     * comes on the 121st tick, about two minutes in.
     */
    private static final int TIME_OUT = 120;
    private PopupWindow popupWindow;
    private UserDeviceBean data;
    private boolean requestLocation = false;
    /**
     * Ticks since an accepted location request; reset in init and advanced only while the progress
     * dialog shows.
     */
    private int progress = 0;
    private IMapLocation mapLocation;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_device_location;
    }

    @Override
    protected void init() {
        super.init();
        data = (UserDeviceBean) getIntent().getSerializableExtra("data");
        requestLocation = getIntent().getBooleanExtra("requestLocation",false);
        initSpinner();
        if(requestLocation){
            showpDialog();
            // The last-position fetch runs however the request ends, so a rejected request still
            // shows the stored position.
            RequestMethods.positionRequest(data.mac, result -> {
                hidepDialog();

                showToast(result.ret == 0?R.string.request_success:R.string.request_fail);
                if(result.ret == 0){
                    showHpDialog(getString(R.string.on_request_location));
                    progress = 0;
                    setDialogMax(TIME_OUT);
                }
                getData(data);
            });
        }else{
            getData(data);
        }

        mBinding.ivSpinner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(view.isSelected()){
                    hideSpinner();
                }else{
                    showSpinner();
                }
            }
        });
    }

    /**
     * Builds the popup once; showSpinner and hideSpinner call it too, so popupWindow is never null
     * there. Picking a device reloads the screen for it and closes the popup.
     */
    private void initSpinner() {
        if(popupWindow == null){
            SimpleDeviceListAdapter adapter = new SimpleDeviceListAdapter(this, VoiceManager.UserDeviceList);
            adapter.setEventListener(new SimpleDeviceListAdapter.EventListener() {
                @Override
                public void eventCallBack(UserDeviceBean item) {
                    getData(item);
                    hideSpinner();
                }
            });

            RecyclerView rcv = new RecyclerView(mContext);
            rcv.setLayoutManager(new LinearLayoutManager(mContext));
            rcv.setAdapter(adapter);
            rcv.setBackgroundColor(getResources().getColor(R.color.white));
            popupWindow = new PopupWindow(rcv, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private void showSpinner() {
        initSpinner();
        mBinding.ivSpinner.setSelected(true);
        popupWindow.showAsDropDown(mBinding.llDeviceList);
    }
    private void hideSpinner() {
        initSpinner();
        mBinding.ivSpinner.setSelected(false);
        popupWindow.dismiss();
    }


    private void getData(UserDeviceBean item) {
        data = item;

        mBinding.tvName.setText(data.deviceName);
        mBinding.tvCurrentName.setText(data.deviceName);
        showpDialog();
        RequestMethods.userDevicePositionLast(data.mac, result -> {
            hidepDialog();
            loadData(result.data);
        });
    }
    /**
     * Each UPDATE_LOCATION message polls once and reschedules itself a second later, so the loop
     * runs until onPause removes pending messages.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what == UPDATE_LOCATION){
                updateData();
                sendEmptyMessageDelayed(UPDATE_LOCATION, 1000);
                // The dialog only shows after an accepted request, so the timeout counts only
                // then; progress goes 1, 2, … and at 121 the dialog closes with a failure toast.
                if (isShowingHpDialog()){
                    progress ++;
                    setDialogProgress(progress);
                    if(progress > TIME_OUT){
                        hideHpDialog();
                        showToast(R.string.request_location_fail);
                    }
                }
            }
        }
    };

    private void updateData() {
        if(data == null){
            return;
        }
        RequestMethods.userDevicePositionLast(data.mac, result -> {
            // A failure while applying a polled result is printed rather than thrown; the next
            // poll is already scheduled by the handler.
            try{
                loadData(result.data);
            }catch(Exception e){
                e.printStackTrace();
            }
        });
    }

    private void loadData(DevicePositionLastPageBean.DataResult result) {
        if(mapLocation == null){
            mapLocation = MapLocationFactory.initMap(R.id.container, getSupportFragmentManager(), data, result);
        }
        else{
            mapLocation.setLocation(result);
        }
        mBinding.tvHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, DeviceHistoryTrackActivity.class);
                intent.putExtra("data", data);
                mContext.startActivity(intent);
            }
        });
        // A null result still creates or updates the map but leaves the text unchanged. gpsTime is
        // read as epoch milliseconds; speed is scaled by 1.852, so 10 shows as 18.52.
        if(result != null){
            mBinding.tvTime.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(result.gpsTime)));

            mBinding.tvDeviceStatus.setText(
                    getString(R.string.device_status_format,
                            result.longitude, result.latitude, result.speed*1.852, result.altitude));
        }

        //如果收到位置信息则取消弹框
        if(isShowingHpDialog() && result != null && System.currentTimeMillis() - result.gpsTime < 10000){
            // Only a fix under 10 seconds old ends the wait, so the stale position each poll
            // returns does not. The bean is then marked online locally.
            hideHpDialog();
            showToast(R.string.request_location_success);
            data.isOnline = 1;
        }

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Polling starts a second after each resume and stops in onPause, so nothing is requested
        // while hidden.
        handler.sendEmptyMessageDelayed(UPDATE_LOCATION, 1000);
    }

    @Override
    protected void onPause() {
        super.onPause();
        handler.removeMessages(UPDATE_LOCATION);
    }
}
