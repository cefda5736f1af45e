/*
 * Declares the mod's standalone items into ITEMS, the same register that ModBlocks.register adds
 * every block item to. Every entry starts from props(), which places it in ModCreativeTabs.MAIN,
 * and some then chain m_41487_, m_41497_ with a Rarity, m_41486_ or m_41503_. Most entries are
 * plain Item objects; parts, modules, the guide book, the wrench and the pilot armor use their own
 * classes. Because block items share this register, a name here must differ from every block id,
 * since a DeferredRegister rejects a duplicate name.
 */
package com.mm115926.vanguard.registry;

import com.mm115926.vanguard.item.GuideBookItem;
import com.mm115926.vanguard.item.ModuleItem;
import com.mm115926.vanguard.item.PartItem;
import com.mm115926.vanguard.item.PilotArmorMaterial;
import com.mm115926.vanguard.item.WrenchItem;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/** Mod items; block items are registered by {@link ModBlocks}. */
public final class ModItems {
    private ModItems() {}

    /**
     * Besides the fields below, this register receives one BlockItem per ModBlocks entry, so it
     * holds more entries than this class declares.
     */
    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(ForgeRegistries.ITEMS, "mechavanguard");

    /**
     * Creates a new Item.Properties on each call, so the calls one entry chains onto it never leak
     * into another entry's settings.
     */
    private static Item.Properties props() {
        return new Item.Properties().m_41491_(ModCreativeTabs.MAIN);
    }

    // --- crafting components -----------------------------------------------

    public static final RegistryObject<Item> RAW_TITANIUM = ITEMS.register("raw_titanium",
            () -> new Item(props()));
    /**
     * The titanium ingot and plate are plain Items whose only setting is the MAIN tab from
     * props().
     */
    public static final RegistryObject<Item> TITANIUM_INGOT = ITEMS.register("titanium_ingot",
            () -> new Item(props()));
    public static final RegistryObject<Item> TITANIUM_PLATE = ITEMS.register("titanium_plate",
            () -> new Item(props()));
    public static final RegistryObject<Item> ALLOY_INGOT = ITEMS.register("alloy_ingot",
            () -> new Item(props()));
    public static final RegistryObject<Item> ALLOY_PLATE = ITEMS.register("alloy_plate",
            () -> new Item(props()));
    public static final RegistryObject<Item> SERVO_ACTUATOR = ITEMS.register("servo_actuator",
            () -> new Item(props()));
    /**
     * POWER_CORE is the only crafting component given a Rarity.
     */
    public static final RegistryObject<Item> POWER_CORE = ITEMS.register("power_core",
            () -> new Item(props().m_41497_(Rarity.UNCOMMON)));
    public static final RegistryObject<Item> TARGETING_MODULE = ITEMS.register("targeting_module",
            () -> new Item(props()));

    // --- mecha chassis -----------------------------------------------------

    public static final RegistryObject<Item> MECHA_CHASSIS = ITEMS.register("mecha_chassis",
            () -> new Item(props().m_41487_(1).m_41497_(Rarity.UNCOMMON)));

    // =====================================================================
    // chassis variants
    // =====================================================================
    public static final RegistryObject<Item> CHASSIS_LONGBOW = ITEMS.register("chassis_longbow",
            () -> new Item(props().m_41487_(1).m_41497_(Rarity.UNCOMMON)));
    /**
     * LONGBOW and MAW repeat MECHA_CHASSIS's chain exactly; SKYWARDEN differs only by Rarity.RARE.
     */
    public static final RegistryObject<Item> CHASSIS_MAW = ITEMS.register("chassis_maw",
            () -> new Item(props().m_41487_(1).m_41497_(Rarity.UNCOMMON)));
    public static final RegistryObject<Item> CHASSIS_SKYWARDEN = ITEMS.register("chassis_skywarden",
            () -> new Item(props().m_41487_(1).m_41497_(Rarity.RARE)));
    // Titan variants — epic rarity, fire resistant.
    public static final RegistryObject<Item> CHASSIS_COLOSSUS = ITEMS.register("chassis_colossus",
            () -> new Item(props().m_41487_(1).m_41497_(Rarity.EPIC).m_41486_()));
    /**
     * Bulwark and Reaver match Colossus: m_41487_(1), EPIC and m_41486_.
     */
    public static final RegistryObject<Item> CHASSIS_BULWARK = ITEMS.register("chassis_bulwark",
            () -> new Item(props().m_41487_(1).m_41497_(Rarity.EPIC).m_41486_()));
    public static final RegistryObject<Item> CHASSIS_REAVER = ITEMS.register("chassis_reaver",
            () -> new Item(props().m_41487_(1).m_41497_(Rarity.EPIC).m_41486_()));

