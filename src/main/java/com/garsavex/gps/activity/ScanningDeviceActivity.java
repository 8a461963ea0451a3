/*
 * Reads a code from the camera preview with the zbar scanner and returns it to the caller as the
 * "result" extra. The camera opens when the preview surface is created, starts previewing in
 * surfaceChanged and is released when the surface is destroyed. Each preview frame may be decoded
 * on an AsyncDecode task, with at most one task running at a time, while an autofocus callback
 * retriggers focus every second. When the decoded text passes the prefix and length check, the
 * activity finishes with RESULT_OK.
 */
package com.garsavex.gps.activity;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.garsavex.gps.R;
import com.garsavex.gps.base.BaseActivity;

import net.sourceforge.zbar.Config;
import net.sourceforge.zbar.Image;
import net.sourceforge.zbar.ImageScanner;
import net.sourceforge.zbar.Symbol;
import net.sourceforge.zbar.SymbolSet;

public class ScanningDeviceActivity extends BaseActivity implements SurfaceHolder.Callback {
    private String TAG = getClass().getSimpleName();

    private SurfaceHolder mHolder;
    private Camera mCamera;
    private SurfaceView surface_view;
    private ImageScanner scanner;

    private Handler autoFocusHandler;
    private int retryCount;
    private AsyncDecode asyncDecode;
    static {
        // Loaded once when the class initializes; if the native library is missing, class loading
        // fails with UnsatisfiedLinkError.
        System.loadLibrary("iconv");
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scanning_device);
        // init reads surface_view, so initView must run first.
        initView();
        init();
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle(R.string.add_remote_title);
        surface_view = findViewById(R.id.surface_view);
    }

    @Override
    protected void init() {
        super.init();

        retryCount = 0;
        mHolder = surface_view.getHolder();
        mHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        mHolder.addCallback(this);

        // Instance barcode scanner
        scanner = new ImageScanner();
        // Density 3 makes zbar scan every third row and column, trading some sensitivity for
        // speed.
        scanner.setConfig(0, Config.X_DENSITY, 3);
        scanner.setConfig(0, Config.Y_DENSITY, 3);
        autoFocusHandler = new Handler();
        asyncDecode = new AsyncDecode();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

        if (mHolder.getSurface() == null){
            // preview surface does not exist
            return;
        }

        // stop preview before making changes
        try {
            mCamera.stopPreview();
        } catch (Exception e) {
            // ignore: tried to stop a non-existent preview
        }

        try {
            // Rotated 90 degrees for portrait display; autofocus is started once here and then
            // kept going by autoFocusCallback.
            mCamera.setDisplayOrientation(90);
            mCamera.setPreviewDisplay(mHolder);
            mCamera.setPreviewCallback(previewCallback);
            mCamera.startPreview();
            mCamera.autoFocus(autoFocusCallback);
        } catch (Exception e){
            Log.d("DBG", "Error starting camera preview: " + e.getMessage());
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {

        try {
            mCamera = Camera.open();
        } catch (Exception e){
            mCamera = null;
        }

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (mCamera != null) {
            // The frame callback is cleared before release so no frame is delivered for a released
            // camera.
            mCamera.setPreviewCallback(null);
            mCamera.release();
            mCamera = null;
        }
    }
    Camera.PreviewCallback previewCallback = new Camera.PreviewCallback() {
        public void onPreviewFrame(byte[] data, Camera camera) {
            // A new task is made for each decode because an AsyncTask can run only once; frames
            // arriving while one runs are dropped.
            if (asyncDecode.isStoped()) {

                Camera.Parameters parameters = camera.getParameters();
                Camera.Size size = parameters.getPreviewSize();

                // The raw frame is passed as a Y800 greyscale image of the preview size.
                Image barcode = new Image(size.width, size.height, "Y800");
                barcode.setData(data);

                asyncDecode = new AsyncDecode();
                asyncDecode.execute(barcode);
            }
        }
    };

    // Mimic continuous auto-focusing
    Camera.AutoFocusCallback autoFocusCallback = new Camera.AutoFocusCallback() {
        public void onAutoFocus(boolean success, Camera camera) {
            // Each finished focus schedules the next one a second later, forming a loop.
            autoFocusHandler.postDelayed(doAutoFocus, 1000);
        }
    };

    private Runnable doAutoFocus = new Runnable() {
        public void run() {
            // Stops the loop once the camera is released.
            if (mCamera == null|| autoFocusCallback == null) {
                return;
            }
            mCamera.autoFocus(autoFocusCallback);
        }
    };


    private class AsyncDecode extends AsyncTask<Image, Void, Void> {
        /**
         * Starts true so the first frame can start a decode; false from onPreExecute until
         * onPostExecute.
         */
        private boolean stoped;
        /**
         * Decoded text of the last run; stays empty when nothing is found.
         */
        private String str = "";

        public AsyncDecode() {
            stoped = true;
        }

        @Override
        protected void onPreExecute() {
            // Marked running as soon as it is executed, so frames that come while it waits for the
            // background thread are skipped too.
            stoped = false;
        }

        @Override
        protected Void doInBackground(Image... barcodes) {
            stoped = false;

            StringBuilder scannedResult = new StringBuilder();

            Image barcode = barcodes[0];

            int result = scanner.scanImage(barcode);
            if (result != 0) {
                SymbolSet syms = scanner.getResults();
                // Every symbol found is joined in order; QR data gets no trailing newline, all
                // other types get one.
                for (Symbol sym : syms) {
                    int type = sym.getType();
                    switch (type) {
                        case Symbol.NONE:
                            Log.d(TAG, "未知   : " +sym.getData());
                            scannedResult.append(sym.getData() + "\n");
                            break;
                        case Symbol.ISBN10:
                            Log.d(TAG, "ISBN10图书查询  :   " + sym.getData());
                            scannedResult.append(sym.getData()+"\n");
                            break;
                        case Symbol.ISBN13:
                            Log.d(TAG, "ISBN13图书查询   : " + sym.getData());
                            scannedResult.append(sym.getData()+"\n");
                            break;
                        case Symbol.CODABAR:
                            Log.d(TAG, "条形码  " +sym.getData());
                            scannedResult.append(sym.getData()+"\n");
                            break;
                        case Symbol.CODE128:
                            Log.d(TAG, "128编码格式二维码:  " +sym.getData());
                            scannedResult.append(sym.getData()+"\n");
                            break;
                        case Symbol.QRCODE:
                            Log.d(TAG, "QR码二维码  :" + sym.getData());
                            scannedResult.append(sym.getData());
                            break;
                        default:
                            Log.d(TAG, "其他:   " +sym.getData());
                            scannedResult.append(sym.getData()+"\n");
                    }
                }
            }
            str = scannedResult.toString();

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            stoped = true;
            // Runs on the UI thread. The length counts any trailing newline, which trim removes
            // afterwards: a 14-character CODE128 text starting "86" is 15 long with its newline,
            // passes, and is returned with 14. Text failing the check leaves scanning running on
            // later frames.
            if(str != null && str.startsWith("86") && str.length()>=15){
                Intent intent = new Intent();
                try{
                    intent.putExtra("result", str.trim());
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
                catch(Exception e){
                    e.printStackTrace();
                }
            }


        }

        /**
         * Read by previewCallback on the UI thread to decide whether a new frame may be decoded.
         */
        public boolean isStoped() {
            return stoped;
        }
    }
}
