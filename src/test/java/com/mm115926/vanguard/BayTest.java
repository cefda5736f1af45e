/*
 * Drives the bay core through a Host world that has a server player and a client. Each test builds
 * frames block by block, presses the use key with a chosen stack in hand, places the four parts
 * directly into their slots and clicks the assembly screen. It then checks the core's FORMED
 * property, the player's last chat message and the living mecha entities. A frame of radius 3 and
 * height 8 forms a standard bay; radius 5 and height 18 forms a titan gantry. Every test makes its
 * own Host, so no state carries over between tests.
 */
package com.mm115926.vanguard;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mm115926.vanguard.block.BayCoreBlock;
import com.mm115926.vanguard.block.entity.BayCoreBlockEntity;
import com.mm115926.vanguard.client.screen.AssemblyBayScreen;
import com.mm115926.vanguard.entity.MechaEntity;
import com.mm115926.vanguard.entity.MechaVariant;
import com.mm115926.vanguard.item.PartItem;
import com.mm115926.vanguard.menu.AssemblyBayMenu;
import com.mm115926.vanguard.registry.ModBlocks;
import com.mm115926.vanguard.registry.ModItems;

import java.util.List;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.junit.jupiter.api.Test;

/** Jobs 4 and 5: forming the bay with the wrench, and assembling a mecha in it. */
class BayTest {

    /**
     * The standard bays here are all built around the origin, so an assembled mecha appears at
     * (0.5, 1, 0.5).
     */
    private static final BlockPos CORE = new BlockPos(0, 0, 0);

    @Test
    void wrenchFormsTheBayAndTheFormedCoreOpensTheAssemblyBay() {
        Host host = new Host();
        frame(host, CORE, 3, 8);
        use(host, CORE, Host.stack(ModItems.WRENCH, 1));
        assertTrue(formed(host, CORE));
        assertEquals("Bay formed", Host.lastMessage(host.player));

        // An empty hand on the formed core opens the bay. Both the server player's open container
        // and the client's screen must switch.
        use(host, CORE, ItemStack.f_41583_);
        assertInstanceOf(AssemblyBayMenu.class, host.player.f_36096_);
        assertInstanceOf(AssemblyBayScreen.class, host.mc.f_91080_);
    }

    @Test
    void formingNeedsTheWrenchAndAWholeFrameAndTheGantryBuildsTitansAndLightMechas() {
        Host host = new Host();
        frame(host, CORE, 3, 8);
        // A bare-hand use on an unformed core only shows the hint. It neither forms the bay nor
        // opens a screen.
        use(host, CORE, ItemStack.f_41583_);
        assertEquals("Use a wrench to form the bay", Host.lastMessage(host.player));
        assertFalse(formed(host, CORE));
        assertNull(host.mc.f_91080_);

        use(host, CORE, Host.stack(ModItems.WRENCH, 1));
        // (3, 5, -3) is one casing on the pillar at corner (3, -3), so the next wrench use must
        // refuse and name it.
        host.level.m_7731_(new BlockPos(3, 5, -3), Blocks.f_50016_.m_49966_(), 3);
        use(host, CORE, Host.stack(ModItems.WRENCH, 1));
        assertEquals("Bay incomplete: missing block at 3, 5, -3", Host.lastMessage(host.player));
        assertFalse(formed(host, CORE));

        // At x = 40, the gantry's radius-5 floor starts at x = 35, well clear of the origin frame
        // that ends at x = 3.
        BlockPos gantry = new BlockPos(40, 0, 0);
        frame(host, gantry, 5, 18);
        use(host, gantry, Host.stack(ModItems.WRENCH, 1));
        assertEquals("Titan gantry formed", Host.lastMessage(host.player));
        assertTrue(formed(host, gantry));
        use(host, gantry, ItemStack.f_41583_);
        BayCoreBlockEntity titanBay = bay(host, gantry);
        fill(titanBay, ModItems.CHASSIS_COLOSSUS, part(ModItems.TITAN_LEGS, 1), part(ModItems.TITAN_ARMS, 1),
                part(ModItems.TITAN_COCKPIT, 1));
        pressAssemble(host);
        // Index 0 is the only living mecha so far; the second assembly adds the one at index 1.
        assertEquals(MechaVariant.COLOSSUS, mechas(host).get(0).getVariant());

        // A light chassis is checked against the gantry it stands in, not the standard frame.
        fill(titanBay, ModItems.CHASSIS_SKYWARDEN, part(ModItems.MECHA_LEGS, 1), part(ModItems.MECHA_ARMS, 1),
                part(ModItems.MECHA_COCKPIT, 1));
        pressAssemble(host);
        assertEquals(MechaVariant.SKYWARDEN, mechas(host).get(1).getVariant());
        // The gantry stays formed after two assemblies, so it can be used again.
        assertTrue(formed(host, gantry));
    }

