/*
 * Registers the mod's six menu types in one deferred register under the mechavanguard namespace.
 * Each type is built by IForgeMenuType, so the client can construct the menu from extra data sent
 * when it opens. The entries exist only once MENUS is hooked into Forge registration, and calling
 * get() on any of them before that fails.
 */
package com.mm115926.vanguard.registry;

import com.mm115926.vanguard.menu.AlloyFurnaceMenu;
import com.mm115926.vanguard.menu.AssemblyBayMenu;
import com.mm115926.vanguard.menu.CoalGeneratorMenu;
import com.mm115926.vanguard.menu.EnergyMenu;
import com.mm115926.vanguard.menu.MechaMenu;
import com.mm115926.vanguard.menu.UpgradeBenchMenu;

import net.minecraft.world.inventory.MenuType;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModMenus {
    private ModMenus() {}

    /**
     * Targets the menu-type registry. Each entry's name joins this namespace with its path, for
     * example "mechavanguard:alloy_furnace".
     */
    public static final DeferredRegister<MenuType<?>> MENUS =
            DeferredRegister.create(ForgeRegistries.CONTAINERS, "mechavanguard");

    /* IForgeMenuType.create builds each menu through its (id, inventory, extra-data) constructor. */
    public static final RegistryObject<MenuType<AssemblyBayMenu>> ASSEMBLY_BAY =
            MENUS.register("assembly_bay", () -> IForgeMenuType.create(AssemblyBayMenu::new));

    public static final RegistryObject<MenuType<AlloyFurnaceMenu>> ALLOY_FURNACE =
            MENUS.register("alloy_furnace", () -> IForgeMenuType.create(AlloyFurnaceMenu::new));

    public static final RegistryObject<MenuType<CoalGeneratorMenu>> COAL_GENERATOR =
            MENUS.register("coal_generator", () -> IForgeMenuType.create(CoalGeneratorMenu::new));

    public static final RegistryObject<MenuType<MechaMenu>> MECHA =
            MENUS.register("mecha", () -> IForgeMenuType.create(MechaMenu::new));

    public static final RegistryObject<MenuType<UpgradeBenchMenu>> UPGRADE_BENCH =
            MENUS.register("upgrade_bench", () -> IForgeMenuType.create(UpgradeBenchMenu::new));

    /**
     * Paths must be unique within MENUS. A new menu needs its own entry here, and its class needs
     * a constructor that takes the window id, the player inventory and the extra data.
     */
    public static final RegistryObject<MenuType<EnergyMenu>> ENERGY =
            MENUS.register("energy", () -> IForgeMenuType.create(EnergyMenu::new));
}
