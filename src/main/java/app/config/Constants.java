/*
 * Holds one ASN.1 object identifier constant, built once when the interface is first initialized.
 */
package app.config;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;

public interface Constants {
    ASN1ObjectIdentifier oid = new ASN1ObjectIdentifier("1.2.250.1.223.101.256.1");
}
