/*
 * Builds the coal generator's container: one fuel slot over the generator's handler, then the
 * player's 27 main slots and 9 hotbar slots. The generator's ContainerData is passed to m_38884_
 * last. The client constructor rebuilds this from a position read from the extra data. The getters
 * read burn time and energy from data indices 0 to 3 for the screen. m_7648_ moves stacks between
 * slot 0 and the player slots.
 */
package com.mm115926.vanguard.menu;

import com.mm115926.vanguard.block.entity.CoalGeneratorBlockEntity;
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
import net.minecraftforge.common.ForgeHooks;
import net.minecraftforge.items.SlotItemHandler;

public class CoalGeneratorMenu extends AbstractContainerMenu {
    /**
     * The fuel slot is created first, so it is index 0 and the player slots start at 1.
     */
    private static final int SLOT_COUNT = 1;

    private final ContainerData data;
    private final ContainerLevelAccess access;

    public CoalGeneratorMenu(int id, Inventory playerInventory, CoalGeneratorBlockEntity generator) {
        super(ModMenus.COAL_GENERATOR.get(), id);
        this.data = generator.data();
        this.access = ContainerLevelAccess.m_39289_(generator.levelOrThrow(), generator.m_58899_());

        // Fuel slot: only takes items that burn.
        m_38897_(new SlotItemHandler(generator.fuel(), 0, 44, 53) {
            @Override
            public boolean m_5857_(ItemStack stack) {
                // The burn time is asked with a null recipe type. A stack whose burn time is 0 or
                // less is refused.
                return ForgeHooks.getBurnTime(stack, null) > 0;
            }
        });

        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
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
    public CoalGeneratorMenu(int id, Inventory playerInventory, FriendlyByteBuf buf) {
        this(id, playerInventory, resolve(playerInventory, buf));
    }

    private static CoalGeneratorBlockEntity resolve(Inventory inventory, FriendlyByteBuf buf) {
        BlockEntity be = inventory.f_35978_.f_19853_.m_7702_(buf.m_130135_());
        if (be instanceof CoalGeneratorBlockEntity generator) return generator;
        // Throwing means a missing or different block entity aborts the client constructor.
        throw new IllegalStateException("no coal generator at the given position");
    }

    /** True while the generator is burning. */
    public boolean isBurning() {
        return data.m_6413_(0) > 0;
    }

    /** Remaining burn time scaled to the given number of pixels. */
    public int burnScaled(int pixels) {
        int total = data.m_6413_(1);
        // Index 1 holds the total and index 0 what remains. A total of 0 returns 0 instead of
        // dividing by zero.
        return total == 0 ? 0 : data.m_6413_(0) * pixels / total;
    }

    /** Stored energy scaled to the given number of pixels. */
    public int energyScaled(int pixels) {
        int capacity = data.m_6413_(3);
        // For example, 5000 stored of 20000 over 52 pixels gives 260000 / 20000 = 13. A capacity
        // of 0 returns 0.
        return capacity == 0 ? 0 : data.m_6413_(2) * pixels / capacity;
    }

    /** Stored energy. */
    public int energyStored() {
        return data.m_6413_(2);
    }

    /** Energy capacity. */
    public int energyCapacity() {
        return data.m_6413_(3);
    }

    @Override
    public ItemStack m_7648_(Player player, int index) {
        Slot slot = f_38839_.get(index);
        if (!slot.m_6657_()) return ItemStack.f_41583_;

        ItemStack stack = slot.m_7993_();
        ItemStack copy = stack.m_41777_();

        // Index 0 is the fuel slot, so its stack goes to the player slots; any player stack is
        // offered only to slot 0, which refuses items that do not burn.
        if (index < SLOT_COUNT) {
            if (!m_38903_(stack, SLOT_COUNT, f_38839_.size(), true)) return ItemStack.f_41583_;
        } else {
            if (!m_38903_(stack, 0, SLOT_COUNT, false)) return ItemStack.f_41583_;
        }

        // The move shrinks stack in place: once it is used up the slot is cleared, otherwise only
        // m_6654_ runs.
        if (stack.m_41619_()) slot.m_5852_(ItemStack.f_41583_);
        else slot.m_6654_();
        return copy;
    }

    @Override
    public boolean m_6875_(Player player) {
        // access is fixed to the generator's position at construction and is checked against the
        // COAL_GENERATOR block.
        return AbstractContainerMenu.m_38889_(access, player, ModBlocks.COAL_GENERATOR.get());
    }
}
