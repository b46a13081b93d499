/*
 * Contract for a singly linked node whose successor can be read and replaced.
 */
package brarovik.codec4;

public interface Linked {
    Linked getNext();

    void setNext(Linked linked);
}
