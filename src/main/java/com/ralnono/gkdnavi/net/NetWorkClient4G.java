/*
 * Sends HTTP GET requests over a cellular network, which may not be the default route, and uses
 * them to fetch a license bean. registerWifiListener watches Wi-Fi. When Wi-Fi comes up it calls
 * init4GNet, which requests a cellular network. Network4GCallback stores the granted network in
 * the static mNetwork and hands it to OkhttpProvider. The static request methods bind each
 * connection to mNetwork, and they fail or return empty while it is null. Losing Wi-Fi withdraws
 * the cellular request and clears that shared state.
 */
package com.ralnono.gkdnavi.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.text.TextUtils;

import com.ralnono.gkd.bean.BasePageBean;
import com.ralnono.gkd.bean.LicenseBean;
import com.ralnono.gkd.bean.params.GetLicenseParam;
import com.ralnono.gkd.httputils.HttpUtil;
import com.ralnono.gkd.httputils.OkhttpProvider;
import com.ralnono.gkdnavi.R;
import com.ralnono.gkdnavi.executor.ArchTaskExecutor;
import com.ralnono.gkdnavi.utils.LogUtils;
import com.ralnono.gkdnavi.utils.UIUtils;
import com.example.ipcamera.application.VLCApplication;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.URLConnection;
import java.net.URLEncoder;

public class NetWorkClient4G {

    /**
     * Eagerly built singleton. The instance methods own callback4G, while mNetwork is static so
     * the static request methods can read it without the instance.
     */
    public static final NetWorkClient4G instance = new NetWorkClient4G();
    /**
     * The cellular network granted by the system, or null when none is held. It is written from
     * ConnectivityManager callbacks and read on caller and IO threads, and null makes every
     * request below fail fast.
     */
    private static Network mNetwork;
    /**
     * Non-null from init4GNet until the Wi-Fi onLost unregisters it. While set, it marks that a
     * cellular request is outstanding.
     */
    private Network4GCallback callback4G;

    public static NetWorkClient4G getInstance() {
        return instance;
    }

    /**
     * True only between the cellular onAvailable and the next onLost of either callback.
     */
    public static boolean is4GAvailable() {
        return mNetwork != null;
    }


    /**
     * Blocking GET bound to the cellular network. It returns the body, or an empty string when no
     * network is held or any IOException occurs, so callers can't tell an empty body from a
     * failure. Android throws NetworkOnMainThreadException for network I/O on the main thread, so
     * call this from a worker.
     */
    public static String requestGetSync(String url, Object params) {
        if (mNetwork == null) {
            return "";
        }
        BufferedReader reader = null;
        try {
            StringBuilder stringBuilder = new StringBuilder();
            // The query always starts with "?" and every pair ends with "&". With a single param
            // field ssid = "a b" the suffix is "?ssid=a+b&", and with null params it is just "?".
            stringBuilder.append("?");
            if (params != null) {
                // getFields returns only public fields, inherited ones included, in no guaranteed
                // order. A null field value is sent as the text "null".
                Field[] declaredFields = params.getClass().getFields();
                for (Field filed : declaredFields) {
                    try {
                        stringBuilder.append(filed.getName()).append("=").append(URLEncoder.encode(String.valueOf(filed.get(params)), "UTF-8")).append("&");
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                }
            }
            java.net.URL intent = new java.net.URL(url + stringBuilder.toString());
            // Network.openConnection routes this connection through the cellular network instead
            // of the default one.
            URLConnection urlConnection = mNetwork.openConnection(intent);
            reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream(), "UTF-8"));
            StringBuilder builder = new StringBuilder();
            String result;
            // readLine strips line breaks, so a multi-line body comes back joined into one line.
            while ((result = reader.readLine()) != null) {
                builder.append(result);
            }
            result = builder.toString();
            return result;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return "";
    }

