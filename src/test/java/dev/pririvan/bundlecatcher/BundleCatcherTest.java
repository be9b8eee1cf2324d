/*
 * Drives the bundle-catching mod end to end. The loader stub starts it once. Each test then puts a
 * fresh player holding a bundle on a fresh server, fires the item-use event, spawns entities
 * flying at the eyes and ticks the server. It then checks what was removed, what the bundle holds,
 * the cooldown and the config file. BundleCatcherConfig is static state shared by every test, so
 * restoreDefaults resets it after each one.
 */
package dev.pririvan.bundlecatcher;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.Gson;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Objects;

import net.fabricmc.fabric.api.event.player.UseItemCallback;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1542;
import net.minecraft.class_1665;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_7923;
import net.minecraft.class_9276;
import net.minecraft.class_9334;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The mod as the stand-in loader starts it, in a game directory under target/. */
class BundleCatcherTest {

    private static final Path CONFIG = FabricLoader.getInstance().getConfigDir().resolve("bundlecatcher.json");
    /**
     * A client-side world, used to see the answer the client gets, which differs from the server's
     * while suppression is on.
     */
    private static final class_1937 CLIENT = new class_1937(true);

    private MinecraftServer server;
    private class_3222 player;
    /**
     * Kept as a field so that contents() and the cooldown checks look at the very stack placed in
     * the main hand.
     */
    private class_1799 bundle;

    @BeforeAll
    static void loadMod() throws Exception {
        // Starting without a file lets loadingWritesDefaultsAndRegistersTheHandlers compare what
        // loading writes with a fresh BundleCatcherConfig.
        Files.deleteIfExists(CONFIG);
        FabricLoader.getInstance().initializeMods();
    }

    @BeforeEach
    void join() {
        server = new MinecraftServer();
        // Feet at (0, 64, 0) looking along +z puts the eyes at (0, 65.62, 0), so ahead(3) is (0,
        // 65.62, 3).
        player = new class_3222(new class_243(0, 64, 0), new class_243(0, 0, 1));
        bundle = new class_1799(class_1802.field_27023);
        player.setStackInHand(class_1268.field_5808, bundle);
        server.join(player);
    }

    @AfterEach
    void restoreDefaults() throws Exception {
        Files.deleteIfExists(CONFIG);
        // Reloading with no file undoes both file changes and direct field edits such as
        // allowOffhand = false, so no test sees another's settings.
        BundleCatcherConfig.load();
    }

    private class_1269 use(class_1937 world, class_1268 hand) {
        // Goes through the invoker, so the result is the first non-pass answer of any registered
        // listener.
        return UseItemCallback.EVENT.invoker().interact(player, world, hand);
    }

    private class_1269 use() {
        return use(player.method_51469(), class_1268.field_5808);
    }

    private <T extends class_1297> T spawn(T entity) {
        server.getWorld().spawn(entity);
        return entity;
    }

    /** A point {@code distance} blocks ahead of the eyes. */
    private class_243 ahead(double distance) {
        // Eyes plus the unit look vector scaled by distance; a negative distance gives a point
        // behind the player.
        return player.method_33571().method_1019(player.method_5720().method_1021(distance));
    }

    /** A velocity straight at the eyes. */
    private class_243 toward(double speed) {
        // The reversed look vector: from a point ahead it moves straight back along the line to
        // the eyes, while toward(-1) moves along the look.
        return player.method_5720().method_1021(-speed);
    }

    private static class_1299 type(String path) {
        return class_7923.field_41177.get(class_2960.method_60656(path));
    }

    private static class_1297 plain(String path, class_243 at, class_243 velocity) {
        return new class_1297(type(path), at, velocity);
    }

    /** An arrow-like projectile carrying the item registered under its own id. */
    private static class_1665 arrow(String path, class_243 at, class_243 velocity) {
        // The item is looked up under the entity type's id, so only ids found in both registries,
        // such as arrow and trident, work.
        class_1799 carried = new class_1799(class_7923.field_41178.get(class_2960.method_60656(path)));
        return new class_1665(type(path), carried, at, velocity);
    }

    private void tick(int times) {
        for (int i = 0; i < times; i++) server.tick();
    }

    private void tickUntilCooled() {
        // Ticks at least once and then until the bundle's cooldown ends, so the next use() can arm
        // again; with no cooldown set it ticks once.
        do server.tick(); while (player.method_7357().method_7904(bundle));
    }

    private List<class_1799> contents() {
        // A bundle never filled has no contents component, so the empty default replaces null.
        return Objects.requireNonNullElse(bundle.method_58694(class_9334.field_49650), class_9276.field_49289).stacks();
    }

    private static void writeConfig(String json) throws Exception {
        Files.writeString(CONFIG, json);
        BundleCatcherConfig.load();
    }

    @Test
    void loadingWritesDefaultsAndRegistersTheHandlers() throws Exception {
        // Parsed trees are compared, so key order and layout in the file do not matter; a consume
        // result from the server shows the handler is registered.
        assertEquals(new Gson().toJsonTree(new BundleCatcherConfig()), JsonParser.parseString(Files.readString(CONFIG)));
        assertEquals(class_1269.field_21466, use());
    }

