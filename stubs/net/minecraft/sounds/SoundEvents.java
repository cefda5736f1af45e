// Stand-in for Minecraft 1.18.2: only the members Mecha Vanguard calls.
package net.minecraft.sounds;

public class SoundEvents {
    public static final SoundEvent f_11668_ = new SoundEvent();
    public static final SoundEvent f_11671_ = new SoundEvent();
    public static final SoundEvent f_11677_ = new SoundEvent();
    public static final SoundEvent f_11736_ = new SoundEvent();
    public static final SoundEvent f_11738_ = new SoundEvent();
    public static final SoundEvent f_11847_ = new SoundEvent();
    public static final SoundEvent f_11874_ = new SoundEvent();
    public static final SoundEvent f_11913_ = new SoundEvent();
    public static final SoundEvent f_11928_ = new SoundEvent();
    public static final SoundEvent f_11932_ = new SoundEvent();
    public static final SoundEvent f_11937_ = new SoundEvent();
    public static final SoundEvent f_12055_ = new SoundEvent();
    public static final SoundEvent f_12058_ = new SoundEvent();
    public static final SoundEvent f_12312_ = new SoundEvent();
    public static final SoundEvent f_144133_ = new SoundEvent();
}
