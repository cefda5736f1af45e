// Stand-in for Minecraft 1.18.2: only the members Mecha Vanguard calls.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

/** The vanilla items the mod and its recipes name, registered under minecraft:. */
public class Items {
    public static final Item f_41852_ = vanilla("air");
    public static final Item f_41962_ = vanilla("furnace");
    public static final Item f_42415_ = vanilla("diamond");
    public static final Item f_42416_ = vanilla("iron_ingot");
    public static final Item f_42451_ = vanilla("redstone");
    public static final Item f_42413_ = vanilla("coal");
    /**
     * Stacks to 64 here; the game's bucket stacks to 16.
     */
    public static final Item f_42446_ = vanilla("bucket");
    /**
     * Plain item here: it places no lava.
     */
    public static final Item f_42448_ = vanilla("lava_bucket", new Item.Properties().m_41495_(f_42446_).m_41487_(1));

    private static Item vanilla(String name) {
        return vanilla(name, new Item.Properties());
    }

    private static Item vanilla(String name, Item.Properties properties) {
        Item item = new Item(properties);
        item.setRegistryName(new ResourceLocation("minecraft", name));
        ForgeRegistries.ITEMS.register(item);
        return item;
    }
}
