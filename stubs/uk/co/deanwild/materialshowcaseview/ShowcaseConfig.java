/*
 * Stand-in for the showcase library's sequence configuration (the library is not served):
 * holds the delay before a sequence shows its first item.
 */
package uk.co.deanwild.materialshowcaseview;

public class ShowcaseConfig {

    /**
     * The library's config also carries colours and a shape; only the delay is kept here.
     */
    long delayMillis;

    public ShowcaseConfig setDelay(long delayMillis) {
        this.delayMillis = delayMillis;
        return this;
    }
}
