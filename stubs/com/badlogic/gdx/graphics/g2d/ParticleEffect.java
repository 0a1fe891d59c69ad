// Stand-in for the game engine's particle effect (see README). Its file holds "key: value" lines:
// duration (ms until the effect completes) and image (a file in the images folder).
package com.badlogic.gdx.graphics.g2d;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.badlogic.gdx.FileHandle;
import com.badlogic.gdx.graphics.Texture;

import java.io.IOException;
import java.io.InputStream;

public class ParticleEffect {
	public float duration;
	public Texture image;

	/** load the effect file, with its image from the folder */
	public void a(FileHandle effectFile, final FileHandle imagesDir) {
		for (String line : effectFile.readString().split("\n")) {
			String[] pair = line.split(":", 2);
			if (pair.length < 2) continue;
			final String value = pair[1].trim();
			// Only duration and image are read and other keys are skipped; libGDX's effect files
			// describe emitters with many more settings.
			switch (pair[0].trim()) {
			case "duration":
				duration = Float.parseFloat(value) / 1000f;
				break;
			case "image":
				image = new Texture(() -> {
					try (InputStream in = imagesDir.child(value).read()) {
						Bitmap bitmap = BitmapFactory.decodeStream(in);
						if (bitmap == null) throw new RuntimeException("Not an image: " + value);
						return bitmap;
					} catch (IOException ex) {
						throw new RuntimeException(ex);
					}
				});
				break;
			}
		}
		if (image == null) throw new RuntimeException("No image in " + effectFile.path);
	}

	/** disposes the image */
	public void dispose() {
		image.dispose();
	}
}
