package net.minecraft;

import java.util.List;

/** Stand-in for the game's bundle item. */
public class class_5537 extends class_1792 {

    public class_5537(List<class_6862<class_1792>> tags) {
        super(1, tags);
    }
}
