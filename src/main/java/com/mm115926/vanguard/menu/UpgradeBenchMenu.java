/*
 * Builds the shared screen state for an upgrade bench: four bench slots backed by the block
 * entity's item handler, then the player's 27 main-inventory and 9 hotbar slots, plus the bench's
 * ContainerData holding the progress and energy numbers. The server constructor receives the block
 * entity directly. The client constructor rebuilds it from a position in the open packet and then
 * runs the same slot layout, so both sides list slots in the same order. Shift-click moves stacks
 * across the SLOT_COUNT boundary between the bench slots and the player slots.
 */
package com.mm115926.vanguard.menu;

import com.mm115926.vanguard.block.entity.UpgradeBenchBlockEntity;
import com.mm115926.vanguard.registry.ModBlocks;
import com.mm115926.vanguard.registry.ModMenus;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.items.SlotItemHandler;

/**
 * Menu for {@link UpgradeBenchBlockEntity}: slots 0 to 2 are inputs, slot 3
 * the output (results are inserted, never manually placed).
 */
public class UpgradeBenchMenu extends AbstractContainerMenu {
  private final UpgradeBenchBlockEntity bench;
  private final ContainerLevelAccess access;
  /**
   * The getters below read this by index: 0 progress, 1 its maximum, 2 stored energy, 3 capacity,
   * 4 to 6 the plates, cores and energy needed.
   */
  private final ContainerData data;

  public UpgradeBenchMenu(int id, Inventory playerInventory, UpgradeBenchBlockEntity bench) {
    super(ModMenus.UPGRADE_BENCH.get(), id);
    this.bench = bench;
    this.data = bench.data();
    // Ties the menu to the bench's level and to the bench's m_58899_() value; m_6875_ checks the
    // player against this.
    this.access = ContainerLevelAccess.m_39289_(bench.levelOrThrow(), bench.m_58899_());

    m_38897_(new SlotItemHandler(bench.items(), UpgradeBenchBlockEntity.SLOT_PART, 34, 24));
    m_38897_(new SlotItemHandler(bench.items(), UpgradeBenchBlockEntity.SLOT_PLATES, 16, 52));
    m_38897_(new SlotItemHandler(bench.items(), UpgradeBenchBlockEntity.SLOT_CORES, 52, 52));
    // The override answers false for every stack, so slot 3 only receives items the bench inserts
    // through its handler.
    m_38897_(new SlotItemHandler(bench.items(), UpgradeBenchBlockEntity.SLOT_OUTPUT, 120, 38) {
      @Override
      public boolean m_5857_(ItemStack stack) {
        return false;
      }
    });

    // Main inventory indices start at 9, after the hotbar. For example, row 1, col 2 maps to
    // inventory index 20, drawn at x 44, y 102, with cells 18 pixels apart.
    for (var row = 0; row < 3; ++row) {
      for (var col = 0; col < 9; ++col) {
        m_38897_(new Slot(playerInventory, col + row * 9 + 9, 8 + col * 18, 84 + row * 18));
      }
    }
    // Hotbar indices 0 to 8 go on one row at y 142. Player slots start at menu index 4, right
    // after the four bench slots.
    for (var col = 0; col < 9; ++col) {
      m_38897_(new Slot(playerInventory, col, 8 + col * 18, 142));
    }
    m_38884_(data);
  }

  /** Client side: resolves the bench from the position sent in the open packet. */
  public UpgradeBenchMenu(int id, Inventory playerInventory, FriendlyByteBuf buf) {
    this(id, playerInventory, resolve(playerInventory, buf));
  }

  /**
   * If the position in the buffer holds no upgrade bench, this throws rather than building a menu
   * with no block entity behind it.
   */
  private static UpgradeBenchBlockEntity resolve(Inventory inventory, FriendlyByteBuf buf) {
    var be = inventory.f_35978_.f_19853_.m_7702_(buf.m_130135_());
    if (be instanceof UpgradeBenchBlockEntity found) {
      return found;
    }
    throw new IllegalStateException("no upgrade bench at the given position");
  }

  /** Progress, 0..{@code pixels}. */
  public int progressScaled(int pixels) {
    var max = data.m_6413_(1);
    // A zero maximum returns 0 instead of dividing by zero. Multiplying before dividing keeps
    // integer precision: progress 50 of 200, scaled to 24 pixels, gives 50*24/200 = 6.
    return max == 0 ? 0 : data.m_6413_(0) * pixels / max;
  }

  /** Stored energy, 0..{@code pixels}. */
  public int energyScaled(int pixels) {
    // Uses the same scaling over indices 2 and 3, so zero capacity yields 0.
    var max = data.m_6413_(3);
    return max == 0 ? 0 : data.m_6413_(2) * pixels / max;
  }

  public int energyStored() {
    return data.m_6413_(2);
  }

  public int energyCapacity() {
    return data.m_6413_(3);
  }

  public int platesNeeded() {
    return data.m_6413_(4);
  }

  public int coresNeeded() {
    return data.m_6413_(5);
  }

  public int energyNeeded() {
    return data.m_6413_(6);
  }

  @Override
  public ItemStack m_7648_(Player player, int index) {
    // Indexes below SLOT_COUNT are bench slots. This split holds only while SLOT_COUNT equals the
    // four bench slots added first.
    var slot = f_38839_.get(index);
    if (!slot.m_6657_()) {
      return ItemStack.f_41583_;
    }
    var stack = slot.m_7993_();
    // The move below shrinks stack in place, so this copy of the untouched stack becomes the
    // return value; an empty return means nothing moved.
    var copy = stack.m_41777_();
    if (index < UpgradeBenchBlockEntity.SLOT_COUNT) {
      // Bench stacks, output included, go into the player slots, filled from the end, so the
      // hotbar is tried before the main grid.
      if (!m_38903_(stack, UpgradeBenchBlockEntity.SLOT_COUNT, f_38839_.size(), true)) {
        return ItemStack.f_41583_;
      }
    } else if (!m_38903_(stack, UpgradeBenchBlockEntity.SLOT_PART, UpgradeBenchBlockEntity.SLOT_OUTPUT, false)) {
      // Player stacks may go only into the range from SLOT_PART up to SLOT_OUTPUT, which is the
      // input slots and not the output.
      return ItemStack.f_41583_;
    }
    // A fully moved stack leaves the slot set to empty. A partial move keeps the remainder and
    // only calls m_6654_.
    if (stack.m_41619_()) {
      slot.m_5852_(ItemStack.f_41583_);
    } else {
      slot.m_6654_();
    }
    return copy;
  }

  @Override
  public boolean m_6875_(Player player) {
    // Uses the level access from the constructor and requires the block there to still be
    // ModBlocks.UPGRADE_BENCH.
    return m_38889_(access, player, ModBlocks.UPGRADE_BENCH.get());
  }
}
