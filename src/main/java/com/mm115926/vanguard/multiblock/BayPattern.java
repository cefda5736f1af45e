package com.mm115926.vanguard.multiblock;

import com.mm115926.vanguard.registry.ModBlocks;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.LevelAccessor;

/**
 * The launch bay structure: a square floor of frame blocks around the core,
 * and four corner pillars of casing blocks whose size sets the tier. All
 * offsets here are relative to the core.
 */
public final class BayPattern {
  private BayPattern() {}

  /** Launch bay tiers, by footprint radius and pillar ring height. */
  public enum Tier {
    /**
     * Standard has 48 floor blocks (a 7 by 7 square minus the core) and 32 casing blocks.
     */
    STANDARD(3, 8),
    /** Wider floor, taller pillars: 120 floor + 72 casing blocks. */
    TITAN(5, 18);

    private final int floorRadius;
    private final int pillarHeight;

    Tier(int floorRadius, int pillarHeight) {
      this.floorRadius = floorRadius;
      this.pillarHeight = pillarHeight;
    }

    public int floorRadius() {
      return floorRadius;
    }

    public int pillarHeight() {
      return pillarHeight;
    }

    /** Floor blocks in a full square, the core excluded. */
    public int floorBlocks() {
      var span = floorRadius * 2 + 1;
      // Example: radius 5 gives a span of 11, so 121 minus the core leaves 120.
      return span * span - 1;
    }

    /** Total casing blocks in the four corner pillars. */
    public int pillarBlocks() {
      return pillarHeight * 4;
    }
  }

  /** Standard tier values, kept as named defaults. */
  public static final int FLOOR_RADIUS = Tier.STANDARD.floorRadius();
  public static final int PILLAR_HEIGHT = Tier.STANDARD.pillarHeight();

  /** Core-relative floor offsets: the full square minus the core itself. */
  public static List<BlockPos> floorOffsets(Tier tier) {
    List<BlockPos> out = new ArrayList<>();
    var radius = tier.floorRadius();
    for (var x = -radius; x <= radius; ++x) {
      for (var z = -radius; z <= radius; ++z) {
        if (x == 0 && z == 0) {
          continue;
        }
        out.add(new BlockPos(x, 0, z));
      }
    }
    return out;
  }

  /** Core-relative pillar offsets: corner columns from y=1 to the tier height. */
  public static List<BlockPos> pillarOffsets(Tier tier) {
    List<BlockPos> out = new ArrayList<>();
    var radius = tier.floorRadius();
    // Only the four corners at plus or minus radius get a pillar. Each pillar rests on a floor
    // corner and starts at y=1.
    for (var sx = -1; sx <= 1; sx += 2) {
      for (var sz = -1; sz <= 1; sz += 2) {
        for (var y = 1; y <= tier.pillarHeight(); ++y) {
          out.add(new BlockPos(sx * radius, y, sz * radius));
        }
      }
    }
    return out;
  }

  /**
   * First missing part (floor before pillars, absolute position), or
   * {@code null} when the structure is complete.
   */
  public static BlockPos findFirstMissing(LevelAccessor level, BlockPos core, Tier tier) {
    // Floor blocks are checked before pillars, so the first gap reported is always a floor block
    // whenever the floor is incomplete.
    for (var offset : floorOffsets(tier)) {
      var pos = core.m_141952_(offset);
      if (!level.m_8055_(pos).m_60713_(ModBlocks.BAY_FRAME.get())) {
        return pos;
      }
    }
    for (var offset : pillarOffsets(tier)) {
      var pos = core.m_141952_(offset);
      if (!level.m_8055_(pos).m_60713_(ModBlocks.BAY_CASING.get())) {
        return pos;
      }
    }
    return null;
  }

  /** Best complete tier around {@code core} (Titan before standard), or {@code null}. */
  public static Tier formedTier(LevelAccessor level, BlockPos core) {
    // If both tiers happen to be complete, Titan wins because it is tried first.
    for (var tier : new Tier[] {Tier.TITAN, Tier.STANDARD}) {
      if (findFirstMissing(level, core, tier) == null) {
        return tier;
      }
    }
    return null;
  }

  /** Where a spawned machine should stand: above the core. */
  public static BlockPos spawnPos(BlockPos core) {
    return core.m_7494_();
  }
}
