package net.minecraft;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/** Stand-in for the game's player manager: the players on the server, by UUID. */
public final class class_3324 {

    private final Map<UUID, class_3222> players = new HashMap<>();

    public void add(class_3222 player) {
        players.put(player.method_5667(), player);
    }

    public Collection<class_3222> players() {
        return players.values();
    }

    public class_3222 method_14602(UUID uuid) {
        return players.get(uuid);
    }
}