    @Test
    void usingABundleArmsACatchForWindowPlusPause() {
        // With the default settings the client answers success and the server consume, and either
        // ends the event chain.
        assertEquals(class_1269.field_5812, use(CLIENT, class_1268.field_5808));
        assertEquals(class_1269.field_21466, use());
        // The cooldown set on use still holds after 27 ticks and is gone after the 28th, so window
        // and pause make 28 ticks with the defaults.
        tick(27);
        assertTrue(player.method_7357().method_7904(bundle));
        tick(1);
        assertFalse(player.method_7357().method_7904(bundle));
    }

    @Test
    void anArrowFlyingAtTheEyesEndsInTheBundle() {
        use();
        // From 4 blocks out at 1 block a tick it is within 1 block of the eyes after three ticks;
        // the bundle then gets the arrow's own carried item.
        class_1297 arrow = spawn(arrow("arrow", ahead(4), toward(1)));
        tick(3);
        assertTrue(arrow.method_31481());
        assertEquals("[1 minecraft:arrow]", contents().toString());
    }

    @Test
    void aFileLackingEntriesKeepsTogglesGainsDefaultsAndIsWrittenBack() throws Exception {
        // Snowball is left out: loading keeps both given toggles, fills snowball with its default
        // and writes the missing entry back to the file.
        writeConfig("{\"catchable\": {\"minecraft:arrow\": false, \"minecraft:trident\": true}}");
        assertFalse(BundleCatcherConfig.get().catchable.get("minecraft:arrow"));
        assertTrue(BundleCatcherConfig.get().catchable.get("minecraft:trident"));
        assertTrue(BundleCatcherConfig.get().catchable.get("minecraft:snowball"));
        assertTrue(Files.readString(CONFIG).contains("\"minecraft:snowball\": true"));
    }

    @Test
    void aNonBundleAndADisallowedOffhandPassAndArmNothing() {
        class_1799 arrows = new class_1799(class_1802.field_8107);
        player.setStackInHand(class_1268.field_5808, arrows);
        // A non-bundle gives pass and puts no cooldown on the held item.
        assertEquals(class_1269.field_5811, use());
        assertFalse(player.method_7357().method_7904(arrows));

        BundleCatcherConfig.get().allowOffhand = false;
        player.setStackInHand(class_1268.field_5810, bundle);
        assertEquals(class_1269.field_5811, use(player.method_51469(), class_1268.field_5810));
        assertFalse(player.method_7357().method_7904(bundle));
    }

    @Test
    void withoutSuppressionTheUsePassesAndStillArms() {
        BundleCatcherConfig.get().suppressVanillaBundleUse = false;
        // With suppression off both sides answer pass, yet the server side still sets the cooldown
        // that marks the catch as armed.
        assertEquals(class_1269.field_5811, use(CLIENT, class_1268.field_5808));
        assertEquals(class_1269.field_5811, use());
        assertTrue(player.method_7357().method_7904(bundle));
    }

    @Test
    void theWindowClosesAfterArmWindowTicksAndASecondUseWhileCoolingRestartsNothing() {
        // The second use comes 10 ticks in, while cooling; 4 more ticks make 14, the default
        // armWindowTicks. Three ticks would bring this arrow in, so it stays free only because the
        // window closed and was not restarted.
        use();
        tick(10);
        use();
        tick(4);
        class_1297 arrow = spawn(arrow("arrow", ahead(3), toward(1)));
        tick(3);
        assertFalse(arrow.method_31481());
    }

    @Test
    void theWindowClosesWhenTheBundleLeavesTheHandOrThePlayerIsGone() {
        use();
        // One tick with an empty hand closes the window; putting the bundle back does not reopen
        // it.
        player.setStackInHand(class_1268.field_5808, class_1799.field_8037);
        tick(1);
        player.setStackInHand(class_1268.field_5808, bundle);
        class_1297 arrow = spawn(arrow("arrow", ahead(3), toward(1)));
        tick(3);
        assertFalse(arrow.method_31481());

        tickUntilCooled();
        use();
        // Discarding the player removes it from the world, and the open window then catches
        // nothing.
        player.method_31472();
        arrow = spawn(arrow("arrow", ahead(3), toward(1)));
        tick(3);
        assertFalse(arrow.method_31481());
    }

    @Test
    void ofTwoIncomingTargetsTheOneArrivingFirstIsCaught() {
        use();
        // Distance over speed gives the egg 1.75 / 0.25 = 7 ticks and the snowball 3 / 1 = 3, so
        // the farther snowball is taken and the nearer egg left.
        class_1297 nearSlow = spawn(plain("egg", ahead(1.75), toward(0.25)));
        class_1297 farFast = spawn(plain("snowball", ahead(3), toward(1)));
        tick(1);
        assertTrue(farFast.method_31481());
        assertFalse(nearSlow.method_31481());
    }

