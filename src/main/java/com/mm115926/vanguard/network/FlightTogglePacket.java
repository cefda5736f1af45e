/*
 * Carries no data, so its constructor, decoding constructor and encode are all empty. On arrival,
 * handle queues work that toggles flight on the MechaEntity returned by the sender's m_20202_, but
 * only when the sender is that mecha's controlling passenger.
 */
package com.mm115926.vanguard.network;

import com.mm115926.vanguard.entity.MechaEntity;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

/** Client -> server: the pilot double-tapped jump to light or cut the thrusters. */
public class FlightTogglePacket {
  public FlightTogglePacket() {}

  public FlightTogglePacket(FriendlyByteBuf buf) {}

  public void encode(FriendlyByteBuf buf) {}

  public void handle(Supplier<NetworkEvent.Context> supplier) {
    var context = supplier.get();
    context.enqueueWork(() -> {
      var sender = context.getSender();
      if (sender != null
          && sender.m_20202_() instanceof MechaEntity mecha
          && mecha.getControllingPassenger() == sender) {
        mecha.toggleFlight();
      }
    });
    // The packet is marked handled at once; the checks and the toggle run later, in the queued
    // work.
    context.setPacketHandled(true);
  }
}
