// Stand-in for Minecraft: the server's tick, which ticks its players and then fires the end-of-tick
// event.
package net.minecraft.server;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;

public class MinecraftServer {

    private final PlayerList playerList = new PlayerList();

    public PlayerList getPlayerList() { return playerList; }

    public void tickServer() {
        for (ServerPlayer player : playerList.getPlayers()) player.tick();
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this);
    }
}
