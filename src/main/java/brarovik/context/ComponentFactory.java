/*
 * Creates the collaborators used for building, checking, routing and rendering, passing itself to
 * most of them, and lists decoder sources through DecoderSourceList. state and flags are static,
 * so every instance shares them: each method adds a constant to one and stores the sum, modulo
 * 128, in the other. createMapper and listItems throw NullPointerException on one parity of that
 * sum, so whether they succeed depends on the calls made before them.
 */
package brarovik.context;

import java.util.List;

import brarovik.channel.ChannelFactory;
import brarovik.check.Checker;
import brarovik.check.ValidationUtils;
import brarovik.convert.RequestRouter;
import brarovik.decoder.DecoderSource;
import brarovik.decoder.DecoderSourceList;
import brarovik.model.TreeBuilder;
import brarovik.validation.ValidatorFactory;
import brarovik.view.ContainerView;
import brarovik.view.RendererView;

/**
 * Component
 * factory
 */
public class ComponentFactory {
    public static int state;
    public static int flags = 1;

    public TreeBuilder createCallback() {
        TreeBuilder c = new TreeBuilder(this);
        // The mask arithmetic reduces to flags + 19, since (x & m) + (x | m) equals x + m; the
        // other creators likewise store flags plus 121, 89, 63, 111 and 83.
        int current = flags;
        int low = current & 0x13;
        int high = -(-(current | 0x13));
        int mixed = (low & high) + (high | low);
        state = mixed % 128;
        return c;
    }

    public ValidationUtils createCursor() {
        ValidationUtils c = new ValidationUtils();
        int current = flags;
        int mixed = ((current ^ 0x79 | current & 0x79) << 1) - (~current & 0x79 | current & ~0x79);
        state = mixed % 128;
        return c;
    }

    public Checker createSlot() {
        Checker c = new Checker(this);
        int current = flags;
        int xor = current & ~0x59 | ~current & 0x59;
        int carry = -(-((current & 0x59) << 1));
        int mixed = ((xor | carry) << 1) - (carry ^ xor);
        state = mixed % 128;
        return c;
    }

    public RequestRouter createBinder() {
        RequestRouter c = new RequestRouter(this);
        int current = flags;
        int mixed = (current ^ 0x3f) + ((current & 0x3f) << 1);
        state = mixed % 128;
        return c;
    }

    public ValidatorFactory createState() {
        ValidatorFactory c = new ValidatorFactory(this);
        int current = flags;
        int mixed = (current ^ 0x70) + ((current & 0x70) << 1) - 1;
        state = mixed % 128;
        return c;
    }

    public ChannelFactory createTracker() {
        ChannelFactory c = new ChannelFactory();
        int current = flags;
        int mixed = (current & ~0x53 | ~current & 0x53) - ~((current & 0x53) << 1) - 1;
        state = mixed % 128;
        return c;
    }

    public List<DecoderSource> listItems() {
        // flags becomes state + 37, then state + 51 after collecting; with state at its initial 0
        // the second value is 51, odd, so the sources are returned, while an even value throws.
        int current = state;
        int low = current & 0x25;
        int high = (current ^ 0x25 | low) << 1;
        int negated = -((current | 0x25) & ~low);
        int mixed = (high & negated) + (negated | high);
        flags = mixed % 128;
        List<DecoderSource> sources = DecoderSourceList.collectSources(this);
        int after = state;
        int check = ((after | 0x33) << 1) - ~-(after ^ 0x33) - 1;
        flags = check % 128;
        if (check % 2 == 0) {
            throw null;
        }
        return sources;
    }

    public ContainerView createMapper() {
        ContainerImpl c = new ContainerImpl(this);
        // The sum is flags + 99: from the initial flags of 1 it is 100, even, so the container is
        // returned; an odd sum throws after state has already been updated.
        int current = flags;
        int mixed = (current ^ 0x63) + ((current & 0x63) << 1);
        state = mixed % 128;
        if (mixed % 2 != 0) {
            throw null;
        }
        return c;
    }

    public RendererView createRenderer() {
        Renderer c = new Renderer(this);
        // Reads state rather than flags and stores state + 93 in flags.
        int current = state;
        int low = current & 0x5d;
        int high = (current ^ 0x5d | low) << 1;
        int negated = -((current | 0x5d) & ~low);
        int mixed = (high ^ negated) + ((negated & high) << 1);
        flags = mixed % 128;
        return c;
    }
}
