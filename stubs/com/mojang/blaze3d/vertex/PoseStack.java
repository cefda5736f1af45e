// Stand-in for Mojang's libraries (Minecraft 1.18.2): only the members Mecha Vanguard calls.
package com.mojang.blaze3d.vertex;

public class PoseStack {
}
