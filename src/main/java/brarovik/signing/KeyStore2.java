/*
 * KeyMeta exposing four Page slots, with STATE_A to STATE_C numbered 0 to 2.
 */
package brarovik.signing;

public interface KeyStore2 extends KeyMeta {

    int STATE_A = 0;
    int STATE_B = 1;
    int STATE_C = 2;

    Page getFirstKey();

    Page getSecondKey();

    Page getThirdKey();

    Page getFourthKey();
}
