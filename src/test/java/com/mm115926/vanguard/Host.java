package com.mm115926.vanguard;

import com.mm115926.vanguard.entity.MechaEntity;
import com.mm115926.vanguard.entity.MechaVariant;
import com.mm115926.vanguard.registry.ModEntities;
import com.mm115926.vanguard.registry.ModItems;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.List;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.energy.CapabilityEnergy;
import net.minecraftforge.energy.IEnergyStorage;
import net.minecraftforge.fml.loading.StandInLauncher;
import net.minecraftforge.registries.RegistryObject;

/** The stand-in host as the tests use it: a fresh level with the mod loaded, one player, and its client. */
public final class Host {

    /**
     * The player logs into the level created just above, so this field order matters.
     */
    public final ServerLevel level = StandInLauncher.newLevel();
    public final ServerPlayer player = StandInLauncher.login(level, "Dev");
    public final Minecraft mc = Minecraft.m_91087_();

    /** A cobblestone floor around the origin at y = -1, so that entities stand at y = 0. */
    public Host floor(int radius) {
        // Covers (2r + 1)^2 blocks; for example, radius 2 lays 25.
        for (int x = -radius; x <= radius; x++) {
            for (int z = -radius; z <= radius; z++) {
                level.m_7731_(new BlockPos(x, -1, z), Blocks.f_50652_.m_49966_(), 3);
            }
        }
        return this;
    }

    public void tick(int times) {
        // Zero or a negative count ticks nothing.
        for (int i = 0; i < times; i++) {
            StandInLauncher.tick(level);
        }
    }

    /** Holds a key on the client for one tick, then lets it go. */
    public void press(KeyMapping key) {
        // Released after one tick, so a press counts once. A key that must stay down across ticks
        // is set directly instead.
        key.m_7249_(true);
        tick(1);
        key.m_7249_(false);
    }

    /** The use key on the block, as the player right-clicks its top. */
    public void use(BlockPos pos) {
        // Aims at the centre of the top face: pos (2, 0, 0) gives (2.5, 1, 2.5).
        mc.f_91077_ = new BlockHitResult(new Vec3(pos.m_123341_() + 0.5, pos.m_123342_() + 1, pos.m_123343_() + 0.5),
                Direction.UP, pos, false);
        press(mc.f_91066_.f_92095_);
    }

    /** The use key on the entity's client copy. */
    public void use(Entity entity) {
        // The hit names the client level's copy, so that copy must already exist when this is
        // called.
        mc.f_91077_ = new EntityHitResult(mc.f_91073_.m_6815_(entity.m_142049_()));
        press(mc.f_91066_.f_92095_);
    }

    /** The text the open screen draws with the mouse at this point, as the stand-in Font kept it. */
    public List<String> drawn(int mouseX, int mouseY) {
        // Both lists are cleared first, so they hold only this render. rows stays live for callers
        // and lines up with the returned text.
        mc.f_91062_.drawn.clear();
        mc.f_91062_.rows.clear();
        mc.f_91080_.m_6305_(new PoseStack(), mouseX, mouseY, 0);
        return List.copyOf(mc.f_91062_.drawn);
    }

    /** The items of the stacks lying in the level. */
    public List<Item> drops() {
        // One entry per item entity, whatever its stack count.
        return level.entities().stream().filter(e -> e instanceof ItemEntity)
                .map(e -> ((ItemEntity) e).m_32055_().m_41720_()).toList();
    }

    /** How many of the item lie in the level. */
    public int dropped(Item item) {
        // Sums the stack counts, so a stack of 3 counts as 3.
        return level.entities().stream().filter(e -> e instanceof ItemEntity drop && drop.m_32055_().m_150930_(item))
                .mapToInt(e -> ((ItemEntity) e).m_32055_().m_41613_()).sum();
    }

    /** How many of the item the player carries. */
    public static int carried(Player player, Item item) {
        int n = 0;
        for (int i = 0; i < player.m_150109_().m_6643_(); i++) {
            ItemStack stack = player.m_150109_().m_8020_(i);
            n += stack.m_150930_(item) ? stack.m_41613_() : 0;
        }
        return n;
    }

    public IEnergyStorage energy(BlockPos pos) {
        // Throws if there is no block entity at pos or it has no energy capability.
        return level.m_7702_(pos).getCapability(CapabilityEnergy.ENERGY, null).resolve().get();
    }

    /** Puts the energy into the block through its energy capability, as a neighbour would. */
    public void charge(BlockPos pos, int fe) {
        // A storage may take less than offered per call, so this retries. It stops after 100
        // calls; whatever is still refused then is dropped.
        for (int i = 0; i < 100 && fe > 0; i++) {
            fe -= energy(pos).receiveEnergy(fe, false);
        }
    }

    public void place(BlockPos pos, RegistryObject<Block> block) {
        level.m_7731_(pos, block.get().m_49966_(), 3);
    }

    public static ItemStack stack(RegistryObject<Item> item, int count) {
        return new ItemStack((ItemLike) item.get(), count);
    }

    /** Gives the player the full pilot suit. */
    public static void suit(Player player) {
        for (RegistryObject<Item> piece : java.util.List.of(ModItems.PILOT_HELMET, ModItems.PILOT_CHESTPLATE,
                ModItems.PILOT_LEGGINGS, ModItems.PILOT_BOOTS)) {
            player.m_150109_().m_36054_(stack(piece, 1));
        }
    }

    /** A tier-1 mecha of the variant at the position, in the level. */
    public MechaEntity mecha(MechaVariant variant, double x, double y, double z) {
        MechaEntity mecha = ModEntities.MECHA.get().m_20615_(level);
        mecha.installVariant(variant, 1);
        mecha.m_6034_(x, y, z);
        level.m_7967_(mecha);
        return mecha;
    }

    /** The player, suited, aboard a charged mecha of the variant, boarded by the use key on the client. */
    public MechaEntity board(MechaVariant variant) {
        // The floor is laid before the mecha spawns at (2, 0, 0), so it stands at y 0.
        floor(6);
        suit(player);
        MechaEntity m = mecha(variant, 2, 0, 0);
        m.receiveEnergy(100_000, false);
        // These ticks let the spawned mecha reach the client, since use(m) looks up the client
        // copy.
        tick(2);
        use(m);
        tick(2);
        return m;
    }

    /** The last message the player was shown, as text. */
    public static String lastMessage(Player player) {
        // Returns an empty string if no message was shown.
        return player.messages.isEmpty() ? "" : player.messages.get(player.messages.size() - 1).getString();
    }
}
