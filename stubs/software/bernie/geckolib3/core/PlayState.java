// Stand-in for GeckoLib 3: only the members Mecha Vanguard calls.
package software.bernie.geckolib3.core;

public enum PlayState {
    CONTINUE, STOP
}
