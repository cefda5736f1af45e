// Stand-in for Minecraft 1.18.2: only the members Mecha Vanguard calls.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.world.ExplosionEvent;

public abstract class Level implements LevelAccessor {
    public final boolean f_46443_;
    private final Map<BlockPos, BlockState> blocks;
    private final Map<BlockPos, BlockEntity> blockEntities;
    @SuppressWarnings("rawtypes")
    private final Map<BlockPos, BlockEntityTicker> tickers = new LinkedHashMap<>();
    private final List<Entity> entities = new ArrayList<>();
    private final GameRules gameRules = new GameRules();
    private long gameTime;
    private long dayTime;
    private float rainLevel;
    private float thunderLevel;

    /** A level of its own blocks, or one reading the blocks and block entities of {@code source} (internal). */
    protected Level(boolean clientSide, Level source) {
        this.f_46443_ = clientSide;
        this.blocks = source == null ? new HashMap<>() : source.blocks;
        this.blockEntities = source == null ? new LinkedHashMap<>() : source.blockEntities;
    }

    public boolean m_5776_() {
        return f_46443_;
    }

    // --- blocks ---

    private static BlockPos key(BlockPos pos) {
        return new BlockPos(pos.m_123341_(), pos.m_123342_(), pos.m_123343_());
    }

    @Override
    public BlockState m_8055_(BlockPos pos) {
        BlockState state = blocks.get(key(pos));
        return state == null ? Blocks.f_50016_.m_49966_() : state;
    }

    @Override
    public BlockEntity m_7702_(BlockPos pos) {
        return blockEntities.get(key(pos));
    }

