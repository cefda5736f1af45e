// Stand-in for Minecraft Forge 40: only the members Mecha Vanguard calls.
package net.minecraftforge.client.event;

import net.minecraft.client.KeyMapping;
import net.minecraft.world.InteractionHand;
import net.minecraftforge.eventbus.api.Event;

public class InputEvent extends Event {
    /** A use or attack key click, before the game acts on it. */
    public static class ClickInputEvent extends InputEvent {
        private final int button;

        public ClickInputEvent(int button, KeyMapping key, InteractionHand hand) {
            this.button = button;
        }

        public boolean isAttack() {
            return button == 0;
        }

        public boolean isUseItem() {
            return button == 1;
        }

        public void setSwingHand(boolean value) {
        }

        @Override
        public boolean isCancelable() {
            return true;
        }
    }
}
