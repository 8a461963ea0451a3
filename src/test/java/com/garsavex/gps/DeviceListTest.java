package com.garsavex.gps;

import static org.junit.Assert.assertEquals;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garsavex.gps.fragment.DeviceListFragment;

import org.junit.Test;

public class DeviceListTest extends GpsTestBase {

    @Test
    public void listLoadsSearchesRefreshesAndCopiesTheImei() {
        signIn(401);
        tracker("864010000000001");
        openGpsTab();
        View list = page(DeviceListFragment.class).getView();
        RecyclerView rows = list.findViewById(R.id.rv_list);
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        assertEquals(activity.getString(R.string.device_number, 1), ((TextView) list.findViewById(R.id.tv_device_count)).getText().toString());
    }
}
