/*
 * Stand-in for the ad service's ad request: no ads library is served. A request carries nothing;
 * it only exists so that AdView.loadAd has something to be handed.
 */
package com.google.android.gms.ads;

public final class AdRequest {

    private AdRequest() {
    }

    public static final class Builder {

        public Builder() {
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
