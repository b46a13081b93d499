package brarovik.crypto2;

public class ObjectWrapper
        extends FlaggedBase {
    public WrappedValue value;

    public ObjectWrapper(boolean flag, WrappedValue value) {
        super(flag);
        this.value = value;
    }

    public WrappedValue getValue() {
        return value;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof ObjectWrapper)) {
            return false;
        } else {
            ObjectWrapper wrapper = (ObjectWrapper) other;
            if (value == null) {
                if (wrapper.getValue() == null) {
                    return true;
                }
            } else if (value.equals(wrapper.getValue())) {
                return true;
            }

            return false;
        }
    }

    @Override
    public int hashCode() {
        return value != null ? value.hashCode() : 0;
    }
}
