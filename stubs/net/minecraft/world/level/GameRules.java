// Stand-in for Minecraft 1.18.2: only the members Mecha Vanguard calls.
package net.minecraft.world.level;

public class GameRules {
    public static final Key f_46132_ = new Key("mobGriefing", true);

    /** Every rule keeps its default: nothing sets one. */
    public boolean m_46207_(Key key) {
        return key.defaultValue;
    }

    public static final class Key {
        private final String name;
        private final boolean defaultValue;

        Key(String name, boolean defaultValue) {
            this.name = name;
            this.defaultValue = defaultValue;
        }

        @Override
        public String toString() {
            return name;
        }
    }
}
