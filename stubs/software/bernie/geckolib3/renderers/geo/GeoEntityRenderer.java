// Stand-in for GeckoLib 3: only the members Mecha Vanguard calls.
package software.bernie.geckolib3.renderers.geo;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.List;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import software.bernie.geckolib3.core.IAnimatable;
import software.bernie.geckolib3.core.event.predicate.AnimationEvent;
import software.bernie.geckolib3.core.util.Color;
import software.bernie.geckolib3.model.AnimatedGeoModel;
import software.bernie.geckolib3.model.provider.data.EntityModelData;

/** Animates the model for the entity each frame and picks its texture and colour; draws nothing. */
public abstract class GeoEntityRenderer<T extends LivingEntity & IAnimatable> extends EntityRenderer<T> {
    protected final AnimatedGeoModel<T> modelProvider;

    protected GeoEntityRenderer(EntityRendererProvider.Context context, AnimatedGeoModel<T> modelProvider) {
        super(context);
        this.modelProvider = modelProvider;
    }

    public AnimatedGeoModel<T> getGeoModelProvider() {
        return modelProvider;
    }

    @Override
    public void m_7392_(T entity, float yaw, float partialTick, PoseStack pose, MultiBufferSource buffers, int light) {
        EntityModelData data = new EntityModelData();
        // Taken unblended; GeckoLib interpolates these by partial tick.
        data.netHeadYaw = Mth.m_14177_(entity.f_20885_ - entity.f_20883_);
        data.headPitch = entity.m_146909_();
        double dx = entity.m_20185_() - entity.f_19854_;
        double dz = entity.m_20189_() - entity.f_19856_;
        // GeckoLib takes limb swing from the walk animation; here swing is 0 and its amount is
        // four times the horizontal step since last tick, at most 1.
        float limbSwingAmount = (float) Math.min(1.0, Math.sqrt(dx * dx + dz * dz) * 4.0);
        AnimationEvent<T> event = new AnimationEvent<>(entity, 0, limbSwingAmount, partialTick,
                limbSwingAmount > 0.15F, List.of(data));
        modelProvider.setLivingAnimations(entity, entity.m_142049_(), event);
        getRenderColor(entity, partialTick, pose, buffers, null, light);
        getTextureLocation(entity);
    }

    public Color getRenderColor(T animatable, float partialTick, PoseStack pose, MultiBufferSource buffers,
            VertexConsumer buffer, int light) {
        return Color.WHITE;
    }

    public ResourceLocation getTextureLocation(T animatable) {
        return modelProvider.getTextureLocation(animatable);
    }
}
