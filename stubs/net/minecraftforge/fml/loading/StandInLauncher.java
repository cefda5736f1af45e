// Stand-in for Minecraft Forge 40's loader: what it does for one mod, and the start of a client with one player.
package net.minecraftforge.fml.loading;

import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.levelgen.GenerationStep;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.ClientRegistry;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.gui.OverlayRegistry;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.world.BiomeGenerationSettingsBuilder;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.world.BiomeLoadingEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistryEntry;
import net.minecraftforge.registries.IForgeRegistry;

public final class StandInLauncher {
    /** The renderers the mod registered, by entity type. */
    public static final Map<EntityType<?>, EntityRendererProvider<?>> RENDERERS = new LinkedHashMap<>();
    /** The biomes loaded at the start, with what the mod added to their generation. */
    public static final Map<ResourceLocation, BiomeGenerationSettingsBuilder> BIOMES = new LinkedHashMap<>();
    private static final List<String> MOD_IDS = new ArrayList<>();
    private static boolean loaded;

    private StandInLauncher() {
    }

    /** Once: the mod's classes scanned, the @Mod class made, subscribers registered, the loading events posted. */
    public static synchronized void load() {
        if (loaded) return;
        loaded = true;
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        List<Class<?>> classes = scan();
        try {
            for (Class<?> type : classes) {
                if (!type.isAnnotationPresent(Mod.class)) continue;
                MOD_IDS.add(type.getAnnotation(Mod.class).value());
                // Each @Mod class is built here with its no-argument constructor and no
                // construction event is posted; Forge also fires FMLConstructModEvent on the mod
                // bus.
                type.getDeclaredConstructor().newInstance();
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot construct the mod", e);
        }
        for (Class<?> type : classes) {
            Mod.EventBusSubscriber sub = type.getAnnotation(Mod.EventBusSubscriber.class);
            if (sub != null && Arrays.asList(sub.value()).contains(Dist.CLIENT)) sub.bus().bus().register(type);
        }
        modBus.post(new RegistryEvent.Register<>(ForgeRegistries.BLOCKS));
        modBus.post(new RegistryEvent.Register<>(ForgeRegistries.ITEMS));
        modBus.post(new RegistryEvent.Register<>(ForgeRegistries.ENTITIES));
        modBus.post(new RegistryEvent.Register<>(ForgeRegistries.BLOCK_ENTITIES));
        modBus.post(new RegistryEvent.Register<>(ForgeRegistries.CONTAINERS));
        modBus.post(new RegistryEvent.Register<>(ForgeRegistries.FEATURES));
        modBus.post(new EntityAttributeCreationEvent(AttributeSupplier.REGISTERED));
        modBus.post(new FMLCommonSetupEvent());
        modBus.post(new FMLClientSetupEvent());
        EntityRenderersEvent.RegisterRenderers renderers = new EntityRenderersEvent.RegisterRenderers();
        modBus.post(renderers);
        RENDERERS.putAll(renderers.renderers);
        // Only these four biomes are loaded here; Forge fires BiomeLoadingEvent for every biome
        // the game loads.
        biome("plains", Biome.BiomeCategory.PLAINS);
        biome("forest", Biome.BiomeCategory.FOREST);
        biome("nether_wastes", Biome.BiomeCategory.NETHER);
        biome("the_end", Biome.BiomeCategory.THEEND);
    }

    private static void biome(String name, Biome.BiomeCategory category) {
        ResourceLocation id = new ResourceLocation("minecraft", name);
        BiomeGenerationSettingsBuilder generation = new BiomeGenerationSettingsBuilder();
        MinecraftForge.EVENT_BUS.post(new BiomeLoadingEvent(id, category, generation));
        BIOMES.put(id, generation);
    }

    /** The classes of the mod: those under the classpath folder that holds META-INF/mods.toml. */
    private static List<Class<?>> scan() {
        List<Class<?>> classes = new ArrayList<>();
        ClassLoader loader = StandInLauncher.class.getClassLoader();
        try {
            Enumeration<URL> tomls = loader.getResources("META-INF/mods.toml");
            while (tomls.hasMoreElements()) {
                URL toml = tomls.nextElement();
                if (!toml.getProtocol().equals("file")) continue;
                Path root = Path.of(toml.toURI()).getParent().getParent();
                try (Stream<Path> files = Files.walk(root)) {
                    for (Path file : files.filter(f -> f.toString().endsWith(".class")).sorted().toList()) {
                        String name = root.relativize(file).toString().replace(file.getFileSystem().getSeparator(), ".");
                        name = name.substring(0, name.length() - ".class".length());
                        if (name.startsWith("net.minecraft") || name.startsWith("com.mojang")
                                || name.startsWith("software.bernie")) continue;
                        classes.add(Class.forName(name, false, loader));
                    }
                }
            }
        } catch (IOException | URISyntaxException | ClassNotFoundException e) {
            throw new IllegalStateException("cannot scan the mod's classes", e);
        }
        return classes;
    }

    /** A fresh server level, with a fresh client whose level follows it. */
    public static ServerLevel newLevel() {
        load();
        ServerLevel level = new ServerLevel();
        Minecraft.reset().f_91073_ = new ClientLevel(level);
        SimpleChannel.localSender = () -> null;
        return level;
    }

    /** A player joins: the server player, and the client's local player when the client follows this level. */
    public static ServerPlayer login(ServerLevel level, String name) {
        UUID uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        ServerPlayer player = new ServerPlayer(level, uuid, name);
        level.m_7967_(player);
        Minecraft mc = Minecraft.m_91087_();
        ClientLevel client = mc.f_91073_;
        if (client != null && client.server == level) {
            LocalPlayer local = new LocalPlayer(client, uuid, name);
            local.m_20234_(player.m_142049_());
            local.m_7678_(player.m_20185_(), player.m_20186_(), player.m_20189_(), player.m_146908_(),
                    player.m_146909_());
            client.copies.put(player.m_142049_(), local);
            client.m_7967_(local);
            mc.f_91074_ = local;
            SimpleChannel.localSender = () -> player;
        }
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        if (client != null && client.server == level) client.sync();
        return player;
    }

    /** One game tick: the server level, then the client that follows it. */
    public static void tick(ServerLevel level) {
        level.tick();
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ != null && mc.f_91073_.server == level) mc.tick();
    }