    @Test
    void assembleButtonBuildsTheMechaAboveTheCore() {
        Host host = new Host();
        frame(host, CORE, 3, 8);
        use(host, CORE, Host.stack(ModItems.WRENCH, 1));
        use(host, CORE, ItemStack.f_41583_);
        BayCoreBlockEntity bay = bay(host, CORE);
        // Section tiers 3, 2 and 3 must give a tier-2 mecha.
        fill(bay, ModItems.CHASSIS_MAW, part(ModItems.MECHA_LEGS, 3), part(ModItems.MECHA_ARMS, 2),
                part(ModItems.MECHA_COCKPIT, 3));
        // Messages from forming are cleared, so the last check sees only what the assembly said.
        host.player.messages.clear();
        pressAssemble(host);

        List<MechaEntity> mechas = mechas(host);
        assertEquals(1, mechas.size());
        MechaEntity mecha = mechas.get(0);
        assertEquals(MechaVariant.MAW, mecha.getVariant());
        assertEquals(2, mecha.getTier());
        assertEquals(Optional.of(host.player.m_142081_()), mecha.getOwnerId());
        // Core (0, 0, 0) puts the mecha centred on the core's top face.
        assertEquals(new Vec3(0.5, 1, 0.5), mecha.m_20182_());
        // Every one of the SLOT_COUNT slots must be empty afterwards, not just the four that were
        // filled.
        for (int slot = 0; slot < BayCoreBlockEntity.SLOT_COUNT; slot++) {
            assertTrue(bay.items().getStackInSlot(slot).m_41619_());
        }
        assertTrue(host.player.messages.isEmpty(), () -> "refused: " + Host.lastMessage(host.player));
    }

    @Test
    void slotsTakeTheChassisAndTheSectionsOfItsScale() {
        Host host = new Host();
        // A bare core with no frame is enough to test the slot rules; forming is not needed.
        host.place(CORE, ModBlocks.BAY_CORE);
        BayCoreBlockEntity bay = bay(host, CORE);
        assertTrue(takes(bay, 0, ModItems.CHASSIS_COLOSSUS));
        assertFalse(takes(bay, 0, ModItems.MECHA_LEGS));
        assertTrue(takes(bay, 1, ModItems.MECHA_LEGS));
        assertTrue(takes(bay, 1, ModItems.TITAN_LEGS));
        assertFalse(takes(bay, 1, ModItems.MECHA_ARMS));

        // Offered two arms, slot 2 keeps one and hands the other back.
        assertEquals(1, bay.items().insertItem(2, Host.stack(ModItems.MECHA_ARMS, 2), false).m_41613_());
        // Slot 3 follows the chassis in slot 0: the standard chassis takes only the standard
        // cockpit, and CHASSIS_BULWARK takes only the titan one.
        bay.items().insertItem(0, Host.stack(ModItems.MECHA_CHASSIS, 1), false);
        assertTrue(takes(bay, 3, ModItems.MECHA_COCKPIT));
        assertFalse(takes(bay, 3, ModItems.TITAN_COCKPIT));
        bay.items().setStackInSlot(0, Host.stack(ModItems.CHASSIS_BULWARK, 1));
        assertTrue(takes(bay, 3, ModItems.TITAN_COCKPIT));
        assertFalse(takes(bay, 3, ModItems.MECHA_COCKPIT));

        // The weakest section sets the tier; a part never upgraded counts as tier 0.
        fill(bay, ModItems.MECHA_CHASSIS, part(ModItems.MECHA_LEGS, 3), part(ModItems.MECHA_ARMS, 1),
                part(ModItems.MECHA_COCKPIT, 2));
        // Legs 3, arms 1 and cockpit 2 give a minimum of 1.
        assertEquals(1, bay.sectionTier());
        // A fresh arms stack has no tier set, which brings the minimum down to 0.
        bay.items().setStackInSlot(2, Host.stack(ModItems.MECHA_ARMS, 1));
        assertEquals(0, bay.sectionTier());
    }

