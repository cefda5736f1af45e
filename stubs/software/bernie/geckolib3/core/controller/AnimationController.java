// Stand-in for GeckoLib 3: only the members Mecha Vanguard calls.
package software.bernie.geckolib3.core.controller;

import software.bernie.geckolib3.core.AnimationState;
import software.bernie.geckolib3.core.IAnimatable;
import software.bernie.geckolib3.core.PlayState;
import software.bernie.geckolib3.core.builder.AnimationBuilder;
import software.bernie.geckolib3.core.event.predicate.AnimationEvent;

public class AnimationController<T extends IAnimatable> {
    public interface IAnimationPredicate<P extends IAnimatable> {
        PlayState test(AnimationEvent<P> event);
    }

    public final String name;
    private final IAnimationPredicate<T> predicate;
    private AnimationBuilder current;
    private AnimationState state = AnimationState.Stopped;
    private boolean needsReload;
    private boolean started;

    public AnimationController(T animatable, String name, float transitionLengthTicks, IAnimationPredicate<T> predicate) {
        this.name = name;
        this.predicate = predicate;
    }

    /** A new builder (or any builder after markNeedsReload) starts over; the same one keeps playing. */
    public void setAnimation(AnimationBuilder builder) {
        if (builder != current || needsReload) {
            current = builder;
            needsReload = false;
            started = false;
            state = builder == null ? AnimationState.Stopped : AnimationState.Running;
        }
    }

    public void markNeedsReload() {
        needsReload = true;
    }

    public AnimationState getAnimationState() {
        return state;
    }

    public AnimationBuilder getCurrentAnimation() {
        return current;
    }

    /** One animation step: the predicate picks the clip; a clip that does not loop stops after it has played. */
    public void process(AnimationEvent<T> event) {
        event.setController(this);
        if (predicate.test(event) == PlayState.STOP) {
            current = null;
            state = AnimationState.Stopped;
            return;
        }
        if (current == null || state == AnimationState.Stopped) return;
        boolean loops = current.clips.stream().anyMatch(c -> c.mode().equals("loop"));
        if (started && !loops) state = AnimationState.Stopped;
        started = true;
    }
}
