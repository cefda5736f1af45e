// Stand-in for Minecraft Forge 40: only the members Mecha Vanguard calls.
package net.minecraftforge.common.capabilities;

public class Capability<T> {
}