    /**
     * Asynchronous form of the string GET. The request runs on the IO executor, and each outcome
     * is posted to the main-thread executor. When no network is held, onFailed runs at once on the
     * caller's thread instead.
     */
    public static void requestGet(final String url, final Object params, final RequestCallback requestCallback) {
        if (mNetwork == null) {
            if (requestCallback != null) {
                requestCallback.onFailed(new IllegalStateException("4g is not available"));
            }
            return;
        }
        ArchTaskExecutor.getIOThreadExecutor().execute(new Runnable() {
            @Override
            public void run() {
                BufferedReader reader = null;
                try {
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append("?");
                    if (params != null) {
                        Field[] declaredFields = params.getClass().getFields();
                        for (Field filed : declaredFields) {
                            try {
                                stringBuilder.append(filed.getName()).append("=").append(URLEncoder.encode(String.valueOf(filed.get(params)), "UTF-8")).append("&");
                            } catch (IllegalAccessException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    java.net.URL intent = new java.net.URL(url + stringBuilder.toString());
                    URLConnection urlConnection = mNetwork.openConnection(intent);
                    reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream(), "UTF-8"));
                    final StringBuilder callbackBuilder = new StringBuilder();
                    String result;
                    while ((result = reader.readLine()) != null) {
                        callbackBuilder.append(result);
                    }
                    // The body is read fully on the IO thread before the hop, so onSuccess only
                    // receives a finished string.
                    if (requestCallback != null) {
                        ArchTaskExecutor.getMainThreadExecutor().execute(new Runnable() {
                            @Override
                            public void run() {
                                requestCallback.onSuccess(callbackBuilder.toString());
                            }
                        });
                    }
                } catch (final IOException e) {
                    e.printStackTrace();
                    // Failures are posted to the main thread like successes, so both outcomes
                    // reach the callback on the same thread.
                    ArchTaskExecutor.getMainThreadExecutor().execute(new Runnable() {
                        @Override
                        public void run() {
                            if (requestCallback != null) {
                                requestCallback.onFailed(e);
                            }
                        }
                    });
                } finally {
                    if (reader != null) {
                        try {
                            reader.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    /**
     * Parses the body of the blocking GET into clazz with Gson. An empty result, which covers both
     * no network and I/O errors, becomes a fresh clazz instance with ret -1 and the
     * network_timeout text. That needs an accessible no-argument constructor.
     */
    public static <T extends BasePageBean> T requestGetSync(String url, Object params, Class<T> clazz) {
        String s = requestGetSync(url, params);
        if (TextUtils.isEmpty(s)) {
            try {
                T t = clazz.newInstance();
                t.ret = -1;
                t.message = VLCApplication.getAppContext().getString(R.string.network_timeout);
                return t;
            } catch (IllegalAccessException | InstantiationException e) {
                e.printStackTrace();
            }
        }
        // Reached with a non-empty body, or with an empty one when clazz couldn't be instantiated.
        return new Gson().fromJson(s, clazz);
    }

    /**
     * Typed async GET. A successful body is parsed with Gson, and a failure becomes a clazz
     * instance with ret -1 and the network_timeout message. Both arrive through onCallback on the
     * main thread, and a null callback lets the request run with its result dropped.
     */
    public static <T extends BasePageBean> void requestGet(final String url, final Object params, final Class<T> clazz, final HttpUtil.Callback<T> callback) {
        requestGet(url, params, new RequestCallback() {
            @Override
            public void onSuccess(String response) {
                if (callback != null) {
                    T bean = new Gson().fromJson(response, clazz);
                    callback.onCallback(bean);
                }
            }

            @Override
            public void onFailed(Exception e) {
                if (callback != null) {
                    try {
                        T t = clazz.newInstance();
                        t.ret = -1;
                        t.message = UIUtils.getString(R.string.network_timeout);
                        callback.onCallback(t);
                    } catch (IllegalAccessException | InstantiationException e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Fills a GetLicenseParam so its public fields become the ssid, mac and packageName query
     * pairs, then blocks on the authorize endpoint. A network failure yields a LicenseBean with
     * ret -1.
     */
    public static LicenseBean getLicenseSync(String ssid, String mac, String packageName) {
        GetLicenseParam getLicenseParam = new GetLicenseParam();
        getLicenseParam.ssid = ssid;
        getLicenseParam.mac = mac;
        getLicenseParam.packageName = packageName;
        return NetWorkClient4G.requestGetSync("https://www.camera-vendor.example:8443/rest/camera/authorize2", getLicenseParam, LicenseBean.class);
    }

    /**
     * Sends the same query as getLicenseSync and delivers the result through callback on the main
     * thread.
     */
    public static void getLicense(String ssid, String mac, String packageName, HttpUtil.Callback<LicenseBean> callback) {
        GetLicenseParam getLicenseParam = new GetLicenseParam();
        getLicenseParam.ssid = ssid;
        getLicenseParam.mac = mac;
        getLicenseParam.packageName = packageName;
        NetWorkClient4G.requestGet("https://www.camera-vendor.example:8443/rest/camera/authorize2", getLicenseParam, LicenseBean.class, callback);
    }

    /**
     * Starts the chain by registering for Wi-Fi networks with internet capability; each Wi-Fi
     * onAvailable calls init4GNet. Every call registers another callback, and none is unregistered
     * here.
     */
    public void registerWifiListener() {
        NetworkRequest.Builder builder = new NetworkRequest.Builder();
        builder.addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        builder.addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        NetworkRequest build = builder.build();
        ConnectivityManager.NetworkCallback networkCallback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                super.onAvailable(network);
                // init4GNet returns at once while a request is outstanding, so repeated Wi-Fi
                // availability asks for cellular only once.
                init4GNet();
                LogUtils.e("NetWorkClient4G,wifiNet==>onAvailable");
            }

            @Override
            public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
                super.onCapabilitiesChanged(network, networkCapabilities);
            }

            @Override
            public void onLinkPropertiesChanged(Network network, LinkProperties linkProperties) {
                super.onLinkPropertiesChanged(network, linkProperties);
            }

            @Override
            public void onLosing(Network network, int maxMsToLive) {
                LogUtils.e("NetWorkClient4G,wifiNet==>onLosing");
            }

            @Override
            public void onLost(Network network) {
                LogUtils.e("wifiNet==>onLost");
                // Unregistering callback4G withdraws the cellular request. Nulling it makes the
                // next init4GNet build a new callback. Withdrawing does not call its onLost, so the
                // cellular network is dropped here too.
                ConnectivityManager connectivityManager = (ConnectivityManager) VLCApplication.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                if (callback4G != null) {
                    connectivityManager.unregisterNetworkCallback(callback4G);
                    callback4G = null;
                }
                // Clearing the static network makes is4GAvailable false, and every request fails
                // fast until a new cellular onAvailable.
                mNetwork = null;
                OkhttpProvider.setOkHttp4G(null);
            }

            @Override
            public void onUnavailable() {
                LogUtils.e("NetWorkClient4G,wifiNet==>onUnavailable");
            }
        };
        ConnectivityManager connectivityManager = (ConnectivityManager) VLCApplication.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        connectivityManager.registerNetworkCallback(build, networkCallback);
    }

    /**
     * Asks the system to bring up and hold a cellular network with internet capability. The answer
     * arrives later in Network4GCallback.
     */
    public void init4GNet() {
        // A request is already out while callback4G is set: the same callback can't be registered twice.
        if (callback4G != null) {
            return;
        }
        callback4G = new Network4GCallback();
        NetworkRequest.Builder builder = new NetworkRequest.Builder();
        builder.addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR);
        builder.addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        NetworkRequest build = builder.build();
        ConnectivityManager connectivityManager = (ConnectivityManager) VLCApplication.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Unlike registerNetworkCallback, requestNetwork keeps the cellular network up while the
        // request lasts, even when Wi-Fi is the default.
        connectivityManager.requestNetwork(build, callback4G);
    }

    /**
     * Receives the results of the cellular request and publishes the granted network to this class
     * and to OkhttpProvider.
     */
    private class Network4GCallback extends ConnectivityManager.NetworkCallback {
        @Override
        public void onAvailable(Network network) {
            super.onAvailable(network);
            mNetwork = network;
            // The same network is handed to OkhttpProvider here, and it is cleared there only by
            // the Wi-Fi onLost.
            OkhttpProvider.setOkHttp4G(mNetwork);
            LogUtils.e("NetWorkClient4G,4GNet==>onAvailable,netId = " + mNetwork.toString());
        }

        @Override
        public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
            super.onCapabilitiesChanged(network, networkCapabilities);
        }

        @Override
        public void onLinkPropertiesChanged(Network network, LinkProperties linkProperties) {
            super.onLinkPropertiesChanged(network, linkProperties);
        }

        @Override
        public void onLosing(Network network, int maxMsToLive) {
            LogUtils.e("NetWorkClient4G,4GNet==>onLosing");
        }

        @Override
        public void onLost(Network network) {
            // Only mNetwork is reset here. callback4G stays registered, so init4GNet keeps
            // returning early until the Wi-Fi onLost clears it.
            mNetwork = null;
            LogUtils.e("NetWorkClient4G,4GNet==>onLost");
        }

        @Override
        public void onUnavailable() {
            LogUtils.e("NetWorkClient4G,4GNet==>onUnavailable");
        }
    }

}
