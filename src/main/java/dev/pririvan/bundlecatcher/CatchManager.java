package dev.pririvan.bundlecatcher;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_1268;
import net.minecraft.class_1297;
import net.minecraft.class_1799;
import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3414;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.server.MinecraftServer;

/**
 * The active catch state machine.
 *
 * Using a Bundle opens an arm window. On every tick of that window the nearest incoming
 * catchable entity within the catch radius and view cone is stored in the bundle, provided
 * the whole item fits. The window ends on a catch, when it runs out, or when the bundle
 * leaves the hand.
 */
public final class CatchManager {

    /** player UUID -> armed state, ticked and thrown away once the window closes. */
    private static final Map<UUID, Armed> ARMED = new HashMap<>();

    private CatchManager() {}

    /**
     * ticksLeft counts attempts remaining. failNotified limits the no-room sound to one per cast.
     */
    private static final class Armed {
        class_1268 hand;
        int ticksLeft;
        boolean failNotified;
    }

    /** Called on bundle right-click. Sets the usage cooldown so the interaction fires once. */
    public static void arm(class_3222 player, class_1268 hand) {
        class_1799 stack = player.method_5998(hand);
        if (!BundleUtil.isBundle(stack)) return;

        BundleCatcherConfig cfg = BundleCatcherConfig.get();

        // Ignore a re-trigger while the bundle is already on cooldown.
        if (player.method_7357().method_7904(stack)) return;

        Armed armed = new Armed();
        armed.hand = hand;
        armed.ticksLeft = cfg.armWindowTicks;
        // Replaces any existing entry, so a new cast restarts the window and clears failNotified.
        ARMED.put(player.method_5667(), armed);

        // The cooldown spans the window plus the pause, e.g. 14 + 14 = 28 ticks. That is what the
        // re-trigger check above relies on.
        player.method_7357().method_62835(stack, cfg.armWindowTicks + cfg.cooldownTicks);
    }

    /** Tick every armed player, catch the first target, then retire. */
    public static void tick(MinecraftServer server) {
        if (ARMED.isEmpty()) return;
        Iterator<Map.Entry<UUID, Armed>> it = ARMED.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<UUID, Armed> entry = it.next();
            // Looked up by UUID each tick. A player who has left yields null and the entry is
            // dropped.
            class_3222 player = server.method_3760().method_14602(entry.getKey());
            Armed armed = entry.getValue();

            if (player == null || player.method_31481()) {
                it.remove();
                continue;
            }

            class_1799 stack = player.method_5998(armed.hand);
            // Switching away from the bundle in that hand ends the window.
            if (!BundleUtil.isBundle(stack)) {
                it.remove();
                continue;
            }

            // The decrement is skipped on a catching tick. With armWindowTicks 14, up to 14
            // attempts run.
            if (attempt(player, stack, armed) || --armed.ticksLeft <= 0) it.remove();
        }
    }

    /** Returns true once a target has been caught. */
    private static boolean attempt(class_3222 player, class_1799 bundle, Armed armed) {
        if (!(player.method_51469() instanceof class_3218 level)) return false;
        BundleCatcherConfig cfg = BundleCatcherConfig.get();

        class_1297 target = findTarget(player, level, cfg);
        if (target == null) return false;

        // An EMPTY extract skips insertion and still counts as a catch, so the target is removed
        // with no item stored.
        class_1799 extracted = CatchTargets.extract(target);

        // Lossless. If the bundle has no room, leave it flying and warn once per cast.
        if (!extracted.method_7960() && !BundleUtil.tryInsertWhole(bundle, extracted)) {
            // The window stays open after a no-room result, so later ticks keep trying.
            if (!armed.failNotified) {
                armed.failNotified = true;
                feedback(level, player, class_3417.field_52372, 0.9f, false);
            }
            return false;
        }

        if (cfg.pickupAnimation) player.method_6103(target, 1);
        target.method_31472();
        // Pitch varies between 1.15 and 1.35.
        float pitch = 1.15f + level.method_8409().method_43057() * 0.2f;
        feedback(level, player, class_3417.field_34376, pitch, true);
        return true;
    }

    /**
     * Nearby moving catchable entity whose next step passes within the catch radius of the eyes,
     * inside the view cone; the one arriving soonest wins.
     */
    private static class_1297 findTarget(class_3222 player, class_3218 level, BundleCatcherConfig cfg) {
        class_243 eyes = player.method_33571();
        class_243 aim = player.method_5720();

        double radius = cfg.catchRadius;
        // The box reaches 4 blocks past the radius, e.g. 6.0 for radius 2.0, so entities that
        // enter the radius during this tick's step are found.
        double search = radius + 4.0;
        class_238 box = new class_238(
                eyes.field_1352 - search, eyes.field_1351 - search, eyes.field_1350 - search,
                eyes.field_1352 + search, eyes.field_1351 + search, eyes.field_1350 + search);

        // Cosine of the allowed angle between the look direction and the target's offset.
        double minCos = Math.cos(Math.toRadians(cfg.catchConeDegrees / 2.0));
        // Squared values avoid a square root per entity.
        double minSpeedSq = cfg.minProjectileSpeed * cfg.minProjectileSpeed;
        double radiusSq = radius * radius;

        class_1297 best = null;
        double bestEta = Double.MAX_VALUE;

        // The player is excluded, and disabled types are filtered out by the query itself.
        for (class_1297 entity : level.method_8333(player, box, CatchTargets::isEnabled)) {
            if (!entity.method_5805()) continue;
            class_243 p = entity.method_73189();
            class_243 v = entity.method_18798();
            double speedSq = v.method_1027();
            if (speedSq < minSpeedSq) continue;

            // Closest approach of the target's segment [p, p + v] to the eyes.
            double closing = eyes.method_1020(p).method_1026(v);
            if (closing <= 0.0) continue;   // already past the eyes
            // closing > 0 keeps t positive, and the clamp limits it to this tick's step. Example:
            // 5 blocks away, moving 2 per tick straight in, gives closing 10, speedSq 4 and t 2.5
            // clamped to 1. That leaves 3 blocks, outside radius 2, so the entity is caught the
            // next tick at 1 block.
            double t = Math.min(1.0, closing / speedSq);
            if (p.method_1019(v.method_1021(t)).method_1025(eyes) > radiusSq) continue;

            class_243 toward = p.method_1020(eyes);
            double dist = toward.method_1033();
            // The cone is tested on the current direction to the target. The default 120 degrees
            // gives minCos 0.5, and 360 gives -1, which passes everything. Within 1e-4 the
            // direction is undefined, so the cone test is skipped.
            if (dist > 1.0E-4 && aim.method_1026(toward.method_1021(1.0 / dist)) < minCos) continue;

            // eta is unclamped, in ticks; the smallest arrives first.
            double eta = closing / speedSq;
            if (eta < bestEta) {
                bestEta = eta;
                best = entity;
            }
        }
        return best;
    }

    private static void feedback(class_3218 level, class_3222 player, class_3414 sound, float pitch, boolean success) {
        BundleCatcherConfig cfg = BundleCatcherConfig.get();
        if (cfg.sounds) {
            level.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), sound,
                    class_3419.field_15248, 0.85f, pitch);
        }
        if (cfg.particles && success) {
            // Particles appear 0.9 blocks ahead of the eyes along the look direction.
            class_243 hand = player.method_33571().method_1019(player.method_5720().method_1021(0.9));
            level.method_65096(class_2398.field_11205, hand.field_1352, hand.field_1351, hand.field_1350, 10,
                    0.16, 0.16, 0.16, 0.04);
        }
    }
}
