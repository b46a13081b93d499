package brarovik.crypto5;

import brarovik.base.CodedException;

/**
 * Interface to follow progress changes.
 */
public interface ProgressListener {
    /**
     * Report on progress change.
     * @param progress the current progress.
     */
    void onProgress(final int progress) throws CodedException;
}
