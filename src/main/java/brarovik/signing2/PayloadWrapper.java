/*
 * Wraps any validated object with an overall ValidationResult and a map of ValidationResultItem
 * entries.
 */
package brarovik.signing2;

import brarovik.model.ValidationResultItem;
import com.dratarel.one.core.engineandmobile.model.codes.ValidationResult;
import java.util.Map;

/**
 * A validated object with the validation result and the messages per field.
 */
public class PayloadWrapper<T> {
    /**
     * Generic type T, so one wrapper class serves any validated payload.
     */
    private T validatedObject;
    private ValidationResult result;
    /**
     * A field with no message has no key, so Map.get returns null for it.
     */
    private Map<String, ValidationResultItem> messages;

    public T getValidatedObject() {
        return validatedObject;
    }

    public void setValidatedObject(T validatedObject) {
        this.validatedObject = validatedObject;
    }

    public ValidationResult getResult() {
        return result;
    }

    public void setResult(ValidationResult result) {
        this.result = result;
    }

    public Map<String, ValidationResultItem> getMessages() {
        return messages;
    }

    public void setMessages(Map<String, ValidationResultItem> messages) {
        this.messages = messages;
    }
}
