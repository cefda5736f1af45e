// Stand-in for Minecraft Forge 40: only the members Mecha Vanguard calls.
package net.minecraftforge.client.event;

import net.minecraftforge.eventbus.api.Event;

public class RenderHandEvent extends Event {
    @Override
    public boolean isCancelable() {
        return true;
    }
}
