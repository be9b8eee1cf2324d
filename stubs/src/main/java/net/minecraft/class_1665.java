package net.minecraft;

/** Stand-in for the game's arrow-like projectile (arrow, spectral arrow, trident), carrying its item. */
public class class_1665 extends class_1297 {

    /** Who may pick the projectile up. */
    public enum class_1666 {
        DISALLOWED, ALLOWED, CREATIVE_ONLY
    }

    public class_1666 pickup = class_1666.ALLOWED;
    private final class_1799 stack;

    public class_1665(class_1299 type, class_1799 stack, class_243 position, class_243 velocity) {
        super(type, position, velocity);
        this.stack = stack;
    }

    public class_1799 getPickupItemStackOrThrow() {
        return stack;
    }
}
