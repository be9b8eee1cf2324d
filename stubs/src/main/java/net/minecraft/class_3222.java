package net.minecraft;

/** Stand-in for the game's server player: a look direction, eyes 1.62 above the feet, item cooldowns. */
public class class_3222 extends class_1657 {

    private final class_243 look;
    private final class_1796 cooldowns = new class_1796();

    public class_3222(class_243 position, class_243 look) {
        super(class_7923.field_41177.get(class_2960.method_60656("player")), position);
        this.look = look.method_1021(1.0 / look.method_1033());
    }

    public class_1937 method_51469() {
        return world;
    }

    public class_1796 method_7357() {
        return cooldowns;
    }

    public class_243 method_33571() {
        return position.method_1019(new class_243(0, 1.62, 0));
    }

    public class_243 method_5720() {
        return look;
    }

    /** The pickup animation, printed. */
    public void method_6103(class_1297 entity, int count) {
        System.out.println("pickup animation: " + count + " " + class_7923.field_41177.method_10221(entity.method_5864()));
    }
}
