/*
 * Runs the server side with Host ticks and reads the results from the player, from the level's
 * played sounds and from ClientFreezeState, which each sent payload fills. A default Host is a
 * snowy biome in a storm with the player outdoors at Y 70 on stone; the thresholds are mild 200,
 * severe 600 and very severe 1200 ticks. Each new Host resets ModConfig.INSTANCE and
 * ClientFreezeState.mode, so settings changed after construction apply only to that world.
 */
package com.sydalio;

import static org.junit.jupiter.api.Assertions.*;

import com.sydalio.client.ClientFreezeState;

import java.util.UUID;
import java.util.function.Consumer;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

class SydaLioModTest {

    @Test
    void stormReachesMildThenSevereAndVerySeverePlaysItsSound() {
        Host h = new Host();
        // At 199 ticks nothing has happened yet; tick 200 reaches mild.
        h.tick(199);
        assertEquals(20.0f, h.player.getHealth());
        assertNull(h.player.getEffect(MobEffects.SLOWNESS));
        h.tick(1);
        assertEquals(1, ClientFreezeState.mode);
        assertEquals(200, ClientFreezeState.exposureTicks);
        // Reaching mild freezes the player for 140 ticks, adds a slowness that is ambient, hidden
        // and without an icon, and deals the first hurt of 1.
        assertEquals(140, h.player.getTicksFrozen());
        MobEffectInstance slowness = h.player.getEffect(MobEffects.SLOWNESS);
        assertTrue(slowness.isAmbient() && !slowness.isVisible() && !slowness.showIcon());
        assertEquals(19.0f, h.player.getHealth());
        h.tick(400);
        // Mild hurt at 200, 260 … 560; severe at 600, then every second.
        assertEquals(20.0f - 7 - 2, h.player.getHealth());
        h.tick(20);
        // Tick 620 brings one more severe hurt of 2; very severe is not reached yet, so no sound
        // plays.
        assertEquals(9.0f, h.player.getHealth());
        assertTrue(h.level.getPlayedSounds().isEmpty());

        Host quiet = new Host();
        // With every damage set to 0, 1240 ticks pass very severe at 1200 with full health, and
        // only the beacon-deactivate sound shows that it was reached.
        ModConfig.INSTANCE.mildDamage = ModConfig.INSTANCE.severeDamage = ModConfig.INSTANCE.verySevereDamage = 0;
        quiet.tick(1240);
        assertEquals(20.0f, quiet.player.getHealth());
        assertTrue(quiet.level.getPlayedSounds().contains(SoundEvents.BEACON_DEACTIVATE));
    }

    @Test
    void ambientColdFillsItsOwnBarAndStormRestartsIt() {
        Host h = new Host(-0.5f, false);
        // 2 seconds is 40 ticks, so the bar is full at tick 40, with hurts at 1-second intervals.
        ModConfig.INSTANCE.ambientExposureSeconds = 2;
        ModConfig.INSTANCE.ambientDamageIntervalSeconds = 1;
        h.tick(39);
        assertEquals(2, ClientFreezeState.mode);
        assertEquals(20.0f, h.player.getHealth());
        h.tick(1);
        // The first ambient hurt comes as the bar fills, and it takes 2.
        assertEquals(18.0f, h.player.getHealth());
        assertEquals(140, h.player.getTicksFrozen());
        // Rain switches to the storm bar, which starts at 1; when the rain stops, the ambient bar
        // also starts again at 1.
        h.level.setRaining(true);
        h.tick(1);
        assertEquals(1, ClientFreezeState.mode);
        assertEquals(1, ClientFreezeState.exposureTicks);
        h.tick(10);
        h.level.setRaining(false);
        h.tick(1);
        assertEquals(2, ClientFreezeState.mode);
        assertEquals(1, ClientFreezeState.exposureTicks);

        // A warm biome without rain is not cold at Y 70, but ambientAltitudeY is cold enough by
        // itself.
        Host high = new Host(0.8f, false);
        high.tick(1);
        assertEquals(0, ClientFreezeState.mode);
        high.player.setPos(0.5, ModConfig.INSTANCE.ambientAltitudeY, 0.5);
        high.tick(1);
        assertEquals(2, ClientFreezeState.mode);
    }

    @Test
    void leavingTheColdDrainsTheBarThenSendsAReset() {
        Host h = new Host();
        h.tick(300);
        h.light(14);
        h.tick(1);
        // 1200 ticks of very severe range over 2 s of drain: 30 a tick.
        assertEquals(270, ClientFreezeState.exposureTicks);
        // 8 more ticks give 270-240 = 30, still in mode 1; the next tick empties the bar and sends
        // the reset.
        h.tick(8);
        assertEquals(1, ClientFreezeState.mode);
        assertEquals(30, ClientFreezeState.exposureTicks);
        h.tick(1);
        assertEquals(0, ClientFreezeState.mode);

        Host ambient = new Host(-0.5f, false);
        ambient.tick(100);
        ambient.light(14);
        ambient.tick(1);
        // 2400 ticks of ambient range over 6 s: 20 a tick.
        assertEquals(80, ClientFreezeState.exposureTicks);
        assertEquals(2, ClientFreezeState.mode);

        Host slow = new Host();
        // Over 60 seconds the drain is 1200/1200 = 1 per tick, so 90 ticks leave 300-90 = 210,
        // still above mild 200.
        ModConfig.INSTANCE.barDrainSeconds = 60;
        slow.tick(300);
        slow.light(14);
        // One a tick: the 40-tick slowness would have lapsed had it not been renewed.
        slow.tick(90);
        assertEquals(210, ClientFreezeState.exposureTicks);
        assertNotNull(slow.player.getEffect(MobEffects.SLOWNESS));
        assertEquals(140, slow.player.getTicksFrozen());

        // A long stay fills the bar no further than full, so it still empties in the drain time.
        Host longStorm = new Host();
        ModConfig.INSTANCE.mildDamage = ModConfig.INSTANCE.severeDamage = ModConfig.INSTANCE.verySevereDamage = 0;
        longStorm.tick(2000);
        longStorm.light(14);
        // Exposure is held at 1200, so 40 ticks at 30 empty it; had it counted up to 2000, 800
        // would remain.
        longStorm.tick(40);
        assertEquals(0, ClientFreezeState.mode);
        Host longAmbient = new Host(-0.5f, false);
        ModConfig.INSTANCE.ambientExposureSeconds = 1;
        ModConfig.INSTANCE.ambientDamage = 0;
        // The ambient range is only 20 ticks, so a bar held at full rather than at 100 empties
        // within 20 ticks.
        longAmbient.tick(100);
        longAmbient.light(14);
        longAmbient.tick(20);
        assertEquals(0, ClientFreezeState.mode);
    }

