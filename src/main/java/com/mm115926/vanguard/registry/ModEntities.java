/*
 * Registers the mecha entity type and its two projectile types. Each is built from a constructor
 * reference with MobCategory.MISC and finished with m_20712_, which receives the full id typed out
 * by hand. That string has to keep matching mechavanguard: plus the register name. Suppliers run
 * only when Forge fires entity registration; only after that can the RegistryObjects be read.
 */
package com.mm115926.vanguard.registry;

import com.mm115926.vanguard.entity.CannonSlugEntity;
import com.mm115926.vanguard.entity.MechaEntity;
import com.mm115926.vanguard.entity.MissileEntity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModEntities {
    private ModEntities() {}

    /**
     * CANNON_SLUG and MISSILE reuse ids that ModItems also registers. They do not clash because
     * entity types and items sit in separate registries.
     */
    public static final DeferredRegister<EntityType<?>> ENTITIES =
            DeferredRegister.create(ForgeRegistries.ENTITIES, "mechavanguard");

    /** Mecha body, 2.4×6.6; tracking range 16, updated every 2 ticks. */
    public static final RegistryObject<EntityType<MechaEntity>> MECHA =
            ENTITIES.register("mecha", () -> EntityType.Builder.<MechaEntity>m_20704_(MechaEntity::new, MobCategory.MISC)
                    .m_20699_(2.4F, 6.6F).m_20702_(16).m_20717_(2)
                    .m_20712_("mechavanguard:mecha"));

    /** Cannon shell; tracking range 6, updated every tick. */
    public static final RegistryObject<EntityType<CannonSlugEntity>> CANNON_SLUG =
            ENTITIES.register("cannon_slug", () -> EntityType.Builder.<CannonSlugEntity>m_20704_(CannonSlugEntity::new, MobCategory.MISC)
                    .m_20699_(0.4F, 0.4F).m_20702_(6).m_20717_(1)
                    .m_20712_("mechavanguard:cannon_slug"));

    /** Missile — slightly bigger than a cannon shell; tracking range 8. */
    public static final RegistryObject<EntityType<MissileEntity>> MISSILE =
            ENTITIES.register("missile", () -> EntityType.Builder.<MissileEntity>m_20704_(MissileEntity::new, MobCategory.MISC)
                    .m_20699_(0.5F, 0.5F).m_20702_(8).m_20717_(1)
                    .m_20712_("mechavanguard:missile"));
}
