/*
 * Lets the user pick one option of a camera setting that is identified by a command number. start
 * puts that number and a display name into the Intent, and initView reads them back. initView
 * turns the repository's menu for the number into translated labels and checks the row whose Index
 * equals the stored state. A tap goes through choose, which sends the option to the camera and
 * then either records it and closes the screen or puts the check back.
 */
package com.ralnono.camera.allwinner.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.ralnono.camera.allwinner.sdk.AllWinnerCommand;
import com.ralnono.camera.allwinner.sdk.callback.SetCallBack;
import com.ralnono.camera.allwinner.sdk.data.AllWinnerRepository;
import com.ralnono.camera.allwinner.sdk.entity.MenuItemBean;
import com.ralnono.camera.allwinner.sdk.entity.SetResponse;
import com.ralnono.camera.data.SettingStaticTable;
import com.ralnono.gkdnavi.BaseActivity;
import com.ralnono.gkdnavi.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks one value of a camera setting: the menu's entries, the current one checked. A pick is
 * sent as the entry's Index and kept in the repository once the camera took it.
 */
public class AllWinnerSubSettingActivity extends BaseActivity {
    /**
     * Intent extra keys shared by start and initView; both sides must use the same strings.
     */
    private static final String KEY_CMD = "cmd";
    private static final String KEY_NAME = "name";

    private ListView mListView;
    /**
     * Starts empty, so initView still shows an empty list when the repository has no menu for the
     * command.
     */
    private List<MenuItemBean.MenuBean.MenuListBean> mItems = new ArrayList<>();
    private int mCmd;

    public static void start(Context context, int cmd, String name) {
        Intent intent = new Intent(context, AllWinnerSubSettingActivity.class);
        intent.putExtra(KEY_CMD, cmd);
        intent.putExtra(KEY_NAME, name);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_winner_sub_setting);
        initView();
    }

    @Override
    protected void initView() {
        super.initView();
        // 0 is the fallback when the Activity was opened without start and no command extra is
        // present.
        mCmd = getIntent().getIntExtra(KEY_CMD, 0);
        setTitle(SettingStaticTable.getValue(getIntent().getStringExtra(KEY_NAME)));
        MenuItemBean.MenuBean menu = AllWinnerRepository.getInstance().getMenuItem(mCmd);
        if (menu != null && menu.MenuList != null) {
            mItems = menu.MenuList;
        }
        List<String> labels = new ArrayList<>();
        // The stored value of this setting is compared with each option's Index, not with its
        // position in the list.
        int current = AllWinnerRepository.getInstance().getStateId(mCmd);
        // Stays -1 when no option matches the stored value; if several options share the Index,
        // the loop keeps going and the last match wins.
        int checked = -1;
        for (int i = 0; i < mItems.size(); i++) {
            labels.add(SettingStaticTable.getValue(mItems.get(i).Id));
            if (mItems.get(i).Index == current) {
                checked = i;
            }
        }
        mListView = findViewById(R.id.listView);
        mListView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, labels));
        mListView.setItemChecked(checked, true);
        // Copied into an effectively final local so the click lambda can hand the originally
        // checked row to choose.
        int previous = checked;
        mListView.setOnItemClickListener((parent, view, position, id) -> choose(position, previous));
    }

    private void choose(int position, int previous) {
        // The value sent is the option's Index, not the row; e.g. a tap on row 2 whose Index is 5
        // sends "5".
        int index = mItems.get(position).Index;
        showpDialog();
        AllWinnerCommand.setCmd(mCmd, String.valueOf(index), new SetCallBack() {
            @Override
            public void success(int id, String item, SetResponse response) {
                hidepDialog();
                // The repository is written after the camera confirmed, so a failed set leaves the
                // stored state as it was.
                AllWinnerRepository.getInstance().setState(mCmd, index);
                showToast(R.string.set_success);
                finish();
            }

            @Override
            public void failed(int id, String item, String error) {
                hidepDialog();
                // The ListView has already moved its check to the tapped row, so a failure
                // restores the row that was checked when the screen opened.
                mListView.setItemChecked(previous, true);
                showToast(R.string.set_failure);
            }
        });
    }
}
