/*
 * Connects the solar panel's block entity to the world. A use on the server opens the panel's
 * menu, writing the data the client-side menu reads. The server level ticks the entity through
 * SolarPanelBlockEntity.serverTick each game tick. No removal handling is done here, and nothing
 * is ticked or opened on the client.
 */
package com.mm115926.vanguard.block;

import com.mm115926.vanguard.block.entity.SolarPanelBlockEntity;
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

public class SolarPanelBlock extends Block implements EntityBlock {

    public SolarPanelBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos,
                                     Player player, InteractionHand hand, BlockHitResult hit) {
        // The server alone opens the menu and syncs it. A use on any other entity type, or with no
        // entity, opens nothing.
        if (!level.f_46443_) {
            BlockEntity be = level.m_7702_(pos);
            if (be instanceof SolarPanelBlockEntity panel) {
                // The menu receives the panel position and its readout kind.
                NetworkHooks.openGui((ServerPlayer) player, panel, buf -> {
                    buf.m_130064_(pos);
                    // The client's menu reads the position and then this value, so the two writes
                    // must stay in this order.
                    buf.m_130068_(panel.readoutKind());
                });
            }
        }
        // The client side returns SUCCESS and the server side CONSUME; both end handling of the
        // use here.
        return InteractionResult.m_19078_(level.f_46443_);
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new SolarPanelBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state,
                                                                   BlockEntityType<T> type) {
        // The type check guards the cast in the lambda. The client-side check keeps the panel from
        // ticking anywhere but the server.
        return !level.f_46443_ && type == ModBlockEntities.SOLAR_PANEL.get()
                ? (lvl, pos, st, be) -> SolarPanelBlockEntity.serverTick(lvl, pos, st,
                (SolarPanelBlockEntity) be)
                : null;
    }
}
