/*
 * Shake detection for the live wallpaper. One shared DeskController is registered with the
 * accelerometer while a DeskEngine runs. Every strong enough reading starts a ShakeChangeRunnable
 * on a fresh thread, and the runnable gets the controller so it can call refresh and have the
 * engine redraw.
 */
package com.evrovan.wallpaper;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.evrovan.wallpaper.util.WallpaperConfig;

/**
 * Shake to change the desktop wallpaper, run while the live wallpaper is on.
 */
public class DeskManager {

    /**
     * Listens to the accelerometer; a push stronger than the sensitivity (m/s² beyond gravity)
     * changes the wallpaper off the main thread and then redraws the live wallpaper.
     */
    public static class DeskController implements SensorEventListener {
        private static DeskController instance;
        private WallpaperService.DeskEngine engine;
        /**
         * Read from WallpaperConfig once, when the single instance is built; later config changes
         * reach it only through setShakeSensitivity.
         */
        private float sensitivity = WallpaperConfig.getInstance().getShakeAccuracy();

        public static synchronized DeskController getInstance() {
            if (instance == null) {
                instance = new DeskController();
            }
            return instance;
        }

        private SensorManager getSensorManager() {
            return (SensorManager) WallpaperApplication.getAppContext().getSystemService(Context.SENSOR_SERVICE);
        }

        public void start(WallpaperService.DeskEngine engine) {
            // The engine is kept after stop, so refresh still draws through the last engine that
            // was started.
            this.engine = engine;
            SensorManager manager = getSensorManager();
            manager.registerListener(this, manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                    SensorManager.SENSOR_DELAY_UI);
        }

        public void stop() {
            getSensorManager().unregisterListener(this);
        }

        public void refresh() {
            if (engine != null) {
                engine.draw();
            }
        }

        public void setShakeSensitivity(float sensitivity) {
            this.sensitivity = sensitivity;
        }

        @Override
        public void onSensorChanged(SensorEvent event) {
            float x = event.values[0], y = event.values[1], z = event.values[2];
            // Example: with sensitivity 5, a reading of (6, 8, 12) has magnitude sqrt(244) ≈
            // 15.62, which minus 9.81 is 5.81 and starts a change; a device at rest reads about
            // 9.81 and gives about 0.
            if (Math.sqrt(x * x + y * y + z * z) - SensorManager.GRAVITY_EARTH > sensitivity) {
                // Each qualifying event starts its own thread, so one long shake can start several
                // threads.
                new Thread(new ShakeChangeRunnable(this)).start();
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    }
}
