/*
 * An empty packet. Its handle queues work that opens the hold of the MechaEntity returned by the
 * sender's m_20202_. When the mecha's HOLD_LOCKED setting is on and mayPilot refuses the sender,
 * the sender gets the hold_locked message instead and the hold stays shut.
 */
package com.mm115926.vanguard.network;

import com.mm115926.vanguard.entity.MechaEntity;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.TranslatableComponent;
import net.minecraftforge.network.NetworkEvent;

/** Client -> server: the riding player wants the mech's hold open. */
public class OpenMechaInventoryPacket {
  public OpenMechaInventoryPacket() {}

  public OpenMechaInventoryPacket(FriendlyByteBuf buf) {}

  public void encode(FriendlyByteBuf buf) {}

  public void handle(Supplier<NetworkEvent.Context> supplier) {
    var context = supplier.get();
    context.enqueueWork(() -> {
      var sender = context.getSender();
      if (sender != null && sender.m_20202_() instanceof MechaEntity mecha) {
        // Same hold lock as sneak-use on the mech.
        if (mecha.isSetting(MechaEntity.Setting.HOLD_LOCKED) && !mecha.mayPilot(sender)) {
          sender.m_5661_(new TranslatableComponent("message.mechavanguard.hold_locked"), true);
          return;
        }
        mecha.openInventory(sender);
      }
    });
    // Set right after queueing; the lock check and the opening happen later, in the queued work.
    context.setPacketHandled(true);
  }
}
