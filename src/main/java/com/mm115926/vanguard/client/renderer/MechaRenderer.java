/*
 * Renders MechaEntity through GeckoLib's GeoEntityRenderer with a MechaModel and overrides only
 * the colour. Each call returns the entity's current getColor, so the tint follows the mecha's
 * value at render time and does not depend on light or partial ticks.
 */
package com.mm115926.vanguard.client.renderer;

import com.mm115926.vanguard.client.MechaModel;
import com.mm115926.vanguard.entity.MechaEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import javax.annotation.Nullable;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib3.core.util.Color;
import software.bernie.geckolib3.renderers.geo.GeoEntityRenderer;

/** Draws a mecha through its GeckoLib model, tinted with the mecha's dye colour. */
public class MechaRenderer extends GeoEntityRenderer<MechaEntity> {

    public MechaRenderer(EntityRendererProvider.Context context) {
        super(context, new MechaModel());
    }

    @Override
    public Color getRenderColor(MechaEntity animatable, float partialTicks, PoseStack poseStack,
            @Nullable MultiBufferSource bufferSource, @Nullable VertexConsumer buffer, int packedLight) {
        // Color.ofOpaque sets full alpha, so any alpha bits in getColor never make the mecha
        // see-through.
        return Color.ofOpaque(animatable.getColor());
    }
}
