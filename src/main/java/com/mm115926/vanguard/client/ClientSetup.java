/*
 * Wires the mod's client-only visuals and controls into the game. On the mod event bus, the
 * renderer hook gives the mecha its own renderer and both projectile entities the stock
 * item-sprite renderer. The client setup hook then binds each menu type to its screen, registers
 * the mecha key bindings that ClientEvents polls every tick, and adds the HUD panel and reticle
 * overlays.
 */
package com.mm115926.vanguard.client;

import com.mm115926.vanguard.client.renderer.MechaRenderer;
import com.mm115926.vanguard.client.screen.AlloyFurnaceScreen;
import com.mm115926.vanguard.client.screen.AssemblyBayScreen;
import com.mm115926.vanguard.client.screen.CoalGeneratorScreen;
import com.mm115926.vanguard.client.screen.EnergyScreen;
import com.mm115926.vanguard.client.screen.MechaScreen;
import com.mm115926.vanguard.client.screen.UpgradeBenchScreen;
import com.mm115926.vanguard.registry.ModEntities;
import com.mm115926.vanguard.registry.ModMenus;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.renderer.entity.ThrownItemRenderer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.ClientRegistry;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.gui.OverlayRegistry;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

@Mod.EventBusSubscriber(modid = "mechavanguard", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class ClientSetup
{
    private ClientSetup() {}

    @SubscribeEvent
    public static void onRegisterRenderers(EntityRenderersEvent.RegisterRenderers event)
    {
        event.registerEntityRenderer(ModEntities.MECHA.get(), MechaRenderer::new);
        // Cannon slugs and missiles share one stock renderer rather than custom models, so their
        // look comes from the item each projectile supplies.
        event.registerEntityRenderer(ModEntities.CANNON_SLUG.get(), ThrownItemRenderer::new);
        event.registerEntityRenderer(ModEntities.MISSILE.get(), ThrownItemRenderer::new);
    }

    @SubscribeEvent
    public static void onClientSetup(FMLClientSetupEvent event)
    {
        // The work is queued to run on the main thread, because these registries are not meant to
        // be touched from the parallel setup phase.
        event.enqueueWork(() -> {
            MenuScreens.m_96206_(ModMenus.ASSEMBLY_BAY.get(), AssemblyBayScreen::new);
            MenuScreens.m_96206_(ModMenus.ALLOY_FURNACE.get(), AlloyFurnaceScreen::new);
            MenuScreens.m_96206_(ModMenus.COAL_GENERATOR.get(), CoalGeneratorScreen::new);
            MenuScreens.m_96206_(ModMenus.ENERGY.get(), EnergyScreen::new);
            MenuScreens.m_96206_(ModMenus.MECHA.get(), MechaScreen::new);
            MenuScreens.m_96206_(ModMenus.UPGRADE_BENCH.get(), UpgradeBenchScreen::new);
            // Registering the five mecha keys puts them on the controls screen so players can
            // rebind them.
            ClientRegistry.registerKeyBinding(ModKeys.DESCEND);
            ClientRegistry.registerKeyBinding(ModKeys.DISMOUNT);
            ClientRegistry.registerKeyBinding(ModKeys.RECOVER);
            ClientRegistry.registerKeyBinding(ModKeys.TOGGLE_VIEW);
            ClientRegistry.registerKeyBinding(ModKeys.MECHA_INVENTORY);
            // Both overlays are added on top of the vanilla layers, so they draw after the rest of
            // the HUD.
            OverlayRegistry.registerOverlayTop("mecha_hud", MechaHud.PANEL);
            OverlayRegistry.registerOverlayTop("mecha_reticle", MechaHud.RETICLE);
        });
    }
}
