package com.mm115926.vanguard;

import com.mm115926.vanguard.entity.MechaEntity;
import com.mm115926.vanguard.entity.MechaVariant;
import com.mm115926.vanguard.registry.ModEntities;
import com.mm115926.vanguard.registry.ModItems;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.fml.loading.StandInLauncher;
import net.minecraftforge.registries.RegistryObject;

/** The stand-in host as the tests use it: a fresh level with the mod loaded, one player, and its client. */
public final class Host {

    public final ServerLevel level = StandInLauncher.newLevel();
    public final ServerPlayer player = StandInLauncher.login(level, "Dev");
    public final Minecraft mc = Minecraft.m_91087_();

    /** A cobblestone floor around the origin at y = -1, so that entities stand at y = 0. */
    public Host floor(int radius) {
        for (int x = -radius; x <= radius; x++) {
            for (int z = -radius; z <= radius; z++) {
                level.m_7731_(new BlockPos(x, -1, z), Blocks.f_50652_.m_49966_(), 3);
            }
        }
        return this;
    }

    public void tick(int times) {
        for (int i = 0; i < times; i++) {
            StandInLauncher.tick(level);
        }
    }

    /** Holds a key on the client for one tick, then lets it go. */
    public void press(KeyMapping key) {
        key.m_7249_(true);
        tick(1);
        key.m_7249_(false);
    }

    public void place(BlockPos pos, RegistryObject<Block> block) {
        level.m_7731_(pos, block.get().m_49966_(), 3);
    }

    public static ItemStack stack(RegistryObject<Item> item, int count) {
        return new ItemStack((ItemLike) item.get(), count);
    }

    /** Gives the player the full pilot suit. */
    public static void suit(Player player) {
        for (RegistryObject<Item> piece : java.util.List.of(ModItems.PILOT_HELMET, ModItems.PILOT_CHESTPLATE,
                ModItems.PILOT_LEGGINGS, ModItems.PILOT_BOOTS)) {
            player.m_150109_().m_36054_(stack(piece, 1));
        }
    }

    /** A tier-1 mecha of the variant at the position, in the level. */
    public MechaEntity mecha(MechaVariant variant, double x, double y, double z) {
        MechaEntity mecha = ModEntities.MECHA.get().m_20615_(level);
        mecha.installVariant(variant, 1);
        mecha.m_6034_(x, y, z);
        level.m_7967_(mecha);
        return mecha;
    }

    /** The last message the player was shown, as text. */
    public static String lastMessage(Player player) {
        return player.messages.isEmpty() ? "" : player.messages.get(player.messages.size() - 1).getString();
    }

    public static String text(Component component) {
        return component.getString();
    }
}
