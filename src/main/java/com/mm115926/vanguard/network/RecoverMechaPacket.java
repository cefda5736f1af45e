package com.mm115926.vanguard.network;

import com.mm115926.vanguard.entity.MechaEntity;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

/** Client -> server: the rider held the recover key to break the mech down into its parts. */
public class RecoverMechaPacket {
  public RecoverMechaPacket() {}

  public RecoverMechaPacket(FriendlyByteBuf buf) {}

  public void encode(FriendlyByteBuf buf) {}

  /**
   * No payload. Recovery goes ahead only for a sender who rides the mecha and passes mayPilot;
   * anything else is dropped without a reply.
   */
  public void handle(Supplier<NetworkEvent.Context> supplier) {
    var context = supplier.get();
    context.enqueueWork(() -> {
      var sender = context.getSender();
      if (sender != null
          && sender.m_20202_() instanceof MechaEntity mecha
          && mecha.mayPilot(sender)) {
        mecha.recoverAsItems(sender);
      }
    });
    context.setPacketHandled(true);
  }
}
