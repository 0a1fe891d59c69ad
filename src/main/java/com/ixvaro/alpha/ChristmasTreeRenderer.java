/*
 * Runs a libGDX live wallpaper. Saved preferences decide which effect layers exist, rebuildEffects
 * builds them from the loaded background, and render draws them each frame in a fixed order.
 * onSharedPreferenceChanged only updates flags and sets firstFrame, and the next resize call sees
 * that flag and rebuilds, disposing each layer it replaces. Gesture callbacks scroll between snap
 * points computed during the rebuild and pass touches on to the layers, while the accelerometer
 * feeds a smoothed parallax offset. When more than one background is present, a slide timer
 * advances through the loaded ones and blends between them.
 */
package com.ixvaro.alpha;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.preference.PreferenceManager;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.ixvaro.util.BackgroundSet;
import com.ixvaro.util.ColorFilter;
import com.ixvaro.util.TextureLoader;
import com.ixvaro.effects.ItemRenderer;
import com.ixvaro.effects.Renderable;
import com.ixvaro.effects.RippleEffect;
import com.ixvaro.effects.SceneRenderer;
import com.ixvaro.effects.ScreenRenderer;
import com.ixvaro.effects.TrailEffect;
import com.ixvaro.effects.WeatherEffect;
import com.ixvaro.effects.WeatherRenderer;

import java.util.ArrayList;
import java.util.Arrays;

import javax.microedition.khronos.opengles.GL10;

public class ChristmasTreeRenderer implements ApplicationListener, GestureDetector.GestureListener, SharedPreferences.OnSharedPreferenceChangeListener {
	public static boolean isReady;
	public static String basePath = "";
	public static String imageExtension = ".jpg";
	public static String texturePath ="texture/a";
	
	BackgroundSet background;

	/**
	 * Only ItemRenderer instances are stored here, because rebuildEffects and dispose cast this
	 * field to ItemRenderer before disposing it.
	 */
	Renderable particles;
	
	RippleEffect foreground;
	ScreenRenderer iceFrame;	
	SceneRenderer scene;
	WeatherRenderer ripple;
	WeatherEffect weather;
	TrailEffect lightEffect;
	
	SharedPreferences prefs;
	    
	int surfaceWidth, surfaceHeight;
	/**
	 * Scale matrix refilled by onSharedPreferenceChanged from parallaxScale and handed to the
	 * scene on each rebuild.
	 */
	Matrix4 transform = new Matrix4();

	Actor camera = new Actor();
	/**
	 * Scroll stops in pixels, ascending and symmetric around zero. fling reads entries 0 and 1, so
	 * the array needs at least two; the default of three zeros covers that until rebuildEffects
	 * replaces it.
	 */
	int snapPoints[] = new int[3];
	
	// Light positions in source image pixels
	int starX[] = {
		588, 637, 685, 726, 766, 820, 831, 787, 744, 693, 634, 579, 
		600, 646, 685, 712, 748, 772, 795, 822, 823, 814, 772, 715, 640, 586,
		606, 639, 667, 684, 727, 769, 808, 784, 762, 723, 706, 661,
		634, 619, 642, 669, 694, 717, 739,
		777, 772, 747, 711, 670,
		697, 675, 723,
		763, 738, 696,
		718, 	
	};
	/**
	 * Pairs with starX by index, not by row layout (the rows are grouped differently). Both arrays
	 * hold 57 entries, and rebuildEffects loops over starX.length, so a shorter starY would throw.
	 */
	int starY[] = {
		1018, 1008, 1020, 1002, 1023, 1026, 994, 984, 972, 981, 970, 975, 
		933, 940, 919, 943, 916, 948, 921, 954, 897, 855, 882, 894, 900, 871,
		838, 867, 834, 868, 855, 849, 814, 783, 811, 786, 822, 783, 
		811, 768, 715, 748, 714, 748, 
		712, 744, 684,		
		658, 687, 675,
		648, 606, 621,
		606, 571, 560, 
		525,
	};
	
	
	boolean needsRedraw = false;
	boolean scrollEnabled, parallaxEnabled, rippleEnabled, snowEnabled, lightEnabled, particleEnabled, foregroundEnabled, iceFrameEnabled, invertColor, autoColor, slideshowEnabled;
	boolean foregroundDirty, iceFrameDirty;
	boolean colorEnabled;
	/**
	 * Set at start and by every preference change; resize consumes it to force one rebuild even
	 * when the size is unchanged.
	 */
	boolean firstFrame = true;
	
