package com.mm115926.vanguard.menu;

import com.mm115926.vanguard.entity.MechaEntity;
import com.mm115926.vanguard.item.ModuleItem;
import com.mm115926.vanguard.registry.ModMenus;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.items.ItemStackHandler;
import net.minecraftforge.items.SlotItemHandler;

/**
 * The mecha: ammo, modules, cargo, and the player's own rows, all on one screen.
 * <p>
 * Cargo deeper than {@link #MAX_VISIBLE_CARGO_ROWS} rows scrolls: only the visible rows get
 * slots, and each of them reads the handler at its index plus the scrolled offset.
 */
public class MechaMenu extends AbstractContainerMenu {

    public static final int LABEL_GAP = 10;

    /** Ammo slots per row. */
    public static final int AMMO_PER_ROW = 6;

    /** Cargo slots per row. */
    public static final int CARGO_PER_ROW = 9;

    /** Top of the ammo slots. */
    public static final int AMMO_Y = 29;

    /** Cargo rows shown at once; deeper cargo scrolls. */
    public static final int MAX_VISIBLE_CARGO_ROWS = 3;

    /** Button id for scroll row 0; the id for a row is this plus the row. */
    public static final int SCROLL_BUTTON_BASE = 100;

    /**
     * Positions and sizes of the screen, derived from the mecha's ammo and cargo slot counts.
     */
    public record Layout(int width, int ammoSlots, int ammoRows, int moduleY,
                         int cargoSlots, int cargoRows, int visibleRows, int cargoY,
                         int playerX, int playerY, int height, boolean scrolls, int scrollX) {

        /**
         * For example, 8 ammo and 36 cargo give 2 ammo rows and 4 cargo rows with 3 visible, so
         * the cargo scrolls. That gives width 194, moduleY 78, cargoY 109, playerY 176, height 259
         * and maxScrollRow 1.
         */
        public static Layout of(MechaEntity mecha) {
            int ammo = mecha.ammoSlots();
            int cargo = mecha.cargoSlots();
            // Rounds up, so a partial row still counts: 7 ammo slots make 2 rows.
            int ammoRows = (ammo + AMMO_PER_ROW - 1) / AMMO_PER_ROW;
            int cargoRows = (cargo + CARGO_PER_ROW - 1) / CARGO_PER_ROW;
            // At most three cargo rows get slots. scrolls is true only when more rows exist.
            int visibleRows = Math.min(cargoRows, MAX_VISIBLE_CARGO_ROWS);
            boolean scrolls = cargoRows > visibleRows;
            int width = scrolls ? 194 : 176;
            // Shifted right when the scroll bar takes room.
            int playerX = scrolls ? 16 : 8;
            int moduleY = AMMO_Y + ammoRows * 18 + 13;
            // The offset is 18 for the module row plus a 13-pixel gap for the label.
            int cargoY = moduleY + 18 + 13;
            int playerY = cargoY + visibleRows * 18 + 13;
            // The offset is 58 down to the hotbar, 18 for the hotbar row and 7 of bottom margin.
            int height = playerY + 58 + 18 + 7;
            int scrollX = 172;
            return new Layout(width, ammo, ammoRows, moduleY, cargo, cargoRows, visibleRows,
                    cargoY, playerX, playerY, height, scrolls, scrollX);
        }

        /** Highest top row the cargo window can scroll to; 0 when nothing scrolls. */
        public int maxScrollRow() {
            // Never negative, so a short or empty cargo still allows row 0 and nothing else.
            return Math.max(0, cargoRows - visibleRows);
        }
    }

    private final MechaEntity mecha;
    private final Layout layout;

    /** Top row of the visible cargo window. */
    private int scrollRow;

