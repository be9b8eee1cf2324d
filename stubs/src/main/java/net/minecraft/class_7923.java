package net.minecraft;

/** Stand-in for the game's registries: entity types and items. */
public final class class_7923 {

    /**
     * Unlike the game's, these registries are never frozen.
     */
    public static final class_2378<class_1299> field_41177 = new class_2378<>();
    public static final class_2378<class_1792> field_41178 = new class_2378<>();

    static {
        for (String path : ("player item arrow spectral_arrow trident potion splash_potion lingering_potion snowball egg"
                + " ender_pearl eye_of_ender firework_rocket experience_bottle wind_charge breeze_wind_charge fireball"
                + " small_fireball shulker_bullet llama_spit wither_skull dragon_fireball").split(" ")) {
            field_41177.register(class_2960.method_60656(path), new class_1299());
        }
    }

    private class_7923() {}
}
