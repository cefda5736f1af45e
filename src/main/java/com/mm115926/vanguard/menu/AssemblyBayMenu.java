package com.mm115926.vanguard.menu;

import com.mm115926.vanguard.block.entity.BayCoreBlockEntity;
import com.mm115926.vanguard.registry.ModBlocks;
import com.mm115926.vanguard.registry.ModMenus;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.items.SlotItemHandler;

/**
 * Container behind the Assembly Bay: four slots over the core's handler plus the player's
 * inventory, and a button that runs the assembly.
 */
public class AssemblyBayMenu extends AbstractContainerMenu {
    /** The only button id: attempt an assembly. */
    public static final int BUTTON_ASSEMBLE = 0;

    private final BayCoreBlockEntity bay;
    private final ContainerLevelAccess access;

    /**
     * The four bay slots take menu indices 0 to 3, whatever their handler indices. The 27
     * inventory slots and 9 hotbar slots follow, and shift-click treats the first SLOT_COUNT
     * indices as the bay.
     */
    public AssemblyBayMenu(int id, Inventory playerInventory, BayCoreBlockEntity bay) {
        super(ModMenus.ASSEMBLY_BAY.get(), id);
        this.bay = bay;
        this.access = ContainerLevelAccess.m_39289_(bay.levelOrThrow(), bay.m_58899_());

        m_38897_(new SlotItemHandler(bay.items(), BayCoreBlockEntity.SLOT_COCKPIT, 44, 20)); // top
        m_38897_(new SlotItemHandler(bay.items(), BayCoreBlockEntity.SLOT_CHASSIS, 44, 40)); // center
        m_38897_(new SlotItemHandler(bay.items(), BayCoreBlockEntity.SLOT_ARMS, 24, 40));    // left
        m_38897_(new SlotItemHandler(bay.items(), BayCoreBlockEntity.SLOT_LEGS, 44, 60));    // bottom

        // Player rows start at y 98 and the hotbar at 98 + 58 = 156, the same spacing as the other
        // menus, just lower.
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                m_38897_(new Slot(playerInventory, col + row * 9 + 9, 8 + col * 18, 98 + row * 18));
            }
        }
        for (int col = 0; col < 9; col++) {
            m_38897_(new Slot(playerInventory, col, 8 + col * 18, 156));
        }
    }

    /** Client-side constructor: resolves the block entity from the position the server wrote
     * into the extra data. */
    public AssemblyBayMenu(int id, Inventory playerInventory, FriendlyByteBuf buf) {
        this(id, playerInventory, resolve(playerInventory, buf));
    }

    /**
     * Throws instead of returning null, so the menu always has its bay.
     */
    private static BayCoreBlockEntity resolve(Inventory inventory, FriendlyByteBuf buf) {
        BlockEntity be = inventory.f_35978_.f_19853_.m_7702_(buf.m_130135_());
        if (be instanceof BayCoreBlockEntity bay) return bay;
        throw new IllegalStateException("no assembly bay at the given position");
    }

    public BayCoreBlockEntity bay() {
        return bay;
    }

    /**
     * Runs the assembly. If it fails, the reason is shown to the player on the server side.
     */
    @Override
    public boolean m_6366_(Player player, int id) {
        // Any other id is refused before assemble runs.
        if (id != BUTTON_ASSEMBLE) return false;
        // A null result means there is nothing to report. Otherwise it is the reason to show.
        Component problem = bay.assemble(player);
        // The message is sent only from the server side, so the player gets it once.
        if (problem != null && !player.f_19853_.f_46443_) {
            player.m_5661_(problem, true);
        }
        // True is returned for the assemble id whether or not the assembly succeeded.
        return true;
    }

    @Override
    public ItemStack m_7648_(Player player, int index) {
        Slot slot = f_38839_.get(index);
        if (!slot.m_6657_()) return ItemStack.f_41583_;

        ItemStack stack = slot.m_7993_();
        ItemStack copy = stack.m_41777_();
        int bayEnd = BayCoreBlockEntity.SLOT_COUNT;  // bay slots occupy indices [0, 4).
        // Bay to inventory fills from the hotbar end backwards. Inventory to bay fills from index
        // 0 forward.
        if (index < bayEnd) {
            // Out of the bay into the inventory.
            if (!m_38903_(stack, bayEnd, f_38839_.size(), true)) return ItemStack.f_41583_;
        } else {
            // From the inventory into the bay.
            if (!m_38903_(stack, 0, bayEnd, false)) return ItemStack.f_41583_;
        }

        if (stack.m_41619_()) slot.m_5852_(ItemStack.f_41583_);
        else slot.m_6654_();
        return copy;
    }

    @Override
    public boolean m_6875_(Player player) {
        return AbstractContainerMenu.m_38889_(access, player, ModBlocks.BAY_CORE.get());
    }
}
