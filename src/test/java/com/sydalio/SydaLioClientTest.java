/*
 * Tests the client side. Settings reach ClientFreezeState through the payload sent after a server
 * tick, update orders and bounds what it receives, the progress methods split exposure into
 * stages, and the HUD element draws into a 320 by 240 image. send pushes a FreezeProgressPayload
 * directly with the test's own colours, so the results depend only on its arguments, and draw
 * renders every registered HUD element once. ClientFreezeState is static, so each test sets it
 * again, either with new Host or through update.
 */
package com.sydalio;

import static org.junit.jupiter.api.Assertions.*;

import com.sydalio.client.ClientFreezeState;

import java.awt.image.BufferedImage;

import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;

import org.junit.jupiter.api.Test;

class SydaLioClientTest {

    /**
     * ARGB fill colours for the four stages, sent in payloads and compared with drawn pixels.
     */
    private static final int MILD = 0xFF3A9BDC, SEVERE = 0xFFE04040, VERY_SEVERE = 0xFFB8E8FF, AMBIENT = 0xFF1A3A6E;

    @Test
    void serverSettingsReachTheClientThroughTheCodec() {
        Host h = new Host();
        ModConfig c = ModConfig.INSTANCE;
        // Seconds arrive as ticks at 20 per second: 5, 7, 9 and 11 seconds become 100, 140, 180
        // and 220. One storm tick gives mode 1 and exposure 1.
        c.mildExposureSeconds = 5;
        c.severeExposureSeconds = 7;
        c.verySevereExposureSeconds = 9;
        c.ambientExposureSeconds = 11;
        c.barWidth = 10;
        c.barHeight = 60;
        c.barPosition = "TOP_LEFT";
        // "#123456" arrives with alpha 0xFF and "80FF0000" keeps its 0x80. The unreadable
        // background falls back to 0x66000000, and the untouched severe colour equals SEVERE.
        c.barColorMild = "#123456";
        c.barColorOutline = "80FF0000";
        c.barColorBackground = "not a colour";
        h.tick(1);
        assertArrayEquals(new int[] {1, 1, 100, 140, 180, 220, 10, 60},
                new int[] {ClientFreezeState.mode, ClientFreezeState.exposureTicks,
                        ClientFreezeState.mildThresholdTicks, ClientFreezeState.severeThresholdTicks,
                        ClientFreezeState.verySevereThresholdTicks, ClientFreezeState.ambientThresholdTicks,
                        ClientFreezeState.barWidth, ClientFreezeState.barHeight});
        assertEquals("TOP_LEFT", ClientFreezeState.barPosition);
        assertEquals(0xFF123456, ClientFreezeState.colorMild);
        assertEquals(0x80FF0000, ClientFreezeState.colorOutline);
        assertEquals(0x66000000, ClientFreezeState.colorBackground);
        assertEquals(SEVERE, ClientFreezeState.colorSevere);
    }

    @Test
    void clientOrdersThresholdsAndOwnsOnlyTheHiddenSlowness() {
        Host h = new Host();
        LocalPlayer player = Minecraft.getInstance().player;
        // Arguments are exposure 250, then mild 200, severe 150, very severe 100, ambient 0 and
        // width 0, all out of order. Expected: each threshold is raised to one above the previous
        // one (201, 202), ambient to 1 and width to 2. Because 250 is at least mild, the player is
        // frozen.
        send(h, 1, 250, 200, 150, 100, 0, 0, "lower left");
        assertArrayEquals(new int[] {201, 202, 1, 2},
                new int[] {ClientFreezeState.severeThresholdTicks, ClientFreezeState.verySevereThresholdTicks,
                        ClientFreezeState.ambientThresholdTicks, ClientFreezeState.barWidth});
        assertEquals("LOWER_LEFT", ClientFreezeState.barPosition);
        assertEquals(140, player.getTicksFrozen());
        assertFalse(player.getEffect(MobEffects.SLOWNESS).isVisible());
        send(h, 1, 150, 200, 600, 1200, 2400, 6, "");
        assertNotNull(player.getEffect(MobEffects.SLOWNESS), "below mild but still shown: left to run out");
        // An empty position keeps the previous one.
        assertEquals("LOWER_LEFT", ClientFreezeState.barPosition);
        // Mode 0 removes the hidden slowness.
        send(h, 0, 0, 200, 600, 1200, 2400, 6, "MIDDLE_RIGHT");
        assertNull(player.getEffect(MobEffects.SLOWNESS));
        send(h, 2, 2400, 200, 600, 1200, 2400, 6, "MIDDLE_RIGHT");
        assertNotNull(player.getEffect(MobEffects.SLOWNESS), "a full ambient bar freezes too");

        // A visible slowness from another source must survive mode 0, because the client removes
        // only the hidden one.
        player.addEffect(new MobEffectInstance(MobEffects.SLOWNESS, 600, 1, false, true, true));
        send(h, 0, 0, 200, 600, 1200, 2400, 6, "MIDDLE_RIGHT");
        assertNotNull(player.getEffect(MobEffects.SLOWNESS), "a potion's slowness stays");
    }

