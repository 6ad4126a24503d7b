package com.google.android.gms.ads.initialization;

/** Stand-in for Google Mobile Ads' mediation adapter status (see {@link InitializationStatus}). */
public interface AdapterStatus {
    String getDescription();
}
