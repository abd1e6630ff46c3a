/*
 * Shows a 2D AMap map under a title bar, centres it on one fixed coordinate and puts a single
 * marker there. initView creates the MapView from the saved state before it fetches the AMap. The
 * lifecycle overrides pass resume, pause, state saving and destruction on to the MapView, so the
 * map draws and is released in step with the activity.
 */
package com.ralvaria.biz.course.map;

import android.os.Bundle;

import butterknife.BindView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;
import com.ralvaria.R;
import com.ralvaria.common.base.BaseUIActivity;

/**
 * 地图
 */
public class LocationActivity extends BaseUIActivity {

    @BindView(R.id.map)
    MapView mapView;
    AMap mAMap;

    @Override
    protected int setContentResId() {
        return R.layout.activity_location;
    }

    @Override
    protected boolean hasTitleBar() {
        return true;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mTitleBar.setTitle("上课地点");
        mTitleBar.setLeftImageResource(R.mipmap.ic_arrow_left);
        mTitleBar.setLeftClickListener(view->finish());
        // MapView needs onCreate with the saved state before getMap or any camera or marker call,
        // so this call has to come first.
        mapView.onCreate(savedInstanceState);

        // The AMap is fetched once and kept in mAMap.
        if (mAMap == null) {
            mAMap = mapView.getMap();

        }
        //把地图移到上课地点

        LatLng XIAN = new LatLng(34.341568, 108.940174);

        // The CameraPosition arguments are target, zoom 15, tilt 0 and bearing 0, so the map looks
        // straight down with north up.
        mAMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(XIAN, 15, 0, 0)));

        // Uses the default pin icon with hue 0.
        mAMap.addMarker(new MarkerOptions()
                .position(XIAN)
                .icon(BitmapDescriptorFactory
                        .defaultMarker(0)));
    }

        //在activity执行onResume时执行mMapView.onResume ()，重新绘制加载地图
        @Override
        protected void onResume() {
            super.onResume();
            mapView.onResume();
        }

        //在activity执行onPause时执行mMapView.onPause ()，暂停地图的绘制

        @Override
        protected void onPause () {
            super.onPause();
            mapView.onPause();
        }

        //在activity执行onSaveInstanceState时执行mMapView.onSaveInstanceState (outState)，保存地图当前的状态
        @Override
        protected void onSaveInstanceState (Bundle outState){
            super.onSaveInstanceState(outState);
            mapView.onSaveInstanceState(outState);
        }
        //在activity执行onDestroy时执行mMapView.onDestroy()，销毁地图
        @Override
        protected void onDestroy () {
            // The map is destroyed before super.onDestroy, while the activity is still alive.
            mapView.onDestroy();
            super.onDestroy();
        }
}
