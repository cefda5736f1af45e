// Stand-in for Mojang's libraries (Minecraft 1.18.2): only the members Mecha Vanguard calls.
package com.mojang.serialization;

public interface Codec<A> {
}
