/*
 * Draws the vertical freeze bar on the HUD from the static ClientFreezeState values. It does
 * nothing when there is no exposure, no player, or the GUI is hidden. It places the bar by its
 * position name and draws the outline and background. It then fills upward from the bottom with
 * either one ambient layer in mode 2 or up to three stage layers in mode 1.
 */
package com.sydalio.client;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;

public final class FreezeHudOverlay {
	private static final int OUTLINE = 1;
	/**
	 * Gap in GUI pixels between the bar and the screen edge.
	 */
	private static final int MARGIN = 12;

	private FreezeHudOverlay() {
	}

	public static void extractRenderState(GuiGraphicsExtractor graphics, DeltaTracker deltaTracker) {
		if (!ClientFreezeState.shouldShowBar()) {
			return;
		}

		Minecraft mc = Minecraft.getInstance();
		if (mc.player == null || mc.options.hideGui) {
			return;
		}

		int screenW = graphics.guiWidth();
		int screenH = graphics.guiHeight();
		int barW = ClientFreezeState.barWidth;
		int barH = ClientFreezeState.barHeight;
		int x, y;
		// Any other name, MIDDLE_RIGHT included, falls to default: right edge, centred vertically;
		// a 320x240 screen with a 6x48 bar gives x 302, y 96.
		switch (ClientFreezeState.barPosition) {
			case "TOP_LEFT" -> { x = MARGIN; y = MARGIN; }
			case "TOP_RIGHT" -> { x = screenW - MARGIN - barW; y = MARGIN; }
			case "MIDDLE_LEFT" -> { x = MARGIN; y = (screenH - barH) / 2; }
			case "LOWER_LEFT" -> { x = MARGIN; y = screenH - MARGIN - barH; }
			case "LOWER_RIGHT" -> { x = screenW - MARGIN - barW; y = screenH - MARGIN - barH; }
			default -> { x = screenW - MARGIN - barW; y = (screenH - barH) / 2; }
		}

		// The outline is a border one pixel wide around the bar. Fills blend, so it is drawn as
		// four edges: a full rectangle under the translucent background would show through it.
		int outline = ClientFreezeState.colorOutline;
		graphics.fill(x - OUTLINE, y - OUTLINE, x + barW + OUTLINE, y, outline);
		graphics.fill(x - OUTLINE, y + barH, x + barW + OUTLINE, y + barH + OUTLINE, outline);
		graphics.fill(x - OUTLINE, y, x, y + barH, outline);
		graphics.fill(x + barW, y, x + barW + OUTLINE, y + barH, outline);
		graphics.fill(x, y, x + barW, y + barH, ClientFreezeState.colorBackground);

		if (ClientFreezeState.mode == 2) {
			float amb = ClientFreezeState.ambientProgress();
			if (amb > 0.0F) {
				// The floor of one pixel keeps tiny progress visible: 48 px at 0.01 rounds to 0
				// and becomes 1.
				int fillH = Math.max(1, Math.round(barH * amb));
				graphics.fill(x, y + barH - fillH, x + barW, y + barH, ClientFreezeState.colorAmbient);
			}
			// Returning here skips the stage layers, which all report zero outside mode 1 anyway.
			return;
		}

		// Stages are drawn over each other, each one filling from the bottom
		float mild = ClientFreezeState.mildProgress();
		float severe = ClientFreezeState.severeProgress();
		float verySevere = ClientFreezeState.verySevereProgress();

		if (mild > 0.0F) {
			int fillH = Math.max(1, Math.round(barH * mild));
			graphics.fill(x, y + barH - fillH, x + barW, y + barH, ClientFreezeState.colorMild);
		}

		if (severe > 0.0F) {
			int fillH = Math.max(1, Math.round(barH * severe));
			graphics.fill(x, y + barH - fillH, x + barW, y + barH, ClientFreezeState.colorSevere);
		}

		// With thresholds 200/600/1200 and 800 ticks, mild and severe are both full, so severe
		// fully hides mild, and very severe is 200/600, covering the bottom third of the bar.
		if (verySevere > 0.0F) {
			int fillH = Math.max(1, Math.round(barH * verySevere));
			graphics.fill(x, y + barH - fillH, x + barW, y + barH, ClientFreezeState.colorVerySevere);
		}
	}
}
