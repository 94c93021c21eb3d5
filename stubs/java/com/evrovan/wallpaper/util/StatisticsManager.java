package com.evrovan.wallpaper.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the maker's statistics service (usage reports), which can't be had: no code names
 * its server. It collects the usage events the app reports, in memory and in the order they
 * happen. Each event is kept as its id followed by its values, joined with ':' (e.g.
 * "131:daily:1"). Nothing is sent anywhere. The reporting methods differ only in name: the callers
 * use all of them.
 */
public class StatisticsManager {
    private static final StatisticsManager instance = new StatisticsManager();

    /**
     * Events are reported from the UI, background threads and the lock service alike.
     */
    final List<String> events = Collections.synchronizedList(new ArrayList<String>());

    public static StatisticsManager getInstance() {
        return instance;
    }

    private void add(int id, Object[] values) {
        StringBuilder event = new StringBuilder().append(id);
        for (Object value : values) {
            event.append(':').append(value);
        }
        events.add(event.toString());
    }

    public void onEvent(int id, Object... values) {
        add(id, values);
    }

    public void addInfo(int id, Object... values) {
        add(id, values);
    }

    public void log(int id, Object... values) {
        add(id, values);
    }

    public void logEvent(int id, Object... values) {
        add(id, values);
    }

    public void logEventWithLabel(int id, Object... values) {
        add(id, values);
    }

    public void logWithValue(int id, Object... values) {
        add(id, values);
    }

    public void record(int id, Object... values) {
        add(id, values);
    }

    public void recordEvent(int id, Object... values) {
        add(id, values);
    }

    public void track(int id, Object... values) {
        add(id, values);
    }
}
