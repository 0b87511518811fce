// Stand-in for Minecraft: the players online on a server.
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;

public class PlayerList {

    private final List<ServerPlayer> players = new ArrayList<>();

    public void add(ServerPlayer player) { players.add(player); }

    /** The player leaves: off the list and removed from the world. */
    public void remove(ServerPlayer player) {
        players.remove(player);
        player.setRemoved();
    }

    public ServerPlayer getPlayer(UUID id) {
        for (ServerPlayer p : players) if (p.getUUID().equals(id)) return p;
        return null;
    }

    public List<ServerPlayer> getPlayers() { return players; }
}
