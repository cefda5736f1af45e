/*
 * Creates the mod's one network channel and registers each client-to-server packet on it, with its
 * encoder, decoder and handler. register must run before any of these packets are sent. Message
 * ids come from the registration order, so client and server agree on them only when both register
 * in the same order.
 */
package com.mm115926.vanguard.network;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

public final class ModNetwork {
  /**
   * Both accepted-version checks compare against this string, so the channel refuses a client and
   * server whose PROTOCOL values differ.
   */
  private static final String PROTOCOL = "1";

  private ModNetwork() {}

  public static final SimpleChannel CHANNEL = NetworkRegistry.ChannelBuilder.named(
          new ResourceLocation("mechavanguard", "main"))
      .clientAcceptedVersions(PROTOCOL::equals)
      .serverAcceptedVersions(PROTOCOL::equals)
      .networkProtocolVersion(() -> PROTOCOL)
      .simpleChannel();

  public static void register() {
    // Ids follow call order: FireWeaponPacket 0, ControlPacket 1, OpenMechaInventoryPacket 2,
    // DismountPacket 3, SettingPacket 4, FlightTogglePacket 5, RecoverMechaPacket 6. Inserting or
    // reordering a registration shifts every later id.
    var id = 0;
    CHANNEL.messageBuilder(FireWeaponPacket.class, id++, NetworkDirection.PLAY_TO_SERVER)
        .encoder(FireWeaponPacket::encode)
        .decoder(FireWeaponPacket::new)
        .consumer(FireWeaponPacket::handle)
        .add();
    CHANNEL.messageBuilder(ControlPacket.class, id++, NetworkDirection.PLAY_TO_SERVER)
        .encoder(ControlPacket::encode)
        .decoder(ControlPacket::new)
        .consumer(ControlPacket::handle)
        .add();
    CHANNEL.messageBuilder(OpenMechaInventoryPacket.class, id++, NetworkDirection.PLAY_TO_SERVER)
        .encoder(OpenMechaInventoryPacket::encode)
        .decoder(OpenMechaInventoryPacket::new)
        .consumer(OpenMechaInventoryPacket::handle)
        .add();
    CHANNEL.messageBuilder(DismountPacket.class, id++, NetworkDirection.PLAY_TO_SERVER)
        .encoder(DismountPacket::encode)
        .decoder(DismountPacket::new)
        .consumer(DismountPacket::handle)
        .add();
    CHANNEL.messageBuilder(SettingPacket.class, id++, NetworkDirection.PLAY_TO_SERVER)
        .encoder(SettingPacket::encode)
        .decoder(SettingPacket::new)
        .consumer(SettingPacket::handle)
        .add();
    CHANNEL.messageBuilder(FlightTogglePacket.class, id++, NetworkDirection.PLAY_TO_SERVER)
        .encoder(FlightTogglePacket::encode)
        .decoder(FlightTogglePacket::new)
        .consumer(FlightTogglePacket::handle)
        .add();
    // This last registration passes id without incrementing, so a packet registered after it would
    // reuse 6 unless this becomes id++.
    CHANNEL.messageBuilder(RecoverMechaPacket.class, id, NetworkDirection.PLAY_TO_SERVER)
        .encoder(RecoverMechaPacket::encode)
        .decoder(RecoverMechaPacket::new)
        .consumer(RecoverMechaPacket::handle)
        .add();
  }
}
