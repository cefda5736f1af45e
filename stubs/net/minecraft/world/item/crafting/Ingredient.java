// Stand-in for Minecraft 1.18.2: only the members Mecha Vanguard calls.
package net.minecraft.world.item.crafting;

import java.util.Arrays;
import java.util.function.Predicate;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

public class Ingredient implements Predicate<ItemStack> {
    public static final Ingredient f_43901_ = new Ingredient(new ItemStack[0]);

    private final ItemStack[] items;

    private Ingredient(ItemStack[] items) { this.items = items; }

    public static Ingredient m_43929_(ItemLike... items) {
        return m_43927_(Arrays.stream(items).map(ItemStack::new).toArray(ItemStack[]::new));
    }

    public static Ingredient m_43927_(ItemStack... stacks) {
        return stacks.length == 0 ? f_43901_ : new Ingredient(stacks);
    }

    public ItemStack[] m_43908_() { return items; }

    @Override
    public boolean test(ItemStack stack) {
        // An empty ingredient matches nothing here, while the game's empty ingredient matches an
        // empty stack.
        return stack != null && Arrays.stream(items).anyMatch(option -> stack.m_150930_(option.m_41720_()));
    }
}
