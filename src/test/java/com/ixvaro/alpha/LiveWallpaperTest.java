/*
 * Runs the live wallpaper service under Robolectric through the full engine lifecycle. It then
 * checks the renderer's effects by advancing the main looper and reading private fields by
 * reflection. Each test writes its settings to the default shared preferences before start. Later
 * changes take effect on a new onSurfaceChanged or on becoming visible again, as the tests show.
 * frames stands in for time passing and touch for finger input, with event times that always
 * increase.
 */
package com.ixvaro.alpha;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;

import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Array;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayDeque;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * The live wallpaper as the picker runs it: the service, its engine, a surface, frames and touches.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveWallpaperTest {
	Context app = RuntimeEnvironment.getApplication();
	SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
	LiveWallpaper service;
	WallpaperService.Engine engine;
	ChristmasTreeRenderer renderer;
	/**
	 * The event time in ms; touch adds 10 before each event, so no two events share a time.
	 */
	long time = 1000;

	void start(int width, int height) {
		service = Robolectric.setupService(LiveWallpaper.class);
		engine = service.onCreateEngine();
		engine.onCreate(engine.getSurfaceHolder());
		engine.onSurfaceChanged(engine.getSurfaceHolder(), 0, width, height);
		engine.onVisibilityChanged(true);
		// service.listener is read last, after the engine has a surface and is visible.
		renderer = (ChristmasTreeRenderer) service.listener;
	}

	void frames(int count, int ms) {
		// Each pass moves the main looper's clock forward by ms and runs whatever falls due, so 5
		// frames of 100 ms stand for half a second.
		for (int i = 0; i < count; i++)
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	void touch(int action, float x, float y) {
		time += 10;
		// downTime is 0 for every event; only the event time moves.
		engine.onTouchEvent(MotionEvent.obtain(0, time, action, x, y, 0));
	}

	static Object get(Object o, String name) throws Exception {
		// The walk goes up the class chain because a field may be declared in a superclass, as
		// heights and mesh are for SceneRenderer.
		for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f.get(o);
			} catch (NoSuchFieldException ignored) {
			}
		}
		throw new NoSuchFieldException(name);
	}

	ShaderProgram shader() throws Exception {
		return (ShaderProgram) get(renderer.scene, "shader");
	}

	static int nonZero(float[] values, int start, int step) {
		int n = 0;
		// Counts every step-th value from start. With start 5 and step 6 it counts the heights
		// SceneRenderer writes as float 5 of each vertex.
		for (int i = start; i < values.length; i += step)
			if (values[i] != 0) n++;
		return n;
	}

	@Test
	public void rippleAnswersTouchAndSpreads() throws Exception {
		prefs.edit().putBoolean("settings_ripple_key", true).putString("settings_ripple_size_key", "50").commit();
		start(1080, 1920);
		Mesh mesh = (Mesh) get(renderer.scene, "mesh");
		// Six floats per vertex means the ripple layout with a_texCoord1 is in use, and every
		// height starts at 0.
		assertEquals(6, mesh.vertexSize);
		assertEquals(0, nonZero(mesh.vertices, 5, 6));
		touch(MotionEvent.ACTION_DOWN, 540, 960);
		float[][] heights = (float[][]) get(renderer.scene, "heights");
		// The size setting "50" gives 0.5, and a touch at the screen centre lands on cell (18,
		// 32).
		assertEquals(0.5f, heights[18][32], 0.0001f);
		frames(1, 16);
		// One spreadWater step turns the lone 0.5 into 0.24 on each of its four neighbours and 0
		// at the centre, so some heights are non-zero.
		int first = nonZero(mesh.vertices, 5, 6);
		assertTrue(first > 0);
		frames(4, 16);
		// Later steps carry the wave outwards, so more heights become non-zero.
		assertTrue(nonZero(mesh.vertices, 5, 6) > first);
	}

	@Test
	public void snowFallsAndComesBackOnScreen() throws Exception {
		start(1080, 1920);
		Image[] flakes = (Image[]) get(get(renderer.weather, "particles"), "particles");
		assertEquals(250, flakes.length);
		// 250 flakes are expected. The value read through i() falls between frames, and after a
		// flake is moved with a(10, -100) it comes back above -30 within six frames.
		float y = flakes[0].i();
		frames(2, 16);
		assertTrue(flakes[0].i() < y);
		flakes[0].a(10, -100);
		frames(6, 16);
		assertTrue(flakes[0].i() > -30);
	}

	@Test
	public void lightTrailPointsLightInTurn() throws Exception {
		start(1080, 1920);
		Group group = (Group) get(renderer.lightEffect, "group");
		// There is one child per entry of starX.
		assertEquals(renderer.starX.length, group.children.size());
		frames(5, 100);
		// After 0.5 s the first light has alpha above 0 while light 40 is still dark; by 5 s light
		// 40 has lit as well.
		assertTrue(group.children.get(0).color.alpha > 0);
		assertEquals(0, group.children.get(40).color.alpha, 0);
		frames(45, 100);
		assertTrue(group.children.get(40).color.alpha > 0);
	}

	@Test
	public void touchParticlesAppearAndFinish() throws Exception {
		start(1080, 1920);
		Array<?> items = (Array<?>) get(renderer.particles, "items");
		touch(MotionEvent.ACTION_DOWN, 540, 1200);
		// A down alone adds nothing. A move adds one item, which lasts through 0.5 s and is gone
		// by 1.3 s.
		assertEquals(0, items.b);
		touch(MotionEvent.ACTION_MOVE, 600, 1200);
		assertEquals(1, items.b);
		frames(5, 100);
		assertEquals(1, items.b);
		frames(8, 100);
		assertEquals(0, items.b);
	}

	@Test
	public void iceFrameTurnsForLandscape() throws Exception {
		prefs.edit().putBoolean("settings_ice_frame_key", true).commit();
		start(1080, 1920);
		Image frame = (Image) get(renderer.iceFrame, "image");
		// In portrait the frame has no rotation and k() matches the 1920 height. A landscape
		// surface turns the same Image by -90 rather than making a new one.
		assertEquals(0, frame.rotation, 0);
		assertEquals(1920, frame.k(), 0);
		engine.onSurfaceChanged(engine.getSurfaceHolder(), 0, 1920, 1080);
		assertSame(frame, get(renderer.iceFrame, "image"));
		assertEquals(-90, frame.rotation, 0);
		assertEquals(1080, frame.i(), 0);
	}

	@Test
	@SuppressWarnings("unchecked")
	public void foregroundMasksWhereTouchedAndFades() throws Exception {
		start(1080, 1920);
		ArrayDeque<com.badlogic.gdx.math.Vector3> touches = (ArrayDeque<com.badlogic.gdx.math.Vector3>) get(renderer.foreground, "touches");
		touch(MotionEvent.ACTION_DOWN, 810, 960);
		// One down adds one entry to touches; after 0.3 s its c has dropped below the starting 0.5
		// and progress is below 0.6.
		assertEquals(1, touches.size());
		assertEquals(0.5f, touches.peek().a, 0.0001f);
		assertEquals(0f, touches.peek().b, 0.0001f);
		frames(3, 100);
		assertTrue(touches.peek().c < 0.5f);
		assertTrue((float) get(renderer.foreground, "progress") < 0.6f);
		// Hiding and then showing sets progress back to 0.618.
		engine.onVisibilityChanged(false);
		engine.onVisibilityChanged(true);
		assertEquals(0.618f, (float) get(renderer.foreground, "progress"), 0.0001f);
	}

	@Test
	public void dragScrollsAndFlingSnapsToAPage() {
		prefs.edit().putBoolean("settings_scroll_key", true).commit();
		start(1080, 2400);
		// A 1080 by 2400 surface gives three snap points, 135 apart.
		assertArrayEquals(new int[] {-135, 0, 135}, renderer.snapPoints);
		touch(MotionEvent.ACTION_DOWN, 540, 1200);
		touch(MotionEvent.ACTION_MOVE, 700, 1200);
		// The camera moves half the finger distance: 700 - 540 = 160 gives 80.
		assertEquals(80, renderer.camera.h(), 0.001f);
		touch(MotionEvent.ACTION_UP, 700, 1200);
		frames(10, 100);
		// After release it settles on the snap point 135 within a second.
		assertEquals(135, renderer.camera.h(), 0.001f);
		// A slow fling settles on the nearer point.
		touch(MotionEvent.ACTION_DOWN, 540, 1200);
		touch(MotionEvent.ACTION_MOVE, 440, 1200);
		// The 90 ms gap makes the last move slow.
		time += 90;
		touch(MotionEvent.ACTION_MOVE, 400, 1200);
		// The drag of 540 - 400 = 140 moves the camera from 135 to 135 - 70 = 65, which is 65 from
		// 0 and 70 from 135.
		assertEquals(65, renderer.camera.h(), 0.001f);
		touch(MotionEvent.ACTION_UP, 400, 1200);
		frames(10, 100);
		assertEquals(0, renderer.camera.h(), 0.001f);
	}

	@Test
	public void parallaxFollowsTheAccelerometer() {
		SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
		// The shadow accelerometer is added before start, so it exists when the renderer sets up.
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		shadowOf(sensors).addSensor(accelerometer);
		start(1080, 1920);
		assertEquals(0, renderer.offsetX, 0);
		shadowOf(sensors).sendSensorEventToListeners(
				SensorEventBuilder.newBuilder(accelerometer, new float[] {5, 0, 9.8f}).build());
		frames(1, 16);
		float marginX = renderer.background.marginX, marginY = renderer.background.marginY;
		// An x reading of 5 gives offsetX 0.05 * marginX after one frame and 0.095 * marginX after
		// the next, while offsetY sits at marginY.
		assertEquals(0.5f * marginX * 0.1f, renderer.offsetX, 0.01f);
		assertEquals(marginY, renderer.offsetY, 0.01f);
		frames(1, 16);
		assertEquals(0.95f * marginX * 0.1f, renderer.offsetX, 0.01f);
	}

	@Test
	public void dropSoundFollowsItsSetting() {
		prefs.edit().putBoolean("settings_ripple_key", true).putString("settings_ripple_sound_select", "2").commit();
		start(1080, 1920);
		// Sound choice "2" loads sound/drop2.ogg. After "0" and a surface rebuild there is no
		// sound object at all.
		assertEquals("sound/drop2.ogg", renderer.rippleSound.file.path);
		touch(MotionEvent.ACTION_DOWN, 540, 960);
		prefs.edit().putString("settings_ripple_sound_select", "0").commit();
		engine.onSurfaceChanged(engine.getSurfaceHolder(), 0, 1080, 1920);
		assertNull(renderer.rippleSound);
	}

	@Test
	public void colourFilterFollowsItsSettings() throws Exception {
		start(1080, 1920);
		frames(1, 16);
		// With no colour settings the shader is built without u_color.
		assertFalse(shader().fragmentSource.contains("u_color"));
		prefs.edit().putBoolean("settings_invert_color_key", true).commit();
		// The new setting is read on the surface rebuild and reaches the shader on the next frame.
		engine.onSurfaceChanged(engine.getSurfaceHolder(), 0, 1080, 1920);
		frames(1, 16);
		float[] m = (float[]) shader().uniforms.get("u_color");
		// Inversion maps (0.2, 0.5, 0.8) to (0.8, 0.5, 0.2) and keeps alpha at 1.
		assertArrayEquals(new float[] {0.8f, 0.5f, 0.2f, 1}, apply(m, 0.2f, 0.5f, 0.8f), 0.0001f);
		prefs.edit().putBoolean("settings_invert_color_key", false).putString("settings_color_select_key", "4").commit();
		engine.onSurfaceChanged(engine.getSurfaceHolder(), 0, 1080, 1920);
		frames(1, 16);
		m = (float[]) shader().uniforms.get("u_color");
		// Grey preset 4 puts the same luminance on all three channels: 0.0598 + 0.2935 + 0.0912 =
		// 0.4445.
		float grey = 0.299f * 0.2f + 0.587f * 0.5f + 0.114f * 0.8f;
		assertArrayEquals(new float[] {grey, grey, grey, 1}, apply(m, 0.2f, 0.5f, 0.8f), 0.0001f);
	}

	/** fragColor *= u_color: output channel j is the colour dotted with column j. */
	static float[] apply(float[] m, float r, float g, float b) {
		// Output j sums the colour times group j of m, the same layout ColorFilter builds.
		float[] in = {r, g, b, 1}, out = new float[4];
		for (int j = 0; j < 4; j++)
			for (int i = 0; i < 4; i++)
				out[j] += in[i] * m[4 * j + i];
		return out;
	}

	@Test
	public void settingsChangedWhileHiddenApplyWhenShownAgain() {
		start(1080, 1920);
		assertNotNull(renderer.weather);
		engine.onVisibilityChanged(false);
		prefs.edit().putBoolean("settings_snow_key", false).putBoolean("settings_ice_frame_key", true).commit();
		// While hidden the change is not applied: snow is still on and the ice frame still off.
		// Showing again and drawing one frame swaps them.
		assertNotNull(renderer.weather);
		assertNull(renderer.iceFrame);
		engine.onVisibilityChanged(true);
		frames(1, 16);
		assertNull(renderer.weather);
		assertNotNull(renderer.iceFrame);
	}

	@Test
	public void rebuildAndDestroyReleaseWhatTheEffectsHold() throws Exception {
		prefs.edit().putBoolean("settings_ice_frame_key", true).commit();
		start(1080, 1920);
		Object weather = renderer.weather, light = renderer.lightEffect;
		Texture ice = ((Image) get(renderer.iceFrame, "image")).texture;
		prefs.edit().putBoolean("settings_ice_frame_key", false).commit();
		engine.onSurfaceChanged(engine.getSurfaceHolder(), 0, 1080, 1920);
		// A rebuild disposes the sprite batches and textures of the effects it replaces, including
		// the ice frame's texture, even though the ice frame is now off.
		for (Object o : new Object[] {weather, light})
			assertTrue(((SpriteBatch) get(o, "batch")).disposed);
		assertTrue(((Texture) get(weather, "texture")).disposed);
		assertTrue(((Texture) get(light, "endTexture")).disposed);
		assertTrue(ice.disposed);
		Texture snow = (Texture) get(renderer.weather, "texture");
		Texture foreground = (Texture) get(renderer.foreground, "sourceTexture");
		// The replacement snow texture stays live until onDestroy, which also disposes the
		// foreground's source texture.
		assertFalse(snow.disposed);
		engine.onDestroy();
		assertTrue(snow.disposed);
		assertTrue(foreground.disposed);
	}

	/**
	 * Reports a different package name, so the service's package check fails.
	 */
	public static class OtherWallpaper extends LiveWallpaper {
		@Override
		public String getPackageName() {
			return "com.oomglive.snowmanfamily";
		}
	}

	@Test
	public void packageChecksKeepTheRendererOff() {
		// With a foreign package name the service makes no listener, and a renderer built on such
		// a context skips loading the background in create.
		assertNull(Robolectric.setupService(OtherWallpaper.class).listener);
		ChristmasTreeRenderer other = new ChristmasTreeRenderer(new ContextWrapper(app) {
			@Override
			public String getPackageName() {
				return "com.oomglive.christmastrees";
			}
		});
		other.create();
		assertNull(other.background);
	}

	@Test
	public void unparsableSettingsFallBackToDefaults() {
		prefs.edit().putBoolean("settings_ripple_key", true).putString("settings_ripple_size_key", "big")
				.putString("settings_ripple_sound_select", "x").putString("settings_light_quantity", "many")
				.putString("settings_light_size", "?").putString("settings_light_speed", "")
				.putString("settings_color_select_key", "red").commit();
		start(1080, 1920);
		// Each unparsable value falls back to a default: ripple size 30, sound 0, light quantity
		// 200, light size and speed 1, and colour 0 with the filter off.
		assertEquals(30, renderer.rippleSize, 0);
		assertEquals(0, renderer.rippleSoundIndex);
		assertEquals(200, renderer.lightQuantity, 0);
		assertEquals(1, renderer.lightSize, 0);
		assertEquals(1, renderer.lightSpeed, 0);
		assertEquals(0, renderer.colorSelect);
		assertFalse(renderer.colorEnabled);
	}
}
