/*
 * Callbacks that receive either a StatusResponse update or an ErrorResponse event.
 */
package brarovik.events;

import brarovik.error.ErrorResponse;
import brarovik.model.response.StatusResponse;

public interface StatusListener {
    void onUpdate(StatusResponse response);

    void onEvent(ErrorResponse error);
}
