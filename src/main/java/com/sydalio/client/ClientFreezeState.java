/*
 * Stores the freeze readings and bar styling received last as static fields. The network handler
 * writes them through update, and the HUD overlay and the effect code read them. Mode 1 splits
 * exposure into three stages in a row, mode 2 uses one ambient scale, and mode 0 hides the bar.
 */
package com.sydalio.client;

public final class ClientFreezeState {
	private ClientFreezeState() {
	}

	public static int mode = 0;
	public static int exposureTicks;
	public static int mildThresholdTicks = 200;
	public static int severeThresholdTicks = 600;
	public static int verySevereThresholdTicks = 1200;
	public static int ambientThresholdTicks = 2400;

	public static int barWidth = 6;
	public static int barHeight = 48;
	public static String barPosition = "MIDDLE_RIGHT";
	public static int colorMild = 0xFF3A9BDC;
	public static int colorSevere = 0xFFE04040;
	public static int colorVerySevere = 0xFFB8E8FF;
	public static int colorAmbient = 0xFF1A3A6E;
	public static int colorOutline = 0xFF000000;
	public static int colorBackground = 0x66000000;

	public static void update(
		int m,
		int exposure,
		int mild,
		int severe,
		int verySevere,
		int ambient,
		int width,
		int height,
		String position,
		int cMild,
		int cSev,
		int cVSev,
		int cAmb,
		int cOut,
		int cBg
	) {
		mode = m;
		exposureTicks = exposure;
		mildThresholdTicks = Math.max(1, mild);
		// Clamping keeps the three stage thresholds strictly increasing, so each stage range below
		// is at least one tick; mild 200 with severe 150 gives severe 201.
		severeThresholdTicks = Math.max(mildThresholdTicks + 1, severe);
		verySevereThresholdTicks = Math.max(severeThresholdTicks + 1, verySevere);
		ambientThresholdTicks = Math.max(1, ambient);
		barWidth = Math.max(2, width);
		barHeight = Math.max(8, height);
		// A null or blank position keeps the previous value; otherwise "lower left" becomes
		// LOWER_LEFT, matching the overlay's switch cases.
		if (position != null && !position.isBlank()) {
			barPosition = position.toUpperCase().replace(' ', '_');
		}
		colorMild = cMild;
		colorSevere = cSev;
		colorVerySevere = cVSev;
		colorAmbient = cAmb;
		colorOutline = cOut;
		colorBackground = cBg;
	}

	public static float mildProgress() {
		if (mode != 1 || exposureTicks <= 0) {
			return 0.0F;
		}
		// Fraction of the first stage, counted from zero: 100 of 200 ticks gives 0.5, capped at 1
		// once the threshold is reached.
		return Math.min(1.0F, (float) exposureTicks / mildThresholdTicks);
	}

	public static float severeProgress() {
		if (mode != 1 || exposureTicks < mildThresholdTicks) {
			return 0.0F;
		}
		// The second stage counts from the mild threshold: with 200 and 600, 400 ticks gives 0.5.
		// After update the range is at least 1, but the fields are public, so a zero or negative
		// range still returns full.
		int range = severeThresholdTicks - mildThresholdTicks;
		if (range <= 0) {
			return 1.0F;
		}
		return Math.min(1.0F, (float) (exposureTicks - mildThresholdTicks) / range);
	}

	public static float verySevereProgress() {
		if (mode != 1 || exposureTicks < severeThresholdTicks) {
			return 0.0F;
		}
		int range = verySevereThresholdTicks - severeThresholdTicks;
		if (range <= 0) {
			return 1.0F;
		}
		return Math.min(1.0F, (float) (exposureTicks - severeThresholdTicks) / range);
	}

	public static float ambientProgress() {
		if (mode != 2 || exposureTicks <= 0) {
			return 0.0F;
		}
		return Math.min(1.0F, (float) exposureTicks / ambientThresholdTicks);
	}

	/**
	 * Mode 1 compares against the mild threshold and mode 2 against the ambient one; any other
	 * mode returns false.
	 */
	public static boolean isInMildOrWorse() {
		if (mode == 1) {
			return exposureTicks >= mildThresholdTicks;
		}
		if (mode == 2) {
			return exposureTicks >= ambientThresholdTicks;
		}
		return false;
	}

	public static boolean shouldShowBar() {
		return mode != 0 && exposureTicks > 0;
	}
}
