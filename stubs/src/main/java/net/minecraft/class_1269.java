package net.minecraft;

/** Stand-in for the game's use result. */
public enum class_1269 {
    field_5811("pass"), field_5812("success"), field_21466("consume");

    private final String name;

    class_1269(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
