/*
 * Live wallpaper service that sets up libGDX with the accelerometer on for parallax and the
 * compass off, attaching ChristmasTreeRenderer only when the package name from index 13 on is
 * "christmastree".
 */
package com.ixvaro.alpha;

import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.backends.android.AndroidLiveWallpaperService;

public class LiveWallpaper extends AndroidLiveWallpaperService {
	
	@Override
	public void onCreateApplication() {
		super.onCreateApplication();
		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
		config.useCompass = false;
		config.useAccelerometer = true;
		
		// The renderer is only attached for the matching package suffix
		String id = getPackageName().substring(13);
		if (id.equals("christmastree")) {
			initialize(new ChristmasTreeRenderer(this), config);
		} else {
			initialize(null, config);
			}
	}
	

};
