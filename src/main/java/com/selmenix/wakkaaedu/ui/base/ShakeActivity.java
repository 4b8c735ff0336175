/*
 * Base activity that turns on left-edge swipe-to-go-back for every subclass and holds an
 * accelerometer hook that opens MainActivity when the phone is shaken hard. The hook is gated by
 * isDebug: the listener is registered in onResume and removed in onPause only while that flag is
 * true, and onSensorChanged ignores events otherwise. The sensor service is fetched in
 * setContentView, so a subclass must call setContentView before onResume for registration to find
 * it.
 */
package com.selmenix.wakkaaedu.ui.base;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.selmenix.wakkaaedu.ui.MainActivity;

import me.imid.swipebacklayout.lib.SwipeBackLayout;
import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

/**
 * description:晃动手机事件
 */
public abstract class ShakeActivity extends SwipeBackActivity implements SensorEventListener {

    /**
     * Stays null until setContentView runs, and is read only when isDebug is true.
     */
    SensorManager sensorManager = null;

    private SwipeBackLayout mSwipeBackLayout;
    //摇晃功能目前是关闭的
    boolean isDebug = false;

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSwipeBackLayout = getSwipeBackLayout();
        mSwipeBackLayout.setEdgeTrackingEnabled(SwipeBackLayout.EDGE_LEFT);
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        if (isDebug) {
            //加速度 watch for shaking
            int sensorType = sensorEvent.sensor.getType();
            float[] values = sensorEvent.values;
            if (sensorType == Sensor.TYPE_ACCELEROMETER) {
                // Accelerometer readings are in m/s², and gravity alone gives about 9.8 on one
                // axis, so a phone at rest never fires this; a reading such as -18 on x gives abs
                // 18 > 17 and starts MainActivity.
                if ((Math.abs(values[0]) > 17 || Math.abs(values[1]) > 17 || Math.abs(values[2]) > 17)) {
                    Intent intent = new Intent(this, MainActivity.class);
                    startActivity(intent);
                }
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (isDebug) {
            sensorManager.unregisterListener(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isDebug) {
            sensorManager.registerListener(this,
                    sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                    SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

}
