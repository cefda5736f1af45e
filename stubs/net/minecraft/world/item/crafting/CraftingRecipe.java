// Stand-in for Minecraft 1.18.2: only the members Mecha Vanguard calls.
package net.minecraft.world.item.crafting;

public interface CraftingRecipe extends Recipe<Object> {
}
