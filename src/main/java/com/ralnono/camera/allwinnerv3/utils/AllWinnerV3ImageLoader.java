/*
 * Loads pictures and video thumbnails from the camera into ImageViews one at a time, using a
 * static insertion-ordered queue of view-to-file pairs. display() queues a pair and starts loading
 * only when the queue was empty. After each load succeeds or fails, loadNext drops that entry and
 * starts the oldest one still waiting. A picture loads straight from its URL. A video without a
 * thumbnail URL first sends a thumbnail request to the camera, and the reply comes back through
 * mAllWinnerOperateCallBack into the single stored callback, which records the URL and runs
 * displayImage again.
 */
package com.ralnono.camera.allwinnerv3.utils;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.ralnono.camera.CameraFactory;
import com.ralnono.camera.allwinnerv3.bean.AllWinnerV3RtnMsg;
import com.ralnono.camera.product.IAllWinnerV3Camera;
import com.ralnono.gkdnavi.R;
import com.example.ipcamera.domain.FileDomain;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.softwinner.un.tool.domain.IOCtrlMessage;
import com.softwinner.un.tool.util.UNIOCtrlDefs;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.LinkedHashMap;

public class AllWinnerV3ImageLoader {

    private static volatile AllWinnerV3ImageLoader mInstance;
    /**
     * LinkedHashMap keeps the order of first insertion. Putting a view that is already queued
     * replaces its file but keeps its place in the queue.
     */
    private static HashMap<ImageView,FileDomain> cacheData=new LinkedHashMap<ImageView, FileDomain>();

    /**
     * Holds only the latest request's callback, so any camera reply goes to whichever getThumbnail
     * call came last.
     */
    private OnGetThumbnailCallback mOnGetThumbnailCallback;

    /**
     * Sends the file's path, encoded as UTF-8, to the camera as control message 41032. The reply
     * arrives later through mAllWinnerOperateCallBack, not as a return value.
     */
    private void getThumbnail(FileDomain fileDomain, OnGetThumbnailCallback listener) {
        mOnGetThumbnailCallback=listener;
        IAllWinnerV3Camera camera=CameraFactory.getInstance().getAllWinnerV3Camera();
        byte[] path=null;
        try{
            path=fileDomain.fpath.getBytes("UTF-8");
        }catch (UnsupportedEncodingException e){
            e.printStackTrace();
            path=null;
        }
        camera.sendIOCtrlMsg(new IOCtrlMessage(camera.getAllWinnerDevice().getSid(), 41032, UNIOCtrlDefs.AW_cdr_get_thumbnail.combindContent(path),UNIOCtrlDefs.AW_cdr_get_thumbnail.getTotalSize()));
    }

    private interface OnGetThumbnailCallback {
        void onGetThumbnailComplete(String thumbnailPath);
    }

    public static AllWinnerV3ImageLoader getInstance(){

        if (mInstance==null){
            synchronized (AllWinnerV3ImageLoader.class){
                if (mInstance==null){
                    mInstance=new AllWinnerV3ImageLoader();
                }
            }
        }
        return mInstance;
    }

    //两级缓存，一级缓存是ImageLoader的内存和本地缓存，二级缓存是使用map保存待加载的文件，逐个加载，
    //未加载完成时不会重复向相机请求图片。
    public void display(FileDomain fileDomain,ImageView imageView){
        cacheData.put(imageView,fileDomain);
        // A size of 1 right after the put means the queue was empty, so a new load chain starts.
        // Otherwise the file waits for loadNext. Putting the only queued view again also starts a
        // new load for it.
        if (cacheData.keySet().size()==1){
            displayImage(fileDomain, imageView);
        }
    }

