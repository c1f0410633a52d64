/*
 * Stand-in for the analytics service's tracker: no analytics library is served, so this keeps the
 * screen name and hits it is given in memory and sends nothing anywhere.
 */
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Tracker {

    private String screenName;

    private final List<Map<String, String>> hits = new ArrayList<>();

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void send(Map<String, String> hit) {
        hit.put("screenName", screenName);
        hits.add(hit);
    }
}
