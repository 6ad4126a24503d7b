package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads' video options (see {@link MobileAds}). */
public final class VideoOptions {
    public static final class Builder {
        public Builder setStartMuted(boolean startMuted) {
            // The flag is ignored.
            return this;
        }

        public VideoOptions build() {
            return new VideoOptions();
        }
    }
}