    // --- titan materials & parts -------------------------------------------
    public static final RegistryObject<Item> TITAN_SHARD = ITEMS.register("titan_shard",
            () -> new Item(props().m_41497_(Rarity.RARE)));
    /**
     * TITAN_SHARD is RARE without m_41486_, while the titan alloy ingot and plate add it.
     */
    public static final RegistryObject<Item> TITAN_ALLOY_INGOT = ITEMS.register("titan_alloy_ingot",
            () -> new Item(props().m_41497_(Rarity.RARE).m_41486_()));
    public static final RegistryObject<Item> TITAN_ALLOY_PLATE = ITEMS.register("titan_alloy_plate",
            () -> new Item(props().m_41497_(Rarity.RARE).m_41486_()));
    /**
     * TITAN_CORE is the only entry that passes 4 to m_41487_.
     */
    public static final RegistryObject<Item> TITAN_CORE = ITEMS.register("titan_core",
            () -> new Item(props().m_41487_(4).m_41497_(Rarity.EPIC).m_41486_()));
    /**
     * Titan parts use the same PartItem class as the mecha parts below. They differ only by
     * Rarity.EPIC and the added m_41486_ call.
     */
    public static final RegistryObject<Item> TITAN_LEGS = ITEMS.register("titan_legs",
            () -> new PartItem(props().m_41487_(1).m_41497_(Rarity.EPIC).m_41486_()));
    public static final RegistryObject<Item> TITAN_ARMS = ITEMS.register("titan_arms",
            () -> new PartItem(props().m_41487_(1).m_41497_(Rarity.EPIC).m_41486_()));
    public static final RegistryObject<Item> TITAN_COCKPIT = ITEMS.register("titan_cockpit",
            () -> new PartItem(props().m_41487_(1).m_41497_(Rarity.EPIC).m_41486_()));

    // --- mecha parts -------------------------------------------------------
    public static final RegistryObject<Item> MECHA_LEGS = ITEMS.register("mecha_legs",
            () -> new PartItem(props().m_41487_(1).m_41497_(Rarity.UNCOMMON)));
    public static final RegistryObject<Item> MECHA_ARMS = ITEMS.register("mecha_arms",
            () -> new PartItem(props().m_41487_(1).m_41497_(Rarity.UNCOMMON)));
    /**
     * MECHA_COCKPIT completes the three mecha parts, all UNCOMMON with m_41487_(1).
     */
    public static final RegistryObject<Item> MECHA_COCKPIT = ITEMS.register("mecha_cockpit",
            () -> new PartItem(props().m_41487_(1).m_41497_(Rarity.UNCOMMON)));

    /**
     * DAMAGED_PART is a plain Item with no settings beyond props().
     */
    public static final RegistryObject<Item> DAMAGED_PART = ITEMS.register("damaged_part",
            () -> new Item(props()));
    /**
     * BLUEPRINT shares m_41487_(1) and Rarity.RARE with CHASSIS_SKYWARDEN but is a plain Item.
     */
    public static final RegistryObject<Item> BLUEPRINT = ITEMS.register("blueprint",
            () -> new Item(props().m_41487_(1).m_41497_(Rarity.RARE)));

    // --- ammunition --------------------------------------------------------
    public static final RegistryObject<Item> CANNON_SLUG = ITEMS.register("cannon_slug",
            () -> new Item(props()));
    /**
     * Among the ammunition, CANNON_SLUG and BULLET_BELT keep props() unchanged. The others pass a
     * number to m_41487_: 16 here and for MORTAR_SHELL and RAILGUN_SLUG, and 8 for SIEGE_MISSILE.
     */
    public static final RegistryObject<Item> MISSILE = ITEMS.register("missile",
            () -> new Item(props().m_41487_(16)));
    public static final RegistryObject<Item> BULLET_BELT = ITEMS.register("bullet_belt",
            () -> new Item(props()));

