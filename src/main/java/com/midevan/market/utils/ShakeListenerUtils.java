/*
 * Turns accelerometer readings into shake events. The constructor registers this listener for the
 * default accelerometer. Each reading with any axis above 17 in magnitude vibrates the device and
 * calls the subclass's onShake, at most once per second.
 */
package com.midevan.market.utils;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.SystemClock;
import android.os.Vibrator;

public abstract class ShakeListenerUtils implements SensorEventListener {

	private Activity mContext;
	private SensorManager mSensorManager;
	private Vibrator vibrator = null;
	private long lastShakeTime;

	/**
	 * Registration happens right here at normal delay, so readings can arrive as soon as the
	 * object exists.
	 */
	public ShakeListenerUtils(Activity context) {
		mContext = context;

		vibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
		mSensorManager = (SensorManager) mContext.getSystemService(Context.SENSOR_SERVICE);
		// 利用加速度感应器
		mSensorManager.registerListener(this,
				mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
				SensorManager.SENSOR_DELAY_NORMAL);
	}

	/**
	 * 手机震动
	 */
	public abstract void onShake();

	@Override
	public void onSensorChanged(SensorEvent e) {

		int sensorType = e.sensor.getType();
		float[] values = e.values;
		if (sensorType == Sensor.TYPE_ACCELEROMETER) {

			// Values are in m/s²; gravity alone gives about 9.8 on one axis, so only a sharp
			// movement goes past 17.
			if ((Math.abs(values[0]) > 17 || Math.abs(values[1]) > 17 || Math
					.abs(values[2]) > 17)) {
				// Vibrates for 1000 ms; readings within that second belong to the same shake.
				long now = SystemClock.elapsedRealtime();
				// Example: readings at 5000 ms and 5400 ms give one shake; a reading at 6000 ms
				// fires again.
				if (now - lastShakeTime >= 1000) {
					lastShakeTime = now;
					vibrator.vibrate(1000);
					onShake();
				}

			}
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

}
