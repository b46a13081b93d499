/*
 * Supplies KeyCodec instances; each create call returns a new PageLookup.
 */
package brarovik.signing;

import brarovik.session.PageLookup;

public class KeyParserFactory {

    public static KeyCodec create(){
        return new PageLookup();
    }


}