    @Test
    void assemblyRefusesWithTheReason() {
        Host host = new Host();
        frame(host, CORE, 3, 8);
        BayCoreBlockEntity bay = bay(host, CORE);
        // The menu is built directly with container id 1, so its button can be pressed without
        // opening a screen. The bay is framed but not yet formed.
        AssemblyBayMenu menu = new AssemblyBayMenu(1, host.player.m_150109_(), bay);
        fill(bay, ModItems.MECHA_CHASSIS, part(ModItems.MECHA_LEGS, 1), part(ModItems.MECHA_ARMS, 1),
                part(ModItems.MECHA_COCKPIT, 1));
        assertRefused(host, menu, "The bay is not formed");

        use(host, CORE, Host.stack(ModItems.WRENCH, 1));
        // With the arms slot emptied, three of the four parts remain.
        bay.items().setStackInSlot(2, ItemStack.f_41583_);
        assertRefused(host, menu, "The bay needs a chassis, legs, arms and a cockpit");

        fill(bay, ModItems.CHASSIS_COLOSSUS, part(ModItems.TITAN_LEGS, 1), part(ModItems.TITAN_ARMS, 1),
                part(ModItems.MECHA_COCKPIT, 1));
        // Titan legs and arms with a standard cockpit make a mixed set for the colossus chassis.
        assertRefused(host, menu, "These sections do not fit this chassis");
        bay.items().setStackInSlot(3, part(ModItems.TITAN_COCKPIT, 1));
        // With matching titan sections, the radius-3 frame is all that is left to refuse, since it
        // is not a gantry.
        assertRefused(host, menu, "A titan needs a titan gantry");

        fill(bay, ModItems.MECHA_CHASSIS, part(ModItems.MECHA_LEGS, 1), part(ModItems.MECHA_ARMS, 1),
                part(ModItems.MECHA_COCKPIT, 1));
        // (-2, 0, 1) is a floor frame. The refusal names it, the core ends up unformed and the
        // chassis stays in slot 0.
        host.level.m_7731_(new BlockPos(-2, 0, 1), Blocks.f_50016_.m_49966_(), 3);
        assertRefused(host, menu, "Bay incomplete: missing block at -2, 0, 1");
        assertFalse(formed(host, CORE));
        assertFalse(bay.items().getStackInSlot(0).m_41619_());
    }

    @Test
    void breakingTheCoreDropsItsParts() {
        Host host = new Host();
        host.place(CORE, ModBlocks.BAY_CORE);
        BayCoreBlockEntity bay = bay(host, CORE);
        bay.items().insertItem(0, Host.stack(ModItems.CHASSIS_MAW, 1), false);
        bay.items().insertItem(1, Host.stack(ModItems.MECHA_LEGS, 1), false);
        host.level.m_7731_(CORE, Blocks.f_50016_.m_49966_(), 3);
        // Replacing the core with air drops its parts in slot order: the chassis, then the legs.
        assertEquals(List.of(ModItems.CHASSIS_MAW.get(), ModItems.MECHA_LEGS.get()), host.drops());
    }

