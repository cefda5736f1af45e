// Stand-in for Minecraft 1.18.2: only the members Mecha Vanguard calls.
package net.minecraft.client;

public enum CameraType {
    FIRST_PERSON, THIRD_PERSON_BACK, THIRD_PERSON_FRONT
}
