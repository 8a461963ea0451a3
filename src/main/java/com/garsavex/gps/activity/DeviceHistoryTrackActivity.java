/*
 * Plays back one device's recorded positions for a chosen day on a map. A day start (today,
 * yesterday or a picked date) goes to initData, which asks the server for positions from that
 * second to 24 hours later. The reply is filtered and densified by handleGpsData and handed to a
 * GpsTrackPlayer, whose callback moves the seek bar and the map marker. The speed group, play
 * button, seek bar and lifecycle methods all stop or start that one player, and ivPlay's selected
 * state tracks whether playback was last started or stopped.
 */
package com.garsavex.gps.activity;

import android.os.Build;
import android.view.View;
import android.widget.DatePicker;
import android.widget.RadioGroup;
import android.widget.SeekBar;

import com.garsavex.gps.R;
import com.garsavex.gps.base.BaseActivity;
import com.garsavex.gps.bean.DevicePositionListPageBean;
import com.garsavex.gps.bean.UserDeviceBean;
import com.garsavex.gps.databinding.ActivityDeviceHistoryTrackBinding;
import com.garsavex.gps.dialog.MyDatePickerDialog;
import com.garsavex.gps.fragment.map.IMapPlayback;
import com.garsavex.gps.fragment.map.MapPlaybackFactory;
import com.garsavex.gps.httputils.HttpUtil;
import com.garsavex.gps.net.RequestMethods;
import com.garsavex.gps.track.GpsTrackPlayer;
import com.garsavex.gps.util.GpsUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DeviceHistoryTrackActivity extends BaseActivity<ActivityDeviceHistoryTrackBinding> {
    private static final String TAG = "DeviceHistoryTrackActivity";
    private UserDeviceBean data;
    /**
     * Playback multiplier from the speed radio group, passed to the player on every change.
     */
    private int speed = 1;
    /**
     * Day-only pattern: formatting a Date and parsing it back drops the time of day, leaving local
     * midnight.
     */
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
    private MyDatePickerDialog datePickerDialog;
    private GpsTrackPlayer mGpsTrackPlayer;
    private IMapPlayback mapPlayback;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_device_history_track;
    }

    @Override
    protected void init() {
        super.init();
        setTitle(R.string.track);
        // Device whose track is shown; initData reads its deviceId, and checking rb_today below
        // already calls initData.
        data = (UserDeviceBean) getIntent().getSerializableExtra("data");
        mapPlayback = MapPlaybackFactory.initMap(R.id.container,getSupportFragmentManager());
        mGpsTrackPlayer = new GpsTrackPlayer();
        // The callback is attached before the time group is checked below, because that check
        // starts a request whose result drives this player.
        mGpsTrackPlayer.setGpsCallBack(gpsCallBack);
        mapPlayback.clear();
        // Each speed step zooms out one level, from 17 at x1 to 14 at x20, and the chosen speed is
        // then handed to the player.
        mBinding.rgSelectSpeed.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (i == R.id.rb_x1) {
                    speed = 1;
                    mapPlayback.setZoom(17);
                } else if (i == R.id.rb_x5) {
                    speed = 5;
                    mapPlayback.setZoom(16);
                } else if (i == R.id.rb_x10) {
                    speed = 10;
                    mapPlayback.setZoom(15);
                } else if (i == R.id.rb_x20) {
                    mapPlayback.setZoom(14);
                    speed = 20;
                }
                mGpsTrackPlayer.setPlaySpeed(speed);
            }
        });
        // Checked after the listener is set, so the listener applies speed 1 and zoom 17 at start.
        mBinding.rgSelectSpeed.check(R.id.rb_x1);
        mBinding.rgSelectTime.setOnCheckedChangeListener((radioGroup, i) -> {
            if (i == R.id.rb_today) {
                try {
                    // Round-trips now through the day format to get today's local midnight in ms,
                    // e.g. 15:30 becomes 00:00 of the same day.
                    initData(format.parse(format.format(new Date())).getTime());
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            } else if (i == R.id.rb_yesterday) {
                try {
                    // Subtracts 86,400,000 ms (24 hours) before truncating, so the result is
                    // yesterday's midnight.
                    initData(format.parse(format.format(new Date(System.currentTimeMillis() - 24 * 60 * 60 * 1000))).getTime());
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            } else if (i == R.id.rb_more) {
                showDatePicker();
            }
        });
        // Checked after the listener is attached, so today's track loads as soon as the screen
        // opens.
        mBinding.rgSelectTime.check(R.id.rb_today);
        mBinding.ivPlay.setOnClickListener(view -> {
            if (view.isSelected()) {
                pausePlay();
            } else {
                resumePlay();
            }
        });
        // A click listener as well as the group listener, so tapping rb_more while it is already
        // checked, which the group does not report as a change, still opens the picker.
        mBinding.rbMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDatePicker();
            }
        });

        // The bar's max is the densified point count set in startPlay, so its progress is an index
        // into the player's list.
        mBinding.sbPlay.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Dragging stops the player and wipes the drawing; on release the player seeks to
                // the dropped index, track drawing is switched on and playback resumes.
                mapPlayback.clear();
                if (mGpsTrackPlayer != null) {
                    mGpsTrackPlayer.stop();
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                mGpsTrackPlayer.seek(seekBar.getProgress());
                mGpsTrackPlayer.setShowTrack(true);
                resumePlay();
            }
        });
    }

    /**
     * The dialog is built once, starting at today's date, and reused on later calls.
     */
    private void showDatePicker() {
        if (datePickerDialog == null) {
            Calendar calendar = Calendar.getInstance();
//            设置时间
            calendar.setTime(new Date());
//            新建选择时间控件
            datePickerDialog = new MyDatePickerDialog(mContext, new MyDatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                    Calendar date = Calendar.getInstance();
                    // Month is zero-based in both the picker and Calendar, so it passes straight
                    // through; the time is set to 00:00:00 so the picked day loads from its local
                    // midnight.
                    date.set(year, month, dayOfMonth, 0, 0, 0);
                    initData(date.getTimeInMillis());
                    datePickerDialog.dismiss();
                }
            }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE));
        }
        datePickerDialog.myShow();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback stops while the screen is hidden and starts again when it returns.
        pausePlay();
    }
    @Override
    protected void onResume() {
        super.onResume();
        resumePlay();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // ends the player's thread with the screen
        mGpsTrackPlayer.release();
    }

    private void pausePlay() {
        if (mGpsTrackPlayer != null) {
            mGpsTrackPlayer.stop();
        }
        mBinding.ivPlay.setSelected(false);
    }

    private void resumePlay() {
        if (mGpsTrackPlayer != null) {
            // When the last run reached its end, the old drawing is cleared before playing again
            // from the player's current state.
            if (mGpsTrackPlayer.isPlayEnd()) {
                mapPlayback.clear();
            }
            mGpsTrackPlayer.start();
        }
        mBinding.ivPlay.setSelected(true);
    }

    /**
     * Converts the day start to seconds and requests the following 86,400 seconds, e.g.
     * 1700000000000 ms gives from 1700000000 to 1700086400. The loading dialog closes in the
     * callback on every reply.
     */
    private void initData(long dateMs) {
        showpDialog();
        long from = dateMs / 1000;
        long to = from + 24 * 60 * 60;
        RequestMethods.userDevicePositionList(data.deviceId, from, to, new HttpUtil.Callback<DevicePositionListPageBean>() {
            @Override
            public void onCallback(DevicePositionListPageBean bean) {
                mapPlayback.clear();
                // Only ret 0 with a data list starts playback; any other reply leaves the map
                // cleared.
                if (bean.ret == 0 && bean.data != null) {
                    startPlay(bean.data);
                }
                hidepDialog();
            }
        });
    }

    private void startPlay(List<DevicePositionListPageBean.DataResult> list) {
        ArrayList<DevicePositionListPageBean.DataResult> data = handleGpsData(list);
        mGpsTrackPlayer.init(data);
        mGpsTrackPlayer.start();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mBinding.sbPlay.setMin(0);
        }
        // Max equals the densified count, so progress lines up with the offsets the player reports
        // to gpsCallBack.
        mBinding.sbPlay.setMax(data.size());
        mBinding.ivPlay.setSelected(true);
        // An empty list still initialises and starts the player, then the user is told there is no
        // track.
        if (data.size() <= 0) {
            showToast(R.string.has_no_track);
        }
    }

    /**
     * Called by the player per step: offset moves the bar, the marker moves once a previous point
     * exists, and a null next point marks the end, so playback is paused.
     */
    private GpsTrackPlayer.GpsCallBack gpsCallBack = new GpsTrackPlayer.GpsCallBack() {
        @Override
        public void callBack(DevicePositionListPageBean.DataResult lastPosition, DevicePositionListPageBean.DataResult nextPosition, int offset) {
            mBinding.sbPlay.setProgress(offset);
            if (lastPosition != null) {
                mapPlayback.updateMarker(lastPosition, nextPosition, 0);
            }
            if (nextPosition == null) {
                pausePlay();
            }
        }

        @Override
        public void showTrack(List<DevicePositionListPageBean.DataResult> trackList) {
            mapPlayback.showTrack(trackList);
        }
    };

    /**
     * Counts digits after the decimal point in the double's string form, e.g. 22.54321 gives 5,
     * 22.5 gives 1 and 22.0 gives 1.
     */
    private int getPointLen(double val) {
        String s = val + "";
        String[] split = s.split("\\.");
        int len = 0;
        if (split.length > 1)
            len = split[1].length();
        return len;
    }

    /**
     * Two stages: filter the raw points into list, then build ret with interpolated steps between
     * neighbours. The first raw point is always kept without checks; later points are compared
     * with the last kept one.
     */
    private ArrayList<DevicePositionListPageBean.DataResult> handleGpsData(List<DevicePositionListPageBean.DataResult> sourceList) {
        ArrayList<DevicePositionListPageBean.DataResult> list = new ArrayList<>();
        for (int i = 0; i < sourceList.size(); i++) {
            DevicePositionListPageBean.DataResult temp = sourceList.get(i);
            //解决漂移
            if (list.size() > 0) {
                DevicePositionListPageBean.DataResult last = list.get(list.size() - 1);
                int maxPointLen = 4;
                int latPointLen = getPointLen(temp.latitude);
                int lonPointLen = getPointLen(temp.longitude);
                // Both coordinates need more than four decimals, e.g. 22.12345 passes while
                // 22.1234 does not; a point that fails is dropped.
                if (latPointLen > maxPointLen && lonPointLen > maxPointLen) {
                    // Whenever the previous kept point had speed 0, this point takes its
                    // coordinates whatever its own speed, so a parked device stays on one spot.
                    if (last.speed == 0 && temp.speed > 0) {
                        temp.latitude = last.latitude;
                        temp.longitude = last.longitude;
                    }
                    if (last.speed == 0 && temp.speed == 0) {
                        temp.latitude = last.latitude;
                        temp.longitude = last.longitude;
                    }
                    // 方向突变解决漂移
                    if (list.size() > 1) {
                        DevicePositionListPageBean.DataResult temp2 = list.get(list.size() - 2);

                        // The turn is taken the short way round, e.g. 350 and 10 give 20.
                        float turn = Math.abs(last.rotateAngle - temp.rotateAngle);
                        if (temp2.speed > 0 && last.speed > 0 && temp.speed > 0
                                && Math.min(turn, 360 - turn) > 180) {
                            continue;
                        }
                    }
                } else {
                    //脏数据
                    continue;
                }
            }
            list.add(temp);
        }

        ArrayList<DevicePositionListPageBean.DataResult> ret = new ArrayList<>();

        // Each pair yields points at 0 (the pair's first point) to 0.9 of the way; the float step
        // sums past 1 after ten additions, so 10 points per pair. n points become 10(n-1)+1, e.g.
        // 3 become 21.
        for (int i = 0; i < list.size(); i++) {
            // The last filtered point is added once, unchanged, and closes the list.
            if (i >= list.size() - 1) {
                ret.add(list.get(list.size() - 1));
            } else {
                DevicePositionListPageBean.DataResult last = list.get(i);
                DevicePositionListPageBean.DataResult next = list.get(i + 1);
                // The pair's heading from last to next is written back onto last, so every step
                // between them faces next.
                last.rotateAngle = (float) GpsUtil.azimuthAngle(last.latitude, last.longitude, next.latitude, next.longitude);
                for (float compensate = 0f; compensate < 1; compensate += 0.1f) {
                    double latitude = last.latitude + ((next.latitude - last.latitude)) * compensate;
                    double longitude = last.longitude + ((next.longitude - last.longitude)) * compensate;
                    // Speed is interpolated like the coordinates, e.g. 10 to 20 at 0.3 gives 13,
                    // then made non-negative.
                    float speed = last.speed + ((next.speed - last.speed) * compensate);
                    speed = Math.abs(speed);
                    DevicePositionListPageBean.DataResult dataResult = new DevicePositionListPageBean.DataResult();
                    dataResult.speed = speed;
                    dataResult.latitude = latitude;
                    dataResult.longitude = longitude;
                    // Every in-between point carries the first point's gpsTime, not an
                    // interpolated time.
                    dataResult.gpsTime = last.gpsTime;
                    dataResult.rotateAngle = last.rotateAngle;
                    ret.add(dataResult);
                }
            }
        }
        return ret;
    }
}
