package brarovik.auth8;

import java.util.concurrent.Semaphore;

import brarovik.strings.ByteUtils;
import brarovik.resource.Resource;
import brarovik.server.ResourceHolder;
import brarovik.bridge.ProbeTarget;

/**
 *  Wrapper for a pair of streams.
 */
public class ResourcePair implements ResourceHolder {
	public ProbeTarget first, second;
	public final Semaphore gate;
	
	
	
	/**
	 *  Constructor.
	 */
	public ResourcePair(final Semaphore gate) {
		this.gate = gate;
	}
	
	

	/**
     *  Close the streams.
     */
	public void closeStreams() {
		if (first != null) {
			first.destroy();
		}
		if (this.second != null) {
			second.destroy();
		}
	}
	
	
	
	/**
     *  Release everything.
     */
	@Override
	public void release() {
		closeStreams();
		releaseGate();
	}
	




	/**
	 *  Release the gate.
	 */
	public final void releaseGate() {
		if (gate != null) {
			gate.release();
		}
	}




	/**
	 *  Get a copy of the first stream.
	 */
	public ProbeTarget copyFirst() {
		// Null until setStreams has run.
		if (first == null) {
			return null;
		}
		return first.copy();
	}
    
	
	
	/**
	 *  Get a copy of the second stream.
	 */
	public ProbeTarget copySecond() {
		if (this.second == null) {
			return null;
		}
		return second.copy();
	}
	
	
	@Override public void setStreams(Resource firstSource, Resource secondSource) {
		ByteUtils.checkNotNull(firstSource);
		ByteUtils.checkNotNull(secondSource);
		// Stores duplicates of the given resources rather than the resources themselves.
		first = (ProbeTarget) firstSource.duplicate();
		this.second = (ProbeTarget) secondSource.duplicate();
		// The gate is released only after both fields are set, so a thread acquiring it sees both
		// streams.
		releaseGate();
	}
	/**
	 *  Constructor.
	 */
	public ResourcePair() {
		// Without a gate, releaseGate() does nothing.
		this.gate = null;
	}
}
