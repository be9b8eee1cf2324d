package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the game's bundle contents. A bundle holds 64 units; one item takes 64 / its max stack
 * size of them.
 */
public record class_9276(List<class_1799> stacks) {

    public static final class_9276 field_49289 = new class_9276(List.of());

    /** Builds new contents from old ones. */
    public static final class class_9277 {

        private final List<class_1799> stacks = new ArrayList<>();

        public class_9277(class_9276 contents) {
            contents.stacks.forEach(stack -> stacks.add(stack.method_7972()));
        }

        /** Adds as much of the stack as fits, shrinks it by that much, and returns that much. */
        public int method_57432(class_1799 stack) {
            if (stack.method_7960()) return 0;
            int used = 0;
            for (class_1799 held : stacks) used += held.count * weight(held);
            int added = Math.min(stack.count, (64 - used) / weight(stack));
            if (added <= 0) return 0;
            class_1799 same = stacks.stream()
                    .filter(held -> held.item == stack.item && held.components.equals(stack.components))
                    .findFirst().orElse(null);
            if (same != null) {
                same.count += added;
            } else {
                class_1799 part = stack.method_7972();
                part.count = added;
                stacks.add(0, part);
            }
            stack.count -= added;
            return added;
        }

        public class_9276 method_57435() {
            return new class_9276(List.copyOf(stacks));
        }

        private static int weight(class_1799 stack) {
            return 64 / stack.item.maxCount;
        }
    }
}
