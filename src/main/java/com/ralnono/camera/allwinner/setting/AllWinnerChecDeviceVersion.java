/*
 * Checks a camera for a firmware update and installs it. It reads the device's version string,
 * asks a server about that version and, when the server reports an over-the-air update, offers a
 * dialog. If the user confirms, the firmware is downloaded unless a local file already matches the
 * server's MD5. The file is then uploaded to the device, a reboot command is sent, and a success
 * dialog is shown. The static progress dialog and the static mProgress counter are shared by the
 * download and upload steps.
 */
package com.ralnono.camera.allwinner.setting;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.ralnono.camera.FirmwareProgressDialog;
import com.ralnono.camera.SingleBtnDialog;
import com.ralnono.camera.allwinner.sdk.AllWinnerCommand;
import com.ralnono.camera.allwinner.sdk.callback.GetCallback;
import com.ralnono.camera.allwinner.sdk.callback.SetCallBack;
import com.ralnono.camera.allwinner.sdk.entity.CmdBend;
import com.ralnono.camera.allwinner.sdk.entity.SetResponse;
import com.ralnono.camera.novatek.util.CameraUtils;
import com.ralnono.gkd.bean.request.CameraVersionBean;
import com.ralnono.gkd.contacts.RequestMethods;
import com.ralnono.gkdnavi.MainTabActivity;
import com.ralnono.gkdnavi.R;
import com.ralnono.gkdnavi.utils.CameraUpdateUtil;
import com.ralnono.gkdnavi.utils.LogUtils;
import com.ralnono.gkdnavi.utils.ToastUtil;
import com.ralnono.gkdnavi.widget.dialog.NoticeDialog;
import com.example.ipcamera.application.VLCApplication;

import java.io.File;

public class AllWinnerChecDeviceVersion {
    /**
     * Created in downloadFirmware and reused by uploadFile, which builds a new one only when none
     * exists yet. Being static, it keeps the last flow's dialog and its activity.
     */
    static FirmwareProgressDialog firmwareProgressDialog;

    public static void checkDeviceUpgrade(Activity activity) {
        AllWinnerCommand.getCmd(AllWinnerCommand.IOTYPE_CDR_GET_NEW_VERSION, CmdBend.class, new GetCallback<CmdBend>() {
            @Override
            public void onSuccess(int msgid, CmdBend param) {
                // The device's reply string is passed as the version to look up. A null result or
                // null data ends the check with no dialog.
                RequestMethods.getCameraInfo(param.String, cameraVersion -> {
                    if (cameraVersion == null) {
                        Log.i("gengxin", "fail");
                        return;
                    }
                    CameraVersionBean.CameraVersionData cameraVersionData = cameraVersion.data;
                    if (cameraVersionData == null) {
                        return;
                    }
                    // Only if_ota equal to 1 triggers the prompt; any other value does nothing.
                    if (cameraVersionData.if_ota == 1) {
                        showDownloadFirmwareDialog(activity, cameraVersionData);
                    }

                });
            }

            @Override
            public void onFailed(int msgid, String errortest) {
                Log.i("ooooo", "fail");
            }
        });
    }
    private static void showDownloadFirmwareDialog(Activity activity, CameraVersionBean.CameraVersionData cameraVersionData) {
        // cam_version is split on semicolons and the message shows field index 7, so the string
        // must hold at least eight fields.
        String[] versions = cameraVersionData.cam_version.split(";");
        NoticeDialog dialog = new NoticeDialog(activity);
        dialog.setMessage(String.format(activity.getString(R.string.firmware_latest), versions[7]))
                .setNegativeClickListener(activity.getString(R.string.cancel), null)
                .setPositiveClickListener(activity.getString(R.string.ok), () -> downloadFirmware(activity, cameraVersionData))
                .show();
    }


