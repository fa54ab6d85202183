// Stand-in for Play services' com.google.android.gms.wearable.DataEventBuffer: the data events
// handed to one DataApi.DataListener call.
package com.google.android.gms.wearable;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DataEventBuffer implements Iterable<DataEvent>, Result {
    private final List<DataEvent> events;

    DataEventBuffer(List<DataEvent> events) {
        this.events = new ArrayList<>(events);
    }

    public int getCount() {
        return events.size();
    }

    public DataEvent get(int position) {
        return events.get(position);
    }

    @Override
    public Iterator<DataEvent> iterator() {
        return events.iterator();
    }

    /** Empties the buffer. */
    public void release() {
        events.clear();
    }

    @Override
    public Status getStatus() {
        return new Status(0);
    }
}
