/*
 * Lets the user type or scan a device IMEI and submit it to the server to bind the device. Tapping
 * the scan icon asks for camera permission and then opens ScanningDeviceActivity for a result,
 * which onActivityResult copies into the IMEI field. Tapping add trims the field, rejects empty
 * input, shows a progress dialog and calls RequestMethods.userAddDevice. The server's ret code
 * then decides between a toast, a dialog, or closing the screen.
 */
package com.garsavex.gps.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import com.garsavex.gps.R;
import com.garsavex.gps.base.BaseActivity;
import com.garsavex.gps.net.RequestMethods;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

public class AddDeviceActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request code that links the scan launch in onClick to its result in onActivityResult; 0x11
     * is 17.
     */
    private static final int SCANNING_REQUST_CODE = 0x11;
    private EditText et_imei;
    private ImageView iv_scanning;
    private Button btn_add;
    /**
     * Holds the trimmed IMEI from the latest add tap, which is the value sent to the server.
     */
    private String currentImei;
    private String currentPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to be called before setContentView, or the window rejects the
        // feature.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_add_device);
        // initView runs after setContentView, because its findViewById calls need the inflated
        // layout.
        initView();
        init();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle(R.string.add_remote_title);
        et_imei = findViewById(R.id.et_imei);
        iv_scanning = findViewById(R.id.iv_scanning);
        Log.e("TAG", "initView: "+ (iv_scanning == null));
        iv_scanning.setOnClickListener(this);
        btn_add = findViewById(R.id.btn_add);
        btn_add.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled, so a cancelled scan leaves the IMEI field unchanged.
        switch (resultCode) {
            case RESULT_OK:
                if (requestCode == SCANNING_REQUST_CODE) {
                    // The scanner returns its text in the "result" extra.
                    String result = data.getStringExtra("result");
                    if (!TextUtils.isEmpty(result)) {
                        Log.e("9527", "result = " + result);
                        et_imei.setText(result);
                    } else {
                        // With an empty scan result, the field gets focus and the keyboard is
                        // forced open so the IMEI can be typed by hand instead.
                        et_imei.requestFocus();
                        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                    }
                }
                break;
        }
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_scanning) {
            // RxPermissions emits true only when the camera permission is granted; on a denial
            // nothing happens.
            new RxPermissions(this).request(Manifest.permission.CAMERA).subscribe(new Consumer<Boolean>() {
                @Override
                public void accept(Boolean aBoolean) throws Exception {
                    if (aBoolean){
                        Intent intent = new Intent(AddDeviceActivity.this, ScanningDeviceActivity.class);
                        startActivityForResult(intent, SCANNING_REQUST_CODE);
                    }
                }
            });
        } else if (id == R.id.btn_add) {
            // Trimming makes input of only spaces count as empty and get the prompt toast.
            currentImei = et_imei.getText().toString().trim();
            if (TextUtils.isEmpty(currentImei)) {
                showToast(R.string.imei_prompt);
                return;
            }
            showpDialog(R.string.is_loging);
            // A null result skips the switch, but the progress dialog is still hidden at the end
            // of the callback.
            RequestMethods.userAddDevice(currentImei, result -> {
                if (result != null) {
                    switch (result.ret) {
                        // ret 0 means the device was added, so the screen closes.
                        case 0:
                            showToast(R.string.commit_succeeded);
                            finish();
                            break;
                        // Server codes 10201 and 10202 only show a toast and keep the screen open
                        // so another IMEI can be tried.
                        case 10201:
                            showToast(R.string.device_not_exit);
                            break;
                        case 10202:
                            showToast(R.string.has_bind);
                            break;
                        case 10203:
                            // For 10203 the screen stays open until the dialog's confirm button
                            // finishes it.
                            new AlertDialog.Builder(mContext)
                                .setMessage(R.string.has_request_perm)
                                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        finish();
                                    }
                                }).show();
                            break;
                        default:
                            // Any other code shows the server's own message text.
                            hidepDialog();
                            showToast(result.message);
                            break;

                    }
                }
                hidepDialog();
            });
        }
    }
}
