/*
 * Unlike the game's server entry point, which starts a dedicated server from its settings, this
 * main runs a scripted check. Mods start first. Then for each argument, the bundle in the main
 * hand is used once with a client world and once with the player's world, and the entity built
 * from the argument is spawned. Ticks then run until the bundle's cooldown ends, and the catch
 * result and the bundle's contents are printed.
 */
package net.minecraft.server;

import java.util.Objects;

import net.fabricmc.fabric.api.event.player.UseItemCallback;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1268;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1542;
import net.minecraft.class_1665;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_7923;
import net.minecraft.class_9276;
import net.minecraft.class_9334;

/**
 * Stand-in server: plays the host's part. It starts the mods as the loader does, then for each argument
 * (an entity type id, or minecraft:item=ITEM_ID*COUNT) the player uses the bundle in the main hand, the
 * entity is thrown at the player's eyes, and the server ticks until the bundle's cooldown has run out.
 */
public final class Main {

    public static void main(String[] args) throws Exception {
        FabricLoader.getInstance().initializeMods();
        MinecraftServer server = new MinecraftServer();
        class_1937 client = new class_1937(true);
        class_3222 player = new class_3222(new class_243(0, 64, 0), new class_243(0, 0, 1));
        class_1799 bundle = new class_1799(class_1802.field_27023);
        player.setStackInHand(class_1268.field_5808, bundle);
        server.join(player);

        for (String arg : args) {
            // Four blocks ahead of the eyes, moving at them one block a tick.
            class_243 ahead = player.method_5720().method_1021(4);
            class_1297 entity = create(arg, player.method_33571().method_1019(ahead), ahead.method_1021(-0.25));
            if (entity == null) {
                System.out.println("cannot read '" + arg + "', skipped");
                continue;
            }
            System.out.println("== " + arg);
            System.out.println("client use: " + UseItemCallback.EVENT.invoker().interact(player, client, class_1268.field_5808));
            System.out.println("server use: "
                    + UseItemCallback.EVENT.invoker().interact(player, player.method_51469(), class_1268.field_5808));
            server.getWorld().spawn(entity);
            do {
                server.tick();
            } while (player.method_7357().method_7904(bundle));
            System.out.println(entity.method_31481() ? "caught" : "not caught, still in the world at " + entity.method_73189());
            System.out.println("bundle holds " + Objects.requireNonNullElse(
                    bundle.method_58694(class_9334.field_49650), class_9276.field_49289).stacks());
        }
    }

    private static class_1297 create(String arg, class_243 position, class_243 velocity) {
        String[] parts = arg.split("=", 2);
        class_2960 id = class_2960.of(parts[0]);
        class_1299 type = class_7923.field_41177.get(id);
        if (type == null || id.path().equals("player")) return null;
        if (id.path().equals("item")) {
            if (parts.length < 2) return null;
            String[] stack = parts[1].split("\\*", 2);
            class_1792 item = class_7923.field_41178.get(class_2960.of(stack[0]));
            int count;
            try {
                count = stack.length < 2 ? 1 : Integer.parseInt(stack[1]);
            } catch (NumberFormatException e) {
                return null;
            }
            return item == null || count < 1 ? null : new class_1542(type, new class_1799(item, count), position, velocity);
        }
        if (parts.length > 1) return null;
        class_1792 carried = class_7923.field_41178.get(id);
        return carried != null && (id.path().endsWith("arrow") || id.path().equals("trident"))
                ? new class_1665(type, new class_1799(carried), position, velocity)
                : new class_1297(type, position, velocity);
    }
}
