// Stand-in for GeckoLib 3: only the members Mecha Vanguard calls.
package software.bernie.geckolib3.model;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceLocation;
import software.bernie.geckolib3.core.IAnimatable;
import software.bernie.geckolib3.core.controller.AnimationController;
import software.bernie.geckolib3.core.event.predicate.AnimationEvent;
import software.bernie.geckolib3.core.processor.AnimationProcessor;

public abstract class AnimatedGeoModel<T extends IAnimatable> {
    private final AnimationProcessor processor = new AnimationProcessor();

    public abstract ResourceLocation getModelLocation(T animatable);

    public abstract ResourceLocation getTextureLocation(T animatable);

    public abstract ResourceLocation getAnimationFileLocation(T animatable);

    public AnimationProcessor getAnimationProcessor() {
        return processor;
    }

    /** Bones back at rest from the model's geo json, the controllers run, then the custom animations. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void setLivingAnimations(T animatable, Integer uniqueId, AnimationEvent event) {
        // Bones are rebuilt at zero rotation each call and no keyframes from the animation file
        // are applied, unlike GeckoLib, which plays them.
        processor.setBones(boneNames(getModelLocation(animatable)));
        for (AnimationController controller
                : animatable.getFactory().getOrCreateAnimationData(uniqueId).getAnimationControllers().values()) {
            controller.process(event);
        }
        setCustomAnimations(animatable, uniqueId, event);
    }

    public void setCustomAnimations(T animatable, int instanceId, AnimationEvent event) {
    }

    private static List<String> boneNames(ResourceLocation model) {
        List<String> names = new ArrayList<>();
        String path = "assets/" + model.m_135827_() + "/" + model.m_135815_();
        // The geo json is read from the class path on every call, not from GeckoLib's resource
        // cache.
        try (InputStream in = AnimatedGeoModel.class.getClassLoader().getResourceAsStream(path)) {
            if (in == null) throw new IllegalStateException("missing model " + path);
            JsonObject root = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            for (JsonElement geometry : root.getAsJsonArray("minecraft:geometry")) {
                for (JsonElement bone : geometry.getAsJsonObject().getAsJsonArray("bones")) {
                    names.add(bone.getAsJsonObject().get("name").getAsString());
                }
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        return names;
    }
}
