// Stand-in for Minecraft: the player on this client.
package net.minecraft.client.player;

import java.util.UUID;

import net.minecraft.world.entity.player.Player;

public class LocalPlayer extends Player {

    public LocalPlayer(UUID uuid) { super(uuid); }
}
