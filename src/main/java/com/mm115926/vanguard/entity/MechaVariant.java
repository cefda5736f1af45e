/*
 * Describes each mecha variant as a fixed record of stats, a weight class, two MechaWeapon slots
 * and a deferred chassis item. The constructor derives every model, animation and texture location
 * and every GeckoLib clip from the id string, so a new variant needs assets named after its id.
 * There are three lookups. By ordinal and by id, both fall back to VANGUARD. By chassis item, the
 * lookup returns null when nothing matches. texture() picks one of three skins from a health
 * fraction.
 */
package com.mm115926.vanguard.entity;

import com.mm115926.vanguard.registry.ModItems;

import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.item.Item;

import software.bernie.geckolib3.core.builder.AnimationBuilder;

/**
 * The mecha variants: stats, weapons, chassis item, and each one's own GeckoLib
 * model, textures and .animation.json.
 */
public enum MechaVariant {

    /**
     * Columns: id, weight class, maxHealth, speed, capacity, armour, width, height, viewHeight,
     * viewForward, jumpPower, flight, primary, secondary, chassis; SKYWARDEN is the only variant
     * with flight set.
     */
    VANGUARD ("mecha",      MechaClass.LIGHT, 140d, 0.22, 200_000, 14d, 1.9f, 6.4f,  7.95, 0.3, 0.90f, false, MechaWeapon.MISSILE,  MechaWeapon.CANNON,       () -> ModItems.MECHA_CHASSIS.get()),
    LONGBOW  ("longbow",    MechaClass.LIGHT, 200d, 0.15, 280_000, 18d, 2.0f, 6.8f,  7.30, 0.3, 0.74f, false, MechaWeapon.MORTAR,   MechaWeapon.MISSILE,      () -> ModItems.CHASSIS_LONGBOW.get()),
    MAW      ("maw",        MechaClass.LIGHT, 110d, 0.30, 170_000, 11d, 1.9f, 5.6f,  6.45, 0.3, 1.02f, false, MechaWeapon.CANNON,   MechaWeapon.AUTOCANNON,   () -> ModItems.CHASSIS_MAW.get()),
    SKYWARDEN("skywarden",  MechaClass.LIGHT, 95d,  0.34, 240_000, 9d, 2.4f, 3.4f,  3.90, 1.1, 0.55f, true,  MechaWeapon.MISSILE,  MechaWeapon.AUTOCANNON,   () -> ModItems.CHASSIS_SKYWARDEN.get()),

    // Titans
    COLOSSUS ("colossus",   MechaClass.TITAN, 900d,  0.19, 1_600_000, 30d, 4.4f, 15.2f, 17.80, 1.0, 1.05f, false, MechaWeapon.CHAINSWORD, MechaWeapon.MISSILE, () -> ModItems.CHASSIS_COLOSSUS.get()),
    /**
     * Among the variants, only COLOSSUS carries the CHAINSWORD, the single weapon of Kind.MELEE.
     */
    BULWARK  ("bulwark",    MechaClass.TITAN, 1200d, 0.14, 2_000_000, 38d, 4.6f, 15.4f, 17.95, 1.0, 0.72f, false, MechaWeapon.RAILGUN,  MechaWeapon.MORTAR,   () -> ModItems.CHASSIS_BULWARK.get()),
    REAVER   ("reaver",     MechaClass.TITAN, 760d,  0.24, 1_400_000, 24d, 4.2f, 15.2f, 18.60, 1.0, 1.15f, false, MechaWeapon.SIEGE,    MechaWeapon.AUTOCANNON, () -> ModItems.CHASSIS_REAVER.get());

    private final String id;
    private final MechaClass weightClass;
    private final double maxHealth;
    private final double speed;
    private final int capacity;
    private final double armour;
    private final EntityDimensions dimensions;
    private final double viewHeight;
    private final double viewForward;
    private final float jumpPower;
    private final boolean flight;
    private final MechaWeapon primary;
    private final MechaWeapon secondary;
    /**
     * Kept as a Supplier so the item is looked up only when chassis() or forChassis() calls get().
     */
    private final Supplier<Item> chassis;
    /**
     * All five use the mechavanguard namespace and are built from id, so "maw" gives
     * geo/maw.geo.json and textures/entity/maw_damaged.png.
     */
    private final ResourceLocation model, animations, texture, textureDamaged, textureCritical;
    /**
     * Built once per constant and shared by every entity of that variant; jump and death use
     * playAndHold, the three melee clips playOnce, and the rest loop.
     */
    private final AnimationBuilder idle, walk, run, sprint, fly, jump, death, crouch, swing, swing2, slam;

