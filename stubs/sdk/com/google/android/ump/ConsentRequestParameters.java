package com.google.android.ump;

/** Stand-in for the User Messaging Platform's request parameters (see {@link UserMessagingPlatform}). */
public class ConsentRequestParameters {
    public static class Builder {
        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}
