/*
 * Here onUpdate receives an ErrorResponse, while onEvent receives the SessionResponse.
 */
package brarovik.events;

import brarovik.error.ErrorResponse;
import brarovik.model.response.SessionResponse;

public interface SessionListener {
    void onUpdate(ErrorResponse error);

    void onEvent(SessionResponse response);
}
