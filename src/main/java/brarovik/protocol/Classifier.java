package brarovik.protocol;

/** What sorts a decoder descriptor into its category. */
public interface Classifier {

    enum Category { PAIR_DECODER, SHIFT_DECODER }

    Category getCategory();
}
