/*
 * Declares every block of the mod and, through the private register helper, gives each one a
 * BlockItem with the same id in ModItems.ITEMS, placed in ModCreativeTabs.MAIN. The stone and
 * metal helpers supply starting property chains that entries use as they are or extend. Static
 * fields initialise top to bottom, so BLOCKS must stay declared above the first register call;
 * otherwise register would call into a null field. ModBlockEntities reads the returned
 * RegistryObjects to pair machine blocks with their block-entity types.
 */
package com.mm115926.vanguard.registry;

import com.mm115926.vanguard.block.AlloyFurnaceBlock;
import com.mm115926.vanguard.block.BatteryBlock;
import com.mm115926.vanguard.block.BayCoreBlock;
import com.mm115926.vanguard.block.CableBlock;
import com.mm115926.vanguard.block.ChargingPadBlock;
import com.mm115926.vanguard.block.CoalGeneratorBlock;
import com.mm115926.vanguard.block.CreativeChargingPadBlock;
import com.mm115926.vanguard.block.SolarPanelBlock;
import com.mm115926.vanguard.block.UpgradeBenchBlock;

import java.util.function.Supplier;

import net.minecraft.util.valueproviders.UniformInt;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.OreBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.Material;
import net.minecraft.world.level.material.MaterialColor;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/** Blocks and their auto-registered {@link BlockItem}s. */
public final class ModBlocks {
    private ModBlocks() {}

    /**
     * Block ids are mechavanguard:<name>, and through register the same names also become item
     * ids.
     */
    public static final DeferredRegister<Block> BLOCKS =
            DeferredRegister.create(ForgeRegistries.BLOCKS, "mechavanguard");

    // --- property helpers --------------------------------------------------

    private static BlockBehaviour.Properties stone(float hardness, float resistance) {
        // Only hardness and resistance vary, and they go straight into m_60913_. The material,
        // colour, m_60999_ call and SoundType.f_56742_ are the same for every stone-based block.
        return BlockBehaviour.Properties.m_60939_(Material.f_76278_).m_155949_(MaterialColor.f_76409_).m_60999_()
                .m_60913_(hardness, resistance).m_60918_(SoundType.f_56742_);
    }

    private static BlockBehaviour.Properties metal() {
        // Passes a fixed 5.0F, 8.0F to m_60913_. TITANIUM_BLOCK uses this chain unchanged, while
        // every other metal-based entry calls m_60913_ again with its own pair.
        return BlockBehaviour.Properties.m_60939_(Material.f_76279_).m_155949_(MaterialColor.f_76420_).m_60999_()
                .m_60913_(5.0F, 8.0F).m_60918_(SoundType.f_56743_);
    }

    // --- titanium world blocks ---------------------------------------------

    public static final RegistryObject<Block> TITANIUM_ORE = register("titanium_ore",
            () -> new OreBlock(stone(3.0F, 3.0F), UniformInt.m_146622_(1, 3)));
    /**
     * Built from stone(4.5F, 3.0F), then given a second m_60918_ call with SoundType.f_154677_
     * after stone already supplied f_56742_. Both ores pass the same UniformInt.m_146622_(1, 3).
     */
    public static final RegistryObject<Block> DEEPSLATE_TITANIUM_ORE = register("deepslate_titanium_ore",
            () -> new OreBlock(stone(4.5F, 3.0F).m_60918_(SoundType.f_154677_), UniformInt.m_146622_(1, 3)));
    public static final RegistryObject<Block> RAW_TITANIUM_BLOCK = register("raw_titanium_block",
            () -> new Block(stone(5.0F, 6.0F)));
    public static final RegistryObject<Block> TITANIUM_BLOCK = register("titanium_block",
            () -> new Block(metal()));

    // --- alloy metals ------------------------------------------------------

    public static final RegistryObject<Block> TITAN_ALLOY_BLOCK = register("titan_alloy_block",
            () -> new Block(metal().m_60913_(28.0F, 900.0F)));
    public static final RegistryObject<Block> ALLOY_BLOCK = register("alloy_block",
            () -> new Block(metal().m_60913_(6.0F, 12.0F)));

    // --- mecha fabrication machines ----------------------------------------

    public static final RegistryObject<Block> BAY_FRAME = register("bay_frame",
            () -> new Block(metal().m_60913_(4.0F, 8.0F)));
    public static final RegistryObject<Block> BAY_CASING = register("bay_casing",
            () -> new Block(metal().m_60913_(4.0F, 8.0F)));
    /**
     * The m_60953_ lambda ignores its state argument s and returns 4 for every state.
     */
    public static final RegistryObject<Block> BAY_CORE = register("bay_core",
            () -> new BayCoreBlock(metal().m_60913_(5.0F, 10.0F).m_60953_(s -> 4)));
    public static final RegistryObject<Block> ALLOY_FURNACE = register("alloy_furnace",
            () -> new AlloyFurnaceBlock(metal().m_60913_(4.0F, 8.0F)));
    public static final RegistryObject<Block> UPGRADE_BENCH = register("upgrade_bench",
            () -> new UpgradeBenchBlock(metal().m_60913_(4.0F, 8.0F)));

    // --- power blocks ------------------------------------------------------

    public static final RegistryObject<Block> CHARGING_PAD = register("charging_pad",
            () -> new ChargingPadBlock(metal().m_60913_(4.0F, 8.0F)));
    public static final RegistryObject<Block> COAL_GENERATOR = register("coal_generator",
            () -> new CoalGeneratorBlock(metal().m_60913_(4.0F, 8.0F)));
    /**
     * SOLAR_PANEL, CABLE and CREATIVE_CHARGING_PAD are the only entries that add m_60955_() to
     * their chain.
     */
    public static final RegistryObject<Block> SOLAR_PANEL = register("solar_panel",
            () -> new SolarPanelBlock(metal().m_60913_(3.0F, 6.0F).m_60955_()));
    public static final RegistryObject<Block> BATTERY = register("battery",
            () -> new BatteryBlock(metal().m_60913_(4.0F, 8.0F)));
    public static final RegistryObject<Block> CABLE = register("cable",
            () -> new CableBlock(metal().m_60913_(1.5F, 3.0F).m_60955_()));

    // --- creative charging pad ---------------------------------------------
    /** Unbreakable creative-mode charging pad. */
    public static final RegistryObject<Block> CREATIVE_CHARGING_PAD = register("creative_charging_pad",
            () -> new CreativeChargingPadBlock(metal().m_60913_(-1.0F,
                    3600000.0F).m_60955_()));

    // --- registration ------------------------------------------------------

    private static RegistryObject<Block> register(String name, Supplier<Block> block) {
        // The block is registered first so the item supplier can close over its RegistryObject.
        // registered.get() runs only when that supplier is invoked during item registration, which
        // follows block registration. The item's own RegistryObject is dropped, so block items are
        // reached by id rather than through a field.
        RegistryObject<Block> registered = BLOCKS.register(name, block);
        // Builds its own Item.Properties because ModItems.props() is private. The tab is the same
        // MAIN, and no other setting is applied to block items.
        ModItems.ITEMS.register(name,
                () -> new BlockItem(registered.get(), new Item.Properties().m_41491_(ModCreativeTabs.MAIN)));
        return registered;
    }
}
