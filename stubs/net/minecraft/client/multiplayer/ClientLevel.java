// Stand-in for Minecraft 1.18.2: only the members Mecha Vanguard calls.
package net.minecraft.client.multiplayer;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;

/**
 * The client's level: the server level's blocks as they are, client copies of its block entities (read from
 * their update tags), and client copies of its entities, made and brought up to date by {@link #sync()}
 * (what the game's packets do).
 */
public class ClientLevel extends Level {
    public final ServerLevel server;
    /** Client copy by server entity id; a copy the client removed stays removed. */
    public final Map<Integer, Entity> copies = new HashMap<>();
    private final RecipeManager recipes = new RecipeManager();

    public ClientLevel(ServerLevel server) {
        super(true, server);
        this.server = server;
    }

    public RecipeManager m_7465_() {
        return recipes;
    }

    /** Client copies of the server's block entities, filled from their update tags (the game's block-entity packets). */
    private final Map<BlockEntity, BlockEntity> blockEntityCopies = new HashMap<>();

    @Override
    public BlockEntity m_7702_(BlockPos pos) {
        BlockEntity served = server.m_7702_(pos);
        if (served == null) return null;
        BlockEntity copy = blockEntityCopies.computeIfAbsent(served, s -> {
            BlockEntity made = ((EntityBlock) s.m_58900_().m_60734_()).m_142194_(s.m_58899_(), s.m_58900_());
            made.m_142339_(this);
            return made;
        });
        copy.m_155250_(served.m_58900_());
        copy.m_142466_(served.m_5995_());
        return copy;
    }

    /** Clock, weather, entities (made, moved, synched data, riding, removed), the player's items and open menu. */
    public void sync() {
        setGameTime(server.m_46467_());
        setDayTime(server.m_46468_());
        m_46734_(server.m_46722_(1.0F));
        m_46707_(server.m_46661_(1.0F));
        List<Entity> live = List.copyOf(server.entities());
        Set<Integer> ids = new HashSet<>();
        for (Entity source : live) {
            if (source.m_146910_()) continue;
            ids.add(source.m_142049_());
            Entity copy = copies.get(source.m_142049_());
            if (copy == null && !(source instanceof ServerPlayer)) {
                copy = source.m_6095_().m_20615_(this);
                copy.m_20234_(source.m_142049_());
                copy.m_20084_(source.m_142081_());
                copy.m_7678_(source.m_20185_(), source.m_20186_(), source.m_20189_(), source.m_146908_(),
                        source.m_146909_());
                copies.put(source.m_142049_(), copy);
                m_7967_(copy);
            }
            if (copy != null) follow(source, copy);
        }
        for (Entity source : live) {
            Entity copy = copies.get(source.m_142049_());
            if (copy == null || copy.m_146910_()) continue;
            Entity vehicle = source.m_20202_() == null ? null : copies.get(source.m_20202_().m_142049_());
            if (copy.m_20202_() != vehicle) {
                if (copy.m_20202_() != null) copy.m_8127_();
                if (vehicle != null) copy.m_7998_(vehicle, true);
            }
        }
        copies.entrySet().removeIf(entry -> {
            if (ids.contains(entry.getKey())) return false;
            entry.getValue().m_146870_();
            return true;
        });
        syncPlayer();
    }

    /** Position, old position, motion, on-ground, synched data; rotation too, except for the local player, who turns on the client. */
    private static void follow(Entity source, Entity copy) {
        copy.m_6034_(source.m_20185_(), source.m_20186_(), source.m_20189_());
        copy.f_19854_ = source.f_19854_;
        copy.f_19855_ = source.f_19855_;
        copy.f_19856_ = source.f_19856_;
        copy.m_20256_(source.m_20184_());
        copy.m_6853_(source.m_20096_());
        copy.m_20088_().copyFrom(source.m_20088_());
        if (copy instanceof LocalPlayer) return;
        copy.m_146922_(source.m_146908_());
        copy.m_146926_(source.m_146909_());
        if (source instanceof LivingEntity from && copy instanceof LivingEntity to) {
            to.f_20883_ = from.f_20883_;
            to.f_20885_ = from.f_20885_;
        }
    }

    /** The copies tick, then keep their server entity's motion, whatever the client's tick made of it. */
    @Override
    public void tick() {
        super.tick();
        copies.forEach((id, copy) -> {
            Entity source = server.m_6815_(id);
            if (source != null) copy.m_20256_(source.m_20184_());
        });
    }

    /** The local player's inventory, the open menu's slots, carried stack and data; a menu the server closed closes. */
    private void syncPlayer() {
        Minecraft mc = Minecraft.m_91087_();
        LocalPlayer player = mc.f_91074_;
        if (player == null || !(copies.get(player.m_142049_()) == player)) return;
        ServerPlayer source = (ServerPlayer) server.m_6815_(player.m_142049_());
        if (source == null) return;
        Inventory from = source.m_150109_();
        Inventory to = player.m_150109_();
        for (int i = 0; i < from.m_6643_(); i++) {
            if (!same(from.m_8020_(i), to.m_8020_(i))) to.m_6836_(i, from.m_8020_(i).m_41777_());
        }
        AbstractContainerMenu open = player.f_36096_;
        if (open == null) return;
        AbstractContainerMenu served = source.f_36096_;
        if (served == null || served.f_38840_ != open.f_38840_) {
            player.f_36096_ = null;
            if (mc.f_91080_ instanceof AbstractContainerScreen<?>) mc.m_91152_(null);
            return;
        }
        if (!same(served.carried, open.carried)) open.carried = served.carried.m_41777_();
        for (int i = 0; i < open.f_38839_.size() && i < served.f_38839_.size(); i++) {
            ItemStack stack = served.f_38839_.get(i).m_7993_();
            if (!same(stack, open.f_38839_.get(i).m_7993_())) open.f_38839_.get(i).m_5852_(stack.m_41777_());
        }
        for (int d = 0; d < open.dataForSync.size() && d < served.dataForSync.size(); d++) {
            ContainerData a = served.dataForSync.get(d);
            ContainerData b = open.dataForSync.get(d);
            for (int j = 0; j < a.m_6499_() && j < b.m_6499_(); j++) {
                b.m_8050_(j, a.m_6413_(j));
            }
        }
    }

    private static boolean same(ItemStack a, ItemStack b) {
        return a.m_41613_() == b.m_41613_() && ItemStack.m_150942_(a, b);
    }
}
