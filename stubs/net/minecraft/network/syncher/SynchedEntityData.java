// Stand-in for Minecraft 1.18.2: only the members Mecha Vanguard calls.
package net.minecraft.network.syncher;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

import net.minecraft.world.entity.Entity;

public class SynchedEntityData {
    private static final Map<Class<?>, Integer> LAST_ID = new HashMap<>();

    private final Entity entity;
    private final Map<Integer, Item<?>> items = new TreeMap<>();

    public SynchedEntityData(Entity entity) { this.entity = entity; }

    /** Ids count up the class hierarchy: a class's first id follows the last id of its nearest superclass. */
    public static synchronized <T> EntityDataAccessor<T> m_135353_(Class<? extends Entity> owner, EntityDataSerializer<T> serializer) {
        int id;
        if (LAST_ID.containsKey(owner)) {
            id = LAST_ID.get(owner) + 1;
        } else {
            id = 0;
            for (Class<?> c = owner.getSuperclass(); c != null; c = c.getSuperclass()) {
                if (LAST_ID.containsKey(c)) {
                    id = LAST_ID.get(c) + 1;
                    break;
                }
            }
        }
        // No upper limit is checked; Minecraft throws once an id passes 254.
        LAST_ID.put(owner, id);
        return new EntityDataAccessor<>(id, serializer);
    }

    public <T> void m_135372_(EntityDataAccessor<T> key, T value) {
        if (items.containsKey(key.m_135015_())) {
            throw new IllegalArgumentException("Duplicate id value for " + key.m_135015_());
        }
        items.put(key.m_135015_(), new Item<>(key, value));
    }

    @SuppressWarnings("unchecked")
    public <T> T m_135370_(EntityDataAccessor<T> key) {
        Item<?> item = items.get(key.m_135015_());
        if (item == null) {
            throw new IllegalArgumentException("Unknown data id " + key.m_135015_());
        }
        return (T) item.value;
    }

    public <T> void m_135381_(EntityDataAccessor<T> key, T value) {
        m_135370_(key);
        set(key, value);
    }

    @SuppressWarnings("unchecked")
    private <T> void set(EntityDataAccessor<T> key, T value) {
        Item<T> item = (Item<T>) items.get(key.m_135015_());
        // Only the entity is notified; Minecraft also marks the entry dirty so the change is sent
        // to clients.
        if (!Objects.equals(item.value, value)) {
            item.value = value;
            entity.m_7350_(key);
        }
    }

    /** Takes every value of the other (server) side that differs here, as the client's sync does. */
    public void copyFrom(SynchedEntityData other) {
        for (Item<?> item : other.items.values()) {
            copyItem(item);
        }
    }

    private <T> void copyItem(Item<T> item) {
        T value = item.key.m_135016_().m_7020_(item.value);
        // Unknown ids get defined here; Minecraft's client skips them.
        if (items.containsKey(item.key.m_135015_())) {
            set(item.key, value);
        } else {
            m_135372_(item.key, value);
        }
    }

    private static class Item<T> {
        final EntityDataAccessor<T> key;
        T value;

        Item(EntityDataAccessor<T> key, T value) {
            this.key = key;
            this.value = value;
        }
    }
}
