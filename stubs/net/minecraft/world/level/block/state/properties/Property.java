// Stand-in for Minecraft 1.18.2: only the members Mecha Vanguard calls.
package net.minecraft.world.level.block.state.properties;

import java.util.List;

/**
 * Compared by identity; Minecraft's are equal by name and type.
 */
public abstract class Property<T extends Comparable<T>> {
    /** Name and possible values, the first one being the default (internal). */
    public final String name;
    public final List<T> values;

    protected Property(String name, List<T> values) {
        this.name = name;
        this.values = values;
    }

    @Override
    public String toString() {
        return name;
    }
}
