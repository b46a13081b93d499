/*
 * Supplies a root renderer by asking the ComponentFactory for one, advancing its own static state
 * and flags around the call.
 */
package brarovik.context;

import brarovik.annotation.NonNullAnnotation;
import brarovik.util.ObjectArrayUtil;
import brarovik.view.ContainerView;
import brarovik.view.RendererView;

/**
 * Container
 * impl
 */
public class ContainerImpl
        implements ContainerView {
    public static int state;
    public static int flags = 1;
    public final ComponentFactory factory;

    public ContainerImpl(@NonNullAnnotation ComponentFactory factory) {
        ObjectArrayUtil.touchAll(factory);
        this.factory = factory;
    }

    /**
     * Get
     * root
     */
    @Override
    @NonNullAnnotation
    public RendererView getRoot() {
        int current = state;
        int low = current & 0x21;
        int high = -(-(current ^ 0x21 | low));
        int mixed = ((low | high) << 1) - (high ^ low);
        flags = mixed % 128;
        RendererView renderer = factory.createRenderer();
        int after = state;
        // The expression reduces to state + 41; with state at its initial 0 that is 41, odd, so
        // the renderer is returned, while an even result raises NullPointerException.
        int check = (-1 << 1) - (0xffffffff ^ (after ^ 0x2a) + ((after & 0x2a) << 1));
        flags = check % 128;
        if (check % 2 == 0) {
            throw null;
        }

        return renderer;
    }
}
