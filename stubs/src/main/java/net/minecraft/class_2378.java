package net.minecraft;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the game's registry: values by id and ids by value. */
public final class class_2378<T> {

    private final Map<class_2960, T> values = new HashMap<>();
    private final Map<T, class_2960> ids = new HashMap<>();

    public <V extends T> V register(class_2960 id, V value) {
        values.put(id, value);
        ids.put(value, id);
        return value;
    }

    public T get(class_2960 id) {
        return values.get(id);
    }

    public class_2960 method_10221(T value) {
        return ids.get(value);
    }
}
