// Stand-in for Minecraft Forge 40: only the members Mecha Vanguard calls.
package net.minecraftforge.items;

import java.util.Objects;

import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.world.item.ItemStack;

public class ItemStackHandler implements IItemHandlerModifiable {
    protected NonNullList<ItemStack> stacks;

    public ItemStackHandler(int size) {
        stacks = NonNullList.m_122780_(size, ItemStack.f_41583_);
    }

    public void setSize(int size) {
        stacks = NonNullList.m_122780_(size, ItemStack.f_41583_);
    }

    public int getSlots() {
        return stacks.size();
    }

    public ItemStack getStackInSlot(int slot) {
        checkSlot(slot);
        return stacks.get(slot);
    }

    public void setStackInSlot(int slot, ItemStack stack) {
        checkSlot(slot);
        stacks.set(slot, stack);
        onContentsChanged(slot);
    }

    /** Puts what fits of the stack into the slot; returns what is left over. */
    public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
        if (stack.m_41619_()) return ItemStack.f_41583_;
        if (!isItemValid(slot, stack)) return stack;
        checkSlot(slot);
        ItemStack held = stacks.get(slot);
        if (!held.m_41619_() && !ItemStack.m_150942_(stack, held)) return stack;
        int moved = Math.min(stack.m_41613_(), getStackLimit(slot, stack) - held.m_41613_());
        if (moved <= 0) return stack;
        if (!simulate) {
            if (held.m_41619_()) {
                // The slot always gets a copy; Forge stores the given stack itself when all of it
                // fits.
                stacks.set(slot, sized(stack, moved));
            } else {
                held.m_41769_(moved);
            }
            onContentsChanged(slot);
        }
        return sized(stack, stack.m_41613_() - moved);
    }

    /** Takes up to the amount (at most one full stack) out of the slot; the slot keeps a fresh stack of the rest. */
    public ItemStack extractItem(int slot, int amount, boolean simulate) {
        if (amount <= 0) return ItemStack.f_41583_;
        checkSlot(slot);
        ItemStack held = stacks.get(slot);
        if (held.m_41619_()) return ItemStack.f_41583_;
        int taken = Math.min(amount, Math.min(held.m_41613_(), held.m_41741_()));
        if (!simulate) {
            stacks.set(slot, sized(held, held.m_41613_() - taken));
            onContentsChanged(slot);
        }
        return sized(held, taken);
    }

    public int getSlotLimit(int slot) {
        return 64;
    }

    protected int getStackLimit(int slot, ItemStack stack) {
        return Math.min(getSlotLimit(slot), stack.m_41741_());
    }

    public boolean isItemValid(int slot, ItemStack stack) {
        return true;
    }

    public CompoundTag serializeNBT() {
        ListTag items = new ListTag();
        for (int i = 0; i < stacks.size(); i++) {
            if (!stacks.get(i).m_41619_()) {
                CompoundTag item = new CompoundTag();
                item.m_128405_("Slot", i);
                stacks.get(i).m_41739_(item);
                items.add(item);
            }
        }
        CompoundTag nbt = new CompoundTag();
        nbt.m_128365_("Items", items);
        nbt.m_128405_("Size", stacks.size());
        return nbt;
    }

    public void deserializeNBT(CompoundTag nbt) {
        // Forge reads Size only when it is an int tag, and calls onLoad after the items; this stub
        // has neither.
        setSize(nbt.m_128441_("Size") ? nbt.m_128451_("Size") : stacks.size());
        for (Tag tag : nbt.m_128437_("Items", 10)) {
            CompoundTag item = (CompoundTag) tag;
            int slot = item.m_128451_("Slot");
            if (slot >= 0 && slot < stacks.size()) stacks.set(slot, ItemStack.m_41712_(item));
        }
    }

    private void checkSlot(int slot) {
        // Out-of-range slots throw IndexOutOfBoundsException here, where Forge throws a plain
        // RuntimeException.
        Objects.checkIndex(slot, stacks.size());
    }

    protected void onContentsChanged(int slot) {
    }

    /** A copy of the stack with this count, or the empty stack for none. */
    private static ItemStack sized(ItemStack stack, int count) {
        if (count <= 0) return ItemStack.f_41583_;
        ItemStack copy = stack.m_41777_();
        copy.m_41764_(count);
        return copy;
    }
}
