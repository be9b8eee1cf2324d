/*
 * Holds every setting in one static instance read through get(). load() reads the JSON file with
 * Gson, or writes defaults when it is absent, then fills missing catchable entries, clamps the
 * numeric settings and resets tuning values for older config versions. It saves only when the
 * catchable map changed or the version was raised, so clamped values live in memory without being
 * written back.
 */
package dev.pririvan.bundlecatcher;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;

import net.fabricmc.loader.api.FabricLoader;

/**
 * Persistent, user-editable configuration (config/bundlecatcher.json).
 *
 * The {@code catchable} map maps an entity type id (e.g. "minecraft:arrow") to whether it
 * may be caught. Entity types missing from the map are not caught.
 */
public final class BundleCatcherConfig {

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final int CURRENT_VERSION = 2;
    private static BundleCatcherConfig instance = new BundleCatcherConfig();

    public int configVersion = CURRENT_VERSION;
    public int armWindowTicks = 14;
    public int cooldownTicks = 14;
    public double catchRadius = 2.0;
    public double catchConeDegrees = 120.0;
    public double minProjectileSpeed = 0.03;
    public boolean allowOffhand = true;
    public boolean suppressVanillaBundleUse = true;
    public boolean sounds = true;
    public boolean particles = true;
    public boolean pickupAnimation = true;

    public Map<String, Boolean> catchable = CatchTargets.defaultToggles();

    public static BundleCatcherConfig get() {
        return instance;
    }

    private static Path path() {
        return FabricLoader.getInstance().getConfigDir().resolve("bundlecatcher.json");
    }

    public static void load() {
        Path file = path();
        if (!Files.exists(file)) {
            instance = new BundleCatcherConfig();
            save();
            return;
        }

        try (Reader r = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
            // Gson returns null for an empty file; keys absent from the JSON keep the values set
            // by the field initialisers.
            BundleCatcherConfig loaded = GSON.fromJson(r, BundleCatcherConfig.class);
            instance = loaded != null ? loaded : new BundleCatcherConfig();
        } catch (Exception e) {
            BundleCatcher.LOGGER.warn("Could not read config, falling back to defaults", e);
            instance = new BundleCatcherConfig();
        }

        boolean dirty = false;

        // The file may lack the map or some of its entries; missing entries are filled in from
        // the defaults while the user's own toggles take precedence.
        Map<String, Boolean> defaults = CatchTargets.defaultToggles();
        if (instance.catchable == null) {
            instance.catchable = defaults;
            dirty = true;
        } else {
            // Defaults go in first and the user's entries overwrite them, keeping each key's
            // position; a file holding only "minecraft:arrow": false ends up with every default
            // key and arrow off.
            Map<String, Boolean> merged = new LinkedHashMap<>(defaults);
            merged.putAll(instance.catchable);
            // Map equality ignores order, so a rewrite happens only when a default key was
            // missing.
            if (!merged.equals(instance.catchable)) {
                instance.catchable = merged;
                dirty = true;
            }
        }

        // The arm window is at least one tick and the cooldown may be zero; a cone of 400 becomes
        // 360.
        instance.armWindowTicks = Math.max(1, instance.armWindowTicks);
        instance.cooldownTicks = Math.max(0, instance.cooldownTicks);
        instance.catchRadius = clamp(instance.catchRadius, 0.5, 16.0);
        instance.catchConeDegrees = clamp(instance.catchConeDegrees, 10.0, 360.0);
        instance.minProjectileSpeed = clamp(instance.minProjectileSpeed, 0.0, 5.0);

        // Files below version 2 have all five tuning values reset to the defaults, while the
        // booleans and catchable map are kept.
        if (instance.configVersion < CURRENT_VERSION) {
            instance.armWindowTicks = 14;
            instance.cooldownTicks = 14;
            instance.catchRadius = 2.0;
            instance.catchConeDegrees = 120.0;
            instance.minProjectileSpeed = 0.03;
            instance.configVersion = CURRENT_VERSION;
            dirty = true;
        }

        if (dirty) save();
    }

    /**
     * Write failures are logged, not thrown, so load() carries on with the in-memory instance.
     */
    public static void save() {
        try {
            Path file = path();
            Files.createDirectories(file.getParent());
            try (Writer w = Files.newBufferedWriter(file, StandardCharsets.UTF_8)) {
                GSON.toJson(instance, w);
            }
        } catch (IOException e) {
            BundleCatcher.LOGGER.warn("Could not write config", e);
        }
    }

    /**
     * For example, clamp(20.0, 0.5, 16.0) gives 16.0 and clamp(0.1, 0.5, 16.0) gives 0.5.
     */
    private static double clamp(double v, double min, double max) {
        return Math.max(min, Math.min(max, v));
    }
}
