// Stand-in for Minecraft 1.18.2: only the members Mecha Vanguard calls.
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraftforge.network.simple.SimpleChannel;

/** The client's actions that the game sends to the server: each runs on the client, then on the server. */
public class MultiPlayerGameMode {
    private final Minecraft minecraft;

    public MultiPlayerGameMode(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    private static ServerPlayer server() {
        return SimpleChannel.localSender.get();
    }

    /** The server player's open menu, if it is the one the client acts on. */
    private static AbstractContainerMenu served(int containerId) {
        ServerPlayer player = server();
        return player != null && player.f_36096_ != null && player.f_36096_.f_38840_ == containerId ? player.f_36096_ : null;
    }

    /** A menu button, pressed by the server on the same menu. */
    public void m_105208_(int containerId, int button) {
        AbstractContainerMenu menu = served(containerId);
        if (menu != null) menu.m_6366_(server(), button);
    }

    /** A left click on a slot, made by the server on the same menu. */
    public void clickSlot(int containerId, int slot, boolean shift) {
        AbstractContainerMenu menu = served(containerId);
        if (menu != null) menu.click(slot, shift, server());
    }

    /** Closes the open menu on both sides. */
    public void closeContainer() {
        minecraft.f_91074_.f_36096_ = null;
        ServerPlayer player = server();
        if (player != null) player.f_36096_ = null;
    }

    /** The use key on the entity or block under the crosshair, else a held block placed beside it, else the item's use. */
    public void useKey(HitResult hit) {
        LocalPlayer player = minecraft.f_91074_;
        ServerPlayer served = server();
        InteractionHand hand = InteractionHand.MAIN_HAND;
        if (hit instanceof EntityHitResult entityHit) {
            Entity target = entityHit.m_82443_();
            Entity serverTarget = served.f_19853_.m_6815_(target.m_142049_());
            InteractionResult result = player.m_36157_(target, hand);
            if (serverTarget != null) served.m_36157_(serverTarget, hand);
            if (result != InteractionResult.PASS) return;
        } else if (hit instanceof BlockHitResult blockHit) {
            InteractionResult result = useOn(player, minecraft.f_91073_, blockHit);
            ItemStack held = served.m_21120_(hand);
            if (useOn(served, served.f_19853_, blockHit) == InteractionResult.PASS
                    && held.m_41720_() instanceof BlockItem item) {
                // The client level shows the server's own blocks, so the server alone places the block.
                result = item.m_40576_(new BlockPlaceContext(served.f_19853_, served, hand, held, blockHit));
            }
            if (result != InteractionResult.PASS) return;
        }
        if (!player.m_21120_(hand).m_41619_()) {
            player.m_21120_(hand).m_41720_().m_7203_(minecraft.f_91073_, player, hand);
            if (!served.m_21120_(hand).m_41619_()) served.m_21120_(hand).m_41720_().m_7203_(served.f_19853_, served, hand);
        }
    }

    /** A block's use, unless the player sneaks with something in hand. */
    private static InteractionResult useOn(Player player, Level level, BlockHitResult hit) {
        if (player.m_6144_() && !player.m_21120_(InteractionHand.MAIN_HAND).m_41619_()) return InteractionResult.PASS;
        BlockState state = level.m_8055_(hit.m_82425_());
        return state.m_60734_().m_6227_(state, level, hit.m_82425_(), player, InteractionHand.MAIN_HAND, hit);
    }
}
