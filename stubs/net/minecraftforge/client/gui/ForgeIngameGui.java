// Stand-in for Minecraft 1.18.2: only the members Mecha Vanguard calls.
package net.minecraftforge.client.gui;

/** The in-game HUD that overlays draw on. */
public class ForgeIngameGui {
}
