// Stand-in for Minecraft: the client, with its player and options. It has one thread, so
// execute() runs the task at once.
package net.minecraft.client;

import net.minecraft.client.player.LocalPlayer;

public class Minecraft {

    private static final Minecraft INSTANCE = new Minecraft();

    public LocalPlayer player;
    public final Options options = new Options();

    public static Minecraft getInstance() { return INSTANCE; }

    public void execute(Runnable task) { task.run(); }
}
