/*
 * Defines a pipe-like block whose six boolean properties record, face by face, whether it links to
 * a neighbour, and whose outline grows an arm toward each linked face. On placement, connect
 * computes all six links. When a neighbour changes, only that side is updated, and both paths
 * decide through connectsTo. Each cable carries a CableBlockEntity that is ticked through
 * CableBlockEntity.serverTick.
 */
package com.mm115926.vanguard.block;

import com.mm115926.vanguard.block.entity.CableBlockEntity;
import com.mm115926.vanguard.registry.ModBlockEntities;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.energy.CapabilityEnergy;

import org.jetbrains.annotations.Nullable;

public class CableBlock extends Block implements EntityBlock {

    public static final BooleanProperty NORTH = BlockStateProperties.f_61368_;
    public static final BooleanProperty EAST = BlockStateProperties.f_61369_;
    public static final BooleanProperty SOUTH = BlockStateProperties.f_61370_;
    public static final BooleanProperty WEST = BlockStateProperties.f_61371_;
    public static final BooleanProperty UP = BlockStateProperties.f_61366_;
    public static final BooleanProperty DOWN = BlockStateProperties.f_61367_;

    /**
     * BY_DIRECTION maps all six directions to their properties, so the shape and connection code
     * can loop over faces instead of naming each property.
     */
    private static final Map<Direction, BooleanProperty> BY_DIRECTION = new EnumMap<>(Direction.class);
    /**
     * CORE is the cube in the middle of the block, from 5 to 11 on every axis, so 6 units wide.
     */
    private static final VoxelShape CORE = m_49796_(5.0, 5.0, 5.0, 11.0, 11.0, 11.0);
    /**
     * Each arm fills the gap between CORE and one block face. For example, the NORTH arm spans z 0
     * to 5 and the EAST arm spans x 11 to 16, both 6 units across like the core.
     */
    private static final Map<Direction, VoxelShape> ARMS = new EnumMap<>(Direction.class);

    static {
        BY_DIRECTION.put(Direction.NORTH, NORTH);
        BY_DIRECTION.put(Direction.EAST, EAST);
        BY_DIRECTION.put(Direction.SOUTH, SOUTH);
        BY_DIRECTION.put(Direction.WEST, WEST);
        BY_DIRECTION.put(Direction.UP, UP);
        BY_DIRECTION.put(Direction.DOWN, DOWN);

        ARMS.put(Direction.DOWN, m_49796_(5.0, 0.0, 5.0, 11.0, 5.0, 11.0));
        ARMS.put(Direction.UP, m_49796_(5.0, 11.0, 5.0, 11.0, 16.0, 11.0));
        ARMS.put(Direction.NORTH, m_49796_(5.0, 5.0, 0.0, 11.0, 11.0, 5.0));
        ARMS.put(Direction.SOUTH, m_49796_(5.0, 5.0, 11.0, 11.0, 11.0, 16.0));
        ARMS.put(Direction.WEST, m_49796_(0.0, 5.0, 5.0, 5.0, 11.0, 11.0));
        ARMS.put(Direction.EAST, m_49796_(11.0, 5.0, 5.0, 16.0, 11.0, 11.0));
    }

    public CableBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // A fresh state has no links, and placement fills them in through connect.
        m_49959_(this.f_49792_.m_61090_()
                .m_61124_(NORTH, false)
                .m_61124_(EAST, false)
                .m_61124_(SOUTH, false)
                .m_61124_(WEST, false)
                .m_61124_(UP, false)
                .m_61124_(DOWN, false));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(NORTH, EAST, SOUTH, WEST, UP, DOWN);
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos,
                              CollisionContext context) {
        // The outline is rebuilt on each call by joining CORE with the arm of every face whose
        // property is true. A cable linked NORTH and UP gives the core plus the z 0 to 5 and y 11
        // to 16 arms, and an unlinked cable is just CORE.
        VoxelShape shape = CORE;
        for (Map.Entry<Direction, BooleanProperty> entry : BY_DIRECTION.entrySet()) {
            if (state.m_61143_(entry.getValue())) {
                shape = Shapes.m_83110_(shape, ARMS.get(entry.getKey()));
            }
        }
        return shape;
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        // All six links are computed from the world at the placed position, so a new cable already
        // joins the neighbours that are there.
        return connect(m_49966_(), context.m_43725_(), context.m_8083_());
    }

    @Override
    public BlockState m_7417_(BlockState state, Direction direction, BlockState neighbour,
                               LevelAccessor level, BlockPos pos, BlockPos neighbourPos) {
        // Only the changed side is recomputed and the other five links keep their values. The
        // neighbour is asked about direction.m_122424_(), the same side connect passes for that
        // face.
        BooleanProperty property = BY_DIRECTION.get(direction);
        if (property == null) return state;
        return state.m_61124_(property, connectsTo(level, neighbourPos, direction.m_122424_()));
    }

    private BlockState connect(BlockState state, LevelReader level, BlockPos pos) {
        BlockState result = state;
        for (Map.Entry<Direction, BooleanProperty> entry : BY_DIRECTION.entrySet()) {
            Direction side = entry.getKey();
            // Each face checks the block one step in that direction, passing side.m_122424_() as
            // the side to query.
            result = result.m_61124_(entry.getValue(),
                    connectsTo(level, pos.m_142300_(side), side.m_122424_()));
        }
        return result;
    }

    // Cables join other cables and anything exposing energy on the facing side.
    private static boolean connectsTo(LevelReader level, BlockPos pos, Direction fromSide) {
        BlockState state = level.m_8055_(pos);
        // Any neighbouring cable links on every side, without its block entity being looked at.
        if (state.m_60734_() instanceof CableBlock) return true;
        BlockEntity be = level.m_7702_(pos);
        // Other blocks link only if they have a block entity whose energy capability is present
        // for fromSide, and blocks with no block entity never link.
        return be != null && be.getCapability(CapabilityEnergy.ENERGY, fromSide).isPresent();
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new CableBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state,
                                                                   BlockEntityType<T> type) {
        // A ticker is returned only when level.f_46443_ is false and the type is the CABLE entry.
        // In every other case, null means no ticking. The cast relies on that type check.
        return !level.f_46443_ && type == ModBlockEntities.CABLE.get()
                ? (lvl, pos, st, be) -> CableBlockEntity.serverTick(lvl, pos, st, (CableBlockEntity) be)
                : null;
    }
}
