/*
 * Holds app-wide camera state and checks whether the device answers. One instance, created by the
 * holder class on the first getInstance call, carries the version string, while the recording flag
 * and the mode are static fields that any caller can read or write. checkAllWinner and
 * checkAllWinner2 each send a blocking GET through the command client, store the parsed Version on
 * success, and return whether the HTTP status was 2xx. Any exception, including a failure to parse
 * the reply, makes them return false. Because they block, they must not run on the Android main
 * thread.
 */
package com.ralnono.camera.allwinner.sdk;

import com.ralnono.camera.allwinner.sdk.entity.VersionInfoBean;
import com.ralnono.camera.allwinner.sdk.net.OkhttpProvider;
import com.google.gson.Gson;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class AllWinnerCamera {

    public static final int MODE_VIDEO = 0;//视频模式
    public static final int MODE_PHOTO = 1;//拍照模式

    public String version;//软件版本

    public static boolean isRecording = false;//是否正在录像
    public static int mode = MODE_VIDEO;//当前模式

    private AllWinnerCamera() {
    }

    public static AllWinnerCamera getInstance() {
        // The JVM initializes SingleTon only on first access, and does so once, so the instance is
        // created lazily without locking.
        return SingleTon.ALL_WINNER_CAMERA;
    }

    private static class SingleTon {

        private static final AllWinnerCamera ALL_WINNER_CAMERA = new AllWinnerCamera();
    }


    public static boolean checkAllWinner(){

        OkHttpClient cmdClient = OkhttpProvider.getCmdOkhttpClient();

        Request request = new Request.Builder()
                .get()
                .url(API.GET_BASE_URL  + AllWinnerCommand.IOTYPE_CDR_GETVERSION)
                .build();

        // try-with-resources closes the response on every path, including when parsing throws.
        try (Response response = cmdClient.newCall(request).execute()) {

            boolean isSuccessful = response.isSuccessful();

            if (isSuccessful){

                ResponseBody body = response.body();
                if (body != null){

                    String string = body.string();

                    VersionInfoBean versionInfoBean = new Gson().fromJson(string, VersionInfoBean.class);

                    getInstance().version = versionInfoBean.Version;
                }
            }

            // True for any 2xx status, even when the body is null and version keeps its old value.
            return isSuccessful;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    public static boolean checkAllWinner2(String ip){

        OkHttpClient cmdClient = OkhttpProvider.getCmdOkhttpClient();

        Request request = new Request.Builder()
                .get()
                .url(ip)
                .build();

        try (Response response = cmdClient.newCall(request).execute()) {

            boolean isSuccessful = response.isSuccessful();

            if (isSuccessful){

                ResponseBody body = response.body();
                if (body != null){

                    String string = body.string();

                    VersionInfoBean versionInfoBean = new Gson().fromJson(string, VersionInfoBean.class);

                    getInstance().version = versionInfoBean.Version;
                }
            }

            return isSuccessful;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

}
