// Stand-in for Minecraft 1.18.2: only the members Mecha Vanguard calls.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;

public abstract class AbstractContainerMenu {
    private final MenuType<?> menuType;
    public final int f_38840_;
    public final List<Slot> f_38839_ = new ArrayList<>();
    /** The data slots, which the client's menu mirrors from the server's. */
    public final List<ContainerData> dataForSync = new ArrayList<>();
    /** The stack the player holds on the mouse. */
    public ItemStack carried = ItemStack.f_41583_;

    protected AbstractContainerMenu(MenuType<?> menuType, int id) {
        this.menuType = menuType;
        this.f_38840_ = id;
    }

    public MenuType<?> m_6772_() { return menuType; }

    protected Slot m_38897_(Slot slot) {
        slot.f_40219_ = f_38839_.size();
        f_38839_.add(slot);
        return slot;
    }

    protected void m_38884_(ContainerData data) { dataForSync.add(data); }
    public boolean m_6366_(Player player, int id) { return false; }
    public ItemStack m_7648_(Player player, int index) { return f_38839_.get(index).m_7993_(); }

    public abstract boolean m_6875_(Player player);

    /**
     * A left click on a slot. With shift, the menu's own move, again while the slot still holds what it moved.
     * Otherwise an empty hand picks the stack up, and a carried stack goes in as far as the slot takes it.
     */
    public void click(int index, boolean shift, Player player) {
        Slot slot = f_38839_.get(index);
        if (shift) {
            ItemStack moved = m_7648_(player, index);
            while (!moved.m_41619_() && slot.m_7993_().m_150930_(moved.m_41720_())) {
                moved = m_7648_(player, index);
            }
            return;
        }
        ItemStack held = slot.m_7993_().m_41777_();
        if (carried.m_41619_()) {
            if (held.m_41619_()) return;
            carried = held;
            slot.m_5852_(ItemStack.f_41583_);
        } else if (slot.m_5857_(carried) && (held.m_41619_() || ItemStack.m_150942_(held, carried))) {
            int n = Math.min(carried.m_41613_(), slot.m_5866_(carried) - held.m_41613_());
            if (n <= 0) return;
            ItemStack put = carried.m_41620_(n);
            put.m_41764_(held.m_41613_() + n);
            slot.m_5852_(put);
        }
    }

    /** Within 8 blocks of the block, and the block still there. */
    protected static boolean m_38889_(ContainerLevelAccess access, Player player, Block block) {
        return access.m_39299_((level, pos) -> level.m_8055_(pos).m_60713_(block)
                && player.m_20275_(pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5) <= 64.0, true);
    }

    /** The game's shift-click move: merge into matching stacks in [start, end), then fill the first empty slot that takes it. */
    protected boolean m_38903_(ItemStack stack, int start, int end, boolean reverse) {
        boolean moved = false;
        if (stack.m_41753_()) {
            for (int i = reverse ? end - 1 : start; !stack.m_41619_() && (reverse ? i >= start : i < end); i += reverse ? -1 : 1) {
                Slot slot = f_38839_.get(i);
                ItemStack held = slot.m_7993_();
                if (!held.m_41619_() && ItemStack.m_150942_(stack, held)) {
                    int total = held.m_41613_() + stack.m_41613_();
                    int max = Math.min(slot.m_6641_(), stack.m_41741_());
                    if (total <= max) {
                        stack.m_41764_(0);
                        held.m_41764_(total);
                        slot.m_6654_();
                        moved = true;
                    } else if (held.m_41613_() < max) {
                        stack.m_41774_(max - held.m_41613_());
                        held.m_41764_(max);
                        slot.m_6654_();
                        moved = true;
                    }
                }
            }
        }
        if (!stack.m_41619_()) {
            for (int i = reverse ? end - 1 : start; reverse ? i >= start : i < end; i += reverse ? -1 : 1) {
                Slot slot = f_38839_.get(i);
                if (slot.m_7993_().m_41619_() && slot.m_5857_(stack)) {
                    slot.m_5852_(stack.m_41620_(Math.min(stack.m_41613_(), slot.m_5866_(stack))));
                    slot.m_6654_();
                    moved = true;
                    break;
                }
            }
        }
        return moved;
    }
}
