/*
 * Shows the device types in Constant.deviceDatas as a two-column grid of icons and names. Tapping
 * an icon opens DeviceAddGuideActivity with that device's name in the "name" extra and closes this
 * screen. onCreate sets the layout before init, because init looks up the RecyclerView inside it.
 */
package com.ralnono.gkdnavi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralnono.camera.hisi.common.Constant;
import com.ralnono.gkdnavi.bean.DeviceBean;
import com.ralnono.gkdnavi.view.WrapContentGridLayoutManager;

import java.util.List;

/**
 * 添加设备界面
 */
public class AddDeviceActivity extends BaseActivity {

    private RecyclerView mRecyclerView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_device2);
        init();
        initView();
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle(R.string.add_device);
    }


    @Override
    protected void init() {
        super.init();
        mRecyclerView = findViewById(R.id.rv_list);
        mRecyclerView.setLayoutManager(new WrapContentGridLayoutManager(this, 2));
        // The adapter stores the list reference it is given, so the grid shows whatever that list
        // holds at bind time.
        RecyclerviewAdapter adapter = new RecyclerviewAdapter(this, Constant.deviceDatas);
        mRecyclerView.setAdapter(adapter);


    }

    /**
     * Inner, not static, so the click handler can use the activity's mContext, startActivity and
     * finish.
     */
    public class RecyclerviewAdapter extends RecyclerView.Adapter<RecyclerviewAdapter.ViewHolder> {
        private Context context;
        private List<DeviceBean> data;

        public RecyclerviewAdapter(Context context, List<DeviceBean> data) {
            this.context = context;
            this.data = data;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.add_device_item, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Each item's label and icon come from the DeviceBean at the same position; icon is
            // used as a drawable resource id.
            holder.tv_name.setText(data.get(position).name);
            holder.iv_icon.setImageResource(data.get(position).icon);
            // Only the icon reacts to taps; tapping the label does nothing.
            holder.iv_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.e("9527", "position = " + position + ",name = " + data.get(position).name);
                    Intent intent = new Intent(mContext, DeviceAddGuideActivity.class);
                    // The chosen device is passed by name under the key "name", so the receiving
                    // screen must read that same key.
                    intent.putExtra("name",data.get(position).name);
                    startActivity(intent);


                    // Closing this screen means pressing back in the guide does not return to the
                    // device list.
                    finish();
                }
            });
        }

        @Override
        public int getItemCount() {
            // An empty device list gives an empty grid.
            return data.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            private ImageView iv_icon;
            private TextView tv_name;

            public ViewHolder(View itemView) {
                super(itemView);
                iv_icon = itemView.findViewById(R.id.iv_icon);
                tv_name = itemView.findViewById(R.id.tv_name);
            }
        }
    }
}
