package zone.resolve;

import zonetable.ZoneRecord;
import zonetable.ZoneTableLookup;
import zoneid.ZoneIdLookup;
import zonemodel.ResolvedZone;
import zoneinput.ZoneInput;

public class TimeZoneResolver {
    public static ResolvedZone resolve(String countryCode) {
        // Lookup order is by id, then parsed input against the same source, then the table by
        // code, then the table by parsed input; the first non-null result wins and later sources
        // are not consulted.
        ZoneRecord result = ZoneIdLookup.lookupById(countryCode);

        if (result == null) {
            try {
                // ZoneInput construction or parsing may reject the code with
                // IllegalArgumentException; that is treated as a miss so the remaining lookups
                // still run.
                result = ZoneIdLookup.lookupByInput(new ZoneInput(countryCode));
            } catch (IllegalArgumentException ignored) {
            }
            if (result == null) {
                result = ZoneTableLookup.lookupTable(countryCode);
                if (result == null) {
                    try {
                        result = ZoneTableLookup.lookupTableByInput(new ZoneInput(countryCode));
                    } catch (IllegalArgumentException ignored) {
                    }
                }
            }
        }

        // Null when none of the four lookups matched.
        if (result == null) return null;


        // The caller's countryCode is kept as given, alongside the record's own country code,
        // which may differ from it.
        return new ResolvedZone(
                countryCode,
                result.getCityName(),
                result.getRegionName(),
                result.getUtcOffset(),
                result.getCountryCode(),
                result.getDstRule()
        );


    }
}
