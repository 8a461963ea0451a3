/*
 * Lists camera setting menu entries in a RecyclerView. Each row shows a translated setting name
 * and the current value, which is looked up in AllWinnerRepository by the entry's command. The
 * adapter keeps its own list of entries. Every row view shares the adapter as its click listener,
 * and the adapter forwards clicks with the row's bound position to an optional
 * OnItemClickListener.
 */
package com.ralnono.camera.allwinner.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnono.camera.allwinner.sdk.data.AllWinnerRepository;
import com.ralnono.camera.allwinner.sdk.entity.MenuItemBean;
import com.ralnono.camera.data.SettingStaticTable;
import com.ralnono.gkdnavi.R;

import java.util.ArrayList;
import java.util.List;

public class AllWinnerSettingAdapter extends RecyclerView.Adapter<AllWinnerSettingAdapter.ViewHolder> implements View.OnClickListener {

    private List<MenuItemBean.MenuBean> data=new ArrayList<>();

    private OnItemClickListener onItemClickListener;

    /**
     * Entries are copied into the adapter's own list, so later changes to the caller's list are
     * not seen here.
     */
    public AllWinnerSettingAdapter(List<MenuItemBean.MenuBean> menuBeanList){
        data.addAll(menuBeanList);
    }

    /**
     * clear and add do not notify observers, so the caller must call a notify method afterwards.
     */
    public void clear(){
        if (data==null)return;
        data.clear();
    }

    public MenuItemBean.MenuBean getItem(int position){
        if (data!=null)return data.get(position);
        return null;
    }
    public void add(List<MenuItemBean.MenuBean> menuBeanList){
        if (data!=null){
            data.addAll(menuBeanList);
        }
    }

    @NonNull
    @Override
    public AllWinnerSettingAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_setting, parent, false);
        // A single listener serves all rows; it finds the clicked row through the position tag set
        // in onBindViewHolder.
        view.setOnClickListener(this);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AllWinnerSettingAdapter.ViewHolder holder, int position) {
        // The tag is reset on every bind because recycled views move between positions; onClick
        // casts it back to Integer.
        holder.itemView.setTag(position);
        holder.tvName.setText(SettingStaticTable.getValue(data.get(position).Name));
        String stateValue = AllWinnerRepository.getInstance().getStateValue(data.get(position).Cmd);
        // Any value containing FDH is rewritten to FHD before translation, so both spellings map
        // to the same table entry.
        if (stateValue.contains("FDH")){
            stateValue=stateValue.replace("FDH","FHD");
            holder.tvValue.setText(SettingStaticTable.getValue(stateValue));
        }else {
            holder.tvValue.setText(SettingStaticTable.getValue(stateValue));
        }
    }

    @Override
    public int getItemCount() {
        return data==null?0:data.size();
    }

    @Override
    public void onClick(View v) {
        // Clicks are ignored until a listener is set.
        if (onItemClickListener!=null){
            onItemClickListener.onItemClick(v, (Integer) v.getTag());
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        private TextView tvName;
        private TextView tvValue;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            tvValue=itemView.findViewById(R.id.tv_value);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }
}
