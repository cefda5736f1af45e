// Stand-in for GeckoLib 3: the extra data an AnimationEvent carries (not generic, so a raw event still types it).
package software.bernie.geckolib3.core.event.predicate;

import java.util.ArrayList;
import java.util.List;

public class AnimationEventData {
    private final List<Object> extraData;

    protected AnimationEventData(List<Object> extraData) {
        this.extraData = extraData;
    }

    public <D> List<D> getExtraDataOfType(Class<D> type) {
        List<D> found = new ArrayList<>();
        for (Object o : extraData) {
            if (type.isInstance(o)) found.add(type.cast(o));
        }
        return found;
    }
}
