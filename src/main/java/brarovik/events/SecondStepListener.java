/*
 * Callbacks for the second step, receiving a StepResponse or an ErrorResponse.
 */
package brarovik.events;

import brarovik.error.ErrorResponse;
import brarovik.model.response.StepResponse;

public interface SecondStepListener {
    void onUpdate(StepResponse response);

    void onEvent(ErrorResponse error);
}
