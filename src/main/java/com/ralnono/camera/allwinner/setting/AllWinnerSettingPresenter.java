/*
 * Carries out the settings presenter by delegating to the AllWinnerRepository singleton and
 * AllWinnerCommand, and reports results back through mView. Startup loads the repository and then
 * hands control to the view, which asks for status. Format and factory reset each send a single
 * command with value "0" and choose a toast from the response's Value. The three lookup methods,
 * getStateId, getState and getMenuItem, always return null.
 */
package com.ralnono.camera.allwinner.setting;

import android.util.SparseArray;

import com.ralnono.camera.allwinner.sdk.AllWinnerCommand;
import com.ralnono.camera.allwinner.sdk.callback.SetCallBack;
import com.ralnono.camera.allwinner.sdk.callback.SimpleCallback;
import com.ralnono.camera.allwinner.sdk.data.AllWinnerRepository;
import com.ralnono.camera.allwinner.sdk.entity.SetResponse;
import com.ralnono.gkdnavi.R;
import com.ralnono.gkdnavi.utils.ToastUtil;
import com.example.ipcamera.application.VLCApplication;

public class AllWinnerSettingPresenter extends AllWinnerSettingContract.Presenter {

    @Override
    public void init() {
        // The loading dialog shown here is not hidden on success. The view goes straight on to
        // getStatus, which shows its own loading and hides it when it finishes.
        mView.showLoading(VLCApplication.getAppContext().getString(R.string.access_camera_state));
        AllWinnerRepository.getInstance().initDataSource(new SimpleCallback() {
            @Override
            public void success() {
                mView.settingsInited();
            }

            @Override
            public void error(String msg) {
                mView.hideLoading();
                // The error message passed in is ignored. A fixed access_camera_state_failed toast
                // is shown instead.
                ToastUtil.showShortToast(mView.getAttachedContext(), mView.getAttachedContext().getString(R.string.access_camera_state_failed));
            }
        });

    }

    @Override
    public String getStateId(int which) {
        // Returns null for every value of which.
        return null;
    }

    @Override
    public String getState(int which) {
        return null;
    }

    @Override
    public SparseArray<String> getMenuItem(int which) {
        return null;
    }

    @Override
    public void getStatus() {
        mView.showLoading(VLCApplication.getAppContext().getString(R.string.access_camera_state));

        // The view is filled before the loading dialog is hidden.
        AllWinnerRepository.getInstance().getStatus(new SimpleCallback() {
            @Override
            public void success() {
                mView.getStatusSuccess();
                mView.hideLoading();
            }

            @Override
            public void error(String msg) {
                mView.hideLoading();
                ToastUtil.showShortToast(mView.getAttachedContext(), mView.getAttachedContext().getString(R.string.access_camera_state_failed));
            }
        });
    }

    @Override
    public void formatSdcard() {
        // A response Value of 0 counts as success, and any other value counts as failure. A
        // transport failure also gives the failure toast.
        AllWinnerCommand.setCmd(AllWinnerCommand.IOTYPE_CDR_FORMATSDCARD_VALUE, "0", new SetCallBack() {
            @Override
            public void success(int id, String name, SetResponse response) {
                mView.hideLoading();
                if (response.Value == 0) {
                    mView.showToast(R.string.wifi_format_sd_success);
                } else {
                    mView.showToast(R.string.wifi_format_sd_failure);
                }
            }

            @Override
            public void failed(int id, String name, String error) {
                mView.hideLoading();
                mView.showToast(R.string.wifi_format_sd_failure);
            }
        });
    }

    @Override
    public void recovery() {
        AllWinnerCommand.setCmd(AllWinnerCommand.IOTYPE_CDR_FACTORYRESET_VALUE, "0", new SetCallBack() {
            @Override
            public void success(int id, String name, SetResponse response) {
                // Unlike failed, this branch leaves the loading dialog up. The activity's Wi-Fi
                // receiver hides it when Wi-Fi disconnects.
                if (response.Value == 0) {
                    mView.showToast(R.string.wifi_system_reset_success);
                } else {
                    mView.showToast(R.string.wifi_system_reset_failure);
                }
            }

            @Override
            public void failed(int id, String name, String error) {
                mView.hideLoading();
                mView.showToast(R.string.wifi_system_reset_failure);
            }
        });
    }
}
