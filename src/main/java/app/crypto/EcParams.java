/*
 * Turns a BouncyCastle curve and generator into the JDK's ECParameterSpec and adds a curve name.
 * Static helpers run inside the super call, before any field is set. toCurve maps the field and
 * the a and b coefficients, toField picks a prime or binary field, and toPoint takes the affine
 * coordinates. The cofactor is always passed as 1 and the seed as null.
 */
package app.crypto;

import org.bouncycastle.util.Arrays;
import org.bouncycastle.math.ec.ECCurve;
import org.bouncycastle.math.ec.ECAlgorithms;
import org.bouncycastle.math.field.PolynomialExtensionField;
import org.bouncycastle.math.field.Polynomial;
import org.bouncycastle.math.field.FiniteField;

import java.math.BigInteger;
import java.security.spec.ECField;
import java.security.spec.ECFieldF2m;
import java.security.spec.ECFieldFp;
import java.security.spec.ECParameterSpec;
import java.security.spec.ECPoint;
import java.security.spec.EllipticCurve;

public class EcParams extends ECParameterSpec {

    private String curveName;

    public EcParams(String curveName, ECCurve curve, org.bouncycastle.math.ec.ECPoint generator, BigInteger order) {
        super(
                toCurve(curve, null),
                toPoint(generator),
                order,
                1);
        this.curveName = curveName;
    }


    private static EllipticCurve toCurve(ECCurve curve, byte[] seed) {
        ECField field = toField(curve.getField());
        BigInteger a = curve.getA().toBigInteger();
        BigInteger b = curve.getB().toBigInteger();

        return new EllipticCurve(field, a, b, seed);
    }

    private static ECField toField(FiniteField field) {
        if (ECAlgorithms.isFpField(field)) {
            // A prime field needs only its characteristic p.
            return new ECFieldFp(field.getCharacteristic());
        } else {
            Polynomial poly = ((PolynomialExtensionField) field).getMinimalPolynomial();
            int[] midTerms = poly.getExponentsPresent();
            // Drops the first and last exponents of the minimal polynomial (the constant term and
            // the degree) and reverses the rest. For ascending exponents {0,2,6,7,163}, this gives
            // ks {7,6,2}, and the degree 163 goes in separately.
            int[] ks = Arrays.reverse(Arrays.copyOfRange(midTerms, 1, midTerms.length - 1));

            return new ECFieldF2m(poly.getDegree(), ks);
        }
    }

    private static ECPoint toPoint(org.bouncycastle.math.ec.ECPoint g) {
        // Affine x and y are only defined once the point is normalized, so this runs before they
        // are read.
        g = g.normalize();
        return new ECPoint(
                g.getAffineXCoord().toBigInteger(),
                g.getAffineYCoord().toBigInteger());
    }


}
