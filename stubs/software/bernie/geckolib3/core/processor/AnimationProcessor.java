// Stand-in for GeckoLib 3: only the members Mecha Vanguard calls.
package software.bernie.geckolib3.core.processor;

import java.util.LinkedHashMap;
import java.util.Map;

public class AnimationProcessor {
    public final Map<String, IBone> bones = new LinkedHashMap<>();

    public IBone getBone(String name) {
        return bones.get(name);
    }

    /** Replaces the bones with fresh ones of these names, all at rest. */
    public void setBones(Iterable<String> names) {
        bones.clear();
        for (String name : names) bones.put(name, new Bone());
    }

    private static final class Bone implements IBone {
        private float x, y, z;

        public float getRotationX() {
            return x;
        }

        public float getRotationY() {
            return y;
        }

        public float getRotationZ() {
            return z;
        }

        public void setRotationX(float value) {
            x = value;
        }

        public void setRotationY(float value) {
            y = value;
        }

        public void setRotationZ(float value) {
            z = value;
        }
    }
}
