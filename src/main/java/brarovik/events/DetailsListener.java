/*
 * Callbacks that receive either a DetailsResponse update or an ErrorResponse event.
 */
package brarovik.events;

import brarovik.error.ErrorResponse;
import brarovik.model.response.DetailsResponse;

public interface DetailsListener {
    void onUpdate(DetailsResponse response);

    void onEvent(ErrorResponse error);
}
