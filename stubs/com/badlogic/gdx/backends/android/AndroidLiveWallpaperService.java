// Stand-in for the game engine's Android live wallpaper backend (see README): a real WallpaperService
// whose engine drives the application listener from the surface, its frames, touches and visibility.
package com.badlogic.gdx.backends.android;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.badlogic.gdx.BackendAccess;
import com.badlogic.gdx.ApplicationListener;

public class AndroidLiveWallpaperService extends WallpaperService {
	/** Frames are posted this many ms apart. */
	static final long FRAME_MS = 16;

	public ApplicationListener listener;
	AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
	boolean created;
	/**
	 * Frames run on the main thread through this handler, while the engine's backend renders on
	 * its own GL thread.
	 */
	final Handler handler = new Handler(Looper.getMainLooper());

	@Override
	public void onCreate() {
		super.onCreate();
		onCreateApplication();
	}

	/** Hook for subclasses to set up; they call initialize(listener, config). */
	public void onCreateApplication() {
	}

	public void initialize(ApplicationListener listener, AndroidApplicationConfiguration config) {
		this.listener = listener;
		this.config = config;
		BackendAccess.install(getResources().getDisplayMetrics().density, getAssets());
	}

	@Override
	public Engine onCreateEngine() {
		return new GdxEngine();
	}

	class GdxEngine extends Engine implements SensorEventListener, Runnable {
		boolean visible, paused;
		int width, height;
		long lastFrame;

		@Override
		public void onCreate(SurfaceHolder holder) {
			super.onCreate(holder);
			setTouchEventsEnabled(true);
		}

		@Override
		public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
			super.onSurfaceChanged(holder, format, width, height);
			BackendAccess.size(width, height);
			this.width = width;
			this.height = height;
			if (listener == null) return;
			if (!created) {
				created = true;
				lastFrame = SystemClock.uptimeMillis();
				listener.create();
			}
			listener.resize(width, height);
			schedule();
		}

		@Override
		public void onVisibilityChanged(boolean visible) {
			super.onVisibilityChanged(visible);
			this.visible = visible;
			SensorManager sensors = (SensorManager) getSystemService(SENSOR_SERVICE);
			if (visible) {
				Sensor accelerometer = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
				if (config.useAccelerometer && accelerometer != null)
					sensors.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_GAME);
				// Like the engine's own backend, which rebuilds its surface on resume: resume, then resize.
				if (paused && created && listener != null) {
					listener.resume();
					listener.resize(width, height);
				}
				paused = false;
				lastFrame = SystemClock.uptimeMillis();
				schedule();
			} else {
				sensors.unregisterListener(this);
				handler.removeCallbacks(this);
				if (!paused && created && listener != null) listener.pause();
				paused = true;
			}
		}

		void schedule() {
			handler.removeCallbacks(this);
			if (visible && created) handler.postDelayed(this, FRAME_MS);
		}

		/** One frame. */
		@Override
		public void run() {
			long now = SystemClock.uptimeMillis();
			// Delta comes from uptime in whole milliseconds, where the engine's backend times
			// frames in nanoseconds.
			BackendAccess.delta((now - lastFrame) / 1000f);
			lastFrame = now;
			listener.render();
			schedule();
		}

		@Override
		public void onTouchEvent(MotionEvent event) {
			BackendAccess.touch(event);
		}

		@Override
		public void onSensorChanged(SensorEvent event) {
			// Only the accelerometer's x and y reach the input, and only while the wallpaper is
			// visible.
			BackendAccess.accelerometer(event.values[0], event.values[1]);
		}

		@Override
		public void onAccuracyChanged(Sensor sensor, int accuracy) {
		}

		@Override
		public void onDestroy() {
			handler.removeCallbacks(this);
			((SensorManager) getSystemService(SENSOR_SERVICE)).unregisterListener(this);
			if (created && listener != null) listener.dispose();
			created = false;
			super.onDestroy();
		}
	}
}
