/*
 * Shows one setting's choices as a single-choice list. start packs the title, type, work mode and
 * key into the intent, and init hands the last three to the presenter, which answers with setData
 * and setCurIndex. A tap sends the chosen value back through executeCmd. mValues keeps the raw
 * values in list order, while the list shows their labels.
 */
package com.ralnono.camera.hisi.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.ralnono.camera.CameraFactory;
import com.ralnono.camera.data.SettingStaticTable;
import com.ralnono.gkdnavi.BaseActivity;
import com.ralnono.gkdnavi.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The choices of one camera setting, the current one checked; a pick is sent to the camera (the
 * v200 presenter for PRODUCT 8, else the base one).
 */
public class HisiSubSettingActivity extends BaseActivity implements HisiSubSettingContract.View {

    private HisiSubSettingContract.Presenter mPresenter;
    private ListView mListView;
    /**
     * Raw values in row order, so a row position indexes it directly.
     */
    private List<String> mValues = new ArrayList<>();
    private int mType;

    /** type 0: setting configID of work mode workmode; type 1: screen auto sleep (key configID). */
    public static void start(Context context, int titleRes, int type, String workmode, String configID) {
        context.startActivity(new Intent(context, HisiSubSettingActivity.class).putExtra("title", titleRes)
                .putExtra("type", type).putExtra("workmode", workmode).putExtra("configID", configID));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hisi_sub_setting);
        initView();
        init();
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle(getIntent().getIntExtra("title", R.string.setting));
        mListView = findViewById(R.id.lv_choices);
        // Reads mPresenter at tap time, after init has set it.
        mListView.setOnItemClickListener((parent, view, position, id) -> mPresenter.executeCmd(valueAt(position)));
    }

    @Override
    protected void init() {
        super.init();
        mType = getIntent().getIntExtra("type", 0);
        mPresenter = CameraFactory.PRODUCT == 8 ? new HisiV200SubSettingPresenter() : new HisiSubSettingPresenter();
        mPresenter.attachView(this);
        // Absent extras arrive as a null work mode or key.
        mPresenter.init(mType, getIntent().getStringExtra("workmode"), getIntent().getStringExtra("configID"));
    }

    /** The base presenter lists the auto-sleep entries but takes their seconds. */
    private String valueAt(int position) {
        if (mType == 1 && mPresenter instanceof HisiSubSettingPresenter) {
            // The position maps into screen_auto_sleep_values, so that array must be in the same
            // order as the listed entries: row 2 sends the third number as text.
            return String.valueOf(getResources().getIntArray(R.array.screen_auto_sleep_values)[position]);
        }
        return mValues.get(position);
    }

    @Override
    public void setData(List<String> values) {
        // Replaced as a whole, so a later setData rebuilds the rows from the new list.
        mValues = values;
        List<String> labels = new ArrayList<>();
        for (String value : values) {
            // Each value is shown as its SettingStaticTable label, but the raw value is what gets
            // sent.
            labels.add(SettingStaticTable.getValue(value));
        }
        mListView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, labels));
    }

    @Override
    public void setCurIndex(int index) {
        // Needs setData to have run first, since the index refers to the adapter's rows.
        mListView.setItemChecked(index, true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        hidepDialog();
        mPresenter.detachView();
    }
}
