// Stand-in for Minecraft 1.18.2: only the members Mecha Vanguard calls.
package net.minecraftforge.client.event;

import net.minecraftforge.eventbus.api.Event;

public class RenderHandEvent extends Event {
    @Override
    public boolean isCancelable() {
        return true;
    }
}
