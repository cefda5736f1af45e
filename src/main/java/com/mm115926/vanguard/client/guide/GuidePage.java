package com.mm115926.vanguard.client.guide;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.TranslatableComponent;
import net.minecraft.world.item.ItemStack;

/** One page of the guide: a title, its text and an illustration. */
public record GuidePage(String key, Component title, Component text, Illustration illustration) {

    /** What the page shows alongside its text. */
    public sealed interface Illustration permits Crafting, Cooking, Items, BayDiagram, None {
    }

    /** A crafting grid: row-major nine entries, and the item it yields. */
    public record Crafting(List<ItemStack> grid, ItemStack result) implements Illustration {
    }

    /** A cooking recipe: one input and its result. */
    public record Cooking(ItemStack input, ItemStack result) implements Illustration {
    }

    /** A row of things to show plainly. */
    public record Items(List<ItemStack> stacks) implements Illustration {
    }

    /** A diagram of the bay's shape. */
    public record BayDiagram() implements Illustration {
    }

    /**
     * A text-only page. Any new kind of illustration must also be listed in the permits clause
     * above.
     */
    public record None() implements Illustration {
    }

    /** A page whose words all carry a common prefix, e.g. {@code guide.mechavanguard.intro.title}. */
    public static GuidePage authored(String key, Illustration illustration) {
        // Key "plate" yields guide.mechavanguard.plate.title and .text. Recipe pages built by
        // GuideRecipes do not use this method and take the item's name as their title.
        return new GuidePage(key,
                new TranslatableComponent("guide.mechavanguard." + key + ".title"),
                new TranslatableComponent("guide.mechavanguard." + key + ".text"),
                illustration);
    }
}
