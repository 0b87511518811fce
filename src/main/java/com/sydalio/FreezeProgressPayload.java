/*
 * Describes one freeze-bar update sent from server to client: the exposure mode and tick count,
 * the tier thresholds, the bar's size and position, and six colours as ARGB ints. CODEC writes the
 * fields in a fixed order and its reader rebuilds the record by reading them back in that same
 * order, so adding, removing or reordering a field means changing both lambdas together.
 */
package com.sydalio;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

/**
 * Synced server → client.
 * Carries mode (0=none, 1=storm, 2=ambient), exposure tick, all thresholds,
 * bar appearance settings, and resolved ARGB colours.
 */
public record FreezeProgressPayload(
        int mode,
        int exposureTicks,
        int mildThresholdTicks,
        int severeThresholdTicks,
        int verySevereThresholdTicks,
        int ambientThresholdTicks,
        // Appearance
        int barWidth,
        int barHeight,
        String barPosition,
        // Colours — already parsed to ARGB ints by server
        int colorMild,
        int colorSevere,
        int colorVerySevere,
        int colorAmbient,
        int colorOutline,
        int colorBackground
) implements CustomPacketPayload {

    /**
     * Network identifier for this payload under the mod's namespace; the mod registers it with
     * CODEC as a clientbound play payload.
     */
    public static final Type<FreezeProgressPayload> TYPE = new Type<>(
            Identifier.fromNamespaceAndPath(SydaLioMod.MOD_ID, "freeze_progress"));

    /**
     * The reader's constructor arguments are evaluated left to right, which is what keeps them
     * aligned with the writer's sequence.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, FreezeProgressPayload> CODEC =
            StreamCodec.of(
                    (buf, p) -> {
                        // Var-ints keep small non-negative values such as tick counts and bar
                        // sizes to one or two bytes.
                        buf.writeVarInt(p.mode);
                        buf.writeVarInt(p.exposureTicks);
                        buf.writeVarInt(p.mildThresholdTicks);
                        buf.writeVarInt(p.severeThresholdTicks);
                        buf.writeVarInt(p.verySevereThresholdTicks);
                        buf.writeVarInt(p.ambientThresholdTicks);
                        buf.writeVarInt(p.barWidth);
                        buf.writeVarInt(p.barHeight);
                        buf.writeUtf(p.barPosition);
                        // Colours use fixed four-byte ints because an opaque ARGB value like
                        // 0xFF3A9BDC is negative as a Java int, and a negative var-int always
                        // costs five bytes.
                        buf.writeInt(p.colorMild);
                        buf.writeInt(p.colorSevere);
                        buf.writeInt(p.colorVerySevere);
                        buf.writeInt(p.colorAmbient);
                        buf.writeInt(p.colorOutline);
                        buf.writeInt(p.colorBackground);
                    },
                    buf -> new FreezeProgressPayload(
                            buf.readVarInt(), buf.readVarInt(),
                            buf.readVarInt(), buf.readVarInt(), buf.readVarInt(), buf.readVarInt(),
                            buf.readVarInt(), buf.readVarInt(), buf.readUtf(),
                            buf.readInt(), buf.readInt(), buf.readInt(), buf.readInt(), buf.readInt(), buf.readInt()
                    )
            );

    @Override
    public Type<? extends CustomPacketPayload> type() { return TYPE; }
}
