package brarovik.base;

/** Something that has a display label. */
public interface Named {

    String getLabel();
}
