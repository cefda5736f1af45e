// Stand-in for Minecraft 1.18.2: only the members Mecha Vanguard calls.
package net.minecraft.world.item.crafting;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.core.NonNullList;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.registries.ForgeRegistries;

/** The recipes of every data/NAMESPACE/recipes/*.json in the classpath folders (shaped, shapeless, smelting), read once. */
public class RecipeManager {
    private static final Pattern RECIPE_PATH = Pattern.compile("data/([^/]+)/recipes/(.+)\\.json");

    private List<Recipe<?>> recipes;

    /**
     * Recipes are read on the first call and kept, whereas the game's manager gets them from data
     * packs on each resource reload.
     */
    public Collection<Recipe<?>> m_44051_() {
        if (recipes == null) {
            recipes = Collections.unmodifiableList(load());
        }
        return recipes;
    }

    private static List<Recipe<?>> load() {
        List<Recipe<?>> out = new ArrayList<>();
        try {
            for (URL root : Collections.list(RecipeManager.class.getClassLoader().getResources("data"))) {
                // Only folder roots are walked, so recipes packed in jars are never read by this
                // stub.
                if (!root.getProtocol().equals("file")) {
                    continue;
                }
                Path base = Paths.get(root.toURI()).getParent();
                try (Stream<Path> files = Files.walk(base.resolve("data"))) {
                    for (Path file : (Iterable<Path>) files::iterator) {
                        String path = base.relativize(file).toString().replace('\\', '/');
                        if (RECIPE_PATH.matcher(path).matches()) {
                            try (InputStream in = Files.newInputStream(file)) {
                                read(path, in, out);
                            }
                        }
                    }
                }
            }
        } catch (IOException | URISyntaxException e) {
            throw new IllegalStateException("reading recipes", e);
        }
        return out;
    }

    private static void read(String path, InputStream in, List<Recipe<?>> out) {
        Matcher m = RECIPE_PATH.matcher(path);
        m.matches();
        JsonObject json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        Recipe<?> recipe = parse(new ResourceLocation(m.group(1), m.group(2)), json);
        if (recipe != null) {
            out.add(recipe);
        }
    }

    private static Recipe<?> parse(ResourceLocation id, JsonObject json) {
        String group = json.has("group") ? json.get("group").getAsString() : "";
        // Any type other than these three gives no recipe here, whereas the game reads every
        // registered recipe type, such as blasting and smoking.
        switch (json.get("type").getAsString()) {
            case "minecraft:crafting_shaped": {
                List<String> pattern = new ArrayList<>();
                json.getAsJsonArray("pattern").forEach(row -> pattern.add(row.getAsString()));
                int width = pattern.stream().mapToInt(String::length).max().orElse(0);
                JsonObject key = json.getAsJsonObject("key");
                NonNullList<Ingredient> ingredients = NonNullList.m_122780_(width * pattern.size(), Ingredient.f_43901_);
                for (int row = 0; row < pattern.size(); row++) {
                    for (int col = 0; col < pattern.get(row).length(); col++) {
                        String symbol = pattern.get(row).substring(col, col + 1);
                        if (!symbol.equals(" ")) {
                            ingredients.set(row * width + col, ingredient(key.get(symbol)));
                        }
                    }
                }
                ItemStack result = result(json.get("result"));
                // A result whose item is not registered drops the recipe without a word here,
                // whereas the game fails with an unknown-item error.
                return result.m_41619_() ? null : new ShapedRecipe(id, group, width, pattern.size(), ingredients, result);
            }
            case "minecraft:crafting_shapeless": {
                NonNullList<Ingredient> ingredients = NonNullList.m_122779_();
                json.getAsJsonArray("ingredients").forEach(e -> ingredients.add(ingredient(e)));
                ItemStack result = result(json.get("result"));
                return result.m_41619_() ? null : new ShapelessRecipe(id, group, result, ingredients);
            }
            case "minecraft:smelting": {
                ItemStack result = result(json.get("result"));
                return result.m_41619_() ? null : new SmeltingRecipe(id, group, ingredient(json.get("ingredient")), result);
            }
            default:
                return null;
        }
    }

    /** {"item": id}, or an array of alternatives; tags are not known to the stand-in and match nothing. */
    private static Ingredient ingredient(JsonElement json) {
        List<ItemStack> options = new ArrayList<>();
        JsonArray array = json.isJsonArray() ? json.getAsJsonArray() : null;
        for (JsonElement option : array != null ? array : List.of(json)) {
            JsonObject object = option.getAsJsonObject();
            if (object.has("item")) {
                Item item = item(object.get("item").getAsString());
                if (item != null) {
                    options.add(new ItemStack(item));
                }
            }
        }
        return Ingredient.m_43927_(options.toArray(new ItemStack[0]));
    }

    private static ItemStack result(JsonElement json) {
        if (json.isJsonPrimitive()) {
            Item item = item(json.getAsString());
            return item == null ? ItemStack.f_41583_ : new ItemStack(item);
        }
        JsonObject object = json.getAsJsonObject();
        Item item = item(object.get("item").getAsString());
        int count = object.has("count") ? object.get("count").getAsInt() : 1;
        return item == null ? ItemStack.f_41583_ : new ItemStack(item, count);
    }

    private static Item item(String id) {
        Item air = Items.f_41852_;
        Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(id));
        return item == air ? null : item;
    }
}