	float touchStartX;
	
	int rippleSoundIndex, colorSelect;
	float rippleSize;
	float lightQuantity, lightSize, lightSpeed;
	
	/**
	 * Starts at -1 so the blend stays at 0 and the first slide change waits until the timer passes
	 * 3.0, about 598 frames at 0.0067 per frame.
	 */
	float slideTimer = -1.0f;
	/**
	 * Fallback frame time until the first render reads the real one; computeScrollDuration scales
	 * by it.
	 */
	float deltaTime = 0.02f;
	
	float scrollStartX = 0.0f;
	
	/**
	 * Low-pass filtered accelerometer readings, kept between frames by updateParallax.
	 */
	float tiltX = 0.0f, tiltY = 0.0f;	
	float offsetX = 0.0f, offsetY = 0.0f;

	String selectedBackgrounds[] = {"0"};
	/**
	 * Passed to background.setExcluded on each rebuild; onSharedPreferenceChanged sets it to null
	 * whenever the selection is non-empty.
	 */
	String unselectedBackgrounds[] = null;

	int slideIndex = 0;
	String currentBackground = "0";
	
	/**
	 * 1.15 with parallax on and 1 otherwise; because the scene is scaled by it, touch positions
	 * are divided by it around the screen centre.
	 */
	float parallaxScale = 1.0f;
	
	/**
	 * Only stores the context and subscribes to preference changes; settings are first read in
	 * create.
	 */
	ChristmasTreeRenderer(Context ctx) {		
		context = ctx;
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
		prefs.registerOnSharedPreferenceChangeListener(this);
        
	}
	
	@Override
	public void create() {
		// Only initialise when the package name has the expected length
		if (context.getPackageName().length()!=26) {
			return;
		} else {						
			background = new BackgroundSet(context,context.getPackageName().length());

			// An empty key matches every key test in onSharedPreferenceChanged, so all settings
			// load once before the first resize.
			onSharedPreferenceChanged(prefs, "");
				
			Gdx.gl.glEnable(GL10.GL_TEXTURE_2D);
			Gdx.gl.glEnable(GL10.GL_CULL_FACE);
			Gdx.gl.glCullFace(GL10.GL_FRONT);
			Gdx.input.setInputProcessor(new GestureDetector(this));
		}
	}
		

	Context context;
    	
	/**
	 * Called only from resize here. The background must load first, because the scroll limits,
	 * scene size and effect sizes all come from its dimensions.
	 */
	public void rebuildEffects(int width, int height) {	
	
		camera.a();
		camera.a(0, 0);
				
		// Portrait loads background set "0", landscape set "1".
		if (Gdx.graphics.getWidth()<Gdx.graphics.getHeight()) {
			background.load(texturePath, new String[] {"0"}, imageExtension,parallaxScale);
		} else {
			background.load(texturePath, new String[] {"1"}, imageExtension,parallaxScale);
		}

		background.setExcluded(unselectedBackgrounds);
				
				
		// Clearing scrollEnabled is sticky: it turns on again only when onSharedPreferenceChanged
		// rereads the scroll key, not on a later rebuild where the image is wider.
		if (background.totalWidth-background.marginX<=width) {
			scrollEnabled = false;
		}
		if (scrollEnabled) {
			// Evenly spaced snap positions centred around zero
			int pageCount = (int)((background.totalWidth-background.marginX-width)/width)+1;
			float snapDistance = (background.totalWidth-background.marginX-width)/(pageCount*2);		
			snapPoints = new int[pageCount*2+1];
			for (int i = snapPoints.length-1; i >=0; --i) {
				snapPoints[i] = (int)(snapDistance*(i-(snapPoints.length-1)/2));
			}
		}
		
		// Each effect made by the last rebuild is released before it is replaced or dropped.
		if (scene!=null) scene.dispose();
		scene = new SceneRenderer(selectedBackgrounds.length>1, colorEnabled, rippleEnabled);		
		scene.setTexture(background.getTexture(0));		
		if (rippleEnabled) {			
			scene.setParams(new float[] {rippleSize});
		}
		scene.setSize(background.imageWidth, background.imageHeight, transform);

		if (weather!=null) weather.dispose();
		if (snowEnabled) {
			Texture particleTexture = new Texture(new TextureLoader("item/snow.png", context, 17));
			particleTexture.setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);
			weather = new WeatherEffect(WeatherEffect.WeatherType.SNOW);
			weather.setTexture(particleTexture);
			weather.setParams(new float[] {lightQuantity, lightSize, lightSpeed });
			weather.setSize((int)background.displayWidth, (int)background.displayHeight, null);
		} else {
			weather = null;
		}
			
