package dev.pririvan.bundlecatcher;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_5537;
import net.minecraft.class_6862;
import net.minecraft.class_7924;
import net.minecraft.class_9276;
import net.minecraft.class_9334;

/**
 * Bundle recognition and lossless insertion, shared by the active catch flow.
 *
 * Lossless = an item enters the bundle only if the bundle will hold the whole stack.
 * {@link class_9276.class_9277#method_57432} shrinks the stack it is given by the amount it
 * accepted; that stack ending up empty is the "it fits" signal, so insertion goes through here.
 */
public final class BundleUtil {

    /**
     * The tag check admits tagged items. The instanceof check below admits class_5537 items
     * outside the tag.
     */
    private static final class_6862<class_1792> BUNDLES =
            class_6862.method_40092(class_7924.field_41197, class_2960.method_60656("bundles"));

    private BundleUtil() {}

    /** True for items in the #minecraft:bundles tag and for any bundle item. */
    public static boolean isBundle(class_1799 stack) {
        if (stack.method_7960()) return false;
        return stack.method_31573(BUNDLES) || stack.method_7909() instanceof class_5537;
    }

    /**
     * Inserts {@code toInsert} into {@code bundle} only if every item of the stack fits. On a full
     * insert the bundle's contents component is updated in place. Returns {@code true} on success.
     */
    public static boolean tryInsertWhole(class_1799 bundle, class_1799 toInsert) {
        if (toInsert.method_7960()) return false;

        class_9276 contents = bundle.method_58694(class_9334.field_49650);
        // A bundle without the component starts from field_49289, so the builder always has a
        // base.
        if (contents == null) contents = class_9276.field_49289;

        class_9276.class_9277 mutable = new class_9276.class_9277(contents);
        // Works on a copy so the caller's stack is never shrunk. On a partial fit the builder is
        // thrown away and the bundle is untouched.
        class_1799 remainder = toInsert.method_7972();
        mutable.method_57432(remainder);
        if (!remainder.method_7960()) return false;

        // Only reached when the whole stack fitted.
        bundle.method_57379(class_9334.field_49650, mutable.method_57435());
        return true;
    }
}