    /**
     * Menu order is ammo, modules, visible cargo, player rows, then hotbar. machineEnd and
     * moveIntoMachine depend on this order.
     */
    public MechaMenu(int id, Inventory playerInventory, MechaEntity mecha) {
        super(ModMenus.MECHA.get(), id);
        this.mecha = mecha;
        this.layout = Layout.of(mecha);

        // Ammo slots start at handler index 0.
        for (int i = 0; i < layout.ammoSlots(); i++) {
            m_38897_(new SlotItemHandler(mecha.inventory(), i,
                    8 + (i % AMMO_PER_ROW) * 18,
                    AMMO_Y + (i / AMMO_PER_ROW) * 18));
        }
        // Five module slots from handler index 12.
        for (int i = 0; i < MechaEntity.SLOT_MODULE_COUNT; i++) {
            m_38897_(new SlotItemHandler(mecha.inventory(), MechaEntity.SLOT_MODULE_START + i,
                    8 + i * 18, layout.moduleY()));
        }
        // Cargo from handler index 17: slots for the visible rows only, shifted by the scroll.
        final int ports = layout.visibleRows() * CARGO_PER_ROW;
        // Each port reads scrollRow live through the supplier, so changing it shifts every port at
        // once without rebuilding slots. For example, port 10 with scrollRow 1 reads handler index
        // 17 + 10 + 9 = 36.
        for (int i = 0; i < ports; i++) {
            m_38897_(new HandlerSlot(mecha.inventory(),
                    MechaEntity.SLOT_CARGO_START + i,
                    () -> scrollRow * CARGO_PER_ROW,
                    8 + (i % CARGO_PER_ROW) * 18,
                    layout.cargoY() + (i / CARGO_PER_ROW) * 18));
        }
        // The player's inventory, then the hotbar.
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                m_38897_(new Slot(playerInventory, col + row * 9 + 9,
                        layout.playerX() + col * 18,
                        layout.playerY() + row * 18));
            }
        }
        for (int col = 0; col < 9; col++) {
            m_38897_(new Slot(playerInventory, col, layout.playerX() + col * 18,
                    layout.playerY() + 58));
        }
    }

    /** Client-side constructor: resolves the mecha from the entity id the server wrote into the extra data. */
    public MechaMenu(int id, Inventory playerInventory, FriendlyByteBuf buf) {
        this(id, playerInventory, resolve(playerInventory, buf));
    }

    private static MechaEntity resolve(Inventory inventory, FriendlyByteBuf buf) {
        // Throws if the entity id is missing or does not belong to a mecha.
        Entity entity = inventory.f_35978_.f_19853_.m_6815_(buf.m_130242_());
        if (entity instanceof MechaEntity mecha) return mecha;
        throw new IllegalStateException("no mecha with the given id");
    }

    public MechaEntity mecha() {
        return mecha;
    }

    public Layout layout() {
        return layout;
    }

    public int scrollRow() {
        return scrollRow;
    }

    /**
     * Scrolls the cargo window: the button id minus {@link #SCROLL_BUTTON_BASE} is the new top
     * row, accepted only if it is within range.
     */
    @Override
    public boolean m_6366_(Player player, int id) {
        // For example, id 101 selects row 1. Ids below 100 give a negative row and are refused,
        // like rows past maxScrollRow.
        int row = id - SCROLL_BUTTON_BASE;
        if (row < 0 || row > layout.maxScrollRow()) return false;
        scrollRow = row;
        return true;
    }

    /**
     * Number of the mecha's slots in the menu, which is also the index of the first player slot.
     */
    private int machineEnd() {
        // Counts only the visible cargo ports, not the full cargo.
        return layout.ammoSlots() + MechaEntity.SLOT_MODULE_COUNT + layout.visibleRows() * CARGO_PER_ROW;
    }

    /**
     * Shift-click: items from the mecha go to the player's inventory; items from the player go
     * into the machine by what they are - ammo into the ammo store, modules into the modules,
     * anything else into the cargo.
     */
    @Override
    public ItemStack m_7648_(Player player, int index) {
        Slot slot = f_38839_.get(index);
        if (!slot.m_6657_()) return ItemStack.f_41583_;

        ItemStack stack = slot.m_7993_();
        ItemStack copy = stack.m_41777_();
        int machineEnd = machineEnd();

        // Mecha slots empty into the player's rows, hotbar end first.
        if (index < machineEnd) {
            if (!m_38903_(stack, machineEnd, f_38839_.size(), true)) return ItemStack.f_41583_;
        } else {
            if (!moveIntoMachine(stack)) return ItemStack.f_41583_;
        }

        if (stack.m_41619_()) slot.m_5852_(ItemStack.f_41583_);
        else slot.m_6654_();
        return copy;
    }

    private boolean moveIntoMachine(ItemStack stack) {
        int ammoEnd = layout.ammoSlots();
        int moduleEnd = ammoEnd + MechaEntity.SLOT_MODULE_COUNT;

        // Ammo is checked before the module type, so an item that is both goes to the ammo slots.
        if (MechaEntity.isAmmo(stack)) return m_38903_(stack, 0, ammoEnd, false);
        if (stack.m_41720_() instanceof ModuleItem) return m_38903_(stack, ammoEnd, moduleEnd, false);

        // Anything else goes into the cargo, including rows scrolled out of view.
        return insertIntoCargo(stack);
    }

    /** Fills the cargo in slot order, first row first, over the machine's full cargo rather
     * than just the visible window. */
    private boolean insertIntoCargo(ItemStack stack) {
        ItemStackHandler handler = mecha.inventory();
        int start = MechaEntity.SLOT_CARGO_START;
        // Clamped to the handler size, so a cargo count larger than the handler never indexes past
        // it.
        int end = Math.min(handler.getSlots(), start + layout.cargoSlots());
        int before = stack.m_41613_();
        for (int i = start; i < end && !stack.m_41619_(); i++) {
            // Each insert works on a copy, and the original is then set to the count that was left
            // over.
            ItemStack remainder = handler.insertItem(i, stack.m_41777_(), false);
            stack.m_41764_(remainder.m_41613_());
        }
        // True if anything moved, even partly. False when the cargo has no slots or nothing fits.
        return stack.m_41613_() != before;
    }

    @Override
    public boolean m_6875_(Player player) {
        // Valid only while the mecha is alive and less than 24 blocks away.
        return mecha.m_6084_() && mecha.m_20270_(player) < 24.0F;
    }
}
