// Stand-in for Minecraft Forge 40: only the members Mecha Vanguard calls.
package net.minecraftforge.client.gui;

/** The in-game HUD that overlays draw on. */
public class ForgeIngameGui {
}
