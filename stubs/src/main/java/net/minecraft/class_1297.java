/*
 * Velocity never changes here and is added whole each tick; in the game, projectiles slow by drag
 * and fall by gravity.
 */
package net.minecraft;

import java.util.UUID;

/** Stand-in for the game's entity: it moves by its velocity each server tick until discarded. */
public class class_1297 {

    private final class_1299 type;
    private final UUID uuid = UUID.randomUUID();
    class_3218 world;
    class_243 position;
    final class_243 velocity;
    private boolean removed;

    public class_1297(class_1299 type, class_243 position, class_243 velocity) {
        this.type = type;
        this.position = position;
        this.velocity = velocity;
    }

    public class_1299 method_5864() {
        return type;
    }

    public UUID method_5667() {
        return uuid;
    }

    public class_243 method_73189() {
        return position;
    }

    public class_243 method_18798() {
        return velocity;
    }

    public double method_23317() {
        return position.field_1352;
    }

    public double method_23318() {
        return position.field_1351;
    }

    public double method_23321() {
        return position.field_1350;
    }

    public boolean method_5805() {
        return !removed;
    }

    public boolean method_31481() {
        return removed;
    }

    /** Removes the entity from its world. */
    public void method_31472() {
        removed = true;
        if (world != null) world.entities.remove(this);
    }
}