    @Test
    void targetsBehindTooSlowPassingWideOrDisabledAreNotCaught() {
        use();
        // A snowball closing from 2.5 blocks behind, one crawling at 0.01 a tick, one starting 5
        // blocks out, and a trident set up like the snowball caught in one tick above, so only its
        // type keeps it out.
        List<class_1297> missed = List.of(
                spawn(plain("snowball", ahead(-2.5), toward(-1))),
                spawn(plain("snowball", ahead(1.5), toward(0.01))),
                spawn(plain("snowball", ahead(5), toward(1))),
                spawn(arrow("trident", ahead(3), toward(1))));
        tick(1);
        missed.forEach(target -> assertFalse(target.method_31481()));
    }

    @Test
    void withNoRoomTheTargetFliesOnTheBundleIsUntouchedAndTheFailSoundPlaysOnce() {
        // The bundle starts with 60 arrows; the 5-arrow item moves 0.05 a tick from 1.5 blocks,
        // only 0.7 blocks over the 14 ticks, so it stays near the eyes the whole time.
        bundle.method_57379(class_9334.field_49650, new class_9276(List.of(new class_1799(class_1802.field_8107, 60))));
        use();
        class_1297 item = spawn(new class_1542(type("item"),
                new class_1799(class_1802.field_8107, 5), ahead(1.5), toward(0.05)));
        // The world prints sounds, so stdout is captured; the finally restores it even if a tick
        // throws.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            // The target stays in reach for the whole default window, so a sound played on every
            // failed attempt would show up more than once.
            tick(14);
        } finally {
            System.setOut(out);
        }
        assertFalse(item.method_31481());
        assertEquals("[60 minecraft:arrow]", contents().toString());
        // The -1 limit keeps a trailing empty piece, so pieces minus one counts an occurrence at
        // the very end too: "a insert_fail" gives 2 pieces, so 1.
        assertEquals(1, printed.toString().split("insert_fail", -1).length - 1);
    }

    @Test
    void extractKeepsCountsHonoursPickupAndFallsBack() {
        use();
        // A dropped stack of 7 snowballs has to arrive as 7, not as 1.
        spawn(new class_1542(type("item"),
                new class_1799(class_1802.field_8543, 7), ahead(3), toward(1)));
        tickUntilCooled();
        use();
        class_1665 denied = spawn(arrow("arrow", ahead(3), toward(1)));
        // With pickup disallowed the arrow is still removed, but the final contents show it adds
        // nothing.
        denied.pickup = class_1665.class_1666.DISALLOWED;
        tickUntilCooled();
        assertTrue(denied.method_31481());
        use();
        // A plain ender pearl carries no item, so the bundle gets one ender_pearl from the
        // entity's id; the last catch is listed first.
        spawn(plain("ender_pearl", ahead(3), toward(1)));
        tickUntilCooled();
        assertEquals("[1 minecraft:ender_pearl, 7 minecraft:snowball]", contents().toString());
    }

    @Test
    void outOfRangeNumbersAreClampedAndAnOlderVersionResetsTheTuning() throws Exception {
        // Each number lies outside its range: 0 and -3 too low, 99 and 9 too high, and a 1-degree
        // cone too narrow.
        String clamped = "{\"armWindowTicks\": 0, \"cooldownTicks\": -3, \"catchRadius\": 99, \"catchConeDegrees\": 1,"
                + " \"minProjectileSpeed\": 9}";
        writeConfig(clamped);
        BundleCatcherConfig cfg = BundleCatcherConfig.get();
        // Clamped to 1, 0, 16, 10 and 5 in memory only, while the file keeps exactly what was
        // written.
        assertEquals(List.of(1, 0), List.of(cfg.armWindowTicks, cfg.cooldownTicks));
        assertEquals(List.of(16.0, 10.0, 5.0), List.of(cfg.catchRadius, cfg.catchConeDegrees, cfg.minProjectileSpeed));
        assertEquals(clamped, Files.readString(CONFIG));

        // Version 1 resets the tuning numbers to the defaults 14 and 2.0 but keeps the
        // allowOffhand toggle, and the file is rewritten at version 2.
        writeConfig("{\"configVersion\": 1, \"armWindowTicks\": 40, \"catchRadius\": 5, \"allowOffhand\": false}");
        cfg = BundleCatcherConfig.get();
        assertEquals(List.of(14, 2.0, false), List.of(cfg.armWindowTicks, cfg.catchRadius, cfg.allowOffhand));
        assertTrue(Files.readString(CONFIG).contains("\"configVersion\": 2"));
    }

    @Test
    void anUnreadableFileIsLeftAsItIsAndTheDefaultsAreUsed() throws Exception {
        // Set first, so that reading 14 below shows the bad file made load fall back to defaults
        // rather than keep this value.
        BundleCatcherConfig.get().armWindowTicks = 3;
        writeConfig("{not json");
        assertEquals(14, BundleCatcherConfig.get().armWindowTicks);
        assertEquals("{not json", Files.readString(CONFIG));
    }
}
