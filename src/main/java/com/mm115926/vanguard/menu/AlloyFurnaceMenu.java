/*
 * Builds the alloy furnace's container. Four furnace slots over the block entity's handler come
 * first, then 27 main-inventory slots and 9 hotbar slots. The furnace's ContainerData is passed to
 * m_38884_ last. The client constructor rebuilds the same layout from a position read from the
 * extra data. m_7648_ relies on that creation order to tell furnace slots from player slots.
 */
package com.mm115926.vanguard.menu;

import com.mm115926.vanguard.block.entity.AlloyFurnaceBlockEntity;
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
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.items.SlotItemHandler;

public class AlloyFurnaceMenu extends AbstractContainerMenu {
    private final AlloyFurnaceBlockEntity furnace;
    private final ContainerLevelAccess access;
    private final ContainerData data;

    public AlloyFurnaceMenu(int id, Inventory playerInventory, AlloyFurnaceBlockEntity furnace) {
        super(ModMenus.ALLOY_FURNACE.get(), id);
        this.furnace = furnace;
        this.data = furnace.data();
        // access is bound once to the furnace's level and position, and m_6875_ checks against it;
        // levelOrThrow makes construction fail for a furnace without a level.
        this.access = ContainerLevelAccess.m_39289_(furnace.levelOrThrow(), furnace.m_58899_());

        m_38897_(new SlotItemHandler(furnace.items(), AlloyFurnaceBlockEntity.SLOT_INPUT_A, 44, 17));
        m_38897_(new SlotItemHandler(furnace.items(), AlloyFurnaceBlockEntity.SLOT_INPUT_B, 66, 17));
        m_38897_(new SlotItemHandler(furnace.items(), AlloyFurnaceBlockEntity.SLOT_FUEL, 55, 53));
        // Output slot: items can only be taken out.
        m_38897_(new SlotItemHandler(furnace.items(), AlloyFurnaceBlockEntity.SLOT_OUTPUT, 116, 35) {
            @Override
            public boolean m_5857_(ItemStack stack) {
                return false;
            }
        });

        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                // Main-inventory indices start at 9: row 1, col 2 gives index 20 at x 44, y 102,
                // while the hotbar below holds indices 0 to 8.
                m_38897_(new Slot(playerInventory, col + row * 9 + 9, 8 + col * 18, 84 + row * 18));
            }
        }
        for (int col = 0; col < 9; col++) {
            m_38897_(new Slot(playerInventory, col, 8 + col * 18, 142));
        }
        m_38884_(data);
    }

    /** Client-side constructor: resolves the block entity from the position the server wrote
     * into the extra data. */
    public AlloyFurnaceMenu(int id, Inventory playerInventory, FriendlyByteBuf buf) {
        this(id, playerInventory, resolve(playerInventory, buf));
    }

    private static AlloyFurnaceBlockEntity resolve(Inventory inventory, FriendlyByteBuf buf) {
        BlockEntity be = inventory.f_35978_.f_19853_.m_7702_(buf.m_130135_());
        if (be instanceof AlloyFurnaceBlockEntity furnace) return furnace;
        // Throwing means a missing or different block entity at that position aborts the client
        // constructor instead of building a menu with no furnace.
        throw new IllegalStateException("no alloy furnace at the given position");
    }

    /** True while the furnace is burning. */
    public boolean isLit() {
        return data.m_6413_(0) > 0;
    }

    /** Remaining burn time scaled to the given number of pixels. */
    public int litScaled(int pixels) {
        int total = data.m_6413_(1);
        // A total of 0 returns 0 instead of dividing by zero. For example, 50 left of 200 over 14
        // pixels gives 700 / 200, truncated to 3.
        return total == 0 ? 0 : data.m_6413_(0) * pixels / total;
    }

    /** Cooking progress scaled to the given number of pixels. */
    public int progressScaled(int pixels) {
        int max = data.m_6413_(3);
        return max == 0 ? 0 : data.m_6413_(2) * pixels / max;
    }

    @Override
    public ItemStack m_7648_(Player player, int index) {
        Slot slot = f_38839_.get(index);
        if (!slot.m_6657_()) return ItemStack.f_41583_;

        ItemStack stack = slot.m_7993_();
        ItemStack copy = stack.m_41777_();
        int end = AlloyFurnaceBlockEntity.SLOT_COUNT;  // furnace slots occupy indices [0, 4).
        // The furnace slots were created first, so any lower index is one of them and its stack
        // goes to the player slots after them.
        if (index < end) {
            if (!m_38903_(stack, end, f_38839_.size(), true)) return ItemStack.f_41583_;
        } else {
            // Into the inputs and fuel, never the output.
            if (!m_38903_(stack, AlloyFurnaceBlockEntity.SLOT_INPUT_A, AlloyFurnaceBlockEntity.SLOT_OUTPUT, false))
                return ItemStack.f_41583_;
        }

        // The move shrinks stack in place: once it is used up the slot is cleared, otherwise only
        // m_6654_ runs. The copy taken earlier is returned.
        if (stack.m_41619_()) slot.m_5852_(ItemStack.f_41583_);
        else slot.m_6654_();
        return copy;
    }

    @Override
    public boolean m_6875_(Player player) {
        return AbstractContainerMenu.m_38889_(access, player, ModBlocks.ALLOY_FURNACE.get());
    }
}
