package com.mm115926.vanguard.menu;

import com.mm115926.vanguard.block.entity.EnergyReadout;
import com.mm115926.vanguard.registry.ModMenus;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.SimpleContainerData;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;

/**
 * A menu without slots that syncs the four values of an {@link EnergyReadout} to the screen,
 * together with the readout's kind and position.
 */
public class EnergyMenu extends AbstractContainerMenu {

    private final ContainerData data;
    private final EnergyReadout.Kind kind;
    private final BlockPos pos;

    /**
     * data must hold at least four values, because the client always creates exactly four to
     * receive them.
     */
    public EnergyMenu(int id, Inventory inventory, BlockPos pos, ContainerData data,
                      EnergyReadout.Kind kind) {
        super(ModMenus.ENERGY.get(), id);
        this.pos = pos;
        this.data = data;
        this.kind = kind;
        m_38884_(data);
    }

    /** Client-side constructor: position and kind arrive in the extra data, the values in
     * the data slots. */
    public EnergyMenu(int id, Inventory inventory, FriendlyByteBuf buf) {
        // Reads the position first, then the kind, so the server must write them in that order.
        this(id, inventory, buf.m_130135_(), new SimpleContainerData(4),
                buf.m_130066_(EnergyReadout.Kind.class));
    }

    /** Creates the menu for a readout block entity, bound to its live data. */
    public static EnergyMenu of(int id, Inventory inventory, BlockEntity be) {
        // Throws a ClassCastException if the block entity is not an EnergyReadout.
        EnergyReadout readout = (EnergyReadout) be;
        return new EnergyMenu(id, inventory, be.m_58899_(), readout.readoutData(),
                readout.readoutKind());
    }

    /** One of the synced values. */
    public int value(int index) {
        // On the client, index must be 0 to 3, since its data holds four values.
        return data.m_6413_(index);
    }

    public EnergyReadout.Kind kind() {
        return kind;
    }

    public BlockPos pos() {
        return pos;
    }

    @Override
    public ItemStack m_7648_(Player player, int index) {
        // There are no slots, so nothing can be moved.
        return ItemStack.f_41583_;
    }

    // Valid while the player stays within 8 blocks of the block's centre.
    @Override
    public boolean m_6875_(Player player) {
        return player.m_20275_(pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5) <= 64.0D;
    }
}
