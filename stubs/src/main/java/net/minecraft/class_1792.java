package net.minecraft;

import java.util.List;

/** Stand-in for the game's item: its max stack size and the tags that hold it. */
public class class_1792 {

    final int maxCount;
    final List<class_6862<class_1792>> tags;

    public class_1792(int maxCount, List<class_6862<class_1792>> tags) {
        this.maxCount = maxCount;
        this.tags = tags;
    }

    @Override
    public String toString() {
        return String.valueOf(class_7923.field_41178.method_10221(this));
    }
}
