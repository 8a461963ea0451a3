/*
 * Shows the add-electronic-fence layout only; it sets no listeners and keeps no state.
 */
package com.garsavex.gps.activity;

import android.os.Bundle;

import com.garsavex.gps.R;
import com.garsavex.gps.base.BaseActivity;

public class AddElectronicFenceActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_electronic_fence);
    }
}
