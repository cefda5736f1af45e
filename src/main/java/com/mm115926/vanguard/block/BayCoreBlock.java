/*
 * Implements the controller block of a multiblock bay. Right-clicking with the wrench checks the
 * surrounding structure through BayPattern and sets or clears FORMED, and any other click either
 * prompts for the wrench or opens the bay's menu once formed. The detected tier is pushed into the
 * BayCoreBlockEntity on each successful check, and replacing the core drops that block entity's
 * contents.
 */
package com.mm115926.vanguard.block;

import com.mm115926.vanguard.block.entity.BayCoreBlockEntity;
import com.mm115926.vanguard.multiblock.BayPattern;
import com.mm115926.vanguard.registry.ModItems;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.TranslatableComponent;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.network.NetworkHooks;

import org.jetbrains.annotations.Nullable;

public class BayCoreBlock extends Block implements EntityBlock {

    /**
     * FORMED starts false and is set true here by a successful wrench check. Nothing in this block
     * re-checks the structure otherwise, so a damaged bay keeps FORMED until the wrench is used
     * again.
     */
    public static final BooleanProperty FORMED = BlockStateProperties.f_61448_;

    public BayCoreBlock(BlockBehaviour.Properties properties) {
        super(properties);
        m_49959_(this.f_49792_.m_61090_().m_61124_(FORMED, false));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(FORMED);
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos,
                                     Player player, InteractionHand hand, BlockHitResult hit) {
        ItemStack held = player.m_21120_(hand);

        // The wrench is checked first, so wrenching a formed bay checks the structure again
        // instead of opening the menu.
        if (held.m_150930_(ModItems.WRENCH.get())) {
            return tryForm(state, level, pos, player, held);
        }

        if (!state.m_61143_(FORMED)) {
            // The hint message and the menu are only sent when level.f_46443_ is false, and both
            // branches return the result built from that same flag.
            if (!level.f_46443_) {
                player.m_5661_(new TranslatableComponent("message.mechavanguard.bay_use_wrench"), true);
            }
            return InteractionResult.m_19078_(level.f_46443_);
        }

        if (!level.f_46443_) {
            BlockEntity be = level.m_7702_(pos);
            if (be instanceof BayCoreBlockEntity bay) {
                // The core position is written to the open packet so the receiving menu can find
                // the same block entity.
                NetworkHooks.openGui((ServerPlayer) player, bay, pos);
            }
        }
        return InteractionResult.m_19078_(level.f_46443_);
    }

    private InteractionResult tryForm(BlockState state, Level level, BlockPos pos,
                                      Player player, ItemStack wrench) {
        // When level.f_46443_ is true the structure is not checked and SUCCESS is returned. All
        // checks below run only otherwise.
        if (level.f_46443_) return InteractionResult.SUCCESS;

        BayPattern.Tier tier = BayPattern.formedTier(level, pos);
        if (tier == null) {
            // For an incomplete structure, the first missing position is looked up against the
            // STANDARD layout, whichever tier was meant, and a core that was formed is set back to
            // unformed.
            BlockPos missing = BayPattern.findFirstMissing(level, pos, BayPattern.Tier.STANDARD);
            if (state.m_61143_(FORMED)) {
                level.m_7731_(pos, state.m_61124_(FORMED, false), 3);
            }
            player.m_5661_(new TranslatableComponent(
                    "message.mechavanguard.bay_broken",
                    missing.m_123341_(), missing.m_123342_(), missing.m_123343_()), true);
            return InteractionResult.CONSUME;
        }

        // The tier is stored on every successful check, even when already formed, so wrenching
        // again after an upgrade (e.g. STANDARD to TITAN) updates the block entity.
        if (level.m_7702_(pos) instanceof BayCoreBlockEntity bay) {
            bay.setFormedTier(tier);
        }

        // The sound and the m_41622_ cost to the wrench apply only when the state flips from
        // unformed to formed. Wrenching an already formed bay again costs nothing.
        if (!state.m_61143_(FORMED)) {
            level.m_7731_(pos, state.m_61124_(FORMED, true), 3);
            level.m_5594_(null, pos, SoundEvents.f_11736_, SoundSource.BLOCKS, 1.0F, 1.2F);
            wrench.m_41622_(1, player, p -> p.m_21190_(player.m_7655_()));
        }
        // TITAN gets the gantry message, and every other tier gets the standard bay message.
        String key = tier == BayPattern.Tier.TITAN
                ? "message.mechavanguard.gantry_formed"
                : "message.mechavanguard.bay_formed";
        player.m_5661_(new TranslatableComponent(key), true);
        return InteractionResult.CONSUME;
    }

    @Override
    public void m_6810_(BlockState state, Level level, BlockPos pos,
                        BlockState newState, boolean movedByPiston) {
        // State-only changes such as FORMED toggling keep the same block, so contents drop only
        // when the core is replaced by a different block.
        if (!state.m_60713_(newState.m_60734_())) {
            BlockEntity be = level.m_7702_(pos);
            if (be instanceof BayCoreBlockEntity bay) {
                bay.dropContents();
            }
        }
        // The super call comes after the drop because it removes the block entity that holds the
        // contents.
        super.m_6810_(state, level, pos, newState, movedByPiston);
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new BayCoreBlockEntity(pos, state);
    }
}
