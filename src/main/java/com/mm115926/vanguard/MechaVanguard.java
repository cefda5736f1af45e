/*
 * Bootstraps the mod. The constructor attaches each deferred registry to the mod event bus, calls
 * ModNetwork.register and subscribes the instance to the game-wide bus, while the nested
 * subscriber handles two mod-bus lifecycle events. The registries must be attached here, before
 * registry events fire, because the attribute handler later resolves ModEntities.MECHA and the
 * world generation setup runs even later, during common setup.
 */
package com.mm115926.vanguard;

import com.mm115926.vanguard.entity.MechaEntity;
import com.mm115926.vanguard.network.ModNetwork;
import com.mm115926.vanguard.registry.ModBlockEntities;
import com.mm115926.vanguard.registry.ModBlocks;
import com.mm115926.vanguard.registry.ModEntities;
import com.mm115926.vanguard.registry.ModFeatures;
import com.mm115926.vanguard.registry.ModItems;
import com.mm115926.vanguard.registry.ModMenus;
import com.mm115926.vanguard.worldgen.ModWorldgen;
import com.mojang.logging.LogUtils;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.slf4j.Logger;

@Mod(MechaVanguard.MOD_ID)
public class MechaVanguard {

    public static final String MOD_ID = "mechavanguard";
    public static final Logger LOGGER = LogUtils.getLogger();

    public MechaVanguard() {
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        ModBlocks.BLOCKS.register(modBus);
        ModItems.ITEMS.register(modBus);
        ModEntities.ENTITIES.register(modBus);
        ModBlockEntities.BLOCK_ENTITIES.register(modBus);
        ModMenus.MENUS.register(modBus);
        ModFeatures.FEATURES.register(modBus);
        ModNetwork.register();
        MinecraftForge.EVENT_BUS.register(this);
    }

    @Mod.EventBusSubscriber(modid = MOD_ID, bus = Mod.EventBusSubscriber.Bus.MOD)
    public static final class ModBusEvents {

        private ModBusEvents() {
        }

        @SubscribeEvent
        public static void onAttributes(EntityAttributeCreationEvent event) {
            // Every living entity type needs an attribute set registered here.
            // ModEntities.MECHA.get() resolves only because the entity registry was attached in
            // the constructor.
            event.put(ModEntities.MECHA.get(), MechaEntity.createAttributes().m_22265_());
        }

        @SubscribeEvent
        public static void onCommonSetup(FMLCommonSetupEvent event) {
            // Common setup handlers may run in parallel, so enqueueWork defers
            // ModWorldgen.register to the main thread after setup.
            event.enqueueWork(ModWorldgen::register);
        }
    }
}
