/*
 * Loads the mod through Host, counts what it registered in each Forge registry by namespace, and
 * checks that the client-side registrations (screens, key mappings, overlays, entity renderers)
 * match the mod's own entries. The second test posts PlayerLoggedInEvent for three players: the
 * one already holding the book, a copy rebuilt from that player's saved tag, and a newcomer with a
 * full inventory. Together they show the guide book is given once per player and dropped into the
 * level when it cannot fit.
 */
package com.mm115926.vanguard;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mm115926.vanguard.client.MechaHud;
import com.mm115926.vanguard.client.ModKeys;
import com.mm115926.vanguard.network.ModNetwork;
import com.mm115926.vanguard.registry.ModEntities;
import com.mm115926.vanguard.registry.ModItems;

import java.util.List;
import java.util.UUID;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.client.ClientRegistry;
import net.minecraftforge.client.gui.OverlayRegistry;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.fml.loading.StandInLauncher;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistryEntry;
import net.minecraftforge.registries.IForgeRegistry;

import org.junit.jupiter.api.Test;

/** Jobs 1 and 2: the mod loads, and a new player gets the guide book once. */
class LoadTest {

    @Test
    void loadingRegistersTheModsContent() {
        new Host();
        List<Block> blocks = own(ForgeRegistries.BLOCKS);
        assertEquals(17, blocks.size());
        for (Block block : blocks) {
            // Every one of the mod's blocks must have an item whose block is that same block, so
            // each block can be held and placed.
            assertTrue(block.m_5456_() instanceof BlockItem item && item.m_40614_() == block, block.toString());
        }
        assertEquals(62, own(ForgeRegistries.ITEMS).size());
        assertEquals(3, own(ForgeRegistries.ENTITIES).size());
        assertEquals(14.0, AttributeSupplier.REGISTERED.get(ModEntities.MECHA.get()).m_22245_(Attributes.f_22284_));
        assertEquals(9, own(ForgeRegistries.BLOCK_ENTITIES).size());
        assertEquals(6, own(ForgeRegistries.CONTAINERS).size());
        assertEquals(2, own(ForgeRegistries.FEATURES).size());
        assertEquals(7, ModNetwork.CHANNEL.messageTypes().size());
        // Filtering all menu types, in registry order, by whether a screen is registered must give
        // exactly the mod's own menu types: each of them has a screen, and no other type gains
        // one.
        assertEquals(ForgeRegistries.CONTAINERS.getValues().stream().filter(MenuScreens.SCREENS::containsKey).toList(),
                own(ForgeRegistries.CONTAINERS));
        // Keys, overlays and renderers are compared as ordered lists, so registration order
        // matters as well as membership.
        assertEquals(List.of(ModKeys.DESCEND, ModKeys.DISMOUNT, ModKeys.RECOVER, ModKeys.TOGGLE_VIEW,
                ModKeys.MECHA_INVENTORY), ClientRegistry.KEYS);
        assertEquals(List.of(MechaHud.PANEL, MechaHud.RETICLE), List.copyOf(OverlayRegistry.OVERLAYS.values()));
        assertEquals(own(ForgeRegistries.ENTITIES), List.copyOf(StandInLauncher.RENDERERS.keySet()));
    }

    @Test
    void newPlayerGetsTheGuideBookOnce() {
        Host host = new Host();
        // Host's login has already given the book, so a repeated event in the same session must
        // not add a second.
        assertEquals(1, Host.carried(host.player, ModItems.GUIDE_BOOK.get()));
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(host.player));
        assertEquals(1, Host.carried(host.player, ModItems.GUIDE_BOOK.get()));

        // Logging in again: the player is loaded from its save, without the book, and is not given another.
        ServerPlayer again = new ServerPlayer(host.level, host.player.m_142081_(), "Dev");
        // The copy is loaded from the first player's saved tag, and the given_manual flag kept in
        // the persistent data under PERSISTED_NBT_TAG is what blocks another book, whatever the
        // inventory holds.
        again.m_20258_(host.player.m_20240_(new CompoundTag()));
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(again));
        assertEquals(0, Host.carried(again, ModItems.GUIDE_BOOK.get()));
        assertTrue(again.getPersistentData().m_128469_(Player.PERSISTED_NBT_TAG).m_128471_("mechavanguard:given_manual"));

        // A full inventory: the book is dropped into the level.
        ServerPlayer full = new ServerPlayer(host.level, UUID.randomUUID(), "Full");
        host.level.m_7967_(full);
        // 36 stacks of 64 fill every main inventory slot, so the book cannot be added and has to
        // land in the level as an item entity.
        for (int i = 0; i < 36; i++) {
            full.m_150109_().m_36054_(new ItemStack(Items.f_42413_, 64));
        }
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(full));
        assertEquals(0, Host.carried(full, ModItems.GUIDE_BOOK.get()));
        assertEquals(1, host.dropped(ModItems.GUIDE_BOOK.get()));
    }

    @SuppressWarnings("unchecked")
    private static <V extends ForgeRegistryEntry<V>> List<V> own(IForgeRegistry<? extends V> registry) {
        return (List<V>) registry.getValues().stream()
                .filter(e -> e.getRegistryName().m_135827_().equals(MechaVanguard.MOD_ID)).toList();
    }
}
