/*
 * Holds the identifier under which ServiceRegistry registers its default parameter holder.
 */
package brarovik.registry;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;

public interface ServiceKeys {
    ASN1ObjectIdentifier defaultKey = new ASN1ObjectIdentifier("");
}
