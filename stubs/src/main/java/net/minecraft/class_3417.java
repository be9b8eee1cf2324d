package net.minecraft;

/** Stand-in for the game's sound events. */
public final class class_3417 {

    /**
     * Not registered here, unlike the game's.
     */
    public static final class_3414 field_52372 = new class_3414(class_2960.method_60656("item.bundle.insert_fail"));
    public static final class_3414 field_34376 = new class_3414(class_2960.method_60656("item.bundle.insert"));

    private class_3417() {}
}
