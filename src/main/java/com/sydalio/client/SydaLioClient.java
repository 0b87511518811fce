/*
 * Client entry point that connects server freeze updates to the local state and registers the HUD
 * bar. Each received payload is copied into ClientFreezeState, and then the player's frozen ticks
 * and a hidden slowness effect are set or cleared to match.
 */
package com.sydalio.client;

import com.sydalio.FreezeProgressPayload;
import com.sydalio.SydaLioMod;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.resources.Identifier;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;

public class SydaLioClient implements ClientModInitializer {
	/**
	 * Floor for the player's frozen ticks while in the first stage or worse; a higher existing
	 * value is left alone.
	 */
	private static final int FREEZE_OVERLAY_TICKS = 140;

	@Override
	public void onInitializeClient() {
		ClientPlayNetworking.registerGlobalReceiver(FreezeProgressPayload.TYPE, (payload, context) -> {
			context.client().execute(() -> {
				ClientFreezeState.update(
					payload.mode(),
					payload.exposureTicks(),
					payload.mildThresholdTicks(),
					payload.severeThresholdTicks(),
					payload.verySevereThresholdTicks(),
					payload.ambientThresholdTicks(),
					payload.barWidth(),
					payload.barHeight(),
					payload.barPosition(),
					payload.colorMild(),
					payload.colorSevere(),
					payload.colorVerySevere(),
					payload.colorAmbient(),
					payload.colorOutline(),
					payload.colorBackground()
				);
				// Runs after update so the effects are decided from the exposure and thresholds
				// just received.
				applyClientEffects(context.client());
			});
		});

		// addLast puts the bar after the HUD elements already registered in the draw order.
		HudElementRegistry.addLast(
			Identifier.fromNamespaceAndPath(SydaLioMod.MOD_ID, "freeze_bar"),
			FreezeHudOverlay::extractRenderState
		);

		SydaLioMod.LOGGER.info("Harsh Winter Storm client initialized");
	}

	private static void applyClientEffects(Minecraft client) {
		LocalPlayer player = client.player;
		if (player == null) {
			return;
		}

		if (ClientFreezeState.isInMildOrWorse()) {
			if (player.getTicksFrozen() < FREEZE_OVERLAY_TICKS) {
				player.setTicksFrozen(FREEZE_OVERLAY_TICKS);
			}
			// Slowness for 40 ticks at amplifier 0, flagged ambient with no particles or icon. It
			// is renewed on every payload while the condition holds, and the clearing branch below
			// looks for exactly these flags.
			player.addEffect(
				new MobEffectInstance(MobEffects.SLOWNESS, 40, 0, true, false, false)
			);
		} else if (ClientFreezeState.exposureTicks <= 0 || ClientFreezeState.mode == 0) {
			// Only clear the ambient, hidden slowness applied above
			MobEffectInstance existing = player.getEffect(MobEffects.SLOWNESS);
			// Between zero exposure and the threshold neither branch runs, so any slowness still
			// active simply runs out.
			if (existing != null && existing.isAmbient() && !existing.isVisible()) {
				player.removeEffect(MobEffects.SLOWNESS);
			}
		}
	}
}
