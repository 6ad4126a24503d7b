package com.pelrolor.reader.ads;

import java.io.Serializable;

/**
 * The ads configured for one ad space of the remote ads configuration.
 */
public class AdSpaceList implements Serializable {
}
