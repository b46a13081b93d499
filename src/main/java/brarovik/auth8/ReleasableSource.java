/*
 * Keeps a duplicate of an assigned envelope and, when built with a semaphore, releases a permit
 * each time a value is assigned and on close, so a thread waiting on that semaphore can then read
 * the value through takeResult. takeResult hands out copies; wipe destroys only the stored
 * duplicate.
 */
package brarovik.auth8;

import java.util.concurrent.Semaphore;

import brarovik.bridge.ProbeTarget;
import brarovik.envelope.Envelope;
import brarovik.secure.Source;
import brarovik.strings.ByteUtils;

public class ReleasableSource
        implements Source {

  public final Semaphore gate;
  public ProbeTarget source;

  public ReleasableSource() {
    this.gate = null;
  }

  public ReleasableSource(Semaphore session) {
    this.gate = session;
  }

  @Override
  public void close() {
    this.wipe();
    this.releaseGate();
  }

  @Override
  public void assign(final Envelope target) {
    ByteUtils.checkNotNull(target);
    // The duplicate is stored before the permit is released, so a woken waiter already finds it
    // set.
    this.source = (ProbeTarget) target.duplicate();
    this.releaseGate();
  }

  public final void releaseGate() {
    if (this.gate != null) {
      this.gate.release();
    }
  }

  public ProbeTarget takeResult() {

    final ProbeTarget result = this.source != null
            ? this.source.copy() : null;
    return result;
  }

  public void wipe() {
    if (this.source != null ) {
      this.source.destroy();
    }
  }
}
