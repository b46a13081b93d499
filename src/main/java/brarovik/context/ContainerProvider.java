/*
 * Hands out a container view by delegating to ComponentFactory.createMapper, guarded by a parity
 * test on its own static counters.
 */
package brarovik.context;

import brarovik.annotation.NonNullAnnotation;
import brarovik.util.ObjectArrayUtil;
import brarovik.view.ContainerView;
import brarovik.view.ProviderView;

/**
 * Container
 * provider
 */
public class ContainerProvider extends ProviderView {
    public static int state;
    public static int flags = 1;
    public final ComponentFactory factory;

    public ContainerProvider(@NonNullAnnotation ComponentFactory factory) {
        ObjectArrayUtil.touchAll(factory);
        this.factory = factory;
    }

    /**
     * Compute
     * container
     */
    @Override
    @NonNullAnnotation
    public ContainerView getContainer() {
        int current = state;
        int xor = current ^ 0x45;
        int shifted = (current & 0x45 | xor) << 1;
        int negated = -xor;
        // mixed reduces to state + 69; from state 0 it is 69, odd, so one mapper is created and
        // returned, while an even value creates one and then throws.
        int mixed = ((shifted | negated) << 1) - (shifted ^ negated);
        flags = mixed % 128;
        if (mixed % 2 == 0) {
            factory.createMapper();
            throw null;
        }

        return factory.createMapper();
    }
}
