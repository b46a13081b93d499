/*
 * Wraps three operations from the memory package. readData gives a RequestWriter a pointer, an
 * output array and a length, then returns the result of its write. fetchSessionId acquires a
 * MemoryHandles and copies its pointer into the caller's reference. sendRequest hands a message
 * and a buffer to a ChannelSender. Each method catches IOException, and the first two report it as
 * -100. Around every call the static counters state and counter are rewritten with mod-128
 * arithmetic, and neither returned value depends on them.
 */
package brarovik.fingerprint;

import com.sun.jna.Pointer;
import com.sun.jna.ptr.PointerByReference;

import java.io.IOException;
import brarovik.memory.ChannelSender;
import brarovik.memory.MemoryHandles;
import brarovik.memory.RequestWriter;

public class PointerReader {

  public static int state;

  /**
   * Created once by the static initializer.
   */
  public static PointerReader instance;

  public static int counter;

  static {
    counter = 1;
    instance = new PointerReader();
    int current = state;
    int next = (current ^ 7) - ~((current & 7) << 1) - 1;
    counter = next % 128;
    int parity = next % 2;
  }

  // Returns the writer's result, or -100 when the native call fails.
  public int readData(Pointer data,
      byte[] output, int size) {
    // Stays -100 if write throws, because the labeled break skips the assignment.
    int result = -100;
    written: {
      try {
        RequestWriter writer = new RequestWriter();
        writer.setPointer(data);
        writer.setData(output);
        writer.setLength(size);
        result = writer.write();
      } catch (IOException ex) {
        break written;
      }
      int next = counter + 51;
      state = next % 128;
      int parity = next % 2;
    }
    int current = state;
    int mixed = ((current ^ 0x4b | current & 0x4b) << 1)
        - (~current & 0x4b | current & ~0x4b);
    counter = mixed % 128;
    int parity = mixed % 2;
    return result;
  }

  // Stores the acquired pointer in the reference; returns -100 on failure.
  public int fetchSessionId(
      PointerByReference session) {
    int result;
    try {
      MemoryHandles handles = new MemoryHandles();
      handles.acquire();
      result = handles.getStatus();
      // Runs only after acquire and getStatus succeed; on an IOException the reference is not
      // touched and -100 is returned.
      session.setValue(handles.getPointer());
    } catch (IOException ex) {
      result = -100;
      int next = counter + 117;
      state = next % 128;
      int parity = next % 2;
      return result;
    }
    int current = state;
    int low = current & 1;
    int rest = (current | 1) & ~low;
    int carry = low << 1;
    int sum = (rest ^ carry) + ((rest & carry) << 1);
    counter = sum % 128;
    int parity = sum % 2;
    int next = counter + 117;
    state = next % 128;
    int nextParity = next % 2;
    return result;
  }

  public void
      sendRequest(MessageWrapper messageWrapper,
      MessageBuffer messageBuffer) {
    ChannelSender sender = new ChannelSender();
    sender.setMessage(messageWrapper);
    sender.setBuffer(messageBuffer);
    sent: {
      try {
        sender.send();
      } catch (IOException ex) {
        break sent;
      }
      int current = state;
      int mixed = (current ^ 0x29) + ((current & 0x29) << 1);
      counter = mixed % 128;
      int parity = mixed % 2;
    }
    int next = state + 9;
    counter = next % 128;
    if (next % 2 == 0) {
      throw null;
    }
  }

}
