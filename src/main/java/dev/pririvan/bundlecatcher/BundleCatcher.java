/*
 * Registers a use-item hook that arms a catch when a bundle is used, and an end-of-server-tick
 * hook that drives CatchManager.tick; the config is loaded first so both hooks read current
 * settings from the start.
 */
package dev.pririvan.bundlecatcher;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.UseItemCallback;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1799;
import net.minecraft.class_3222;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Lets a player use a Bundle to catch incoming projectiles and item entities and store them in
 * that Bundle.
 */
public final class BundleCatcher implements ModInitializer {

    public static final String MOD_ID = "bundlecatcher";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    @Override
    public void onInitialize() {
        BundleCatcherConfig.load();

        UseItemCallback.EVENT.register((player, level, hand) -> {
            class_1799 held = player.method_5998(hand);
            if (!BundleUtil.isBundle(held)) return class_1269.field_5811;
            // With allowOffhand off, only the hand equal to class_1268.field_5808 may arm; any
            // other hand gets the same result as a non-bundle item.
            if (!BundleCatcherConfig.get().allowOffhand && hand != class_1268.field_5808) {
                return class_1269.field_5811;
            }

            boolean eat = BundleCatcherConfig.get().suppressVanillaBundleUse;
            // Arming happens only on this branch; otherwise the callback returns without arming,
            // still choosing its result by eat.
            if (!level.method_8608() && player instanceof class_3222 sp) {
                CatchManager.arm(sp, hand);
                return eat ? class_1269.field_21466 : class_1269.field_5811;
            }
            return eat ? class_1269.field_5812 : class_1269.field_5811;
        });

        ServerTickEvents.END_SERVER_TICK.register(CatchManager::tick);
        LOGGER.info("Bundle Catcher loaded");
    }
}
