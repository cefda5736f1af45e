// Stand-in for Minecraft 1.18.2: only the members Mecha Vanguard calls.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;

public abstract class Player extends LivingEntity {
    public static final String PERSISTED_NBT_TAG = "PlayerPersisted";

    private final String name;
    private final Inventory inventory = new Inventory(this);
    private final Abilities abilities = new Abilities();
    public AbstractContainerMenu f_36096_;
    /** Every action-bar and chat message the player was shown, in order. */
    public final List<Component> messages = new ArrayList<>();

    protected Player(Level level, UUID uuid, String name) {
        super(EntityType.f_20532_, level);
        this.name = name;
        m_20084_(uuid);
    }

    public String m_6302_() { return name; }
    public Inventory m_150109_() { return inventory; }
    public Abilities m_150110_() { return abilities; }
    public boolean m_7500_() { return abilities.f_35937_; }
    public void m_5661_(Component message, boolean actionBar) { messages.add(message); }

    public ItemStack m_21120_(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? inventory.m_8020_(inventory.f_35977_) : m_21206_();
    }

    public ItemStack m_21206_() { return inventory.m_8020_(Inventory.SLOT_OFFHAND); }

    /** Players are moved by their client (or a test), never by the server's physics. */
    @Override
    public boolean m_6109_() { return false; }

    public ItemEntity m_36176_(ItemStack stack, boolean traceItem) {
        if (stack.m_41619_() || f_19853_.f_46443_) {
            return null;
        }
        // The item is added with no throw speed and no pickup delay, unlike the game's drop, which
        // tosses it forward and delays pickup by 40 ticks.
        ItemEntity item = new ItemEntity(f_19853_, m_20185_(), m_146892_().f_82480_ - 0.3, m_20189_(), stack);
        f_19853_.m_7967_(item);
        return item;
    }

    /** Right-click on an entity: the Forge event, the entity's own interaction, then the held item's. */
    public InteractionResult m_36157_(Entity entity, InteractionHand hand) {
        // A cancelled event always gives PASS here, while the game returns the event's own
        // cancellation result; spectators are not turned away first, as the game does.
        if (MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.EntityInteract(this, hand, entity))) {
            return InteractionResult.PASS;
        }
        ItemStack held = m_21120_(hand);
        InteractionResult result = entity.m_6096_(this, hand);
        if (result.m_19077_()) {
            return result;
        }
        if (!held.m_41619_() && entity instanceof LivingEntity living) {
            result = held.m_41647_(this, living, hand);
            if (result.m_19077_()) {
                return result;
            }
        }
        return InteractionResult.PASS;
    }
}
