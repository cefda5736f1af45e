/*
 * Defines an upgrade module item bound to one Kind at construction. The kind's id string builds
 * its tooltip key, and Kind.byId maps an id string back to its constant.
 */
package com.mm115926.vanguard.item;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.TranslatableComponent;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

/**
 * An upgrade module item; its kind names the module and picks its
 * tooltip.
 */
public class ModuleItem extends Item {
    private final Kind kind;

    public ModuleItem(Kind kind, Properties properties) {
        super(properties);
        this.kind = kind;
    }

    public Kind kind() {
        return kind;
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        // The key comes from the id, not the enum name: NIGHT_VISION gives
        // tooltip.mechavanguard.module.night_vision.
        tooltip.add(new TranslatableComponent("tooltip.mechavanguard.module." + kind.id())
                .m_130940_(ChatFormatting.GRAY));
    }

    public enum Kind {
        SPEED("speed"),
        ARMOR("armor"),
        JETPACK("jetpack"),
        NIGHT_VISION("night_vision"),
        CAPACITY("capacity"),
        THRUSTER("thruster");

        private final String id;

        Kind(String id) {
            this.id = id;
        }

        public String id() {
            return id;
        }

        /**
         * Scans every constant and compares ids, so "night_vision" matches but "NIGHT_VISION" does
         * not. Unknown ids and null both return null, which callers must handle.
         */
        public static Kind byId(String id) {
            for (Kind kind : values()) {
                if (kind.id.equals(id)) {
                    return kind;
                }
            }
            return null;
        }
    }
}