		if (lightEffect!=null) lightEffect.dispose();
		if (lightEnabled) {
			
			Texture lightTexture = new Texture(new TextureLoader("item/light.png", context, 17));
			lightTexture.setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);
			
			Texture starTexture = new Texture(new TextureLoader("item/star2.png", context, 17));
			starTexture.setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);
			
			lightEffect = new TrailEffect();
			lightEffect.setTextures(lightTexture, starTexture);

			Point points[] = new Point[starX.length];
			
			// Map image coordinates to display coordinates, with a different layout in landscape
			if (Gdx.graphics.getWidth()<Gdx.graphics.getHeight()) {
				for (int i = 0; i< starX.length; ++i) {
					float scale_x = background.displayWidth /background.imageWidth;
					float scale_y = background.displayHeight /background.imageHeight;
					// Portrait shifts x by 15 and measures y from the bottom: with imageHeight
					// 1280 and starY 1018, y is 1280 - 998 = 282 before scale_y.
					int x = (int)((starX[i]-15)*scale_x);
					int y = (int)((background.imageHeight-(starY[i]-20))*scale_y);
					points[i] = new Point(x,y);
				}	
			} else {
				for (int i = 0; i< starX.length; ++i) {
					float scale_x = background.displayWidth /background.imageWidth;
					float scale_y = background.displayHeight /background.imageHeight;
					// Landscape shifts x by 155 and y by 425 and enlarges both by 1.2 before the
					// display scaling.
					int x = (int)((starX[i]+155)*1.2f*scale_x);
					int y = (int)((background.imageHeight-(starY[i]-425)*1.2f)*scale_y);
					points[i] = new Point(x,y);
				}
			}
			
			lightEffect.setPoints(points);
			lightEffect.setSize((int)background.displayWidth, (int)background.displayHeight, null);
			
		} else {
			lightEffect = null;
		}
		
		// The old sound is released before a new one is chosen; index 0 or any unknown index
		// leaves no sound, so touchDown plays nothing.
		if (rippleSound!=null) rippleSound.dispose();
		if (rippleEnabled) {
			switch (rippleSoundIndex) {
			case 1:
				rippleSound = Gdx.audio.newSound(Gdx.files.internal("sound/drop1.ogg")); 
				break;
			case 2:
				rippleSound = Gdx.audio.newSound(Gdx.files.internal("sound/drop2.ogg")); 
				break;
			case 3:
				rippleSound = Gdx.audio.newSound(Gdx.files.internal("sound/pan.ogg")); 
				break;
			default:				
				rippleSound = null;
				break;
			}					
		} else {	
			rippleSound = null;
		}
		
		if (particles!=null) ((ItemRenderer)particles).dispose();
		if (particleEnabled) {
			particles = new ItemRenderer();			
			particles.setSize(width, height, null);
		} else {
			particles = null;
		}
						
		// The ice frame and foreground survive a rebuild unless their setting changed (dirty flag)
		// or they were switched off; only then is the old one disposed and, if enabled, recreated.
		if (iceFrame!=null && (iceFrameDirty || !iceFrameEnabled)) iceFrame.dispose();
		if (iceFrameEnabled) {
			if (iceFrameDirty) {
				Texture iceTexture = new Texture(new TextureLoader("texture/ice.png", context, 17));
				iceFrame = new ScreenRenderer();
				iceFrame.init(iceTexture);
				iceFrameDirty = false;
			}
			iceFrame.setSize(0,0,null);
		} else {
			iceFrame = null;
		}
		if (foreground!=null && (foregroundDirty || !foregroundEnabled)) foreground.dispose();
		if (foregroundEnabled) {
			if (foregroundDirty) {
					Texture fgTexture = new Texture(new TextureLoader("texture/g.png", context, 17));
				fgTexture.setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);
				foreground = new RippleEffect();
				foreground.setSourceTexture(fgTexture);
				foregroundDirty = false;
			}
			foreground.setSize(0, 0, null);
		} else {
			foreground = null;
		}
	};
	
	@Override
	public void resize(int width, int height) {				
		Gdx.gl.glViewport(0, 0, width, height);
		    				
		if (firstFrame) {
			needsRedraw = true;
			firstFrame = false;
		}
		// Surface size is remembered so a resize to the same size does not rebuild, unless
		// firstFrame was set.
		if (this.surfaceWidth!=width || this.surfaceHeight!=height) {
			needsRedraw = true;
			this.surfaceWidth = width;
			this.surfaceHeight = height;
		}
		if (needsRedraw) {
			rebuildEffects(width, height);
			needsRedraw = false;
		}
		
	}
	
	private long lastFrameTime;
	
	// Sleeps so that at least the given time passes between frames
	private void limitFrameRate(long millis) {
		long currentTime = System.currentTimeMillis();
	    long interval= currentTime - lastFrameTime;
	    if(millis>interval) {
	    	try {
				Thread.sleep(millis - interval);
			} catch (Exception e) {
				e.printStackTrace();
			}                    
	    }
	    lastFrameTime = System.currentTimeMillis();		
	}
	
	@Override
	public void render() {
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		
		// Caps drawing at about 50 frames per second; deltaTime is read afterwards so it includes
		// the sleep.
		limitFrameRate(20);
		deltaTime = Gdx.graphics.getDeltaTime();
		
		if (scrollEnabled)
			camera.a(deltaTime);
		
		if (parallaxEnabled)
				updateParallax();
		
		if (scene!=null) {
			// Changes slide only when the next two slides are loaded and the timer passes 3.0; the
			// timer then restarts at 0 and the blend ramps over the next 1/0.0067, about 150,
			// frames.
			if (background.names.length>1) {
				// Slide progress; values between 0 and 1 blend into the next slide
				slideTimer+=0.0067f;				
				if (background.isLoaded((slideIndex+1)%background.names.length) &&
					background.isLoaded((slideIndex+2)%background.names.length) &&
										slideTimer>3.0f) {
					slideTimer = 0.0f;
					slideIndex = (slideIndex+1)%background.names.length;
					scene.startTransition(slideshowEnabled);
				}				
				// Falls back to the first slide if the name list shrank or the current slide is no
				// longer loaded.
				if (slideIndex>=background.names.length || !background.isLoaded(slideIndex)) {
					slideIndex = 0;
				}
				// The second texture falls back to the current slide while the next one is still
				// loading, so the blend shows no change.
				int id2 = background.isLoaded((slideIndex + 1)%background.names.length) ? (slideIndex + 1)%background.names.length : slideIndex;
				currentBackground = background.names[slideIndex];
				scene.setTextures(background.getTexture(slideIndex), background.getTexture(id2));
				scene.setBlend(slideTimer>1.0f ? 1.0f: (slideTimer<0.0f?0.0f:slideTimer));

			} else {
				currentBackground = background.names[0];
				slideTimer = 0.0f;
				scene.setTexture(background.getTexture(0));
				scene.setBlend(slideTimer);
			}

			if (colorEnabled)
				scene.setParams(ColorFilter.getColor(colorSelect, invertColor, autoColor));
			// The scene takes its position as a fraction of the display size, unlike the pixel
			// offsets the other layers receive.
			scene.render((camera.h()-offsetX)/background.displayWidth,(camera.i()-offsetY)/background.displayHeight,deltaTime);
			
		
			
		}
		// The layers below are drawn after the scene in this order; particles, ice frame and
		// foreground get no scroll or parallax offset.
		if (weather!=null) {
			weather.render(-camera.h()-offsetX, -camera.i()-offsetY, deltaTime);
		}

		if (lightEffect!=null) {
			lightEffect.render(-camera.h()+offsetX, -camera.i()+offsetY, deltaTime);
		}


		if (particles!=null) {
			particles.render(0,0,deltaTime);
		}
		if (iceFrame!=null) {
			iceFrame.render(0,0,deltaTime);
		}
		if (foreground!=null) {
			foreground.render(0,0,deltaTime);
		}		
		
	};

	@Override
	public boolean touchDown(float x, float y, int pointer, int button) {
		touchStartX = x;
		if (scrollEnabled) {
			// The starting value is kept so pan can move relative to where the drag began.
			scrollStartX = camera.h();
			camera.a();
		}
			
		// Undo the parallax zoom so touches line up with the scene
		float nx = Gdx.graphics.getWidth()*(((x/Gdx.graphics.getWidth()-0.5f)/parallaxScale)+0.5f);
		float ny = Gdx.graphics.getHeight()*(((y/Gdx.graphics.getHeight()-0.5f)/parallaxScale)+0.5f);
		if (scene!=null)
			scene.touch(nx,ny);
		if (ripple!=null)
			ripple.touch(x,y);
		if (foreground!=null)
			foreground.touch(x,y);
		if (rippleSound!=null)
			rippleSound.play();		
		return false;
	}

	@Override
	public boolean pan(float x, float y, float deltaX, float deltaY) {		
		if (scrollEnabled) {
			// The drag moves at half speed, and a target past half the spare width (640 for the
			// example snap points) is ignored rather than clamped.
			float targetX = scrollStartX+(x-touchStartX)/2;
			if (Math.abs(targetX)<=(background.totalWidth-background.marginX-Gdx.graphics.getWidth())/(float)2)
				camera.a(targetX, 0);
		}
		
		float nx = Gdx.graphics.getWidth()*(((x/Gdx.graphics.getWidth()-0.5f)/parallaxScale)+0.5f);
		float ny = Gdx.graphics.getHeight()*(((y/Gdx.graphics.getHeight()-0.5f)/parallaxScale)+0.5f);
		
		if (scene!=null)
			scene.touch(nx,ny);
		if (particles!=null)
			particles.touch(x,y);
		if (foreground!=null)
			foreground.touch(x,y);
		return false;		
	}

	@Override
	public boolean fling(float velocityX, float velocityY, int button) {		
		if (scrollEnabled) {
			// pos ends at the last snap point below camera.h(), or 0 if none is. With points
			// -640..640 and a value of 100, pos is 2 (0) and nextPos 3 (320).
			int pos = 0;
			for (int i=0; i<snapPoints.length; ++i) {
				if (camera.h()>snapPoints[i])
					pos = i;
			}
			int nextPos = pos+1;
			if (nextPos>=snapPoints.length) nextPos = pos;
			// Fast flings right go to nextPos and fast flings left to pos; slower ones go to the
			// nearer point, so 100 settles on 0 because 100 < 220.
			if (velocityX>1200) {
				camera.a(Actions.a(snapPoints[nextPos],0, computeScrollDuration(camera.h(), snapPoints[nextPos],snapPoints[1]-snapPoints[0]),Interpolation.pow2Out));	
			} else if (velocityX<-1200) {
				camera.a(Actions.a(snapPoints[pos],0, computeScrollDuration(camera.h(), snapPoints[pos],snapPoints[1]-snapPoints[0]),Interpolation.pow2Out));
			} else {
				int target;
				if (Math.abs(camera.h()-snapPoints[pos])<Math.abs(camera.h()-snapPoints[nextPos])) 
					target = snapPoints[pos];
				else 
					target = snapPoints[nextPos];
				camera.a(Actions.a(target,0,computeScrollDuration(camera.h(), target, snapPoints[1]-snapPoints[0]),Interpolation.pow2Out));
			}
		}
			
		return false;
	}
	/**
	 * Duration grows with the distance in snap steps: 320 pixels with a 320 step and deltaTime
	 * 0.02 gives 0.6. A zero range returns 0.
	 */
	private float computeScrollDuration(float from, int to, int range) {
		float x = Math.abs(from-to);
		return range==0?0:deltaTime*30*x/range;		
	}
	
	// Smooths the accelerometer input and derives the parallax offset from it
	private void updateParallax() {
		// Each frame moves the stored tilt 10 percent toward the new reading.
		tiltX = Gdx.input.getAccelerometerX()*0.1f+tiltX*0.9f;
		tiltY = Gdx.input.getAccelerometerY()*0.1f+tiltY*0.9f;
		if (Gdx.graphics.getWidth()<Gdx.graphics.getHeight()) {
			offsetX = tiltX*background.marginX*0.1f;
			// Vertical offset grows as the device tilts away from the tiltY = 10 pose: tiltY 9.8
			// with marginY 100 gives 0.2 * 100 * 0.1 = 2.
			offsetY = (10.0f-Math.abs(tiltY))*background.marginY*0.1f;
		} else {
			// Landscape swaps the accelerometer axes.
			offsetX = tiltY*background.marginX*0.1f;
			offsetY = (10.0f-Math.abs(tiltX))*background.marginY*0.1f;
		}
	}
	@Override
	public void pause() {		
	}

	@Override
	public void resume() {
				
		if (foreground!=null) {	
			foreground.setProgress(0.618f);
		}
	}

	@Override
	public void dispose() {		
		// This releases the listener, the sound, the background textures and the effects.
		if (prefs!=null) prefs.unregisterOnSharedPreferenceChangeListener(this);
		if (rippleSound!=null) rippleSound.dispose();
		if (background!=null) background.dispose();
		if (scene!=null) scene.dispose();
		if (weather!=null) weather.dispose();
		if (lightEffect!=null) lightEffect.dispose();
		if (particles!=null) ((ItemRenderer)particles).dispose();
		if (iceFrame!=null) iceFrame.dispose();
		if (foreground!=null) foreground.dispose();
		// A later create starts without them, so nothing is released twice.
		rippleSound = null;
		scene = null;
		weather = null;
		lightEffect = null;
		particles = null;
		iceFrame = null;
		foreground = null;
	}
	
	Sound rippleSound;
	
	@Override
	public void onSharedPreferenceChanged(
			SharedPreferences prefs,
			String key) {
		
		// Any preference change forces the next resize to rebuild the effects.
		firstFrame = true;
						
		if (key.equals("") || key.equals("settings_scroll_key"))
			scrollEnabled = prefs.getBoolean("settings_scroll_key", false);
		if (key.equals("") || key.equals("settings_parallax_key")) {
			parallaxEnabled = prefs.getBoolean("settings_parallax_key", true);
			if (parallaxEnabled) {
				parallaxScale = 1.15f;
				// Only the first two diagonal entries carry the scale; the last is 1.
				float s[] = {parallaxScale, 0, 0, 0, 0,parallaxScale , 0, 0, 0, 0, 0, 0, 0, 0, 0, 1};
				transform.a(s);				
			} else {
				offsetX = 0;
				offsetY = 0;
				parallaxScale = 1f;
				float s[] = {parallaxScale, 0, 0, 0, 0,parallaxScale , 0, 0, 0, 0, 0, 0, 0, 0, 0, 1};
				transform.a(s);				
			}
		}
		if (key.equals("") || key.equals("settings_ripple_key"))
			rippleEnabled = prefs.getBoolean("settings_ripple_key", false);
		// Ripple size and sound are reread on every call while ripple is on, whatever the key,
		// falling back to 30 and 0 on unparsable text.
		if (rippleEnabled) {
			try {
				rippleSize = Float.parseFloat(prefs.getString("settings_ripple_size_key", "30"));
			} catch (NumberFormatException e) {
				rippleSize = 30;
			}
			try {
				rippleSoundIndex = Integer.parseInt(prefs.getString("settings_ripple_sound_select", "0"));
			} catch (NumberFormatException e) {
				rippleSoundIndex = 0;
			}
		}
		if (key.equals("") || key.equals("settings_snow_key"))
			snowEnabled = prefs.getBoolean("settings_snow_key", true);
		// The snow parameters work the same way, with fallbacks 200, 1.0 and 1.0.
		if (snowEnabled) {
			try {
				lightQuantity = Float.parseFloat(prefs.getString("settings_light_quantity", "200"));
			} catch (NumberFormatException e) {
				lightQuantity = 200;
			}			
			try {
				lightSize = Float.parseFloat(prefs.getString("settings_light_size", "1.0"));
			} catch (NumberFormatException e) {
				lightSize = 1.0f;
			}			
			try {
				lightSpeed = Float.parseFloat(prefs.getString("settings_light_speed", "1.0"));
			} catch (NumberFormatException e) {
				lightSpeed = 1.0f;
			}			
		}
		if (key.equals("") || key.equals("settings_light_key"))
			lightEnabled = prefs.getBoolean("settings_light_key", true); 
		if (key.equals("") || key.equals("settings_particle_key"))
			particleEnabled = prefs.getBoolean("settings_particle_key", true);
		if (key.equals("") || key.equals("settings_fg_key")) {
			foregroundEnabled = prefs.getBoolean("settings_fg_key", true);
			// The dirty flags make the next rebuild recreate these layers instead of keeping them.
			foregroundDirty = true;
		}
		if (key.equals("") || key.equals("settings_ice_frame_key")) {
			iceFrameEnabled = prefs.getBoolean("settings_ice_frame_key", false);
			iceFrameDirty = true;
		}
		if (key.equals("") || key.equals("settings_invert_color_key"))
			invertColor = prefs.getBoolean("settings_invert_color_key", false);
		if (key.equals("") || key.equals("settings_auto_color_key"))
			autoColor = prefs.getBoolean("settings_auto_color_key", false);
		if (key.equals("") || key.equals("settings_color_select_key")) {
			try {
				colorSelect = Integer.parseInt(prefs.getString("settings_color_select_key", "0"));
			} catch (NumberFormatException e) {
				colorSelect = 0;
			}			
		}
		if (key.equals("") || key.equals("settings_slideshow_key"))
			slideshowEnabled = prefs.getBoolean("settings_slideshow_key", false);
		if (key.equals("") || key.equals("settings_bg_iconselect_key")) {
			selectedBackgrounds = prefs.getString("settings_bg_iconselect_key", "").split(",");
			Arrays.sort(selectedBackgrounds);
			// The sort is by string order; any selection other than a single entry below 1 is
			// replaced with {"0"}.
			if (selectedBackgrounds[0].equals("") || 
					selectedBackgrounds.length>1 ||
					Integer.parseInt(selectedBackgrounds[selectedBackgrounds.length-1])>=1) {
				selectedBackgrounds = new String[1];
				for (int i=0;i<1;++i) {					
					selectedBackgrounds[i] = Integer.toString(i);				
				}
			}
			if (selectedBackgrounds.length<1) {
				String allBackgrounds[] = new String[1];
				for (int i=0; i<1;++i) {
					allBackgrounds[i] = Integer.toString(i);
				}
				unselectedBackgrounds = excludeStrings(selectedBackgrounds, allBackgrounds);
			} else {
				unselectedBackgrounds = null;
			}	
			
			// Keep showing the current background if it is still selected
			slideIndex = 0;
			for (int i=0; i<selectedBackgrounds.length; ++i) {
				if (currentBackground.equals(selectedBackgrounds[i])) {
					slideIndex = i;
					break;
				}
			}			
		}
		// Derived after all keys are read, since any of the three settings can change it.
		colorEnabled = invertColor||autoColor||colorSelect!=0;
	}
	// Returns the distinct entries of all that are not in excluded
	public String[] excludeStrings(String excluded[], String all[]) {
	    // The first occurrence in all decides the order of the result.
	    ArrayList<String> list=new ArrayList<String>();
	   
	    // Example: all {"0","1","0","2"} with excluded {"1"} gives {"0","2"}.
	    for(String s : all)
	    {
	       if(!list.contains(s))
	       {
	    	   list.add(s);
	       }
	    }
	    
	    for(String s : excluded)
	    {
	       if(list.contains(s))
	       {
	    	   list.remove(s);
	       }
	    }
	    return list.toArray(new String[0]);
	}

	/**
	 * The remaining gesture callbacks do nothing and return false.
	 */
	@Override
	public boolean longPress(float x, float y) {
		return false;
	}
	@Override
	public boolean zoom(float initialDistance, float distance) {
		return false;
	}
	@Override
	public boolean tap(float x, float y, int count, int button) {
		return false;
	}
	@Override
	public boolean panStop(float x, float y, int pointer, int button) {
		return false;
	}
	@Override
	public boolean pinch(Vector2 initialPointer1, Vector2 initialPointer2, Vector2 pointer1, Vector2 pointer2) {
		return false;
	}	
};
