/*
 * Callbacks that receive either a ConfirmationResponse update or an ErrorResponse event.
 */
package brarovik.events;

import brarovik.error.ErrorResponse;
import brarovik.model.response.ConfirmationResponse;

public interface ConfirmationListener {
    void onUpdate(ConfirmationResponse response);

    void onEvent(ErrorResponse error);
}
