// Stand-in for Minecraft 1.18.2: only the members Mecha Vanguard calls.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.Input;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.phys.HitResult;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.MovementInputUpdateEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.network.simple.SimpleChannel;

/** The client: its level, local player, keys, screen and font; {@link #tick()} is one client tick. */
public class Minecraft {
    public static final int WIDTH = 427;
    public static final int HEIGHT = 240;
    private static Minecraft instance = new Minecraft();

    public ClientLevel f_91073_;
    public LocalPlayer f_91074_;
    public final Options f_91066_ = new Options();
    public Screen f_91080_;
    public final Font f_91062_ = new Font();
    public final MultiPlayerGameMode f_91072_ = new MultiPlayerGameMode(this);
    /** What the crosshair is on (an entity or a block), or null. */
    public HitResult f_91077_;
    private final ItemRenderer itemRenderer = new ItemRenderer();

    public static Minecraft m_91087_() {
        return instance;
    }

    /** A fresh client, for a new level. */
    public static Minecraft reset() {
        instance = new Minecraft();
        return instance;
    }

    public ItemRenderer m_91291_() {
        return itemRenderer;
    }

    public void m_91152_(Screen screen) {
        f_91080_ = screen;
        if (screen != null) screen.m_6575_(this, WIDTH, HEIGHT);
    }

    /** One client tick: server state in, input and clicks, the level's entities, then the END phase. */
    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        if (f_91073_ != null) f_91073_.sync();
        ServerPlayer server = SimpleChannel.localSender.get();
        if (f_91074_ != null && server != null) {
            movementInput(server);
            while (f_91066_.f_92096_.m_90859_()) click(0, f_91066_.f_92096_);
            while (f_91066_.f_92095_.m_90859_()) click(1, f_91066_.f_92095_);
        }
        if (f_91073_ != null) f_91073_.tick();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    private float sentYRot = Float.NaN, sentXRot = Float.NaN, sentStrafe, sentForward;
    private boolean sentSneak;

    /**
     * The keys make the player's input, which mods may change; the player's turn, input and sneak then go to the
     * server player when they change, as the game's packets carry them.
     */
    private void movementInput(ServerPlayer server) {
        Input input = f_91074_.f_108618_;
        boolean screen = f_91080_ != null;
        input.f_108567_ = screen ? 0 : axis(f_91066_.f_92085_, f_91066_.f_92087_);
        input.f_108566_ = screen ? 0 : axis(f_91066_.f_92086_, f_91066_.f_92088_);
        input.f_108573_ = !screen && f_91066_.f_92090_.m_90857_();
        MinecraftForge.EVENT_BUS.post(new MovementInputUpdateEvent(f_91074_, input));
        f_91074_.f_20900_ = input.f_108566_;
        f_91074_.f_20902_ = input.f_108567_;
        f_91074_.m_20260_(input.f_108573_);
        if (f_91074_.m_146908_() != sentYRot || f_91074_.m_146909_() != sentXRot) {
            sentYRot = f_91074_.m_146908_();
            sentXRot = f_91074_.m_146909_();
            server.m_146922_(sentYRot);
            server.m_146926_(sentXRot);
        }
        if (input.f_108566_ != sentStrafe || input.f_108567_ != sentForward) {
            sentStrafe = server.f_20900_ = input.f_108566_;
            sentForward = server.f_20902_ = input.f_108567_;
        }
        if (input.f_108573_ != sentSneak) {
            sentSneak = input.f_108573_;
            server.m_20260_(sentSneak);
        }
    }

    private static float axis(KeyMapping plus, KeyMapping minus) {
        return plus.m_90857_() == minus.m_90857_() ? 0 : plus.m_90857_() ? 1 : -1;
    }

    /** A use or attack click: mods may cancel it; a use that goes ahead acts on what the crosshair is on. */
    private void click(int button, KeyMapping key) {
        if (f_91080_ != null) return;
        boolean cancelled = MinecraftForge.EVENT_BUS.post(
                new InputEvent.ClickInputEvent(button, key, InteractionHand.MAIN_HAND));
        if (!cancelled && button == 1) f_91072_.useKey(f_91077_);
    }
}