    /** Clicks Assemble on the open screen: (90, 38) of the 176x180 panel centred on the 427x240 screen. */
    private static void pressAssemble(Host host) {
        // The click lands at (95, 42) inside the panel, whose corner is at (125, 30): (427 - 176)
        // / 2 rounded down, and (240 - 180) / 2. A tick runs on each side of it, and callers look
        // at the world only after the second.
        host.tick(1);
        assertTrue(host.mc.f_91080_.m_6375_(125 + 95, 30 + 42, 0));
        host.tick(1);
    }

    private static void assertRefused(Host host, AssemblyBayMenu menu, String reason) {
        // The button is still accepted when assembly is refused. The reason comes back as the
        // player's last message and no mecha appears.
        assertTrue(menu.m_6366_(host.player, AssemblyBayMenu.BUTTON_ASSEMBLE));
        assertEquals(reason, Host.lastMessage(host.player));
        assertTrue(mechas(host).isEmpty());
    }

    /** Core at {@code core}, a square floor of frames of this radius, casing pillars this high on its corners. */
    private static void frame(Host host, BlockPos core, int radius, int height) {
        // For radius 3 and height 8, this places 48 floor frames around the core and 32 casings,
        // eight on each corner.
        host.place(core, ModBlocks.BAY_CORE);
        for (int x = -radius; x <= radius; x++) {
            for (int z = -radius; z <= radius; z++) {
                if (x != 0 || z != 0) host.place(core.m_142082_(x, 0, z), ModBlocks.BAY_FRAME);
            }
        }
        for (int y = 1; y <= height; y++) {
            // Stepping by 2 * radius visits only -radius and radius, which gives the four corner
            // columns.
            for (int x = -radius; x <= radius; x += 2 * radius) {
                for (int z = -radius; z <= radius; z += 2 * radius) {
                    host.place(core.m_142082_(x, y, z), ModBlocks.BAY_CASING);
                }
            }
        }
    }

    /** The player's use key on the block, holding this stack. */
    private static void use(Host host, BlockPos pos, ItemStack held) {
        // The stack goes into the selected hotbar slot, so the use sees it in the main hand; an
        // empty stack means a bare hand.
        host.player.m_150109_().m_6836_(host.player.m_150109_().f_35977_, held);
        host.use(pos);
    }

    private static void fill(BayCoreBlockEntity bay, RegistryObject<Item> chassis, ItemStack legs, ItemStack arms,
            ItemStack cockpit) {
        // setStackInSlot places stacks past the checks that takes() reports, which lets mismatched
        // sets reach the assembly refusals. The chassis is given no tier.
        List<ItemStack> stacks = List.of(Host.stack(chassis, 1), legs, arms, cockpit);
        for (int slot = 0; slot < stacks.size(); slot++) {
            bay.items().setStackInSlot(slot, stacks.get(slot));
        }
    }

    private static boolean takes(BayCoreBlockEntity bay, int slot, RegistryObject<Item> item) {
        // This only asks the slot's validity check; nothing is inserted.
        return bay.items().isItemValid(slot, Host.stack(item, 1));
    }

    private static ItemStack part(RegistryObject<Item> item, int tier) {
        ItemStack stack = Host.stack(item, 1);
        // Each part is one item carrying the tier the bay reads for sectionTier.
        PartItem.setTier(stack, tier);
        return stack;
    }

    private static BayCoreBlockEntity bay(Host host, BlockPos pos) {
        return (BayCoreBlockEntity) host.level.m_7702_(pos);
    }

    private static boolean formed(Host host, BlockPos pos) {
        return host.level.m_8055_(pos).m_61143_(BayCoreBlock.FORMED);
    }

    private static List<MechaEntity> mechas(Host host) {
        // Entities already marked removed are left out, so a consumed mecha does not count.
        return host.level.entities().stream().filter(e -> e instanceof MechaEntity && !e.m_146910_())
                .map(e -> (MechaEntity) e).toList();
    }
}