    /**
     * The flags argument is ignored here, so neighbours are always asked for new shapes and
     * changed in turn, whereas Minecraft's setBlock lets the flags turn those updates off.
     */
    @Override
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        BlockPos at = key(pos);
        BlockState old = m_8055_(at);
        if (old == state) {
            return false;
        }
        if (state.m_60795_()) {
            blocks.remove(at);
        } else {
            blocks.put(at, state);
        }
        old.m_60734_().m_6810_(old, this, at, state, false);
        BlockEntity be = blockEntities.get(at);
        if (be != null && !state.m_60713_(old.m_60734_())) {
            blockEntities.remove(at);
            tickers.remove(at);
            be.invalidateCaps();
            be = null;
        }
        if (be != null) {
            be.m_155250_(state);
        } else if (state.m_60734_() instanceof EntityBlock entityBlock) {
            BlockEntity created = entityBlock.m_142194_(at, state);
            if (created != null) {
                created.m_142339_(this);
                blockEntities.put(at, created);
                BlockEntityTicker<?> ticker = entityBlock.m_142354_(this, state, created.m_58903_());
                if (ticker != null) {
                    tickers.put(at, ticker);
                }
            }
        }
        for (Direction side : Direction.values()) {
            BlockPos next = at.m_142300_(side);
            BlockState neighbour = m_8055_(next);
            if (!neighbour.m_60795_()) {
                BlockState updated = neighbour.m_60734_().m_7417_(neighbour, side.m_122424_(), state, this, next, at);
                if (updated != neighbour) {
                    m_7731_(next, updated, flags);
                }
            }
        }
        return true;
    }

    /**
     * Every position counts as loaded in this stub; Minecraft answers true only when the chunk
     * holding it is loaded.
     */
    public boolean m_46749_(BlockPos pos) {
        return true;
    }

    @Override
    public int m_141937_() {
        return -64;
    }

    /** One above the highest block placed in the column, or the floor of the world. */
    @Override
    public int m_6924_(Heightmap.Types type, int x, int z) {
        int top = m_141937_();
        for (BlockPos pos : blocks.keySet()) {
            if (pos.m_123341_() == x && pos.m_123343_() == z) {
                top = Math.max(top, pos.m_123342_() + 1);
            }
        }
        return top;
    }

    // --- time, weather, rules ---

    public long m_46467_() {
        return gameTime;
    }

    public void setGameTime(long time) {
        gameTime = time;
    }

    public long m_46468_() {
        return dayTime;
    }

    public void setDayTime(long time) {
        dayTime = time;
    }

    public boolean m_46461_() {
        // Day is judged from the clock alone here; Minecraft's isDay tests how dark the sky is, so
        // weather can end it and fixed-time dimensions never have day.
        return dayTime % 24000L < 13000L;
    }

    public float m_46722_(float partialTick) {
        return rainLevel;
    }

    public float m_46661_(float partialTick) {
        return thunderLevel;
    }

    public void m_46734_(float level) {
        rainLevel = level;
    }

    public void m_46707_(float level) {
        thunderLevel = level;
    }

    public boolean m_46471_() {
        return rainLevel > 0.2F;
    }

    public boolean m_46470_() {
        return thunderLevel > 0.9F;
    }

    public GameRules m_46469_() {
        return gameRules;
    }

    public DifficultyInstance m_6436_(BlockPos pos) {
        return new DifficultyInstance();
    }

    // --- entities ---

    public List<Entity> entities() {
        return entities;
    }

    public boolean m_7967_(Entity entity) {
        if (!entities.contains(entity)) {
            entities.add(entity);
        }
        return true;
    }

    public Entity m_6815_(int id) {
        for (Entity entity : entities) {
            if (entity.m_142049_() == id) {
                return entity;
            }
        }
        return null;
    }

    public List<Entity> m_6249_(Entity except, AABB box, Predicate<? super Entity> filter) {
        List<Entity> found = new ArrayList<>();
        for (Entity entity : entities) {
            if (entity != except && !entity.m_146910_() && entity.m_142469_().m_82381_(box) && filter.test(entity)) {
                found.add(entity);
            }
        }
        return found;
    }

    public <T extends Entity> List<T> m_45976_(Class<T> type, AABB box) {
        List<T> found = new ArrayList<>();
        for (Entity entity : m_6249_(null, box, type::isInstance)) {
            found.add(type.cast(entity));
        }
        return found;
    }

    /** Hurts the entities within twice the radius, less with distance; blocks are left alone. */
    public Explosion m_46511_(Entity source, double x, double y, double z, float radius, Explosion.BlockInteraction mode) {
        Explosion explosion = new Explosion(source);
        double reach = radius * 2.0;
        Vec3 centre = new Vec3(x, y, z);
        List<Entity> caught = m_6249_(source, new AABB(centre, centre).m_82377_(reach, reach, reach),
                e -> distance(e, x, y, z) <= reach);
        ExplosionEvent.Detonate event = new ExplosionEvent.Detonate(this, explosion, caught);
        MinecraftForge.EVENT_BUS.post(event);
        for (Entity entity : new ArrayList<>(event.getAffectedEntities())) {
            // Damage falls only with distance here; Minecraft also scales it by how much of the
            // entity the blast can see and adds knockback.
            double impact = 1.0 - distance(entity, x, y, z) / reach;
            entity.m_6469_(DamageSource.m_19358_(explosion), (float) (impact * 7.0 * radius + 1.0));
        }
        return explosion;
    }

    private static double distance(Entity entity, double x, double y, double z) {
        Vec3 pos = entity.m_20182_();
        double dx = pos.f_82479_ - x, dy = pos.f_82480_ - y, dz = pos.f_82481_ - z;
        return Math.sqrt(dx * dx + dy * dy + dz * dz);
    }

    // --- effects the stand-in ignores ---

    public void m_5594_(Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
    }

    public void m_6263_(Player player, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
    }

    public void m_7106_(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) {
    }

    public void m_7605_(Entity entity, byte event) {
    }

    // --- the host's loop ---

    /** One game tick: time, block-entity tickers, then the entities that ride nothing. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void tick() {
        gameTime++;
        dayTime++;
        for (Map.Entry<BlockPos, BlockEntityTicker> entry : new ArrayList<>(tickers.entrySet())) {
            BlockEntity be = blockEntities.get(entry.getKey());
            if (be != null && tickers.get(entry.getKey()) == entry.getValue()) {
                entry.getValue().m_155252_(this, entry.getKey(), be.m_58900_(), be);
            }
        }
        for (Entity entity : new ArrayList<>(entities)) {
            if (!entity.m_146910_() && entity.m_20202_() == null) {
                entity.levelTick();
            }
        }
        entities.removeIf(Entity::m_146910_);
    }
}
