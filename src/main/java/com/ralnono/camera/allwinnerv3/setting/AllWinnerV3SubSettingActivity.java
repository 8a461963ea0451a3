/*
 * Shows one camera setting as a single-choice list and sends the chosen row to the AllWinner V3
 * device. The type code from the intent picks a string array for the rows, the device model's
 * current index for that setting, and a command code. Tapping a row writes the row index into the
 * local device model, then sends the command with that index. Device replies come back through the
 * registered callback and show a success or failure toast. The list rows are checkable views, so
 * the list's choice handling can mark the selected one.
 */
package com.ralnono.camera.allwinnerv3.setting;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.Checkable;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ralnono.camera.CameraFactory;
import com.ralnono.camera.allwinnerv3.bean.AllWinnerV3RtnMsg;
import com.ralnono.camera.data.SettingStaticTable;
import com.ralnono.camera.product.IAllWinnerV3Camera;
import com.ralnono.gkdnavi.BaseActivity;
import com.ralnono.gkdnavi.R;
import com.softwinner.un.tool.util.UNIOCtrlDefs;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AllWinnerV3SubSettingActivity extends BaseActivity {
    /**
     * Intent extra keys: CURRENT_TYPE carries one of the type codes below, and TEXT_TITLE carries
     * the text used as the screen title.
     */
    public static final String CURRENT_TYPE = "current_type";
    public static final String TEXT_TITLE = "text_title";
    /**
     * 视频分辨率
     */
    public static final int VIDEO_RESOLUTION = 0;
    /**
     * 延时摄影
     */
    public static final int TIME_LAPSE_VIDEO = 1;
    /**
     * 慢动作拍摄
     */
    public static final int SLOW_PHOTOGRAPHY = 2;
    /**
     * 循环录像
     */
    public static final int LOOP_RECORDING = 3;

    /**
     * 光源频率
     */
    public static final int LIGHT_SOURCE_FREQUENCY = 4;

    /**
     * 照片分辨率
     */
    public static final int PHOTO_RESOLUTION = 5;

    /**
     * 自拍定时
     */
    public static final int TIME_TAKING_PICTURES = 6;
    /**
     * 连拍
     */
    public static final int CONTINUOUS_SHOOTING = 7;
    /**
     * 照片质量
     */
    public static final int IMAGE_QUALITY = 8;

    /**
     * 曝光补偿
     */
    public static final int EXPOSURE_COMPENSATION = 9;

    /**
     * 白平衡
     */
    public static final int WHITE_BALANCE = 10;

    /**
     * 色彩
     */
    public static final int COLOR = 11;

    /**
     * 成像视野
     */
    public static final int IMAGING_FIELD = 12;

    /**
     * ISO
     */
    public static final int ISO = 13;

    /**
     * 清晰度
     */
    public static final int SHARPNESS = 14;

    /**
     * 屏幕保护
     */
    public static final int SCREEN_PROTECTOR = 15;

    /**
     * 定时关机
     */
    public static final int TIMED_SHUTDOWN = 16;
    /**
     * TV制式
     */
    public static final int TV_FORMAT = 17;

    /**
     * 设置时间
     */
    public static final int SET_TIME = 18;

    /**
     * 相机语言
     */
    public static final int CAMERA_LANGUAGE = 19;

    /**
     * Type code read from the intent; both initData and changeStatus switch on it.
     */
    private int curType = 0;
    private ListView mListView;
    /**
     * Row labels; the adapter is given this same list object.
     */
    private List<String> mSubMenuList = new ArrayList<>();
    private RadioAdapter mRadioAdapter;

    /**
     * Comes from CameraFactory in initData and is used for both the local device model and the
     * command channel.
     */
    private IAllWinnerV3Camera mAllWinnerCamera;//对产品的各种操作

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_winner_sub_setting);
        initData();
        initView();
        initEvent();
    }

    private void initData() {
        mAllWinnerCamera = CameraFactory.getInstance().getAllWinnerV3Camera();
        // With no extra, the screen falls back to video resolution.
        curType = getIntent().getIntExtra(CURRENT_TYPE, VIDEO_RESOLUTION);
        // Starts as an empty array so the addAll below always has an array to copy.
        String[] current_array = new String[0];
        try {
            switch (curType) {
                // Each handled case sets three things: the row labels, the device's current value
                // as a row index, and the command code. The row index is also the value sent, so
                // the array order must match the device's value order. For example, a stored
                // record quality of 1 selects the second label of allwinner_record_quality.
                case VIDEO_RESOLUTION:
                    current_array = getResources().getStringArray(R.array.allwinner_record_quality);
                    curIndex = mAllWinnerCamera.getAllWinnerDevice().getRecord_quality();
                    curCmd = 40961;
                    break;
                case TIME_LAPSE_VIDEO:
                    current_array = getResources().getStringArray(R.array.record_delay_times);
                    curIndex = mAllWinnerCamera.getAllWinnerDevice().getRecord_delay_tm();
                    curCmd = 41028;
                    break;
                case SLOW_PHOTOGRAPHY:
                    current_array = getResources().getStringArray(R.array.slow_record_video_sizes);
                    curIndex = mAllWinnerCamera.getAllWinnerDevice().getSlow_record_video_size();
                    curCmd = 41034;
                    break;
                case LOOP_RECORDING:
                    current_array = getResources().getStringArray(R.array.record_durations);
                    curIndex = mAllWinnerCamera.getAllWinnerDevice().getRecord_duration();
                    curCmd = 40963;
                    break;
                case LIGHT_SOURCE_FREQUENCY:
                    current_array = getResources().getStringArray(R.array.lights);
                    curIndex = mAllWinnerCamera.getAllWinnerDevice().getLed_freq();
                    curCmd = 41040;
                    break;
                case PHOTO_RESOLUTION:
                    current_array = getResources().getStringArray(R.array.photo_resolutions);
                    curIndex = mAllWinnerCamera.getAllWinnerDevice().getPhoto_quality();
                    curCmd = 40965;
                    break;
                case TIME_TAKING_PICTURES:
                    current_array = getResources().getStringArray(R.array.capture_timings);
                    curIndex = mAllWinnerCamera.getAllWinnerDevice().getCapture_time();
                    curCmd = 41036;
                    break;
                // Exposure's command code 40969 is also the one the adapter checks to show its
                // labels unchanged.
                case EXPOSURE_COMPENSATION:
                    current_array = getResources().getStringArray(R.array.exposures);
                    curIndex = mAllWinnerCamera.getAllWinnerDevice().getExposure();
                    curCmd = 40969;
                    break;
                case WHITE_BALANCE:
                    current_array = getResources().getStringArray(R.array.white_balances);
                    curIndex = mAllWinnerCamera.getAllWinnerDevice().getWhite_balance();
                    curCmd = 40967;
                    break;
                case CONTINUOUS_SHOOTING:
                    break;
                case IMAGE_QUALITY:
                    break;
                case COLOR:
                    break;
                case IMAGING_FIELD:
                    break;
                case ISO:
                    break;
                case SHARPNESS:
                    break;
                case SCREEN_PROTECTOR:
                    current_array = getResources().getStringArray(R.array.screen_protections);
                    curIndex = mAllWinnerCamera.getAllWinnerDevice().getScreen_sleep();
                    curCmd = 40993;
                    break;
                case TIMED_SHUTDOWN:
                    break;
                case TV_FORMAT:
                    break;
                case SET_TIME:
                    break;
                case CAMERA_LANGUAGE:
                    break;
            }
            // The adapter is built only after curCmd is known, because it keeps its own copy of
            // the code to choose how labels are shown.
            Collections.addAll(mSubMenuList, current_array);
            mRadioAdapter = new RadioAdapter(this, mSubMenuList, curCmd);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Row index of the device's current value, used once by initView to preselect a row.
     */
    private int curIndex;
    /**
     * Command code sent in changeStatus and passed to the adapter.
     */
    private int curCmd;


    private void initEvent() {
        // Registered so the replies to commands sent from this screen reach the toast handler
        // below.
        mAllWinnerCamera.setCallbackListener(mAllWinnerOperateCallBack);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                changeStatus(position);
            }
        });

    }

    /**
     * Writes the chosen row index into the matching field of the local device model, then sends
     * the command with the same index. For example, tapping the third row under LOOP_RECORDING
     * sets record_duration to 2, resets record_delay_tm to 0, and sends (40963, 2).
     */
    private void changeStatus(int position) {
        switch (curType) {
            case VIDEO_RESOLUTION:
                mAllWinnerCamera.getAllWinnerDevice().setRecord_quality(position);
                break;
            case TIME_LAPSE_VIDEO:
                mAllWinnerCamera.getAllWinnerDevice().setRecord_delay_tm(position);
                // Time-lapse and loop recording each reset the other in the local model to 0, so
                // only one of them stays set.
                mAllWinnerCamera.getAllWinnerDevice().setRecord_duration(0);
                break;
            case SLOW_PHOTOGRAPHY:
                mAllWinnerCamera.getAllWinnerDevice().setSlow_record_video_size(position);
                break;
            case LOOP_RECORDING:
                mAllWinnerCamera.getAllWinnerDevice().setRecord_duration(position);
                mAllWinnerCamera.getAllWinnerDevice().setRecord_delay_tm(0);
                break;
            case LIGHT_SOURCE_FREQUENCY:
                mAllWinnerCamera.getAllWinnerDevice().setLed_freq(position);
                break;
            case PHOTO_RESOLUTION:
                mAllWinnerCamera.getAllWinnerDevice().setPhoto_quality(position);
                break;
            case TIME_TAKING_PICTURES:
                mAllWinnerCamera.getAllWinnerDevice().setCapture_time(position);
                // Choosing a self-timer value also sets the capture_auto and capture_notion fields
                // to 0 in the local model.
                mAllWinnerCamera.getAllWinnerDevice().setCapture_auto(0);
                mAllWinnerCamera.getAllWinnerDevice().setCapture_notion(0);
                break;
            case CONTINUOUS_SHOOTING:
                break;
            case IMAGE_QUALITY:
                break;
            case EXPOSURE_COMPENSATION:
                mAllWinnerCamera.getAllWinnerDevice().setExposure(position);
                break;
            case WHITE_BALANCE:
                mAllWinnerCamera.getAllWinnerDevice().setWhite_balance(position);
                break;
            case COLOR:
                break;
            case IMAGING_FIELD:
                break;
            case ISO:
                break;
            case SHARPNESS:
                break;
            case SCREEN_PROTECTOR:
                mAllWinnerCamera.getAllWinnerDevice().setScreen_sleep(position);
                break;
            case TIMED_SHUTDOWN:
                break;
            case TV_FORMAT:
                break;
            case SET_TIME:
                break;
            case CAMERA_LANGUAGE:
                break;
        }
        // Sends the command even when the switch above matched no case, using whatever curCmd
        // initData set.
        mAllWinnerCamera.sendSimpleIOCtrlMsgToDevs(curCmd, position);
    }

    /**
     * 对各种操作的回调
     */
    IAllWinnerV3Camera.OperateCallbackListener mAllWinnerOperateCallBack = new IAllWinnerV3Camera.OperateCallbackListener() {
        // Reacts only to messages whose ret is -1. It parses the reply payload into a command
        // response, and its value field picks the toast: 0 means success, anything else means
        // failure.
        @Override
        public void handlerCallBack(AllWinnerV3RtnMsg msg) {
            if (msg.ret == -1) {//设备返回的数据
                UNIOCtrlDefs.AW_cdr_cmd_resp resp = new UNIOCtrlDefs.AW_cdr_cmd_resp(msg.mIOCtrlReturnMsg.getData());
                switch (msg.mIOCtrlReturnMsg.getIOCTRLType()) {
                    // Replies of IOCTRL type 41059 end here without any toast.
                    case 41059:
                        return;
                }

                if (resp.value == 0) {
                    showToast(R.string.set_success);
                } else {
                    showToast(R.string.set_failure);
                }
            }
        }
    };

    @Override
    protected void initView() {
        super.initView();
        String title = getIntent().getStringExtra(TEXT_TITLE);
        // A missing title extra becomes an empty string instead of null.
        setTitle(title == null ? "" : title);
        mListView = findViewById(R.id.listView);
        mListView.setAdapter(mRadioAdapter);
        // This runs in onCreate before initEvent registers the click listener. The list's choice
        // handling can therefore mark the device's current row without calling changeStatus, so
        // the current value is not resent on open.
        mListView.performItemClick(mListView.getChildAt(curIndex), curIndex, 0);
    }

    /**
     * Shows one row per label, using the row position as the item id.
     */
    private class RadioAdapter extends BaseAdapter {
        private List<String> current_array;
        private Context context;
        private int curCmd;

        RadioAdapter(Context context, List<String> current_array, int curCmd) {
            this.context = context;
            this.current_array = current_array;
            this.curCmd = curCmd;

        }

        @Override
        public int getCount() {
            return current_array.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Builds a new row view on every call and ignores convertView.
            ChoiceListItemView item = new ChoiceListItemView(context, null);
            //曝光EV
            if (curCmd == 40969) {
                // Exposure labels are shown as stored; every other setting's label goes through
                // SettingStaticTable.getValue first.
                item.setName(current_array.get(position));
            } else {
                item.setName(SettingStaticTable.getValue(current_array.get(position)));
            }
            return item;
        }
    }

    /**
     * The row view implements Checkable, so a ListView in a choice mode can set its checked state
     * directly; it passes that state to the inner check box.
     */
    public class ChoiceListItemView extends LinearLayout implements Checkable {
        private TextView tv_sub;
        private CheckBox cb_sub;

        public ChoiceListItemView(Context context, AttributeSet attrs) {
            super(context, attrs);
            // Inflated with attachToRoot set to true, so the layout's children go inside this row
            // and the lookups below find them.
            View view = LayoutInflater.from(context).inflate(R.layout.dv_sub_item, this, true);
            tv_sub = view.findViewById(R.id.tv_sub_item);
            cb_sub = view.findViewById(R.id.cb_sub_item);
        }

        public void setName(String name) {
            tv_sub.setText(name);
        }

        @Override
        public boolean isChecked() {
            return cb_sub.isChecked();
        }

        @Override
        public void setChecked(boolean checked) {
            // Each checked state also swaps the check box background, so a row's look follows
            // whatever the list sets.
            cb_sub.setChecked(checked);
            if (checked) {
                cb_sub.setBackgroundResource(R.drawable.bg_sub_checked);
            } else {
                cb_sub.setBackgroundResource(R.drawable.bg_sub_nomal);
            }
        }

        @Override
        public void toggle() {
            cb_sub.toggle();
        }
    }
}
