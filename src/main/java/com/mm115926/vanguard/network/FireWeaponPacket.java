package com.mm115926.vanguard.network;

import com.mm115926.vanguard.entity.MechaEntity;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.TranslatableComponent;
import net.minecraftforge.network.NetworkEvent;

/** Client -> server: the riding player wants a mech weapon to fire. */
public class FireWeaponPacket {
  private final boolean primary;

  public FireWeaponPacket(boolean primary) {
    this.primary = primary;
  }

  public FireWeaponPacket(FriendlyByteBuf buf) {
    this.primary = buf.readBoolean();
  }

  public void encode(FriendlyByteBuf buf) {
    buf.writeBoolean(primary);
  }

  public void handle(Supplier<NetworkEvent.Context> supplier) {
    var context = supplier.get();
    context.enqueueWork(() -> {
      var sender = context.getSender();
      // The entity decides whether this sender may fire; a returned key is
      // shown to the sender as the reason it did not.
      if (sender != null && sender.m_20202_() instanceof MechaEntity mecha) {
        // A refusal from mayFire produces no message. Only a non-null key returned by fire is
        // shown.
        if (!mecha.mayFire(sender)) {
          return;
        }
        var problem = mecha.fire(primary, sender);
        if (problem != null) {
          sender.m_5661_(new TranslatableComponent(problem), true);
        }
      }
    });
    // The packet is marked handled whether or not the weapon fired.
    context.setPacketHandled(true);
  }
}
