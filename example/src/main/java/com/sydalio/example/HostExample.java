package com.sydalio.example;

import com.sydalio.client.ClientFreezeState;
import com.terraformersmc.modmenu.api.ModMenuApi;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.UUID;

import me.shedaniel.clothconfig2.api.ConfigCategory;
import me.shedaniel.clothconfig2.api.ConfigEntry;
import me.shedaniel.clothconfig2.gui.ClothConfigScreen;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Blocks;

/**
 * Does the host's part on the stand-ins of stubs/: the loader starts the mod's entrypoints, the
 * server ticks 20 times a second, the HUD is drawn once a game second, and Mod Menu opens the
 * settings screen. Nothing of the mod is created here by hand.
 */
public final class HostExample {

    private static final int TICKS_PER_SECOND = 20;

    private HostExample() {}

    public static void main(String[] args) throws IOException {
        FabricLoader loader = FabricLoader.getInstance();
        loader.getEntrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
        loader.getEntrypoints("client", ClientModInitializer.class).forEach(ClientModInitializer::onInitializeClient);

        // A snowy biome in a storm; the player stands outdoors on stone at Y 70 in the dark.
        ServerLevel level = new ServerLevel(new Biome(-0.5f, true));
        level.setRaining(true);
        level.setBrightness(LightLayer.SKY, 15);
        level.setBlockAndUpdate(new BlockPos(0, 69, 0), Blocks.STONE.defaultBlockState());
        ServerPlayer player = new ServerPlayer(level, UUID.randomUUID());
        player.setPos(0.5, 70, 0.5);
        MinecraftServer server = new MinecraftServer();
        server.getPlayerList().add(player);
        Minecraft.getInstance().player = new LocalPlayer(player.getUUID());

        System.out.println("second | mode | exposure | health | frozen | slowness | fill");
        int second = 0;
        GuiGraphicsExtractor frame = null;
        while (second < 33) frame = runSecond(server, player, ++second);
        Path png = Path.of("target", "hud.png");
        frame.writePng(png);
        System.out.println("HUD frame written to " + png.toAbsolutePath());

        // Shelter: a block over the head and a torch's light.
        level.setBlockAndUpdate(new BlockPos(0, 72, 0), Blocks.STONE.defaultBlockState());
        level.setBrightness(LightLayer.BLOCK, 14);
        System.out.println("-- sheltered");
        do runSecond(server, player, ++second); while (ClientFreezeState.mode != 0 && second < 120);

        for (ModMenuApi modMenu : loader.getEntrypoints("modmenu", ModMenuApi.class)) {
            ClothConfigScreen screen = (ClothConfigScreen) modMenu.getModConfigScreenFactory().create(null);
            System.out.println("== " + screen.getTitle().getString());
            for (ConfigCategory category : screen.getCategories()) {
                System.out.println("[" + category.getName().getString() + "]");
                for (ConfigEntry<?> entry : category.getEntries()) {
                    System.out.println("  " + entry.getLabel().getString() + " = " + entry.getValue());
                }
            }
            screen.getEntry("Bar Position").setValue("LOWER_LEFT");
            screen.getEntry("Max Block Light").setValue(7);
            if (!screen.save()) throw new IllegalStateException("The settings screen refused to save");
            Path saved = loader.getConfigDir().resolve("sydalio.json");
            System.out.println("== saved " + saved);
            System.out.println(Files.readString(saved));
        }
    }

    /** One game second of server ticks, then one HUD frame and one line of output. */
    private static GuiGraphicsExtractor runSecond(MinecraftServer server, ServerPlayer player, int second) {
        for (int i = 0; i < TICKS_PER_SECOND; i++) server.tickServer();
        GuiGraphicsExtractor frame = new GuiGraphicsExtractor(320, 240);
        HudElementRegistry.render(frame, DeltaTracker.ZERO);
        MobEffectInstance slowness = player.getEffect(MobEffects.SLOWNESS);
        System.out.printf("%6d | %4d | %8d | %6.1f | %6d | %-8s | %4d%n", second, ClientFreezeState.mode,
                ClientFreezeState.exposureTicks, player.getHealth(), player.getTicksFrozen(),
                slowness != null && !slowness.isVisible() ? "on" : "off", fillHeight(frame.image()));
        return frame;
    }

    /** The fill of the stage on top: the pixels of one column in the colour of its lowest coloured one. */
    private static int fillHeight(BufferedImage image) {
        int best = 0;
        for (int x = 0; x < image.getWidth(); x++) {
            int fill = 0, count = 0;
            for (int y = image.getHeight() - 1; y >= 0; y--) {
                int argb = image.getRGB(x, y);
                // Outline (black) and background (translucent) are not fill.
                if (fill == 0 && argb >>> 24 == 0xFF && (argb & 0xFFFFFF) != 0) fill = argb;
                if (fill != 0 && argb == fill) count++;
            }
            best = Math.max(best, count);
        }
        return best;
    }
}
