package com.zalsalin.indoors;

import java.util.HashMap;
import java.util.Map;

/**
 * Counts the positioning updates of the library, by name ("all" for every filter step).
 */
public class Analytics
{
    private static final Analytics instance = new Analytics();

    private final Map<String, Integer> updates = new HashMap<String, Integer>();

    public static Analytics getInstance()
    {
        return instance;
    }

    public synchronized void notifyUpdate(String name)
    {
        updates.put(name, getUpdateCount(name) + 1);
    }

    public synchronized int getUpdateCount(String name)
    {
        Integer count = updates.get(name);
        return count == null ? 0 : count;
    }
}