    public static final RegistryObject<Item> MORTAR_SHELL = ITEMS.register("mortar_shell",
            () -> new Item(props().m_41487_(16)));
    /**
     * RAILGUN_SLUG matches MORTAR_SHELL's 16 but adds Rarity.UNCOMMON.
     */
    public static final RegistryObject<Item> RAILGUN_SLUG = ITEMS.register("railgun_slug",
            () -> new Item(props().m_41487_(16).m_41497_(Rarity.UNCOMMON)));
    public static final RegistryObject<Item> SIEGE_MISSILE = ITEMS.register("siege_missile",
            () -> new Item(props().m_41487_(8).m_41497_(Rarity.UNCOMMON)));

    // --- tools -------------------------------------------------------------
    public static final RegistryObject<Item> GUIDE_BOOK = ITEMS.register("guide_book",
            () -> new GuideBookItem(props().m_41487_(1)));
    /**
     * WRENCH is the only entry that calls m_41503_, here with 256, on top of m_41487_(1).
     */
    public static final RegistryObject<Item> WRENCH = ITEMS.register("wrench",
            () -> new WrenchItem(props().m_41487_(1).m_41503_(256)));

    // =======================================================================
    // slot modules
    // =======================================================================
    public static final RegistryObject<Item> MODULE_SPEED = ITEMS.register("module_speed",
            () -> new ModuleItem(ModuleItem.Kind.SPEED, props().m_41487_(1)));
    /**
     * Each module passes one ModuleItem.Kind constant, and each of the six constants used here
     * appears exactly once.
     */
    public static final RegistryObject<Item> MODULE_ARMOR = ITEMS.register("module_armor",
            () -> new ModuleItem(ModuleItem.Kind.ARMOR, props().m_41487_(1)));
    public static final RegistryObject<Item> MODULE_JETPACK = ITEMS.register("module_jetpack",
            () -> new ModuleItem(ModuleItem.Kind.JETPACK, props().m_41487_(1)));
    public static final RegistryObject<Item> MODULE_NIGHT_VISION = ITEMS.register("module_night_vision",
            () -> new ModuleItem(ModuleItem.Kind.NIGHT_VISION, props().m_41487_(1)));
    public static final RegistryObject<Item> MODULE_CAPACITY = ITEMS.register("module_capacity",
            () -> new ModuleItem(ModuleItem.Kind.CAPACITY, props().m_41487_(1)));
    /**
     * THRUSTER is the only module given a Rarity and m_41486_, the same chain as the titan
     * chassis.
     */
    public static final RegistryObject<Item> MODULE_THRUSTER = ITEMS.register("module_thruster",
            () -> new ModuleItem(ModuleItem.Kind.THRUSTER,
                    props().m_41487_(1).m_41497_(Rarity.EPIC).m_41486_()));

    // =======================================================================
    // pilot armor
    // =======================================================================
    public static final RegistryObject<Item> PILOT_HELMET = ITEMS.register("pilot_helmet",
            () -> new ArmorItem(PilotArmorMaterial.PILOT,
                    EquipmentSlot.HEAD, props()));
    /**
     * All four armor pieces share PilotArmorMaterial.PILOT and plain props(); only the
     * EquipmentSlot changes between them.
     */
    public static final RegistryObject<Item> PILOT_CHESTPLATE = ITEMS.register("pilot_chestplate",
            () -> new ArmorItem(PilotArmorMaterial.PILOT,
                    EquipmentSlot.CHEST, props()));
    public static final RegistryObject<Item> PILOT_LEGGINGS = ITEMS.register("pilot_leggings",
            () -> new ArmorItem(PilotArmorMaterial.PILOT,
                    EquipmentSlot.LEGS, props()));
    public static final RegistryObject<Item> PILOT_BOOTS = ITEMS.register("pilot_boots",
            () -> new ArmorItem(PilotArmorMaterial.PILOT,
                    EquipmentSlot.FEET, props()));
}