    private void displayImage(final FileDomain fileDomain, final ImageView imageView){
        // Registers the reply listener before each load, so a thumbnail request sent below gets
        // its answer handled here.
        CameraFactory.getInstance().getAllWinnerV3Camera().setCallbackListener(mAllWinnerOperateCallBack);
        if (fileDomain.isPicture){
            ImageLoader.getInstance().displayImage(fileDomain.baseUrl+fileDomain.getFpath(),imageView,mDisplayImageOptions,new SimpleImageLoadingListener(){
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    super.onLoadingComplete(imageUri, view, loadedImage);
                    loadNext(view, fileDomain);
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    super.onLoadingFailed(imageUri, view, failReason);
                    loadNext(view, fileDomain);
                }
            });
        }else{
            // The camera is asked only once per FileDomain: the callback stores the thumbnail URL
            // on it, and the recursive call then takes the else branch.
            if (TextUtils.isEmpty(fileDomain.getThumbnailUrl())){
                getThumbnail(fileDomain,new OnGetThumbnailCallback(){
                    @Override
                    public void onGetThumbnailComplete(String thumbnailPath) {
                        fileDomain.setThumbnailUrl(fileDomain.baseUrl+thumbnailPath);
                        displayImage(fileDomain,imageView);
                    }
                });
            }else{
                ImageLoader.getInstance().displayImage(fileDomain.getThumbnailUrl(),imageView,mDisplayVideoOptions,new SimpleImageLoadingListener(){
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        super.onLoadingComplete(imageUri, view, loadedImage);
                        loadNext(view, fileDomain);
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        super.onLoadingFailed(imageUri, view, failReason);
                        loadNext(view, fileDomain);
                    }
                });
            }
        }
    }

    /**
     * Success and failure both advance the queue, so one failed image does not stall the rest. The
     * oldest pending view is loaded next; a view rebound to another file meanwhile keeps its entry
     * and loads that file.
     */
    private void loadNext(View imageView, FileDomain fileDomain){
        // The two-argument remove deletes the entry only while the view is still mapped to this
        // file.
        cacheData.remove(imageView, fileDomain);
        if (cacheData.keySet().size()>0){
            // Index 0 of the key array is the view queued earliest.
            ImageView[] imageViews=cacheData.keySet().toArray(new ImageView[cacheData.keySet().size()]);
            ImageView nextView=imageViews[0];
            displayImage(cacheData.get(nextView),nextView);
        }
    }

    /**
     * After clearing, a load still in flight reaches loadNext, finds the queue empty, and stops.
     */
    public void clearCache(){
        cacheData.clear();
    }





    /**
     * Pictures use the image placeholder while loading, when the URI is empty and on failure. They
     * are cached in memory and on disk, and decoded as RGB_565, which takes 2 bytes per pixel.
     */
    private DisplayImageOptions mDisplayImageOptions =new  DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.default_image_holder) //设置图片在下载期间显示的图片
            .showImageForEmptyUri( R.drawable.default_image_holder)//设置图片Uri为空或是错误的时候显示的图片
            .showImageOnFail(R.drawable.default_image_holder) //设置图片加载/解码过程中错误时候显示的图片
            .cacheInMemory(true)//设置下载的图片是否缓存在内存中
            .cacheOnDisk( true)//设置下载的图片是否缓存在SD卡中
            .bitmapConfig(Bitmap.Config.RGB_565)
            .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
            .build();

    /**
     * Identical to the picture options except for the video placeholder drawable.
     */
    private DisplayImageOptions mDisplayVideoOptions =new  DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.default_video_holder) //设置图片在下载期间显示的图片
            .showImageForEmptyUri( R.drawable.default_video_holder)//设置图片Uri为空或是错误的时候显示的图片
            .showImageOnFail(R.drawable.default_video_holder) //设置图片加载/解码过程中错误时候显示的图片
            .cacheInMemory(true)//设置下载的图片是否缓存在内存中
            .cacheOnDisk( true)//设置下载的图片是否缓存在SD卡中
            .bitmapConfig(Bitmap.Config.RGB_565)
            .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
            .build();

    private IAllWinnerV3Camera.OperateCallbackListener mAllWinnerOperateCallBack=new IAllWinnerV3Camera.OperateCallbackListener(){
        @Override
        public void handlerCallBack(AllWinnerV3RtnMsg msg) {
            // Only reply type 41033 is handled, and other control replies are ignored.
            if (msg.mIOCtrlReturnMsg.getIOCTRLType()== 41033){
                UNIOCtrlDefs.AW_cdr_get_thumbnail thumbnail=new UNIOCtrlDefs.AW_cdr_get_thumbnail(msg.mIOCtrlReturnMsg.getData());
                String path = null;
                try {
                    // trim() removes characters up to U+0020 at both ends, which includes NUL
                    // padding in the fixed-size path field.
                    path = new String(thumbnail.path,"UTF-8").trim();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                if (mOnGetThumbnailCallback!=null){
                    mOnGetThumbnailCallback.onGetThumbnailComplete(path);
                }
            }
        }
    };
}
