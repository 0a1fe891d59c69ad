/*
 * Walks the app through a start under Robolectric and prints what it sees instead of asserting. It
 * prints the launcher's button texts, then which wallpaper effects are on once scrolling and
 * ripple are set, then the camera before and after a fling. Finally it hides and destroys the
 * engine. It fails only if something throws, so its worth is in the printed output.
 */
package com.ixvaro.alpha;

import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.widget.Button;

import com.oomglive.christmastree.R;
import com.quametor.AppLauncher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as Android does, with Robolectric as the host: the launcher, then the live
 * wallpaper as the picker shows it, and prints what each shows. Run: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() {
		AppLauncher launcher = Robolectric.buildActivity(AppLauncher.class).setup().get();
		System.out.println("Launcher buttons:");
		// Each id must name a Button in the launcher's layout, or the cast fails.
		for (int id : new int[] {R.id.main_setting_btn, R.id.set_wp, R.id.main_use_btn, R.id.app_devid})
			System.out.println("  [" + ((Button) launcher.findViewById(id)).getText() + "]");

		// The settings are written before the service starts, so the renderer sees them on its
		// first setup.
		PreferenceManager.getDefaultSharedPreferences(launcher).edit().putBoolean("settings_scroll_key", true)
				.putBoolean("settings_ripple_key", true).putString("settings_ripple_sound_select", "1").commit();
		System.out.println("Settings: scroll on, ripple on with drop sound 1");
		LiveWallpaper service = Robolectric.setupService(LiveWallpaper.class);
		WallpaperService.Engine engine = service.onCreateEngine();
		engine.onCreate(engine.getSurfaceHolder());
		// This is the same 1080 by 2400 size for which LiveWallpaperTest expects snap points -135,
		// 0 and 135.
		engine.onSurfaceChanged(engine.getSurfaceHolder(), 0, 1080, 2400);
		engine.onVisibilityChanged(true);
		ChristmasTreeRenderer renderer = (ChristmasTreeRenderer) service.listener;
		// 30 frames of 16 ms, about half a second, let the first frames draw before the state is
		// printed.
		frames(30);
		System.out.println("Wallpaper 1080x2400: background " + renderer.background.imageWidth + "x"
				+ renderer.background.imageHeight + ", scene " + on(renderer.scene) + ", snow " + on(renderer.weather)
				+ ", light trail " + on(renderer.lightEffect) + ", touch particles " + on(renderer.particles)
				+ ", ice frame " + on(renderer.iceFrame) + ", foreground " + on(renderer.foreground)
				+ ", drop sound " + (renderer.rippleSound != null ? renderer.rippleSound.file.path : "off"));

		long t = SystemClock.uptimeMillis();
		// One down and two moves 360 px to the right within 80 ms, released 10 ms later, make a
		// fast fling.
		engine.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 540, 1200, 0));
		engine.onTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, 700, 1200, 0));
		engine.onTouchEvent(MotionEvent.obtain(t, t + 80, MotionEvent.ACTION_MOVE, 900, 1210, 0));
		System.out.println("After a touch and a drag right: camera x " + renderer.camera.h());
		engine.onTouchEvent(MotionEvent.obtain(t, t + 90, MotionEvent.ACTION_UP, 900, 1210, 0));
		// About a second of frames lets the fling settle before the camera is read again.
		frames(60);
		System.out.println("After the fling: camera x " + renderer.camera.h() + ", snap points "
				+ java.util.Arrays.toString(renderer.snapPoints));
		// Hiding and then destroying runs the release path the engine takes at the end.
		engine.onVisibilityChanged(false);
		engine.onDestroy();
		System.out.println("Wallpaper hidden and destroyed.");
	}

	static String on(Object effect) {
		return effect != null ? "on" : "off";
	}

	static void frames(int count) {
		// Each frame advances the main looper's clock by 16 ms.
		for (int i = 0; i < count; i++)
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
	}
}
