/*
 * Asks the server to toggle one MechaEntity setting, naming the mecha by entity id. The handler
 * ignores the request unless the sender may pilot that mecha and is no more than 32.0F away from
 * it.
 */
package com.mm115926.vanguard.network;

import com.mm115926.vanguard.entity.MechaEntity;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

/** Client -> server: toggle one setting on a mecha the sender may pilot. */
public class SettingPacket {
  private final int entityId;
  private final MechaEntity.Setting setting;

  public SettingPacket(int entityId, MechaEntity.Setting setting) {
    this.entityId = entityId;
    this.setting = setting;
  }

  public SettingPacket(FriendlyByteBuf buf) {
    this.entityId = buf.m_130242_();
    // Fields are read in the order encode writes them: entity id first, then the enum.
    this.setting = buf.m_130066_(MechaEntity.Setting.class);
  }

  public void encode(FriendlyByteBuf buf) {
    buf.m_130130_(entityId);
    buf.m_130068_(setting);
  }

  public void handle(Supplier<NetworkEvent.Context> supplier) {
    var context = supplier.get();
    context.enqueueWork(() -> {
      var sender = context.getSender();
      if (sender == null) {
        return;
      }
      // The id is looked up in the sender's own level, so a missing entity or one that isn't a
      // mecha is ignored.
      var entity = sender.f_19853_.m_6815_(entityId);
      if (entity instanceof MechaEntity mecha && mecha.mayPilot(sender)) {
        // Senders farther than 32.0F by m_20270_ are ignored even when they may pilot the mecha.
        if (sender.m_20270_(mecha) > 32.0F) {
          return;
        }
        mecha.toggleSetting(setting);
      }
    });
    context.setPacketHandled(true);
  }
}
