// Stand-in for GeckoLib 3: only the members Mecha Vanguard calls.
package software.bernie.geckolib3.core.builder;

import java.util.ArrayList;
import java.util.List;

public class AnimationBuilder {
    /** One queued clip: its name and how it ends ("loop", "once" or "hold"). */
    public record Clip(String name, String mode) {
    }

    public final List<Clip> clips = new ArrayList<>();

    public AnimationBuilder loop(String name) {
        clips.add(new Clip(name, "loop"));
        return this;
    }

    public AnimationBuilder playOnce(String name) {
        clips.add(new Clip(name, "once"));
        return this;
    }

    public AnimationBuilder playAndHold(String name) {
        clips.add(new Clip(name, "hold"));
        return this;
    }
}
