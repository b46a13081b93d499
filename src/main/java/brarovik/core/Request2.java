package brarovik.core;

/** A request of one method code, closed when done. */
public abstract class Request2 {

    public final int methodCode;

    public Request2(int methodCode) {
        this.methodCode = methodCode;
    }

    public abstract void close();
}
