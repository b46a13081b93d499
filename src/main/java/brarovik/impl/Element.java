package brarovik.impl;

/** An element of a message; its context is what a decoder descriptor (codec.BaseDecoder) belongs to. */
public interface Element {

    interface Context {
    }
}
