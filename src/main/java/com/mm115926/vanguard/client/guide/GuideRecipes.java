/*
 * Generates guide pages from recipes at the moment pages() is called. It takes each recipe whose
 * id namespace is mechavanguard from the client level's recipe manager, orders them by id path,
 * and turns each into a page through toPage. Cooking recipes become a one-input page and crafting
 * recipes a nine-cell grid. Any other recipe type, or a recipe with an empty result, is dropped.
 * Each page's key is "recipe/" followed by the id path.
 */
package com.mm115926.vanguard.client.guide;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.NonNullList;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.TranslatableComponent;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.AbstractCookingRecipe;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.item.crafting.ShapedRecipe;
import net.minecraft.world.level.Level;

/**
 * Builds guide pages from the mod's own recipes in the client's recipe manager,
 * as loaded when the guide is opened.
 */
public final class GuideRecipes {

    private GuideRecipes() {
    }

    public static List<GuidePage> pages() {
        Minecraft mc = Minecraft.m_91087_();
        ClientLevel level = mc.f_91073_;
        // With no client level there is no recipe manager, so no pages are generated.
        if (level == null) {
            return Collections.emptyList();
        }

        // Our own recipes only.
        RecipeManager manager = level.m_7465_();
        List<Recipe<?>> ours = new ArrayList<>();
        for (Recipe<?> recipe : manager.m_44051_()) {
            if (recipe.m_6423_().m_135827_().equals("mechavanguard")) {
                ours.add(recipe);
            }
        }
        // Sorted by recipe path so the page order is stable.
        ours.sort(Comparator.comparing(r -> r.m_6423_().m_135815_()));

        List<GuidePage> pages = new ArrayList<>();
        for (Recipe<?> recipe : ours) {
            GuidePage page = toPage(recipe, level);
            if (page != null) {
                pages.add(page);
            }
        }
        return pages;
    }

    private static GuidePage toPage(Recipe<?> recipe, Level level) {
        ItemStack result = recipe.m_8043_();
        // A recipe with an empty result is left out, since the page title comes from that result.
        if (result.m_41619_()) {
            return null;
        }
        Component title = result.m_41786_();

        if (recipe instanceof AbstractCookingRecipe cooking) {
            // Only the first ingredient is shown. A cooking recipe with no ingredients falls back
            // to Ingredient.f_43901_, which goes through firstOf like any other ingredient.
            ItemStack input = firstOf(cooking.m_7527_().isEmpty()
                    ? Ingredient.f_43901_ : cooking.m_7527_().get(0));
            return new GuidePage("recipe/" + recipe.m_6423_().m_135815_(), title,
                    new TranslatableComponent("guide.mechavanguard.recipe.smelting"),
                    new GuidePage.Cooking(input, result));
        }

        if (!(recipe instanceof CraftingRecipe)) {
            return null;
        }

        // The grid, flattened row-major. Other crafting recipes fill it in
        // ingredient-list order.
        List<ItemStack> grid = new ArrayList<>(Collections.nCopies(9, ItemStack.f_41583_));
        if (recipe instanceof ShapedRecipe shaped) {
            // Shaped ingredients form one list, row after row, and the inner bound is the row
            // length. With 2 columns and 2 rows, the cell at row 1, column 1 reads ingredient 3
            // and lands in slot 4 of the 3-wide grid.
            for (int row = 0; row < shaped.m_44221_(); row++) {
                for (int col = 0; col < shaped.m_44220_(); col++) {
                    int from = row * shaped.m_44220_() + col;
                    // Guards against reading past the end of the ingredient list.
                    if (from < shaped.m_7527_().size()) {
                        grid.set(row * 3 + col, firstOf(shaped.m_7527_().get(from)));
                    }
                }
            }
        } else {
            NonNullList<Ingredient> ingredients = recipe.m_7527_();
            // Other crafting recipes fill slots from left to right and top to bottom, and
            // ingredients beyond the ninth are not shown.
            for (int i = 0; i < ingredients.size() && i < 9; i++) {
                grid.set(i, firstOf(ingredients.get(i)));
            }
        }

        return new GuidePage("recipe/" + recipe.m_6423_().m_135815_(), title,
                new TranslatableComponent("guide.mechavanguard.recipe.crafting"),
                new GuidePage.Crafting(grid, result));
    }

    private static ItemStack firstOf(Ingredient ingredient) {
        // An ingredient can resolve to no items at all (for example an empty tag);
        // it is shown as an empty slot.
        ItemStack[] options = ingredient.m_43908_();
        // An ingredient that matches several items is shown by its first option only.
        return options.length == 0 ? ItemStack.f_41583_ : options[0].m_41777_();
    }
}