    @Test
    void progressOfEachStage() {
        // With mild 200, exposure 100 gives 100/200 = 0.5.
        stage(1, 100);
        assertEquals(0.5f, ClientFreezeState.mildProgress());
        assertEquals(0.0f, ClientFreezeState.severeProgress());
        // At 400 mild is full and severe is (400-200)/(600-200) = 0.5.
        stage(1, 400);
        assertEquals(1.0f, ClientFreezeState.mildProgress());
        assertEquals(0.5f, ClientFreezeState.severeProgress());
        assertEquals(0.0f, ClientFreezeState.verySevereProgress());
        // (900-600)/(1200-600) = 0.5.
        stage(1, 900);
        assertEquals(0.5f, ClientFreezeState.verySevereProgress());
        assertEquals(0.0f, ClientFreezeState.ambientProgress());
        // In mode 2 only the ambient bar counts: 1200/2400 = 0.5, and mild reads 0.
        stage(2, 1200);
        assertEquals(0.5f, ClientFreezeState.ambientProgress());
        assertEquals(0.0f, ClientFreezeState.mildProgress());
    }

    @Test
    void hudDrawsTheBarAtItsPositionInTheStageColours() {
        Host h = new Host();
        // The unknown "ELSEWHERE" is expected to land where MIDDLE_RIGHT does.
        String[] positions = {"TOP_LEFT", "TOP_RIGHT", "MIDDLE_LEFT", "MIDDLE_RIGHT", "LOWER_LEFT", "LOWER_RIGHT", "ELSEWHERE"};
        // For a 6×48 bar on 320×240: x 12 on the left or 320-12-6 = 302 on the right; y 12,
        // (240-48)/2 = 96, or 240-12-48 = 180.
        int[][] corners = {{12, 12}, {302, 12}, {12, 96}, {302, 96}, {12, 180}, {302, 180}, {302, 96}};
        for (int i = 0; i < positions.length; i++) {
            send(h, 1, 700, 200, 600, 1200, 2400, 6, positions[i]);
            BufferedImage frame = draw();
            // The first painted pixel is the outline's corner, one up and left of the bar.
            assertArrayEquals(new int[] {corners[i][0] - 1, corners[i][1] - 1}, firstPainted(frame), positions[i]);
        }
        // Exposure 700 leaves severe full and very severe filling from below, so the top row (96)
        // shows SEVERE and the last row (96+47 = 143) shows VERY_SEVERE, inside a black outline.
        BufferedImage frame = draw();
        assertEquals(0xFF000000, frame.getRGB(301, 95));
        assertEquals(SEVERE, frame.getRGB(302, 96));
        assertEquals(VERY_SEVERE, frame.getRGB(307, 143));

        // A full ambient bar is AMBIENT at the top, while a half bar leaves the top empty.
        send(h, 2, 2400, 200, 600, 1200, 2400, 6, "MIDDLE_RIGHT");
        assertEquals(AMBIENT, draw().getRGB(302, 96));
        send(h, 2, 1200, 200, 600, 1200, 2400, 6, "MIDDLE_RIGHT");
        assertEquals(0x66000000, draw().getRGB(302, 96), "the empty half shows the background");

        // Nothing is drawn while the GUI is hidden, nor in mode 0.
        Minecraft.getInstance().options.hideGui = true;
        assertNull(firstPainted(draw()));
        Minecraft.getInstance().options.hideGui = false;
        send(h, 0, 0, 200, 600, 1200, 2400, 6, "MIDDLE_RIGHT");
        assertNull(firstPainted(draw()));
    }

    /** Default thresholds 200 / 600 / 1200, ambient 2400. */
    private static void stage(int mode, int exposure) {
        // Calls update directly with a null position and zero colours; only the progress methods
        // are read afterwards.
        ClientFreezeState.update(mode, exposure, 200, 600, 1200, 2400, 6, 48, null, 0, 0, 0, 0, 0, 0);
    }

    private static void send(Host h, int mode, int exposure, int mild, int severe, int verySevere, int ambient,
                             int width, String position) {
        ServerPlayNetworking.send(h.player, new FreezeProgressPayload(mode, exposure, mild, severe, verySevere, ambient,
                width, 48, position, MILD, SEVERE, VERY_SEVERE, AMBIENT, 0xFF000000, 0x66000000));
    }

    private static BufferedImage draw() {
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor(320, 240);
        HudElementRegistry.render(graphics, DeltaTracker.ZERO);
        return graphics.image();
    }

    /**
     * Scans row by row, left to right, so the first hit is the outline's top-left corner; returns
     * null when every pixel is 0.
     */
    private static int[] firstPainted(BufferedImage image) {
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                if (image.getRGB(x, y) != 0) return new int[] {x, y};
            }
        }
        return null;
    }
}
