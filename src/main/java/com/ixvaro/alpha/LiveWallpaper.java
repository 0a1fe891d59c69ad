package com.ixvaro.alpha;

import com.badlogic.gdx.backends.android.b;
import com.badlogic.gdx.backends.android.l;

public class LiveWallpaper extends l {
	
	@Override
	public void a() {
		super.a();
		b config = new b();
		config.i = false;
		config.h = true;
		
		// The renderer is only attached for the matching package suffix
		String id = getPackageName().substring(13);
		if (id.equals("christmastree")) {
			a(new ChristmasTreeRenderer(this), config);
		} else {
			// Any other package still gets the call, but with a null renderer and the same config.
			a(null, config);
			}
	}
	

};
