/*
 * Supplies the GeckoLib model, texture and animation files for a mecha from its variant. After
 * each animation pass it adds the mecha's lean to the root bone and turns the head bone by the
 * entity's look angles. The texture is chosen from the mecha's health fraction.
 */
package com.mm115926.vanguard.client;

import com.mm115926.vanguard.entity.MechaEntity;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

import software.bernie.geckolib3.core.event.predicate.AnimationEvent;
import software.bernie.geckolib3.core.processor.IBone;
import software.bernie.geckolib3.model.AnimatedGeoModel;
import software.bernie.geckolib3.model.provider.data.EntityModelData;

public class MechaModel extends AnimatedGeoModel<MechaEntity> {

    /**
     * Converts degrees to radians, as π/180.
     */
    private static final float DEG_TO_RAD = 0.017453292F;

    @Override
    public ResourceLocation getModelLocation(MechaEntity mecha) {
        return mecha.getVariant().model();
    }

    @Override
    public ResourceLocation getTextureLocation(MechaEntity mecha) {
        // Passes health divided by max health, with max held at 1 or more; 5 of 20 gives 0.25.
        return mecha.getVariant().texture(mecha.m_21223_() / Math.max(1, mecha.m_21233_()));
    }

    @Override
    public ResourceLocation getAnimationFileLocation(MechaEntity mecha) {
        return mecha.getVariant().animations();
    }

    @Override
    public void setCustomAnimations(MechaEntity mecha, int instanceId, AnimationEvent event) {
        // This runs first so that the lean is added to the rotations the animation has just set,
        // instead of being overwritten by them.
        super.setCustomAnimations(mecha, instanceId, event);
        applyFlightLean(mecha);
        IBone head = getAnimationProcessor().getBone("head");
        // The lean is already applied at this point, so a missing head bone or event skips only
        // the head turn.
        if (head == null || event == null) {
            return;
        }
        var data = event.getExtraDataOfType(EntityModelData.class);
        if (data.isEmpty()) {
            return;
        }
        EntityModelData pose = data.get(0);
        // Angles arrive in degrees and bones take radians; a yaw of 60 degrees becomes about 1.047
        // radians.
        head.setRotationY(Mth.m_14036_(pose.netHeadYaw, -75F, 75F) * DEG_TO_RAD);
        head.setRotationX(Mth.m_14036_(pose.headPitch, -40F, 40F) * DEG_TO_RAD);
    }

    /** Tilts the root bone by the mecha's lean, on top of the running animation. */
    private void applyFlightLean(MechaEntity mecha) {
        IBone root = getAnimationProcessor().getBone("root");
        if (root == null) {
            return;
        }
        // Adds to the current rotation instead of replacing it, so whatever the animation set is
        // kept.
        root.setRotationX(root.getRotationX() + mecha.leanPitch() * DEG_TO_RAD);
        root.setRotationZ(root.getRotationZ() + mecha.leanRoll() * DEG_TO_RAD);
    }
}
