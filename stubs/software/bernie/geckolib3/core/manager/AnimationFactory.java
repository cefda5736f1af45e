// Stand-in for GeckoLib 3: only the members Mecha Vanguard calls.
package software.bernie.geckolib3.core.manager;

import java.util.HashMap;
import java.util.Map;

import software.bernie.geckolib3.core.IAnimatable;

public class AnimationFactory {
    private final IAnimatable animatable;
    private final Map<Integer, AnimationData> data = new HashMap<>();

    public AnimationFactory(IAnimatable animatable) {
        this.animatable = animatable;
    }

    /** The data of one instance; made on first use, when the animatable registers its controllers. */
    public AnimationData getOrCreateAnimationData(int id) {
        AnimationData found = data.get(id);
        if (found == null) {
            found = new AnimationData();
            data.put(id, found);
            animatable.registerControllers(found);
        }
        return found;
    }
}
