/*
 * Defines an empty message from the client asking the server to activate the player's relics; it
 * carries no fields, so receiving it is the whole request.
 */
package zennorio.fronteira.relics.network;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/**
 * Cliente pede ativação das relíquias.
 */
public record RelicActivatePayload() implements CustomPacketPayload {

    public static final CustomPacketPayload.Type<RelicActivatePayload> TYPE = new CustomPacketPayload.Type<>(
            ResourceLocation.fromNamespaceAndPath("zennorio_fronteira", "relic_activate"));

    /**
     * The unit codec writes no bytes, and every decode yields this one shared instance.
     */
    public static final StreamCodec<FriendlyByteBuf, RelicActivatePayload> STREAM_CODEC =
            StreamCodec.unit(new RelicActivatePayload());

    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
