package zone.resolve;

import org.bouncycastle.asn1.x9.X9ECParameters;
import org.bouncycastle.asn1.x9.ECNamedCurveTable;
import org.bouncycastle.crypto.ec.CustomNamedCurves;
import app.crypto.ResolvedZone;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;

public class TimeZoneResolver {
    public static ResolvedZone resolve(String countryCode) {
        // Lookup order is by id, then parsed input against the same source, then the table by
        // code, then the table by parsed input; the first non-null result wins and later sources
        // are not consulted.
        X9ECParameters result = CustomNamedCurves.getByName(countryCode);

        if (result == null) {
            try {
                // ASN1ObjectIdentifier construction or parsing may reject the code with
                // IllegalArgumentException; that is treated as a miss so the remaining lookups
                // still run.
                result = CustomNamedCurves.getByOID(new ASN1ObjectIdentifier(countryCode));
            } catch (IllegalArgumentException ignored) {
            }
            if (result == null) {
                result = ECNamedCurveTable.getByName(countryCode);
                if (result == null) {
                    try {
                        result = ECNamedCurveTable.getByOID(new ASN1ObjectIdentifier(countryCode));
                    } catch (IllegalArgumentException ignored) {
                    }
                }
            }
        }

        // Null when none of the four lookups matched.
        if (result == null) return null;


        // The caller's countryCode is kept as given as the curve name, also when it matched
        // as a dotted object identifier.
        return new ResolvedZone(
                countryCode,
                result.getCurve(),
                result.getG(),
                result.getN(),
                result.getH(),
                result.getSeed()
        );


    }
}
