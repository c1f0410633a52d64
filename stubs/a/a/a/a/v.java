/*
 * Stand-in for the tutorial showcase's sequence configuration (no showcase library is served):
 * holds the delay before a sequence shows its first item.
 */
package a.a.a.a;

public class v {

    long delayMillis;

    public v a(long delayMillis) {
        this.delayMillis = delayMillis;
        return this;
    }
}
