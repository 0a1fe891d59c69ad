/*
 * Composes a 4 by 4 colour matrix from three stages in order: a preset or greyscale, an optional
 * inversion and an optional hue turn driven by the clock. Each stage is its own matrix joined by
 * then, so each later stage acts on the output of the earlier ones.
 */
package com.ixvaro.util;

/**
 * Builds the colour matrix for u_color. The shader does fragColor *= u_color, so output channel j
 * is the dot product of the colour with column j, values [4j] to [4j+3].
 */
public class ColorFilter {

	/** Channel scales for each preset; preset 0 keeps the colours and 4 turns them grey. */
	static final float PRESETS[][] = {
		{1, 1, 1},
		{1.2f, 1.0f, 0.8f},
		{0.8f, 1.2f, 0.8f},
		{0.8f, 0.9f, 1.2f},
	};

	/** One full turn of the hue takes this many milliseconds. */
	static final long AUTO_PERIOD = 10000;

	public static float[] getColor(int colorSelect, boolean invert, boolean auto) {
		float m[] = identity();
		// Grey puts the same luminance weights in each of the three colour groups, so all three
		// outputs become 0.299 r + 0.587 g + 0.114 b.
		if (colorSelect == 4) {
			for (int j = 0; j < 3; ++j) {
				m[4 * j] = 0.299f;
				m[4 * j + 1] = 0.587f;
				m[4 * j + 2] = 0.114f;
			}
		} else if (colorSelect > 0 && colorSelect < PRESETS.length) {
			for (int j = 0; j < 3; ++j)
				m[5 * j] = PRESETS[colorSelect][j];
		}
		if (invert) {
			// Opaque colours have alpha 1, so each channel becomes 1 - channel.
			float inv[] = identity();
			for (int j = 0; j < 3; ++j) {
				inv[5 * j] = -1;
				inv[4 * j + 3] = 1;
			}
			// Example: grey followed by invert turns a grey g into 1 - g.
			m = then(m, inv);
		}
		if (auto) {
			// Example: 2500 ms into the period is a quarter turn, with c = 0 and s = 1. At 0 ms c
			// = 1 and s = 0, and the matrix below is the identity (0.213 + 0.787 = 1 on the
			// diagonal, 0 elsewhere). The clock is read on each call, so the hue only moves when
			// getColor is called again.
			double angle = 2 * Math.PI * (System.currentTimeMillis() % AUTO_PERIOD) / AUTO_PERIOD;
			float c = (float) Math.cos(angle), s = (float) Math.sin(angle);
			// Hue rotation about the luminance axis, one row per output channel
			float hue[] = {
				0.213f + c * 0.787f - s * 0.213f, 0.715f - c * 0.715f - s * 0.715f, 0.072f - c * 0.072f + s * 0.928f, 0,
				0.213f - c * 0.213f + s * 0.143f, 0.715f + c * 0.285f + s * 0.140f, 0.072f - c * 0.072f - s * 0.283f, 0,
				0.213f - c * 0.213f - s * 0.787f, 0.715f - c * 0.715f + s * 0.715f, 0.072f + c * 0.928f + s * 0.072f, 0,
				0, 0, 0, 1,
			};
			m = then(m, hue);
		}
		return m;
	}

	static float[] identity() {
		return new float[] {1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1};
	}

	/** The matrix that applies first and then second. */
	static float[] then(float first[], float second[]) {
		// result[4j + i] sums second[4j + k] * first[4k + i], so a colour passed through result
		// comes out the same as one passed through first and then second.
		float result[] = new float[16];
		for (int j = 0; j < 4; ++j)
			for (int i = 0; i < 4; ++i)
				for (int k = 0; k < 4; ++k)
					result[4 * j + i] += second[4 * j + k] * first[4 * k + i];
		return result;
	}
}
