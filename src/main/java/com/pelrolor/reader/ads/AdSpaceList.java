/*
 * Serializable holder for one ad space's entry in the ads configuration: its list of ad platforms
 * and a nextAdEnable flag, read-only here since there are no setters.
 */
package com.pelrolor.reader.ads;

import java.io.Serializable;
import java.util.List;

/**
 * The ads configured for one ad space of the remote ads configuration.
 */
public class AdSpaceList implements Serializable {
    /** Ad space key of the welfare center's reward ad. */
    public static final String WEAL = "weal";

    private List<AdPLatform> adPlatforms;
    private boolean nextAdEnable;

    public List<AdPLatform> getAdPlatforms() {
        return adPlatforms;
    }

    public boolean getNextAdEnable() {
        return nextAdEnable;
    }
}
