package brarovik.api;

/** The status of a call; its type is switched on through auth9.EnumSwitchMap. */
public class Status {
    public enum Type {
        SUCCESS
    }
}
