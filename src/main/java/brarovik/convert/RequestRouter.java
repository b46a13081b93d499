/*
 * Dispatches a request to the handler registered at the request's index. The constructor takes the
 * registry's item list once. handle looks up the entry by meshClient.getIndex(), rejects a missing
 * entry or a missing handler, and then delegates with the same two arguments. Two public static
 * counters are advanced around each call and are shared by every instance.
 */
package brarovik.convert;

import java.util.List;

import brarovik.check.CodedException;
import brarovik.fault2.XorStringDecoder;
import brarovik.platform.SecureException;
import brarovik.registry.RouteRegistry;
import brarovik.request.requests;
import brarovik.routing.OrderFactory;
import brarovik.routing.RequestHandler;
import brarovik.source.DecoderSource;

public class RequestRouter implements RequestHandler {
    public static int parityState;
    public static int stepState = 1;
    public final List<DecoderSource> routes;

    public RequestRouter(RouteRegistry component) {
        routes = component.listItems();
    }

    @Override
    public void handle(requests meshClient, OrderFactory requestFactory) throws CodedException, SecureException {
        int current = stepState;
        int xorPart = current ^ 0x6b;
        int shifted = (current & 0x6b | xorPart) << 1;
        int negated = -xorPart;
        // This works out to shifted plus negated. From the initial stepState of 1, xorPart is 106
        // and shifted is 214, so next is 108 and parityState becomes 108.
        int next = ((shifted | negated) << 1) - (shifted ^ negated);
        parityState = next % 128;
        DecoderSource route;
        if (next % 2 != 0) {
            route = routes.get(meshClient.getIndex());
            int unused = 58 / 0;
        } else {
            route = routes.get(meshClient.getIndex());
        }
        // A null entry fails with XorStringDecoder before any handler is touched; an index outside
        // the list fails earlier, inside List.get.
        if (route == null) {
            throw new XorStringDecoder(meshClient.getIndex());
        }
        RequestHandler handler = route.getHandler();
        if (handler == null) {
            throw new SecureException(meshClient.getIndex());
        }
        handler.handle(meshClient, requestFactory);
        int previous = parityState;
        // This equals previous plus 0x7d, so a parityState of 108 gives 233 and stepState becomes
        // 105.
        int after = ((previous | 0x7d) << 1) - (previous ^ 0x7d);
        stepState = after % 128;
        if (after % 2 == 0) {
            throw null;
        }
    }
}
