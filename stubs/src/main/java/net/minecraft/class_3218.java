package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/** Stand-in for the game's server world: its entities, its random, and printed sounds and particles. */
public class class_3218 extends class_1937 {

    final List<class_1297> entities = new ArrayList<>();
    private final class_5819 random = new class_5819();

    public class_3218() {
        super(false);
    }

    public void spawn(class_1297 entity) {
        entity.world = this;
        entities.add(entity);
    }

    /** Moves every entity by its velocity. */
    public void tick() {
        for (class_1297 entity : entities) entity.position = entity.position.method_1019(entity.velocity);
    }

    /** The other live entities inside the box that pass the predicate. */
    public List<class_1297> method_8333(class_1297 except, class_238 box, Predicate<? super class_1297> predicate) {
        // Only the entity's position point is tested here; the game tests the box against each
        // entity's bounding box.
        return entities.stream()
                .filter(e -> e != except && e.method_5805() && box.contains(e.position) && predicate.test(e))
                .toList();
    }

    public class_5819 method_8409() {
        return random;
    }

    public void method_43128(class_1657 except, double x, double y, double z, class_3414 sound, class_3419 category,
            float volume, float pitch) {
        // Only printed here, where the game sends the sound to nearby players.
        System.out.printf("sound %s (%s) at %s, volume %.2f, pitch %.2f%n", sound.id(), category,
                new class_243(x, y, z), volume, pitch);
    }

    public void method_65096(class_2398 particle, double x, double y, double z, int count, double dx, double dy,
            double dz, double speed) {
        System.out.printf("particles %s x%d at %s, spread (%.2f, %.2f, %.2f), speed %.2f%n", particle, count,
                new class_243(x, y, z), dx, dy, dz, speed);
    }
}
