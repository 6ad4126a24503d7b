/*
 * Adds a curve name to DomainParams; equals and hashCode are inherited, so the name does not
 * affect equality.
 */
package app.crypto;

import org.bouncycastle.math.ec.ECCurve;
import org.bouncycastle.math.ec.ECPoint;

import java.math.BigInteger;

public class ResolvedZone extends DomainParams {

    private String curveName;

    public ResolvedZone(String curveName, ECCurve curve, ECPoint generator, BigInteger order,
                        BigInteger cofactor, byte[] seed) {
        super(curve, generator, order, cofactor, seed);
        this.curveName = curveName;
    }
}