    /** How many of the registry's entries the mod registered. */
    private static long own(IForgeRegistry<? extends ForgeRegistryEntry<?>> registry) {
        return registry.getValues().stream().filter(e -> MOD_IDS.contains(e.getRegistryName().m_135827_())).count();
    }

    public static void main(String[] args) {
        ServerLevel level = newLevel();
        ServerPlayer player = login(level, args.length > 0 ? args[0] : "Pilot");
        tick(level);
        System.out.println(own(ForgeRegistries.BLOCKS) + " blocks");
        System.out.println(own(ForgeRegistries.ITEMS) + " items");
        System.out.println(own(ForgeRegistries.ENTITIES) + " entity types");
        System.out.println(own(ForgeRegistries.BLOCK_ENTITIES) + " block entity types");
        System.out.println(own(ForgeRegistries.CONTAINERS) + " menus");
        StringBuilder placements = new StringBuilder();
        BIOMES.forEach((id, generation) -> {
            int count = 0;
            for (GenerationStep.Decoration step : GenerationStep.Decoration.values()) {
                count += generation.getFeatures(step).size();
            }
            placements.append(placements.length() == 0 ? "" : ", ").append(id).append(' ').append(count);
        });
        System.out.println(own(ForgeRegistries.FEATURES) + " features (placements: " + placements + ")");
        int packets = 0;
        for (SimpleChannel channel : NetworkRegistry.CHANNELS) packets += channel.messageTypes().size();
        System.out.println(packets + " packets");
        System.out.println(MenuScreens.SCREENS.size() + " screens");
        System.out.println(ClientRegistry.KEYS.size() + " key mappings");
        System.out.println(OverlayRegistry.OVERLAYS.size() + " overlays");
        System.out.println(RENDERERS.size() + " entity renderers");
        Inventory inventory = player.m_150109_();
        List<String> given = new ArrayList<>();
        for (int i = 0; i < inventory.m_6643_(); i++) {
            ItemStack stack = inventory.m_8020_(i);
            if (!stack.m_41619_()) given.add(stack.m_41613_() + " " + stack.m_41720_().getRegistryName());
        }
        System.out.println(player.m_6302_() + " was given: " + (given.isEmpty() ? "nothing" : String.join(", ", given)));
    }
}
