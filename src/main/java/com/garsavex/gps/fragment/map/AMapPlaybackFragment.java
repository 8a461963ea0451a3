/*
 * Replays a device's recorded track on an AMap map behind the IMapPlayback interface. setDatas
 * resets the map and puts a car marker at the first record. After that, either updateMarker
 * variant is fed one position or one pair at a time: it moves the marker, draws path pieces and
 * refreshes the speed, date, time and altitude labels. showTrack draws a whole list of positions
 * at once. Every raw latitude/longitude goes through gps2amap before it reaches the map. The
 * fields last, lastPosition, currentLine and moveIndex carry state between calls, and clear,
 * setZoom and setDatas reset parts of it.
 */
package com.garsavex.gps.fragment.map;

import android.os.Handler;
import android.util.Log;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.CoordinateConverter;
import com.amap.api.maps.SupportMapFragment;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.maps.utils.overlay.MovingPointOverlay;
import com.garsavex.gps.R;
import com.garsavex.gps.base.BaseFragment;
import com.garsavex.gps.bean.DevicePositionListPageBean;
import com.garsavex.gps.databinding.FragmentAMapPlaybackBinding;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class AMapPlaybackFragment extends BaseFragment<FragmentAMapPlaybackBinding> implements IMapPlayback {

    private AMap mAMap;
    private BitmapDescriptor mIcon;
    /**
     * Recreated when null by both updateMarker variants, so clear() only has to drop the
     * reference.
     */
    private Marker mMarker;
    private Polyline mPolyline;

    /**
     * Own copy of the records passed to setDatas; it is refilled on each call rather than sharing
     * the caller's list.
     */
    private List<DevicePositionListPageBean.DataResult> datas = new ArrayList<>();

    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());

    public static AMapPlaybackFragment newInstance() {
        return new AMapPlaybackFragment();
    }

    int updateIndex;
    private int animateDuration = 1000;
    private int mSpeed = 1;

    /**
     * Call counter that decides when the camera follows the marker; setDatas and setZoom set it
     * back to 0.
     */
    private int moveIndex = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_a_map_playback;
    }

    /**
     * Raw record and converted map point of the previously handled position; they are always set
     * and cleared together so gap checks can compare times and draw from the last point.
     */
    DevicePositionListPageBean.DataResult lastPosition;

    private LatLng last = null;
    private float mZoom = 17f;
    /**
     * How many updateMarker(pre, now) calls pass between camera follows; setZoom picks it from the
     * zoom level.
     */
    private int moveInterval = 15;

    @Override
    protected void init() {
        super.init();
        SupportMapFragment mapFragment =
                (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);
        mAMap = mapFragment.getMap();

        // 关闭定位图层
        mAMap.setMyLocationEnabled(false);
        mAMap.setRenderFps(60);
    }

    /**
     * Converted points of the unbroken segment being built; a gap starts a new list so separate
     * trips are not joined by one line.
     */
    private List<LatLng> currentLine = new ArrayList<>();

    MovingPointOverlay smoothMarker;

    /**
     * Converts a raw GPS (WGS-84) point into the GCJ-02 system AMap draws in, so markers and lines
     * line up with the map tiles.
     */
    private LatLng gps2amap(LatLng lats) {
        CoordinateConverter converter = new CoordinateConverter(getContext());
        converter.from(CoordinateConverter.CoordType.GPS);
        converter.coord(lats);
        return converter.convert(); // 返回的是火星坐标
    }

    @Override
    public void setDatas(List<DevicePositionListPageBean.DataResult> datas) {
        // Null or empty input returns at once and leaves the current map and state untouched.
        if (datas == null || datas.size() <= 0) return;
        this.datas.clear();
        this.datas.addAll(datas);
        this.last = null;
        moveIndex = 0;
        // clear() wipes overlays, the marker references, last/lastPosition and the labels before
        // the new start marker is added.
        clear();
        if (mAMap == null) {
            return;
        }
        mAMap.clear();
        if (mIcon == null) {
            mIcon = BitmapDescriptorFactory.fromResource(R.drawable.gps_car_circle);
        }
        LatLng desLatLng = gps2amap(new LatLng(datas.get(0).latitude, datas.get(0).longitude));
        mMarker = mAMap.addMarker(new MarkerOptions()
                .position(desLatLng).icon(mIcon));
        mMarker.setAnchor(0.5f, 0.5f);

        smoothMarker = new MovingPointOverlay(mAMap, mMarker);

        // The camera move is posted 20 ms later on the current thread's looper instead of run at
        // once.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                CameraUpdate update = CameraUpdateFactory.newLatLngZoom(desLatLng, 16);
                mAMap.animateCamera(update);
            }
        }, 20);

    }

    @Override
    public synchronized void updateMarker(DevicePositionListPageBean.DataResult gps) {
        // Returns until init has found the map; records with a zero latitude or longitude are
        // ignored as having no fix.
        if (mAMap == null)
            return;
        if (gps.latitude == 0 || gps.longitude == 0)
            return;
        LatLng desLatLng = gps2amap(new LatLng(gps.latitude, gps.longitude));

        if (mMarker == null) {
            // 创建标记物
            mMarker = mAMap.addMarker(new MarkerOptions()
                    .position(desLatLng).icon(mIcon));

            mMarker.setAnchor(0.5f, 0.5f);
            smoothMarker = new MovingPointOverlay(mAMap, mMarker);
        }

        // With no previous point (right after setDatas, clear or showTrack) the marker is only
        // placed and nothing is drawn.
        if (last != null) {
            if (mIcon == null) {
                mIcon = BitmapDescriptorFactory.fromResource(R.drawable.gps_car_circle);
            }

            List<LatLng> snapList = new ArrayList<>();
            snapList.add(last);
            snapList.add(desLatLng);

            PolylineOptions path = new PolylineOptions()
                    .width(20f)
                    .color(getResources().getColor(R.color.color_gps))
                    .addAll(snapList);

            // 平滑移动
            smoothMarker.setPoints(snapList);
            smoothMarker.setTotalDuration(40);
            smoothMarker.startSmoothMove();

            // 处理断点逻辑
            long gpsTimeDiff = gps.gpsTime - lastPosition.gpsTime;
            if (gpsTimeDiff < 10 * 60 * 1000) { // 少于10分钟才绘制连线
                mPolyline = mAMap.addPolyline(path);
            }
        } else {
            mMarker.setPosition(desLatLng);
        }

        last = desLatLng;
        lastPosition = gps;
        // 移动地图
        float currentZoom = mAMap.getCameraPosition().zoom;
        float zoomDiff = currentZoom - 15.0f;
        // 速度越快或地图缩得越小，系数越大，镜头跟随的间隔越大
        double speedFactor = Math.max(1f, mSpeed / 5 - zoomDiff);
        if (moveIndex++ % speedFactor == 0) {
            // needZoom is set again by setZoom, so the first follow after a zoom change applies
            // mZoom.
            if (needZoom) {
                // 首次移动时同时设置缩放级别
                mAMap.animateCamera(CameraUpdateFactory.newLatLngZoom(desLatLng, mZoom));
                needZoom = false;
            } else {
                mAMap.animateCamera(CameraUpdateFactory.newLatLng(desLatLng));
            }
        }

        // 更新UI显示
        mBinding.speed.setText(String.format("%.1f", gps.speed * 1.852));
        mBinding.date.setText(dateFormat.format(new Date(gps.gpsTime)));
        mBinding.time.setText(timeFormat.format(new Date(gps.gpsTime)));
        mBinding.tvAltitude.setText(String.format("%s%.2fm", getString(R.string.altitude), gps.altitude));
    }

    @Override
    public void updateMarker(DevicePositionListPageBean.DataResult pre, DevicePositionListPageBean.DataResult now, float fraction) {
        if (mAMap == null)
            return;
        if (now == null) {
            return;
        }
        if (now.latitude == 0 || now.longitude == 0)
            return;
        if (pre.latitude == 0 || pre.longitude == 0)
            return;
        // The marker is created at pre but then moved to now; the labels and the rotation come
        // from pre.
        LatLng desLatLng = gps2amap(new LatLng(pre.latitude, pre.longitude));
        if (mIcon == null) {
            mIcon = BitmapDescriptorFactory.fromResource(R.drawable.ic_moto);
        }
        if (mMarker == null) {
            // 创建标记物
            mMarker = mAMap.addMarker(new MarkerOptions()
                    .position(desLatLng).icon(mIcon));
            mMarker.setAnchor(0.5f, 0.5f);
        }

        LatLng desNow = gps2amap(new LatLng(now.latitude, now.longitude));

        // Straight-line distance in metres between the converted points, used as the 200 m jump
        // limit.
        float distance = AMapUtils.calculateLineDistance(desLatLng, desNow);
        Log.e("TAG", "updateMarker: " + distance + "," + Math.abs(now.gpsTime - pre.gpsTime));
        // Integer.valueOf(0).equals(pre.acc) treats a null acc as not 0.
        if (Math.abs(now.gpsTime - pre.gpsTime) < 10 * 60 * 1000 && !Integer.valueOf(0).equals(pre.acc) && distance < 200) {// 少于10分钟才绘制连线
            // A fresh segment gets pre as its first point, so each line starts where the previous
            // record was.
            if(currentLine.size()==0){
                currentLine.add(desLatLng);
            }
            currentLine.add(desNow);
            PolylineOptions path = new PolylineOptions();
            path.width(16f);
            path.setUseTexture(true);
            path.setCustomTexture(BitmapDescriptorFactory.fromResource(R.drawable.ic_compass));
            path.setPoints(currentLine);
            mAMap.addPolyline(path);
            // 绘制线段
        } else {
            // Any gap, jump or acc of 0 drops the collected points, and the next good pair starts
            // a new segment.
            currentLine = new ArrayList<>();
        }


        // The first call after a reset follows with mZoom, because moveIndex is then 1, below
        // moveInterval. Setting moveIndex back to 1 means later follows come every moveInterval
        // calls; with interval 15, the call that sees 15 follows.
        if (moveIndex++ % moveInterval == 0) {
            if (moveIndex < moveInterval) {
                mAMap.animateCamera(CameraUpdateFactory.newLatLngZoom(desNow, mZoom));
            } else {
                mAMap.animateCamera(CameraUpdateFactory.newLatLng(desNow));
            }
            moveIndex = 1;
        }

        //更新标记物朝向角度
        mMarker.setRotateAngle(pre.rotateAngle);
        // 设置我的位置小蓝点的旋转角度
        mAMap.setMyLocationRotateAngle(pre.altitude);
        mMarker.setPosition(desNow);

        // 更新UI显示
        mBinding.speed.setText(String.format("%.1f", pre.speed * 1.852));
        mBinding.date.setText(dateFormat.format(new Date(pre.gpsTime)));
        mBinding.time.setText(timeFormat.format(new Date(pre.gpsTime)));
        mBinding.tvAltitude.setText(String.format("%s%.2fm", getString(R.string.altitude), pre.altitude));
    }


    @Override
    public void showTrack(List<DevicePositionListPageBean.DataResult> positions) {
        if (mAMap == null)
            return;
        // Splits the list into segments at gaps over 10 minutes, jumps over 200 m, or a point
        // whose acc is 0. Each segment with at least two points is drawn as one textured line.
        for (int i = 0; i < positions.size(); i++) {
            DevicePositionListPageBean.DataResult gps = positions.get(i);
            if (gps.latitude == 0 || gps.longitude == 0) {
                continue;
            }
            LatLng desLatLng = gps2amap(new LatLng(gps.latitude, gps.longitude));
            if (lastPosition != null) {
                float distance = AMapUtils.calculateLineDistance(desLatLng, last);
                if (Math.abs(lastPosition.gpsTime - gps.gpsTime) > 10 * 60 * 1000 || distance > 200 || Integer.valueOf(0).equals(gps.acc)) {
                    // A single-point segment is dropped without drawing, since a line needs two
                    // points.
                    if (currentLine.size() > 1) {
                        PolylineOptions path = new PolylineOptions();
                        path.width(16f);
                        path.setUseTexture(true);// 设置 useTexture 属性为 true 让画笔使用图片
                        path.setCustomTexture(BitmapDescriptorFactory.fromResource(R.drawable.ic_compass));// 添加绘制纹理
                        path.setPoints(currentLine);
                        mAMap.addPolyline(path);
                    }
                    currentLine = new ArrayList<>();
                    lastPosition = null;
                    last = null;
                }
            }
            currentLine.add(desLatLng);
            lastPosition = gps;
            last = desLatLng;
        }
        // If the last segment has only one point, it stays in currentLine with last/lastPosition
        // set, so the next call continues from it; otherwise the camera moves to the last point
        // and the state is reset.
        if (currentLine.size() > 1) {
            PolylineOptions path = new PolylineOptions();
            path.width(16f);
            path.setUseTexture(true);// 设置 useTexture 属性为 true 让画笔使用图片
            path.setCustomTexture(BitmapDescriptorFactory.fromResource(R.drawable.ic_compass));// 添加绘制纹理
            path.setPoints(currentLine);
            mAMap.addPolyline(path);
            mAMap.animateCamera(CameraUpdateFactory.newLatLngZoom(currentLine.get(currentLine.size() - 1), mZoom));
            currentLine = new ArrayList<>();
            lastPosition = null;
            last = null;
        }
    }

    @Override
    public void clear() {
        if (mAMap != null) {
            mAMap.clear();
        }
        last = null;
        lastPosition = null;
        mMarker = null;
        smoothMarker = null;
        if (currentLine != null) {
            currentLine.clear();
        }
        // Map state is reset even when the view binding is gone; only the label reset is skipped.
        if (mBinding == null) {
            return;
        }
        if (mBinding.speed == null || mBinding.date == null || mBinding.time == null || mBinding.tvAltitude == null) {
            return;
        }
        // 重置UI显示
        mBinding.speed.setText("0");
        mBinding.date.setText("");
        mBinding.time.setText("");
        mBinding.tvAltitude.setText(getString(R.string.altitude));
    }

    @Override
    public void setSpeed(int speed) {
        mSpeed = speed;
        // mSpeed is divided by 5 in updateMarker's follow factor; animateDuration gets 1020/speed,
        // e.g. speed 2 gives 510.
        animateDuration = 1020 / speed;
    }

    @Override
    public void setZoom(float zoom) {
        // Lower zoom means the camera follows less often: zoom 14 or below every 100 calls, 17
        // every 15. Resetting moveIndex and needZoom makes the next follow apply the new zoom.
        mZoom = zoom;
        moveIndex = 0;
        needZoom = true;
        if (zoom <= 14) {
            moveInterval = 100;
        } else if (zoom <= 15) {
            moveInterval = 50;
        } else if (zoom <= 16) {
            moveInterval = 25;
        } else {
            moveInterval = 15;
        }
    }

    /**
     * Starts true so the very first camera follow in updateMarker(gps) also applies mZoom.
     */
    private boolean needZoom = true;
}
