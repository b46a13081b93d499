package brarovik.selection;

import brarovik.signing2.SignEnvelope;

/**
 * A sign envelope of a group together with whether the user has it selected for signing or
 * rejecting; a new one starts selected.
 */
public class SelectedSignEnvelope {

    private final SignEnvelope signEnvelope;
    private boolean selected = true;

    public SelectedSignEnvelope(SignEnvelope signEnvelope) {
        this.signEnvelope = signEnvelope;
    }

    public SignEnvelope getSignEnvelope() {
        return signEnvelope;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
