/*
 * Connects the battery's block entity to the world. A use on the server opens the battery menu
 * with extra data written for the client. The server level gets a ticker that hands each tick to
 * BatteryBlockEntity.serverTick. This class does not override removal, so it drops nothing itself
 * when the block is broken.
 */
package com.mm115926.vanguard.block;

import com.mm115926.vanguard.block.entity.BatteryBlockEntity;
import com.mm115926.vanguard.registry.ModBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.network.NetworkHooks;

import org.jetbrains.annotations.Nullable;

public class BatteryBlock extends Block implements EntityBlock {

    public BatteryBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos,
                                     Player player, InteractionHand hand, BlockHitResult hit) {
        // Only the server opens the menu; the client just reports the use as handled. A missing or
        // foreign block entity turns the use into a no-op.
        if (!level.f_46443_) {
            BlockEntity be = level.m_7702_(pos);
            if (be instanceof BatteryBlockEntity battery) {
                // The menu receives the battery position and its readout kind.
                NetworkHooks.openGui((ServerPlayer) player, battery, buf -> {
                    // The position is written before the readout kind, so the menu's client-side
                    // reader has to take them in that same order.
                    buf.m_130064_(pos);
                    buf.m_130068_(battery.readoutKind());
                });
            }
        }
        // SUCCESS on the client and CONSUME on the server, so the held item is not used as well.
        return InteractionResult.m_19078_(level.f_46443_);
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new BatteryBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state,
                                                                   BlockEntityType<T> type) {
        // A ticker is handed out only on the server and only for the battery's own type, which
        // keeps the cast valid.
        return !level.f_46443_ && type == ModBlockEntities.BATTERY.get()
                ? (lvl, pos, st, be) -> BatteryBlockEntity.serverTick(lvl, pos, st, (BatteryBlockEntity) be)
                : null;
    }
}
