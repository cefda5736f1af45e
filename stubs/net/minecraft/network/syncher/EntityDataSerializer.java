// Stand-in for Minecraft 1.18.2: only the members Mecha Vanguard calls.
package net.minecraft.network.syncher;

import java.util.function.UnaryOperator;

public class EntityDataSerializer<T> {
    private final UnaryOperator<T> copy;

    public EntityDataSerializer(UnaryOperator<T> copy) { this.copy = copy; }
    public T m_7020_(T value) { return copy.apply(value); }
}