    private static void downloadFirmware(Activity activity, final CameraVersionBean.CameraVersionData cameraVersionData) {
        final CameraUpdateUtil cameraUpdateUtil = new CameraUpdateUtil(activity);
        firmwareProgressDialog = new FirmwareProgressDialog(activity);
        firmwareProgressDialog.show();
        // The progress text starts at 0 percent before any download callback arrives.
        firmwareProgressDialog.setProgressText(activity.getString(R.string.downloading_firmware, 0));
        cameraUpdateUtil.setDownloadComplete(new CameraUpdateUtil.DownloadComplete() {
            @Override
            public void onDownloadComplete(String filePath, boolean isSuccess) {
                // The toast and dismiss happen on both outcomes; the upload starts only after a
                // successful download.
                ToastUtil.showShortToast(activity, activity.getString(isSuccess ? R.string.download_complete :
                        R.string.download_failure));
                firmwareProgressDialog.dismiss();
                if (!isSuccess) {
                    return;
                }
                uploadFile(activity);
            }

            @Override
            public void onDownloading(int progress) {
                firmwareProgressDialog.setProgress(progress);
                firmwareProgressDialog.setProgressText(activity.getString(R.string.downloading_firmware, progress));
            }
        });
        // checkFile compares the stored file against the MD5. On a mismatch the firmware is
        // fetched from cam_url; on a match the download is skipped and the upload starts at once.
        if (!cameraUpdateUtil.checkFile(cameraVersionData.cam_md5)) {
            cameraUpdateUtil.downloadFile(cameraVersionData.cam_url, cameraVersionData.cam_md5);
        } else {
            firmwareProgressDialog.dismiss();
            uploadFile(activity);
        }

    }
    private static void uploadFile(final Activity activity) {
        // After downloadFirmware the dialog already exists; this covers a call when the field is
        // still empty.
        if (firmwareProgressDialog == null) {
            firmwareProgressDialog = new FirmwareProgressDialog(activity);
        }
        // Resets the counter so the upload's progress filter starts again from zero instead of the
        // previous upload's last value.
        mProgress = 0;
        firmwareProgressDialog.show();
        firmwareProgressDialog.setProgressText(activity.getString(R.string.uploading_firmware, 0));

        // Sends the firmware file at CameraUpdateUtil's local path to the device, with result
        // callbacks and a byte-progress listener.
        AllWinnerCommand.uploadFile(new File(CameraUpdateUtil.getlocalpath()), new SetCallBack() {
            @Override
            public void success(int msgid, String type, SetResponse response) {
                try {
                    // 3013: reboot the device to apply the update
                    LogUtils.e("WIFIAPP_CMD_REBOOT_UPDATE=" + CameraUtils.sendCmdSync(3013, ""));
                } catch (Exception e) {
                    // A failed reboot command is only printed, so the dialog is still dismissed
                    // and the success message still appears.
                    e.printStackTrace();
                }
                firmwareProgressDialog.dismiss();
                // The success dialog is built and shown inside runOnUiThread.
                activity.runOnUiThread(() -> {
                    SingleBtnDialog singleBtnDialog = new SingleBtnDialog(activity);
                    singleBtnDialog.setMessage(R.string.upgrading_suc)
                            .setPositiveClickListener(activity.getString(R.string.ok), () -> {
                                        // Pressing OK opens MainTabActivity.
                                        activity.startActivity(new Intent(activity, MainTabActivity.class));
                                    }
                            )
                            .show();

                });

            }

            @Override
            public void failed(int msgid, String type, String errormsg) {
                Log.i("upfail", errormsg);
                // Uses the application context for the toast, while the message text comes from
                // the activity.
                ToastUtil.showShortToast(VLCApplication.getAppContext(), activity.getString(R.string.upgrade_fail));
                firmwareProgressDialog.dismiss();
            }
        }, (totalBytes, remainBytes, done) -> {
            // Converts bytes sent to a percentage with long arithmetic. For example, total 1000
            // and remaining 250 give 750 * 100 / 1000 = 75. totalBytes must be above zero.
            int progress = (int) ((totalBytes - remainBytes) * 100L / totalBytes);
            // The dialog is updated only when the percentage rises, so repeated or lower values
            // cause no redraw.
            if (progress > mProgress) {
                LogUtils.e("onUploading=" + progress);
                firmwareProgressDialog.setProgressText(activity.getString(R.string.uploading_firmware, progress));
                firmwareProgressDialog.setProgress(progress);
                mProgress = progress;
            }
        });
    }
    /**
     * Highest upload percentage shown so far in the current upload.
     */
    private static int mProgress;

}
