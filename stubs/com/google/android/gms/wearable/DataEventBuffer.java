// Stand-in for Play services' com.google.android.gms.wearable.DataEventBuffer: the data events
// handed to one DataApi.DataListener call.
package com.google.android.gms.wearable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DataEventBuffer implements Iterable<DataEvent> {
    private final List<DataEvent> events;

    DataEventBuffer(List<DataEvent> events) {
        this.events = new ArrayList<>(events);
    }

    @Override
    public Iterator<DataEvent> iterator() {
        return events.iterator();
    }

    /** Empties the buffer. */
    public void release() {
        events.clear();
    }
}
