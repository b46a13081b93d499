/*
 * Callbacks for the first step, receiving a StepResponse or an ErrorResponse.
 */
package brarovik.events;

import brarovik.error.ErrorResponse;
import brarovik.model.response.StepResponse;

public interface FirstStepListener {
    void onUpdate(StepResponse response);

    void onEvent(ErrorResponse error);
}
