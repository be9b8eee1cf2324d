package net.minecraft;

import java.util.EnumMap;
import java.util.Map;

/** Stand-in for the game's player: what each hand holds. */
public abstract class class_1657 extends class_1297 {

    /**
     * Unlike the game, hands here are a plain map with no inventory.
     */
    private final Map<class_1268, class_1799> hands = new EnumMap<>(class_1268.class);

    protected class_1657(class_1299 type, class_243 position) {
        super(type, position, new class_243(0, 0, 0));
    }

    public class_1799 method_5998(class_1268 hand) {
        return hands.getOrDefault(hand, class_1799.field_8037);
    }

    public void setStackInHand(class_1268 hand, class_1799 stack) {
        hands.put(hand, stack);
    }
}
