// Stand-in for GeckoLib (see README).
package software.bernie.geckolib.core.object;

public enum PlayState {
    CONTINUE, STOP
}
