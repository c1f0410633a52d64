/*
 * Stand-in for the tutorial showcase's item-shown listener (no showcase library is served):
 * called once per item as it is shown, in order, starting with the first (position 0).
 */
package a.a.a.a;

public interface k {

    void a(l item, int position);
}
