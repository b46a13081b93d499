/*
 * Callback interface that reports sample, input, mode, result and text events as plain ints and
 * strings.
 */
package util.auth.callback;

public interface EventCallback {
    void onSample(int sampleInfo, int x, int y);

    void onInput(int consumed, int buffered, int active, int state);

    void onModeChange(int newMode, int newState);

    void onMode(int mode);

    void onResult(int authResult);

    void onText(String text, int state);
}