    MechaVariant(String id, MechaClass weightClass, double maxHealth, double speed, int capacity, double armour, float w, float h,
                 double viewHeight, double viewForward, float jumpPower, boolean flight,
                 MechaWeapon primary, MechaWeapon secondary, Supplier<Item> chassis) {
        this.id = id;
        this.weightClass = weightClass;
        this.maxHealth = maxHealth;
        this.speed = speed;
        this.capacity = capacity;
        this.armour = armour;
        // Width and height are kept only inside dimensions, which is built here once.
        this.dimensions = EntityDimensions.m_20395_(w, h);
        this.viewHeight = viewHeight;
        this.viewForward = viewForward;
        this.jumpPower = jumpPower;
        this.flight = flight;
        this.primary = primary;
        this.secondary = secondary;
        this.chassis = chassis;
        model        = new ResourceLocation("mechavanguard", "geo/" + id + ".geo.json");
        animations   = new ResourceLocation("mechavanguard", "animations/" + id + ".animation.json");
        texture          = new ResourceLocation("mechavanguard", "textures/entity/" + id + ".png");
        textureDamaged   = new ResourceLocation("mechavanguard", "textures/entity/" + id + "_damaged.png");
        textureCritical  = new ResourceLocation("mechavanguard", "textures/entity/" + id + "_critical.png");

        // Clip names follow animation.<id>.<clip>, for example animation.longbow.walk, and clips
        // are found in the animation file by these exact names.
        idle = new AnimationBuilder().loop("animation." + id + ".idle");
        walk = new AnimationBuilder().loop("animation." + id + ".walk");
        run  = new AnimationBuilder().loop("animation." + id + ".run");
        sprint = new AnimationBuilder().loop("animation." + id + ".sprint");
        fly  = new AnimationBuilder().loop("animation." + id + ".fly");
        jump = new AnimationBuilder().playAndHold("animation." + id + ".jump");
        death = new AnimationBuilder().playAndHold("animation." + id + ".death");
        crouch = new AnimationBuilder().loop("animation." + id + ".crouch");
        // Melee animations: two swings and a slam, each played once.
        swing  = new AnimationBuilder().playOnce("animation." + id + ".swing");
        swing2 = new AnimationBuilder().playOnce("animation." + id + ".swing2");
        slam   = new AnimationBuilder().playOnce("animation." + id + ".slam");
    }

    /**
     * Any ordinal outside 0 to 6, the range of the seven constants, maps to VANGUARD, so a bad
     * stored value still yields a usable variant.
     */
    public static MechaVariant byOrdinal(int ordinal) {
        MechaVariant[] vals = values();
        return ordinal >= 0 && ordinal < vals.length ? vals[ordinal] : VANGUARD;
    }

    /**
     * Matching is exact and case-sensitive; an unknown or null id gives VANGUARD, since equals on
     * null returns false.
     */
    public static MechaVariant byName(String id) {
        for (MechaVariant variant : values()) {
            if (variant.id.equals(id)) return variant;
        }
        return VANGUARD;
    }

    /**
     * Calls each supplier in declaration order and returns the first match; unlike the other
     * lookups it returns null, so callers must check.
     */
    public static MechaVariant forChassis(Item item) {
        for (MechaVariant variant : values()) {
            if (variant.chassis.get() == item) return variant;
        }
        return null;
    }

    public String id() { return id; }
    public MechaClass weightClass() { return weightClass; }
    public boolean titan() { return weightClass.titan(); }
    public double maxHealth() { return maxHealth; }
    public double speed() { return speed; }
    public int capacity() { return capacity; }
    public double armour() { return armour; }
    public EntityDimensions dimensions() { return dimensions; }
    public double viewHeight() { return viewHeight; }
    public double viewForward() { return viewForward; }
    public float jumpPower() { return jumpPower; }
    public boolean flight() { return flight; }
    public MechaWeapon primary() { return primary; }
    public MechaWeapon secondary() { return secondary; }
    public Item chassis() { return chassis.get(); }

    public ResourceLocation model() { return model; }
    public ResourceLocation animations() { return animations; }
    /**
     * Both bounds are exclusive: 1.0 gives texture; 0.66 and 0.5 give textureDamaged; 0.33, zero
     * or a negative value give textureCritical.
     */
    public ResourceLocation texture(float healthFraction) {
        if (healthFraction > 0.66f) return texture;
        return healthFraction > 0.33f ? textureDamaged : textureCritical;
    }
    public AnimationBuilder idle()  { return idle;  }
    public AnimationBuilder walk()  { return walk;  }
    public AnimationBuilder run()   { return run;   }
    public AnimationBuilder jump()  { return jump;  }
    public AnimationBuilder death() { return death; }
    public AnimationBuilder crouch(){ return crouch; }
    public AnimationBuilder sprint(){ return sprint; }
    public AnimationBuilder fly()   { return fly; }
    public AnimationBuilder swing() { return swing; }
    public AnimationBuilder swing2(){ return swing2; }
    public AnimationBuilder slam()  { return slam; }
}
