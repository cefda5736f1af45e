/*
 * Builds the mecha renderer from the provider registered for the mecha entity type. It draws
 * client copies of mechas from a Host, then reads back what the renderer chose: model, animation
 * and texture files, the tint, the current movement clip, and the head and root bone rotations.
 * Server-side mechas are changed first, and the Host ticks so the client copy takes up that state
 * before it is drawn.
 */
package com.mm115926.vanguard;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mm115926.vanguard.entity.MechaEntity;
import com.mm115926.vanguard.entity.MechaVariant;
import com.mm115926.vanguard.item.ModuleItem;
import com.mm115926.vanguard.registry.ModEntities;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.fml.loading.StandInLauncher;

import org.junit.jupiter.api.Test;

import software.bernie.geckolib3.renderers.geo.GeoEntityRenderer;

/** Job 26: the mecha renderer draws the variant's model: texture by health, animation, head look, flight lean, dye. */
class RenderTest {

    /**
     * Degrees to radians, for comparing bone rotations.
     */
    private static final float RAD = (float) Math.PI / 180;

    /**
     * JUnit makes a new instance per test method, so each test gets its own Host and renderer.
     */
    private final Host host = new Host().floor(30);
    @SuppressWarnings("unchecked")
    private final GeoEntityRenderer<MechaEntity> renderer = (GeoEntityRenderer<MechaEntity>)
            ((EntityRendererProvider<MechaEntity>) StandInLauncher.RENDERERS.get(ModEntities.MECHA.get()))
                    .m_174009_(new EntityRendererProvider.Context());

    @Test
    void eachVariantIsDrawnFromItsOwnFilesTintedWithItsDye() {
        for (MechaVariant variant : MechaVariant.values()) {
            // Spaces the variants eight blocks apart along x, starting at -24.
            MechaEntity mecha = host.mecha(variant, variant.ordinal() * 8 - 24, 0, 0);
            mecha.setColor(0x3366CC + variant.ordinal());
            host.tick(2);
            MechaEntity copy = copy(mecha);
            draw(copy);
            var model = renderer.getGeoModelProvider();
            for (ResourceLocation file : new ResourceLocation[] {model.getModelLocation(copy),
                    model.getAnimationFileLocation(copy), renderer.getTextureLocation(copy)}) {
                // Each file must exist on the classpath under the mod's assets and carry the
                // variant's id as its file name.
                assertNotNull(getClass().getResource("/assets/mechavanguard/" + file.m_135815_()), file.toString());
                assertTrue(file.m_135815_().contains("/" + variant.id() + "."), file.toString());
            }
            // The render colour is the dye with full alpha added in the top byte.
            assertEquals(0xFF3366CC + variant.ordinal(), renderer.getRenderColor(copy, 1, null, null, null, 0).getColor());
            assertEquals("animation." + variant.id() + ".idle", clip(copy));
        }
    }

    @Test
    void textureFollowsHealthAndAnimationAndHeadFollowTheMecha() {
        MechaEntity mecha = host.mecha(MechaVariant.VANGUARD, 0, 0, 0);
        // At 1 and 0.67 of max health the normal texture is drawn, at 0.65 and 0.34 the damaged
        // one, and at 0.32 the critical one. Each switch therefore lies between one of those
        // pairs.
        String[] textures = {"mecha.png", "mecha.png", "mecha_damaged.png", "mecha_damaged.png", "mecha_critical.png"};
        float[] fractions = {1, 0.67F, 0.65F, 0.34F, 0.32F};
        for (int i = 0; i < fractions.length; i++) {
            mecha.m_21153_(mecha.m_21233_() * fractions[i]);
            host.tick(1);
            assertEquals("textures/entity/" + textures[i], renderer.getTextureLocation(copy(mecha)).m_135815_());
        }

        MechaEntity copy = copy(mecha);
        // Head yaw 30 against body yaw 0 turns the head bone 30 degrees, and pitch -20 tilts it by
        // -20.
        copy.f_20885_ = 30;
        copy.f_20883_ = 0;
        copy.m_146926_(-20);
        draw(copy);
        var head = renderer.getGeoModelProvider().getAnimationProcessor().getBone("head");
        assertEquals(30 * RAD, head.getRotationY(), 1e-5);
        assertEquals(-20 * RAD, head.getRotationX(), 1e-5);
        assertEquals("animation.mecha.idle", clip(copy));
        // Head yaw 120 is clamped to 75 degrees, and pitch 60 to 40.
        copy.f_20885_ = 120;
        copy.m_146926_(60);
        draw(copy);
        head = renderer.getGeoModelProvider().getAnimationProcessor().getBone("head");
        assertEquals(75 * RAD, head.getRotationY(), 1e-5);
        assertEquals(40 * RAD, head.getRotationX(), 1e-5);

        // A Skywarden spawned 20 blocks up is airborne, so it plays its fly clip.
        MechaEntity flier = host.mecha(MechaVariant.SKYWARDEN, 0, 20, 4);
        host.tick(1);
        draw(copy(flier));
        assertEquals("animation.skywarden.fly", clip(copy(flier)));
    }

    @Test
    void aPilotedMechasClientCopyIsDrawnWalkingThenLeaningInFlight() {
        MechaEntity mecha = host.board(MechaVariant.VANGUARD);
        mecha.installModule(ModuleItem.Kind.THRUSTER);
        KeyMapping jump = host.mc.f_91066_.f_92089_;
        KeyMapping sneak = host.mc.f_91066_.f_92090_;
        // Crouched, it walks (upright, it runs).
        host.mc.f_91066_.f_92085_.m_7249_(true);
        sneak.m_7249_(true);
        host.tick(10);
        draw(copy(mecha));
        assertEquals("animation.mecha.walk", clip(copy(mecha)));
        sneak.m_7249_(false);

        // A double tap on jump lights the thrusters; held, it climbs.
        host.press(jump);
        host.tick(1);
        // The press above and this hold, one tick apart, make the double tap. Forward is still
        // held, so the mecha climbs while driving forward.
        jump.m_7249_(true);
        host.tick(20);
        draw(copy(mecha));
        // The lean is read from the client copy, and it must match the server's value.
        float lean = copy(mecha).leanPitch();
        assertTrue(lean > 5, "leans forward: " + lean);
        assertEquals(mecha.leanPitch(), lean, 1e-4);
        var root = renderer.getGeoModelProvider().getAnimationProcessor().getBone("root");
        // The renderer tilts the root bone by the lean, converted to radians.
        assertEquals(lean * RAD, root.getRotationX(), 1e-6);
    }

    private MechaEntity copy(MechaEntity mecha) {
        // The client level's entity with the same id, which is the one the renderer draws.
        return (MechaEntity) host.mc.f_91073_.m_6815_(mecha.m_142049_());
    }

    private void draw(MechaEntity copy) {
        renderer.m_7392_(copy, 0, 1, new PoseStack(), null, 0);
    }

    private static String clip(MechaEntity copy) {
        // Name of the first clip in the movement controller's current animation for this entity
        // id.
        return copy.getFactory().getOrCreateAnimationData(copy.m_142049_()).getAnimationControllers()
                .get("movement").getCurrentAnimation().clips.get(0).name();
    }
}
