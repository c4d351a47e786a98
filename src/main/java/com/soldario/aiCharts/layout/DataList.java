/*
 * Wraps an observable list so that every add, set and remove stamps the point with its series and
 * passes the change to Series.replacePoint one at a time. beginUpdate and endUpdate batch changes:
 * while the counter is above zero, single changes are not forwarded, and the outermost endUpdate
 * hands the whole list to Series.setPoints instead. The two calls must be paired, as clear does.
 */
package com.soldario.aiCharts.layout;

import java.util.AbstractList;
import java.util.Calendar;
import java.util.Date;

/**
 * The points of a series in the order they were added. Every change is handed on to the series,
 * which keeps its own copy sorted by x for drawing.
 */
public final class DataList extends AbstractList<DataPoint> {
    final ObservableList<DataPoint> points;
    private final Series series;
    /**
     * Nesting depth of beginUpdate; zero means each change goes to the series as it happens.
     */
    private int updates = 0;

    DataList(Series owner) {
        this.series = owner;
        this.points = new ObservableList<DataPoint>(new ChangeListener<DataPoint>() {
            @Override
            public void onChanged(DataPoint added, DataPoint removed, int index) {
                if (added != null) {
                    // The owning series is set even inside a batch, so every point has it before
                    // setPoints runs.
                    added.series = DataList.this.series;
                }
                if (DataList.this.updates == 0) {
                    // Skipped inside a batch, where the final endUpdate sends the whole list at
                    // once.
                    DataList.this.series.replacePoint(added, removed);
                }
            }
        });
    }

    @Override
    public DataPoint get(int index) {
        return this.points.get(index);
    }

    @Override
    public int size() {
        return this.points.size();
    }

    @Override
    public void add(int index, DataPoint point) {
        this.points.add(index, point);
    }

    @Override
    public DataPoint set(int index, DataPoint point) {
        return this.points.set(index, point);
    }

    @Override
    public DataPoint remove(int index) {
        return this.points.remove(index);
    }

    @Override
    public void clear() {
        // Batched, so the series gets one setPoints call with the empty list instead of one
        // removal per point.
        beginUpdate();
        this.points.clear();
        endUpdate();
    }

    public DataPoint addPoint(double x, double[] values) {
        final DataPoint point = new DataPoint(x, values);

        add(point);
        return point;
    }

    public DataPoint addPoint(Calendar x, double[] values) {
        // Dates become epoch milliseconds, the same x unit a date axis formats.
        return addPoint(x.getTimeInMillis(), values);
    }

    public DataPoint addPoint(Date x, double[] values) {
        return addPoint(x.getTime(), values);
    }

    /** Holds back the series' updates until endUpdate. */
    public void beginUpdate() {
        this.updates++;
    }

    public void endUpdate() {
        // Only the outermost endUpdate forwards: begin, begin, end, end calls setPoints once.
        if (--this.updates == 0) {
            this.series.setPoints(this.points);
        }
    }
}
