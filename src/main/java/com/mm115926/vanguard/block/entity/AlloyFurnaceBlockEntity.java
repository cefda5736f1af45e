/*
 * Runs a two-input alloying furnace. resultFor pairs the two input stacks, in either order,
 * against a fixed recipe table. serverTick lights Forge fuel, advances progress while fuel burns,
 * and calls finish once progress reaches COOK_TIME. The item handler and the three counters are
 * shared state: the menu reaches the counters through data, automation reaches the slots through
 * the item-handler capability, and the NBT methods persist both under the keys Items, BurnTime,
 * BurnTimeTotal and Progress.
 */
package com.mm115926.vanguard.block.entity;

import com.mm115926.vanguard.menu.AlloyFurnaceMenu;
import com.mm115926.vanguard.registry.ModBlockEntities;
import com.mm115926.vanguard.registry.ModItems;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.TranslatableComponent;
import net.minecraft.world.Containers;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.ForgeHooks;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.items.CapabilityItemHandler;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.ItemStackHandler;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class AlloyFurnaceBlockEntity extends BlockEntity implements MenuProvider {

    public static final int SLOT_INPUT_A = 0;
    public static final int SLOT_INPUT_B = 1;
    public static final int SLOT_FUEL = 2;
    public static final int SLOT_OUTPUT = 3;
    public static final int SLOT_COUNT = 4;
    /**
     * Burning ticks needed per craft; it is also exposed as the fourth data value, so a progress
     * display can scale progress against it.
     */
    private static final int COOK_TIME = 160;

    /**
     * Four slots indexed by the SLOT_ constants. isItemValid refuses SLOT_OUTPUT to handler
     * callers, while finish writes that slot with setStackInSlot, which in Forge's
     * ItemStackHandler does not consult isItemValid.
     */
    private final ItemStackHandler items = new ItemStackHandler(SLOT_COUNT) {
        @Override
        public boolean isItemValid(int slot, @NotNull ItemStack stack) {
            return slot != SLOT_OUTPUT;
        }

        @Override
        protected void onContentsChanged(int slot) {
            m_6596_();
        }
    };
    private final LazyOptional<IItemHandler> itemCap = LazyOptional.of(() -> items);

    private int burnTime;
    private int burnTimeTotal;
    private int progress;

    /**
     * Index 0 is burnTime, 1 is burnTimeTotal and 2 is progress. Any other index reads COOK_TIME
     * and ignores writes, so the fourth of the m_6499_ values is a constant.
     */
    private final ContainerData data = new ContainerData() {
        @Override
        public int m_6413_(int index) {
            return switch (index) {
                case 0 -> burnTime;
                case 1 -> burnTimeTotal;
                case 2 -> progress;
                default -> COOK_TIME;
            };
        }

        @Override
        public void m_8050_(int index, int value) {
            switch (index) {
                case 0 -> burnTime = value;
                case 1 -> burnTimeTotal = value;
                case 2 -> progress = value;
                default -> {
                }
            }
        }

        @Override
        public int m_6499_() {
            return 4;
        }
    };

    public AlloyFurnaceBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.ALLOY_FURNACE.get(), pos, state);
    }

    public ItemStackHandler items() {
        return items;
    }

    public ContainerData data() {
        return data;
    }

    /** The stack the two inputs produce, or EMPTY for any unsupported pair. */
    public static ItemStack resultFor(ItemStack left, ItemStack right) {
        // Rows are tried top to bottom and the first match wins. A new stack is built on every
        // call, so callers may keep or change it.
        if (matches(left, right, ModItems.TITANIUM_INGOT.get(), Items.f_42451_))
            return new ItemStack(ModItems.ALLOY_INGOT.get(), 1);
        if (matches(left, right, ModItems.ALLOY_INGOT.get(), Items.f_42416_))
            return new ItemStack(ModItems.ALLOY_PLATE.get(), 2);
        if (matches(left, right, ModItems.DAMAGED_PART.get(), ModItems.TITANIUM_INGOT.get()))
            return new ItemStack(ModItems.SERVO_ACTUATOR.get(), 1);
        if (matches(left, right, ModItems.TITAN_SHARD.get(), ModItems.ALLOY_INGOT.get()))
            return new ItemStack(ModItems.TITAN_ALLOY_INGOT.get(), 1);
        return ItemStack.f_41583_;
    }

    private static boolean matches(ItemStack left, ItemStack right, Item first, Item second) {
        // Both orderings are tested, so swapping the two inputs gives the same recipe.
        return (left.m_150930_(first) && right.m_150930_(second)) || (left.m_150930_(second) && right.m_150930_(first));
    }

    public static void serverTick(Level level, BlockPos pos, BlockState state, AlloyFurnaceBlockEntity be) {
        boolean changed = false;

        // Burn time counts down every tick, even when nothing can be crafted.
        if (be.burnTime > 0) {
            be.burnTime--;
            changed = true;
        }

        ItemStack inputA = be.items.getStackInSlot(SLOT_INPUT_A);
        ItemStack inputB = be.items.getStackInSlot(SLOT_INPUT_B);
        ItemStack result = resultFor(inputA, inputB);
        // Work happens only when the pair forms a recipe and the whole result fits the output
        // slot; otherwise any progress is reset below.
        boolean canOutput = !result.m_41619_() && be.fitsInOutput(result);

        if (canOutput) {
            // A new fuel item is taken only when the previous burn has ended and there is
            // something to craft, so an idle furnace keeps its fuel.
            if (be.burnTime <= 0) {
                ItemStack fuel = be.items.getStackInSlot(SLOT_FUEL);
                // A non-fuel stack gets 0 here, which leaves the furnace unlit this tick.
                int value = ForgeHooks.getBurnTime(fuel, null);
                if (value > 0) {
                    be.burnTime = value;
                    be.burnTimeTotal = value;
                    // The container item is read before the fuel shrinks. It replaces the fuel
                    // slot only when the last fuel item was used; if fuel remains, the slot keeps
                    // its stack.
                    ItemStack remainder = fuel.getContainerItem();
                    fuel.m_41774_(1);
                    if (fuel.m_41619_()) {
                        be.items.setStackInSlot(SLOT_FUEL, remainder);
                    }
                    changed = true;
                }
            }
            // Progress gains 1 per burning tick, so one craft takes 160 ticks of fuel; for
            // example, a fuel worth 1600 ticks covers ten crafts.
            if (be.burnTime > 0) {
                be.progress++;
                changed = true;
                if (be.progress >= COOK_TIME) {
                    be.progress = 0;
                    be.finish(result);
                }
            } else {
                // Without fuel, progress falls by 2 per tick and stops at 0, so 150 becomes 148,
                // then 146.
                be.progress = Math.max(0, be.progress - 2);
            }
        } else if (be.progress != 0) {
            be.progress = 0;
            changed = true;
        }

        if (changed) {
            be.m_6596_();
        }
    }

    private boolean fitsInOutput(ItemStack result) {
        ItemStack out = items.getStackInSlot(SLOT_OUTPUT);
        if (out.m_41619_()) return true;
        // More output is accepted only when m_150942_ accepts the pair and the two m_41613_ values
        // sum to no more than out.m_41741_(). For example, 63 + 2 = 65 fails a limit of 64.
        return ItemStack.m_150942_(out, result)
                && out.m_41613_() + result.m_41613_() <= out.m_41741_();
    }

    private void finish(ItemStack result) {
        ItemStack out = items.getStackInSlot(SLOT_OUTPUT);
        if (out.m_41619_()) {
            items.setStackInSlot(SLOT_OUTPUT, result.m_41777_());
        } else {
            out.m_41769_(result.m_41613_());
        }
        // Each input gives up one item per craft, whichever recipe ran.
        items.getStackInSlot(SLOT_INPUT_A).m_41774_(1);
        items.getStackInSlot(SLOT_INPUT_B).m_41774_(1);
    }

    public void dropContents() {
        // Without a level there is nowhere to drop the items, so the call does nothing.
        if (f_58857_ == null) return;
        // The handler's stacks are placed in a SimpleContainer so that Containers.m_19002_ can
        // receive them as a Container.
        SimpleContainer container = new SimpleContainer(SLOT_COUNT);
        for (int i = 0; i < SLOT_COUNT; i++) {
            container.m_6836_(i, items.getStackInSlot(i));
        }
        Containers.m_19002_(f_58857_, m_58899_(), container);
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        tag.m_128365_("Items", items.serializeNBT());
        tag.m_128405_("BurnTime", burnTime);
        tag.m_128405_("BurnTimeTotal", burnTimeTotal);
        tag.m_128405_("Progress", progress);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        // Items are replaced only when the tag holds them, but the three counters become 0
        // whenever their keys are absent.
        if (tag.m_128441_("Items")) {
            items.deserializeNBT(tag.m_128469_("Items"));
        }
        burnTime = tag.m_128451_("BurnTime");
        burnTimeTotal = tag.m_128451_("BurnTimeTotal");
        progress = tag.m_128451_("Progress");
    }

    @Override
    public Component m_5446_() {
        return new TranslatableComponent("container.mechavanguard.alloy_furnace");
    }

    @Nullable
    @Override
    public AbstractContainerMenu m_7208_(int id, Inventory inventory, Player player) {
        return new AlloyFurnaceMenu(id, inventory, this);
    }

    @Override
    public @NotNull <T> LazyOptional<T> getCapability(@NotNull Capability<T> cap, @Nullable Direction side) {
        if (cap == CapabilityItemHandler.ITEM_HANDLER_CAPABILITY) {
            // Every side, including a null side, gets the same handler.
            return itemCap.cast();
        }
        return super.getCapability(cap, side);
    }

    @Override
    public void invalidateCaps() {
        super.invalidateCaps();
        // Invalidating itemCap tells holders of the handler that it is no longer valid.
        itemCap.invalidate();
    }

    /**
     * Meant for callers that treat a missing level as an error, unlike dropContents, which simply
     * returns.
     */
    public Level levelOrThrow() {
        if (f_58857_ == null) {
            throw new IllegalStateException("alloy furnace has no level");
        }
        return f_58857_;
    }
}