    @Test
    void shelterAndWarmItemsKeepTheStormOff() {
        // Each case changes one thing before one tick. The plain storm gives mode 1, and each
        // shelter or warmth case must not.
        assertEquals(1, stormMode(h -> {}));
        assertNotEquals(1, stormMode(h -> h.player.setItemInHand(InteractionHand.OFF_HAND, new ItemStack(Items.LANTERN))));
        assertNotEquals(1, stormMode(h -> h.light(ModConfig.INSTANCE.maxBlockLight)));
        assertNotEquals(1, stormMode(h -> h.put(72, Blocks.STONE)));
        assertNotEquals(1, stormMode(h -> h.level.setBrightness(LightLayer.SKY, 0)));
        assertNotEquals(1, stormMode(h -> h.player.setPos(5.5, ModConfig.INSTANCE.minYLevel - 1, 0.5)));
        assertNotEquals(1, stormMode(h -> h.level.setRaining(false)));
        // A threshold of -0.6 is below the biome's -0.5, so the biome no longer counts as cold.
        assertNotEquals(1, stormMode(h -> ModConfig.INSTANCE.coldTemperatureThreshold = -0.6f));
        // Cold enough for the mod, too warm for snow: rain falls.
        assertNotEquals(1, stormMode(h -> ModConfig.INSTANCE.coldTemperatureThreshold = 1.0f, 0.5f));
        // A torch would protect the player, but warm items are switched off here.
        assertEquals(1, stormMode(h -> {
            ModConfig.INSTANCE.warmItemsProtect = false;
            h.player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.TORCH));
        }));
    }

    private static int stormMode(Consumer<Host> change) { return stormMode(change, -0.5f); }

    private static int stormMode(Consumer<Host> change, float temperature) {
        // A new Host for each case, so settings changed by one case don't carry into the next.
        Host h = new Host(temperature, true);
        change.accept(h);
        h.tick(1);
        return ClientFreezeState.mode;
    }

    @Test
    void iceHurtsOncePerIntervalAndSteppingOffRestartsTheTimer() {
        // A warm biome with no rain, so only the ice can hurt: the first 4-point hurt comes at
        // tick 100.
        Host h = new Host(0.8f, false);
        ModConfig.INSTANCE.iceDamage = 4;
        h.put(69, Blocks.BLUE_ICE);
        h.tick(99);
        assertEquals(20.0f, h.player.getHealth());
        h.tick(1);
        assertEquals(16.0f, h.player.getHealth());
        h.tick(50);
        // One tick on stone restarts the timer, so the packed ice again needs the full 100 ticks.
        h.put(69, Blocks.STONE);
        h.tick(1);
        h.put(69, Blocks.PACKED_ICE);
        h.tick(99);
        assertEquals(16.0f, h.player.getHealth());
        h.tick(1);
        assertEquals(12.0f, h.player.getHealth());
    }

    @Test
    void waterHurtsOnlyOnceTheBarIsFull() {
        Host h = new Host();
        // With mild damage at 0, only the water can hurt: ticks 201 to 220 are its first second,
        // and the hurt takes 2.
        ModConfig.INSTANCE.mildDamage = 0;
        ModConfig.INSTANCE.waterDamageIntervalSeconds = 1;
        h.put(70, Blocks.WATER);
        // The bar is full after tick 200; water counts from the next tick.
        h.tick(219);
        assertEquals(20.0f, h.player.getHealth());
        h.tick(1);
        assertEquals(18.0f, h.player.getHealth());
    }

    @Test
    void creativePlayersAreResetOnceAndPlayersWhoLeftArePurged() {
        Host h = new Host();
        h.tick(10);
        h.player.setGameMode(GameType.CREATIVE);
        h.tick(1);
        assertEquals(0, ClientFreezeState.mode);
        // An impossible mode shows whether a second reset packet arrives.
        ClientFreezeState.mode = 9;
        h.tick(1);
        assertEquals(9, ClientFreezeState.mode, "only one reset packet");
        h.player.setGameMode(GameType.SURVIVAL);
        h.tick(1);
        // Back in survival, exposure restarts at 1 instead of continuing from 10.
        assertEquals(1, ClientFreezeState.exposureTicks);

        h.tick(10);
        UUID id = h.player.getUUID();
        // Re-adding the same UUID after one tick away restarts exposure at 1, so the departed
        // player's state was dropped.
        h.server.getPlayerList().remove(h.player);
        h.tick(1);
        ServerPlayer back = new ServerPlayer(h.level, id);
        back.setPos(0.5, 70, 0.5);
        h.server.getPlayerList().add(back);
        h.tick(1);
        assertEquals(1, ClientFreezeState.exposureTicks);
    }
}
