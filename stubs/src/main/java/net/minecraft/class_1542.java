package net.minecraft;

/** Stand-in for the game's dropped item entity, carrying one stack. */
public class class_1542 extends class_1297 {

    private final class_1799 stack;

    public class_1542(class_1299 type, class_1799 stack, class_243 position, class_243 velocity) {
        super(type, position, velocity);
        this.stack = stack;
    }

    public class_1799 getItem() {
        return stack;
    }
}
