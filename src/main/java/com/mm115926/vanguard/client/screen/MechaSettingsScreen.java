/*
 * Shows one wide toggle button per MechaEntity.Setting, centred as a vertical block, with a Done
 * button below that returns to the parent screen. A click changes nothing locally: it sends a
 * SettingPacket with the mecha's id and that setting. Every frame rewrites the setting buttons'
 * text from mecha.isSetting, so a label shows the new state once the mecha reflects it.
 */
package com.mm115926.vanguard.client.screen;

import com.mm115926.vanguard.client.Gfx;
import com.mm115926.vanguard.entity.MechaEntity;
import com.mm115926.vanguard.network.ModNetwork;
import com.mm115926.vanguard.network.SettingPacket;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Widget;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.TranslatableComponent;

/** The mecha's toggles, one button per setting. */
public class MechaSettingsScreen extends Screen {

    private static final int WIDTH = 230;
    private static final int ROW = 24;

    private final MechaEntity mecha;
    private final Screen parent;

    public MechaSettingsScreen(MechaEntity mecha, Screen parent) {
        super(new TranslatableComponent("gui.mechavanguard.settings"));
        this.mecha = mecha;
        this.parent = parent;
    }

    @Override
    protected void m_7856_() {
        MechaEntity.Setting[] settings = MechaEntity.Setting.values();
        // Centres the block of rows: 3 settings on a screen 240 tall give top = 120 - 36 = 84.
        int top = f_96544_ / 2 - settings.length * ROW / 2;
        for (int i = 0; i < settings.length; i++) {
            MechaEntity.Setting setting = settings[i];
            m_142416_(new Button(f_96543_ / 2 - WIDTH / 2, top + i * ROW, WIDTH, 20, label(setting),
                    button -> ModNetwork.CHANNEL.sendToServer(new SettingPacket(mecha.m_142049_(), setting))));
        }
        // Done sits 8 px below the last setting row.
        m_142416_(new Button(f_96543_ / 2 - 50, top + settings.length * ROW + 8, 100, 20,
                new TranslatableComponent("gui.done"), b -> f_96541_.m_91152_(parent)));
    }

    /** Recomputed every frame, so the label follows the mecha's current state once a toggle takes effect. */
    private Component label(MechaEntity.Setting setting) {
        boolean on = mecha.isSetting(setting);
        return new TranslatableComponent("setting.mechavanguard." + setting.id())
                .m_130946_(": ")
                .m_7220_(new TranslatableComponent(on ? "options.on" : "options.off")
                        .m_130940_(on ? ChatFormatting.GREEN : ChatFormatting.RED));
    }

    @Override
    public void m_6305_(PoseStack pose, int mouseX, int mouseY, float partialTick) {
        Gfx gfx = new Gfx(pose);
        m_7333_(pose);
        int i = 0;
        // Relies on the setting buttons being the first Buttons added and in values() order, as
        // m_7856_ adds them. The bound on i leaves the Done button's text alone.
        for (Widget widget : f_169369_) {
            if (widget instanceof Button button && i < MechaEntity.Setting.values().length) {
                button.m_93666_(label(MechaEntity.Setting.values()[i++]));
            }
        }
        // Puts the title 24 px above the first row, using the same top formula as m_7856_.
        gfx.drawCenteredString(f_96547_, f_96539_, f_96543_ / 2,
                f_96544_ / 2 - MechaEntity.Setting.values().length * ROW / 2 - 24, 0xFFFFFF);
        super.m_6305_(pose, mouseX, mouseY, partialTick);
    }

    @Override
    public boolean m_7043_() {
        return false;
    }
}
