/*
 * Carries four piloting keys from client to server packed into one byte and applies them to the
 * mecha the sender rides. encode and the buffer constructor must use the same bit for each key.
 */
package com.mm115926.vanguard.network;

import com.mm115926.vanguard.entity.MechaEntity;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

/** Client -> server: the state of the piloting controls. */
public class ControlPacket {
  private final boolean jump;
  private final boolean descend;
  private final boolean crouch;
  private final boolean sprint;

  public ControlPacket(boolean jump, boolean descend, boolean crouch, boolean sprint) {
    this.jump = jump;
    this.descend = descend;
    this.crouch = crouch;
    this.sprint = sprint;
  }

  public ControlPacket(FriendlyByteBuf buf) {
    var flags = buf.readByte();
    // The bits are jump 1, descend 2, crouch 4 and sprint 8. For example, jump with sprint encodes
    // as 9 and decodes back to just those two.
    this.jump = (flags & 1) != 0;
    this.descend = (flags & 2) != 0;
    this.crouch = (flags & 4) != 0;
    this.sprint = (flags & 8) != 0;
  }

  public void encode(FriendlyByteBuf buf) {
    buf.writeByte((jump ? 1 : 0) | (descend ? 2 : 0) | (crouch ? 4 : 0) | (sprint ? 8 : 0));
  }

  public void handle(Supplier<NetworkEvent.Context> supplier) {
    var context = supplier.get();
    context.enqueueWork(() -> {
      var sender = context.getSender();
      // Inputs apply only when the sender's m_20202_() is a MechaEntity whose controlling
      // passenger is the sender, so a packet from a rider who isn't piloting changes nothing.
      if (sender != null
          && sender.m_20202_() instanceof MechaEntity mecha
          && mecha.getControllingPassenger() == sender) {
        mecha.setJumpInput(jump);
        mecha.setDescendInput(descend);
        mecha.setCrouchInput(crouch);
        mecha.setSprintInput(sprint);
      }
    });
    // The packet is marked handled at once, while the input changes run later as queued work.
    context.setPacketHandled(true);
  }
}
