// Stand-in for Minecraft Forge 40: only the members Mecha Vanguard calls.
package net.minecraftforge.items;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

/** A menu slot over one slot of an item handler. */
public class SlotItemHandler extends Slot {
    private static final SimpleContainer EMPTY = new SimpleContainer(0);

    private final IItemHandler handler;
    private final int index;

    public SlotItemHandler(IItemHandler handler, int index, int x, int y) {
        super(EMPTY, index, x, y);
        this.handler = handler;
        this.index = index;
    }

    @Override
    public ItemStack m_7993_() { return handler.getStackInSlot(index); }

    @Override
    public void m_5852_(ItemStack stack) {
        ((IItemHandlerModifiable) handler).setStackInSlot(index, stack);
        m_6654_();
    }

    @Override
    public boolean m_5857_(ItemStack stack) { return !stack.m_41619_() && handler.isItemValid(index, stack); }

    @Override
    public int m_6641_() { return handler.getSlotLimit(index); }

    /** How many of the stack's item the slot would hold, probed by a simulated insert into the emptied slot. */
    @Override
    public int m_5866_(ItemStack stack) {
        ItemStack full = stack.m_41777_();
        full.m_41764_(stack.m_41741_());
        if (handler instanceof IItemHandlerModifiable modifiable) {
            ItemStack current = handler.getStackInSlot(index);
            modifiable.setStackInSlot(index, ItemStack.f_41583_);
            ItemStack rest = handler.insertItem(index, full, true);
            modifiable.setStackInSlot(index, current);
            return stack.m_41741_() - rest.m_41613_();
        }
        return stack.m_41741_() - handler.insertItem(index, full, true).m_41613_();
    }
}
