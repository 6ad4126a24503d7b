package app.crypto;

import app.ec.EcCurve;
import app.ec.EcCurvePoint;

import java.math.BigInteger;

/**
 * Domain parameters that also keep the name of the curve they describe.
 */
public class ResolvedZone extends DomainParams {

    private String curveName;

    public ResolvedZone(String curveName, EcCurve curve, EcCurvePoint generator, BigInteger order,
                        BigInteger cofactor, byte[] seed) {
        super(curve, generator, order, cofactor, seed);
        this.curveName = curveName;
    }
}
