package brarovik.registry;

import brarovik.asn1.CodeValue;

public interface ServiceKeys {
    CodeValue defaultKey = new CodeValue("");
}
