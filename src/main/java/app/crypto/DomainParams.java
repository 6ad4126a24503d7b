/*
 * Holds elliptic-curve domain parameters as an AlgorithmParameterSpec: curve, generator, order,
 * cofactor and seed. The generator is normalized once, on construction. Only the curve and
 * generator take part in equals and hashCode.
 */
package app.crypto;

import org.bouncycastle.math.ec.ECCurve;
import org.bouncycastle.math.ec.ECPoint;

import java.math.BigInteger;
import java.security.spec.AlgorithmParameterSpec;

public class DomainParams implements AlgorithmParameterSpec {

    private ECCurve curve;
    private ECPoint generator;
    private BigInteger order;
    private BigInteger cofactor;
    private byte[] seed;

    public DomainParams(ECCurve curve, ECPoint generator, BigInteger order, BigInteger cofactor,
                        byte[] seed) {
        this.curve = curve;
        // Normalizing puts the point in affine form, so getGenerator always returns the normalized
        // point.
        this.generator = generator.normalize();
        this.order = order;
        this.cofactor = cofactor;
        this.seed = seed;
    }

    public ECCurve getCurve() {
        return curve;
    }

    public ECPoint getGenerator() {
        return generator;
    }

    public BigInteger getOrder() {
        return order;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof DomainParams)) {
            return false;
        }
        DomainParams other = (DomainParams) o;

        // Order, cofactor and seed are not compared, so two instances with the same curve and
        // generator are equal even if those fields differ.
        return this.getCurve().equals(other.getCurve()) &&
                this.getGenerator().equals(other.getGenerator());
    }

    @Override
    public int hashCode() {
        // XOR of the same two hashes that equals compares, so equal instances get equal hash
        // codes.
        return getCurve().hashCode() ^ getGenerator().hashCode();
    }
}
