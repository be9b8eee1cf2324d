package net.minecraft.server;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3324;

/** Stand-in for the game's server: one world and its players, ticked on demand. */
public class MinecraftServer {

    private final class_3324 players = new class_3324();
    private final class_3218 world = new class_3218();

    public class_3324 method_3760() {
        return players;
    }

    public class_3218 getWorld() {
        return world;
    }

    public void join(class_3222 player) {
        players.add(player);
        world.spawn(player);
    }

    /** One server tick: entities move, END_SERVER_TICK fires, cooldowns count down. */
    public void tick() {
        world.tick();
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this);
        players.players().forEach(player -> player.method_7357().tick());
    }
}
