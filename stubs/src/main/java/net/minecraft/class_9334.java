package net.minecraft;

/** Stand-in for the game's data component types. */
public final class class_9334 {

    public static final class_9331<class_9276> field_49650 = new class_9331<>();

    private class_9334() {}
}
