/*
 * Registers one block-entity type per machine block, under the same id strings those blocks use in
 * ModBlocks. Each supplier builds its type from a constructor reference and the matching block.
 * The block is fetched through the ModBlocks field's get() inside the lambda, so the lookup runs
 * when Forge fires block-entity registration, after blocks exist, and not when this class loads.
 * Every RegistryObject here stays empty until BLOCK_ENTITIES has been registered on the mod event
 * bus.
 */
package com.mm115926.vanguard.registry;

import com.mm115926.vanguard.block.entity.AlloyFurnaceBlockEntity;
import com.mm115926.vanguard.block.entity.BatteryBlockEntity;
import com.mm115926.vanguard.block.entity.BayCoreBlockEntity;
import com.mm115926.vanguard.block.entity.CableBlockEntity;
import com.mm115926.vanguard.block.entity.ChargingPadBlockEntity;
import com.mm115926.vanguard.block.entity.CoalGeneratorBlockEntity;
import com.mm115926.vanguard.block.entity.CreativeChargingPadBlockEntity;
import com.mm115926.vanguard.block.entity.SolarPanelBlockEntity;
import com.mm115926.vanguard.block.entity.UpgradeBenchBlockEntity;

import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModBlockEntities {
    private ModBlockEntities() {}

    /**
     * Ids come out as mechavanguard:<name>. The same namespace string is written out again in
     * every register of this package, so changing it means changing all of them.
     */
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES =
            DeferredRegister.create(ForgeRegistries.BLOCK_ENTITIES, "mechavanguard");

    /**
     * When adding an entry, keep the id, the constructor reference and the ModBlocks field in
     * step; each builder here receives exactly one block.
     */
    public static final RegistryObject<BlockEntityType<BayCoreBlockEntity>> BAY_CORE =
            BLOCK_ENTITIES.register("bay_core",
                    () -> BlockEntityType.Builder.m_155273_(BayCoreBlockEntity::new, ModBlocks.BAY_CORE.get())
                            .m_58966_(null));

    public static final RegistryObject<BlockEntityType<AlloyFurnaceBlockEntity>> ALLOY_FURNACE =
            BLOCK_ENTITIES.register("alloy_furnace",
                    () -> BlockEntityType.Builder.m_155273_(AlloyFurnaceBlockEntity::new, ModBlocks.ALLOY_FURNACE.get())
                            .m_58966_(null));

    public static final RegistryObject<BlockEntityType<ChargingPadBlockEntity>> CHARGING_PAD =
            BLOCK_ENTITIES.register("charging_pad",
                    () -> BlockEntityType.Builder.m_155273_(ChargingPadBlockEntity::new, ModBlocks.CHARGING_PAD.get())
                            .m_58966_(null));

    public static final RegistryObject<BlockEntityType<CoalGeneratorBlockEntity>> COAL_GENERATOR =
            BLOCK_ENTITIES.register("coal_generator",
                    () -> BlockEntityType.Builder.m_155273_(CoalGeneratorBlockEntity::new, ModBlocks.COAL_GENERATOR.get())
                            .m_58966_(null));

    public static final RegistryObject<BlockEntityType<SolarPanelBlockEntity>> SOLAR_PANEL =
            BLOCK_ENTITIES.register("solar_panel",
                    () -> BlockEntityType.Builder.m_155273_(SolarPanelBlockEntity::new, ModBlocks.SOLAR_PANEL.get())
                            .m_58966_(null));

    public static final RegistryObject<BlockEntityType<BatteryBlockEntity>> BATTERY =
            BLOCK_ENTITIES.register("battery",
                    () -> BlockEntityType.Builder.m_155273_(BatteryBlockEntity::new, ModBlocks.BATTERY.get())
                            .m_58966_(null));

    /**
     * CABLE and SOLAR_PANEL blocks get extra calls on their properties in ModBlocks, but their
     * block-entity entries are built exactly like the rest.
     */
    public static final RegistryObject<BlockEntityType<CableBlockEntity>> CABLE =
            BLOCK_ENTITIES.register("cable",
                    () -> BlockEntityType.Builder.m_155273_(CableBlockEntity::new, ModBlocks.CABLE.get())
                            .m_58966_(null));

    public static final RegistryObject<BlockEntityType<UpgradeBenchBlockEntity>> UPGRADE_BENCH =
            BLOCK_ENTITIES.register("upgrade_bench",
                    () -> BlockEntityType.Builder.m_155273_(UpgradeBenchBlockEntity::new, ModBlocks.UPGRADE_BENCH.get())
                            .m_58966_(null));

    /**
     * This is bound to the CREATIVE_CHARGING_PAD block and is a separate type from the plain
     * CHARGING_PAD entry above, despite the similar names.
     */
    public static final RegistryObject<BlockEntityType<CreativeChargingPadBlockEntity>> CREATIVE_CHARGING_PAD =
            BLOCK_ENTITIES.register("creative_charging_pad",
                    () -> BlockEntityType.Builder.m_155273_(CreativeChargingPadBlockEntity::new, ModBlocks.CREATIVE_CHARGING_PAD.get())
                            .m_58966_(null));
}
