/*
 * Turns rotation vector readings into a compass-style heading. start registers this object with
 * the SensorManager. Each reading is turned into a rotation matrix, then orientation angles, then
 * degrees, and the result is handed to the listener. stop unregisters.
 */
package com.lz.byyjj.map.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Reports the device heading in degrees (0..360) from the rotation vector sensor while started.
 */
public class OrientationSensor implements SensorEventListener {
    private SensorManager sensorManager;
    private OrientationListener listener;
    /**
     * Reused for every reading: a 3x3 rotation matrix, and the azimuth, pitch and roll angles in
     * radians.
     */
    private float[] rotation = new float[9];
    private float[] orientation = new float[3];

    public OrientationSensor(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public void setOnOrientationListener(OrientationListener listener) {
        this.listener = listener;
    }

    public void start() {
        if (sensorManager != null) {
            // On a device without a rotation vector sensor, start does nothing and the listener is
            // never called.
            Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
            if (sensor != null) {
                sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
            }
        }
    }

    public void stop() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        SensorManager.getRotationMatrixFromVector(rotation, event.values);
        SensorManager.getOrientation(rotation, orientation);
        // Azimuth lies in -π..π, so in degrees it falls in -180..180; adding 360 and taking the
        // remainder maps it into 0..360. For example, -90 gives 270, and 45 gives 405 % 360 = 45.
        float degree = (float) ((Math.toDegrees(orientation[0]) + 360) % 360);
        if (listener != null) {
            listener.onOrientationChanged(degree);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    public interface OrientationListener {
        void onOrientationChanged(float degree);
    }
}
