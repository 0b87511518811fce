package com.sydalio;

import com.sydalio.client.ClientFreezeState;

import java.util.UUID;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

/**
 * The host's part for the tests: starts the mod once per JVM through its entrypoints, and sets up
 * a world with one player standing on stone at Y 70 under open sky, with default settings.
 */
final class Host {

    private static boolean started;

    final ServerLevel level;
    final ServerPlayer player;
    final MinecraftServer server = new MinecraftServer();

    /** A snowy biome in a storm. */
    Host() { this(-0.5f, true); }

    Host(float temperature, boolean raining) {
        start();
        ModConfig.INSTANCE = new ModConfig();
        ClientFreezeState.mode = 0;
        level = new ServerLevel(new Biome(temperature, true));
        level.setRaining(raining);
        player = new ServerPlayer(level, UUID.randomUUID());
        player.setPos(0.5, 70, 0.5);
        put(69, Blocks.STONE);
        server.getPlayerList().add(player);
        Minecraft.getInstance().player = new LocalPlayer(player.getUUID());
        Minecraft.getInstance().options.hideGui = false;
    }

    static synchronized void start() {
        if (started) return;
        started = true;
        FabricLoader loader = FabricLoader.getInstance();
        loader.getEntrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
        loader.getEntrypoints("client", ClientModInitializer.class).forEach(ClientModInitializer::onInitializeClient);
    }

    /** Places a block in the player's column. */
    void put(int y, Block block) {
        level.setBlockAndUpdate(new BlockPos(0, y, 0), block.defaultBlockState());
    }

    void light(int blockLight) { level.setBrightness(LightLayer.BLOCK, blockLight); }

    void tick(int ticks) {
        for (int i = 0; i < ticks; i++) server.tickServer();
    }
}
