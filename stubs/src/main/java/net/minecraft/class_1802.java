package net.minecraft;

import java.util.List;

/** Stand-in for the game's items, each registered under its id in class_7923.field_41178. */
public final class class_1802 {

    public static final class_1792 field_8107 = register("arrow", 64);
    public static final class_1792 field_8236 = register("spectral_arrow", 64);
    public static final class_1792 field_8547 = register("trident", 1);
    public static final class_1792 field_8543 = register("snowball", 16);
    public static final class_1792 field_8803 = register("egg", 16);
    public static final class_1792 field_8634 = register("ender_pearl", 16);
    public static final class_1792 field_8449 = register("ender_eye", 64);
    public static final class_1792 field_8287 = register("experience_bottle", 64);
    public static final class_1792 field_8639 = register("firework_rocket", 64);
    public static final class_1792 field_49098 = register("wind_charge", 64);
    public static final class_1792 field_8436 = register("splash_potion", 1);
    public static final class_1792 field_8150 = register("lingering_potion", 1);
    public static final class_1792 field_8814 = register("fire_charge", 64);
    /**
     * Tags are fixed here when the item is made; the game fills item tags from data packs.
     */
    public static final class_1792 field_27023 = class_7923.field_41178.register(class_2960.method_60656("bundle"),
            new class_5537(List.of(class_6862.method_40092(class_7924.field_41197, class_2960.method_60656("bundles")))));

    private class_1802() {}

    private static class_1792 register(String path, int maxCount) {
        return class_7923.field_41178.register(class_2960.method_60656(path), new class_1792(maxCount, List.of()));
    }
}
