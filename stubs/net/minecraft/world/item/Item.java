// Stand-in for Minecraft 1.18.2: only the members Mecha Vanguard calls.
package net.minecraft.world.item;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.TranslatableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistryEntry;

public class Item extends ForgeRegistryEntry<Item> implements ItemLike {
    private final int maxStackSize;
    private final int maxDamage;
    private final CreativeModeTab category;
    private final Item craftRemainder;

    public Item(Properties properties) {
        this.maxStackSize = properties.maxStackSize;
        this.maxDamage = properties.maxDamage;
        this.category = properties.category;
        this.craftRemainder = properties.craftRemainder;
    }

    @Override
    public Item m_5456_() { return this; }

    public int m_41459_() { return maxStackSize; }
    public int m_41462_() { return maxDamage; }
    public CreativeModeTab m_41471_() { return category; }

    /** Forge: what is left in the slot once the item is used up, such as the bucket of a lava bucket. */
    public ItemStack getContainerItem(ItemStack stack) {
        return craftRemainder == null ? ItemStack.f_41583_ : new ItemStack(craftRemainder);
    }

    public String m_5524_() {
        ResourceLocation name = getRegistryName();
        return name == null ? "item.unregistered" : "item." + name.m_135827_() + "." + name.m_135815_();
    }

    public Component m_7626_(ItemStack stack) { return new TranslatableComponent(m_5524_()); }
    /**
     * Always false here, where the game shows the glint on enchanted stacks.
     */
    public boolean m_5812_(ItemStack stack) { return false; }
    public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flag) { }

    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        return InteractionResultHolder.m_19098_(player.m_21120_(hand));
    }

    public InteractionResult m_6880_(ItemStack stack, Player player, LivingEntity target, InteractionHand hand) {
        return InteractionResult.PASS;
    }

    public boolean m_6832_(ItemStack stack, ItemStack repair) { return false; }

    public static class Properties {
        int maxStackSize = 64;
        int maxDamage;
        CreativeModeTab category;
        Item craftRemainder;

        public Properties m_41487_(int size) {
            maxStackSize = size;
            return this;
        }

        public Properties m_41495_(Item remainder) {
            craftRemainder = remainder;
            return this;
        }

        public Properties m_41503_(int durability) {
            maxDamage = durability;
            maxStackSize = 1;
            return this;
        }

        /**
         * Ignores the rarity, unlike the game, where it colours the item's name.
         */
        public Properties m_41497_(Rarity rarity) {
            return this;
        }

        /**
         * Sets nothing here, where the game makes the item immune to fire.
         */
        public Properties m_41486_() {
            return this;
        }

        public Properties m_41491_(CreativeModeTab tab) {
            category = tab;
            return this;
        }
    }
}
