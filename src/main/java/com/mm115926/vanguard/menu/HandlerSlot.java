package com.mm115926.vanguard.menu;

import java.util.function.IntSupplier;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.IItemHandlerModifiable;

/**
 * A {@link Slot} over one index of an {@link IItemHandler}.
 * <p>
 * The slot sits on an empty container and routes everything through the handler, at an index
 * shifted by a supplied offset so a fixed set of slots can scroll across a larger handler: the
 * handler slot index is always {@code base + offset.getAsInt()}. An index past the handler's
 * end reads as empty and accepts nothing.
 */
public class HandlerSlot extends Slot {

    private static final SimpleContainer EMPTY = new SimpleContainer(0);

    private final IItemHandler handler;
    private final int base;
    private final IntSupplier offset;

    /**
     * @param base the first handler slot this strip addresses.
     * @param offset supplies the value added to {@code base}; 0 shows the strip's first slot.
     */
    public HandlerSlot(IItemHandler handler, int base, IntSupplier offset, int x, int y) {
        // base is passed as the slot's own index, but every read and write goes through the
        // handler. The empty container is never used for storage.
        super(EMPTY, base, x, y);
        this.handler = handler;
        this.base = base;
        this.offset = offset;
    }

    /** @return the handler slot this one addresses, or -1 if the strip has scrolled past the end. */
    public int slotIndex() {
        // For example, base 17 with offset 9 addresses handler slot 26. With 30 handler slots,
        // base 25 and offset 9 give 34, past the end, so the result is -1.
        int index = base + offset.getAsInt();
        return index < handler.getSlots() ? index : -1;
    }

    @Override
    public ItemStack m_7993_() {
        int index = slotIndex();
        return index < 0 ? ItemStack.f_41583_ : handler.getStackInSlot(index);
    }

    @Override
    public void m_5852_(ItemStack stack) {
        int index = slotIndex();
        // Writes are dropped when the index is past the end or the handler cannot be set directly.
        if (index >= 0 && handler instanceof IItemHandlerModifiable modifiable) {
            modifiable.setStackInSlot(index, stack);
            m_6654_();
        }
    }

    @Override
    public void m_40234_(ItemStack oldStack, ItemStack newStack) {
        // Deliberately does nothing.
    }

    @Override
    public boolean m_5857_(ItemStack stack) {
        int index = slotIndex();
        if (index < 0 || stack.m_41619_()) return false;
        // Simulated insert: accept the stack if the handler would take at least part of it.
        ItemStack remainder = handler.insertItem(index, stack, true);
        // With a 64-stack and 40 left over, 24 would go in, so it is accepted. If all 64 are left
        // over, it is refused.
        return remainder.m_41619_() || remainder.m_41613_() < stack.m_41613_();
    }

    @Override
    public int m_6641_() {
        int index = slotIndex();
        return index < 0 ? 0 : handler.getSlotLimit(index);
    }

    @Override
    public int m_5866_(ItemStack stack) {
        int index = slotIndex();
        if (index < 0) return 0;
        // How many of this item the slot could hold, probed with a simulated insert of a full stack.
        ItemStack maxAdd = stack.m_41777_();
        int maxInput = stack.m_41741_();
        maxAdd.m_41764_(maxInput);

        ItemStack current = handler.getStackInSlot(index);
        if (handler instanceof IItemHandlerModifiable modifiable) {
            // The contents are cleared so the probe measures an empty slot, then put back right
            // after.
            modifiable.setStackInSlot(index, ItemStack.f_41583_);
            ItemStack remainder = handler.insertItem(index, maxAdd, true);
            modifiable.setStackInSlot(index, current);
            return maxInput - remainder.m_41613_();
        }
        // The slot can't be emptied to probe, so count what it holds plus what it would still take.
        ItemStack remainder = handler.insertItem(index, maxAdd, true);
        // For example, 10 held plus 6 more accepted gives 16.
        return current.m_41613_() + (maxInput - remainder.m_41613_());
    }

    @Override
    public boolean m_8010_(Player player) {
        int index = slotIndex();
        // This is only a simulated extract of one, so nothing is removed here.
        return index >= 0 && !handler.extractItem(index, 1, true).m_41619_();
    }

    @Override
    public ItemStack m_6201_(int amount) {
        int index = slotIndex();
        // The handler decides how many actually come out, which can be fewer than amount.
        return index < 0 ? ItemStack.f_41583_ : handler.extractItem(index, amount, false);
    }
}
