package dev.pririvan.bundlecatcher;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_1297;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_7923;

/**
 * Single source of truth for what entity types can be caught and how their item is built.
 *
 * Enable/disable is driven by the {@code catchable} map in {@link BundleCatcherConfig};
 * entity types missing from it are not caught.
 * {@link #extract} returns the exact item a target carries via reflection, degrading to a
 * small fallback table when no such accessor exists or it yields nothing, and to EMPTY when
 * the instance deems itself non-pickable.
 */
public final class CatchTargets {

    /** Preferred item accessors tried in order. Exact item and count come from the result. */
    private static final String[] GETTER_CANDIDATES = {
            "getPickupItemStackOrThrow", "getPickupItem", "getItem", "getItemRaw"
    };

    /** One cached accessor (or a negative answer) per entity class. Thread-safe. */
    private static final Map<Class<?>, Optional<Method>> GETTER_CACHE = new ConcurrentHashMap<>();

    /** One cached public {@code pickup} field (or a negative answer) per entity class. */
    private static final Map<Class<?>, Optional<Field>> PICKUP_CACHE = new ConcurrentHashMap<>();

    /** Last-resort single default item for projectiles with no reachable stack getter. */
    private static final Map<String, class_1792> FALLBACK = new LinkedHashMap<>();

    static {
        // Each entry gives a single item of count 1 with no components.
        FALLBACK.put("minecraft:arrow", class_1802.field_8107);
        FALLBACK.put("minecraft:spectral_arrow", class_1802.field_8236);
        FALLBACK.put("minecraft:trident", class_1802.field_8547);
        FALLBACK.put("minecraft:snowball", class_1802.field_8543);
        FALLBACK.put("minecraft:egg", class_1802.field_8803);
        FALLBACK.put("minecraft:ender_pearl", class_1802.field_8634);
        FALLBACK.put("minecraft:eye_of_ender", class_1802.field_8449);
        FALLBACK.put("minecraft:experience_bottle", class_1802.field_8287);
        FALLBACK.put("minecraft:firework_rocket", class_1802.field_8639);
        FALLBACK.put("minecraft:wind_charge", class_1802.field_49098);
        // Some ids share one item, so distinct entities can yield the same catch.
        FALLBACK.put("minecraft:breeze_wind_charge", class_1802.field_49098);
        FALLBACK.put("minecraft:potion", class_1802.field_8436);
        FALLBACK.put("minecraft:splash_potion", class_1802.field_8436);
        FALLBACK.put("minecraft:lingering_potion", class_1802.field_8150);
        // Fireballs yield a fire charge.
        FALLBACK.put("minecraft:fireball", class_1802.field_8814);
        FALLBACK.put("minecraft:small_fireball", class_1802.field_8814);
    }

    private CatchTargets() {}

    public static String idOf(class_1297 entity) {
        // Registry ids such as "minecraft:arrow" match the keys of the catchable map.
        return class_7923.field_41177.method_10221(entity.method_5864()).toString();
    }

    /** Whether this entity type is currently on the user's catchable list. */
    public static boolean isEnabled(class_1297 entity) {
        // Types absent from the map are not caught.
        return BundleCatcherConfig.get().catchable.getOrDefault(idOf(entity), Boolean.FALSE);
    }

    /**
     * The item this target yields when caught, or EMPTY if it is not pickable.
     * Keeps the exact count and components so a stack round-trips losslessly when known.
     */
    public static class_1799 extract(class_1297 entity) {
        // The pickup rule runs first, so a denied entity yields EMPTY even when it carries a
        // stack.
        if (deniedByPickupRule(entity)) return class_1799.field_8037;
        class_1799 reflected = reflectItem(entity);
        if (!reflected.method_7960()) return reflected;
        // Ids with no entry here yield EMPTY when reflection gives nothing.
        class_1792 fallback = FALLBACK.get(idOf(entity));
        return fallback == null ? class_1799.field_8037 : new class_1799(fallback);
    }

    /** Invokes a cached no-arg stack getter and returns a copy of a non-empty result, else EMPTY. */
    private static class_1799 reflectItem(class_1297 entity) {
        // Cached per concrete class, including the negative answer, so method lookup runs once per
        // class. Candidates are tried in order and the first public no-arg match wins, inherited
        // methods included.
        Optional<Method> getter = GETTER_CACHE.computeIfAbsent(entity.getClass(), cls -> {
            for (String name : GETTER_CANDIDATES) {
                try {
                    Method m = cls.getMethod(name);
                    // The return type must be exactly class_1799. Other types move on to the next
                    // candidate.
                    if (m.getReturnType() == class_1799.class) return Optional.of(m);
                } catch (NoSuchMethodException ignored) {
                    // try next candidate
                }
            }
            return Optional.empty();
        });
        if (getter.isEmpty()) return class_1799.field_8037;
        try {
            Object result = getter.get().invoke(entity);
            // A copy, so later changes to the caught stack never reach the entity's own stack.
            return result instanceof class_1799 stack && !stack.method_7960() ? stack.method_7972() : class_1799.field_8037;
        } catch (ReflectiveOperationException | ClassCastException ignored) {
            return class_1799.field_8037;
        }
    }

    /**
     * Honours a public {@code pickup} field (as on arrows): any value other than ALLOWED
     * denies the catch. Classes without such a field are never denied.
     */
    private static boolean deniedByPickupRule(class_1297 entity) {
        // Only public fields, inherited ones included, are found. The answer is cached per class.
        Optional<Field> pickup = PICKUP_CACHE.computeIfAbsent(entity.getClass(), cls -> {
            try {
                return Optional.of(cls.getField("pickup"));
            } catch (NoSuchFieldException ignored) {
                return Optional.empty();
            }
        });
        if (pickup.isEmpty()) return false;
        try {
            Object value = pickup.get().get(entity);
            // Matching on toString lets an enum constant compare by name. A null value does not
            // deny.
            return value != null && !"ALLOWED".equals(value.toString());
        } catch (ReflectiveOperationException ignored) {
            return false;
        }
    }

    /**
     * Defaults: common thrown and shot projectiles and dropped items are on; trident, fireballs
     * and mob projectiles are listed but off.
     */
    public static Map<String, Boolean> defaultToggles() {
        // A fresh map on every call, so callers may modify it. Insertion order becomes the order
        // in the file.
        Map<String, Boolean> map = new LinkedHashMap<>();
        map.put("minecraft:arrow", true);
        map.put("minecraft:spectral_arrow", true);
        map.put("minecraft:potion", true);
        map.put("minecraft:splash_potion", true);
        map.put("minecraft:lingering_potion", true);
        map.put("minecraft:snowball", true);
        map.put("minecraft:egg", true);
        map.put("minecraft:ender_pearl", true);
        map.put("minecraft:eye_of_ender", true);
        map.put("minecraft:firework_rocket", true);
        map.put("minecraft:experience_bottle", true);
        map.put("minecraft:wind_charge", true);
        map.put("minecraft:breeze_wind_charge", true);
        // Covers dropped item entities.
        map.put("minecraft:item", true);
        // Disabled by default, but present so the user can enable them.
        map.put("minecraft:trident", false);
        map.put("minecraft:fireball", false);
        map.put("minecraft:small_fireball", false);
        // Ids without a fallback item yield EMPTY when enabled and reflection yields nothing.
        map.put("minecraft:shulker_bullet", false);
        map.put("minecraft:llama_spit", false);
        map.put("minecraft:wither_skull", false);
        map.put("minecraft:dragon_fireball", false);
        return map;
    }
}
