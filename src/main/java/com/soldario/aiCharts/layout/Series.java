/*
 * A named chart series that owns its data points and finds its chart, legend and axes through its
 * parent container. Points are kept sorted by x in pointList, exposed read-only through
 * getPointList, and changed through replacePoint or setPoints. The value and limit ranges are
 * computed lazily by the chart type and cleared by invalidate, which also flags the chart. Layout
 * attributes can set the name, area, legend and type, and can fill the series with listed or
 * random values.
 */
package com.soldario.aiCharts.layout;

import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.Log;

import com.soldario.aiCharts.series.SeriesTypes;

import java.security.InvalidParameterException;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public final class Series extends Element implements Named {
    private ChartType type = SeriesTypes.getDefault();
    private SeriesStyle style = SeriesStyle.DEFAULT;

    private Container parent = null;
    private Axis primaryAxis = null;
    private Axis secondaryAxis = null;
    private String areaName = null;
    private String legendName = null;
    private String name = null;
    private Range range = null;
    private Range valueRange = null;

    private final PointBuffer pointList = new PointBuffer();
    /**
     * A read-only view over pointList, so callers see later inserts and removals but cannot change
     * the list themselves.
     */
    private final List<DataPoint> pointView = Collections.unmodifiableList(pointList);
    private final DataList data;

    private boolean visible = true;

    protected ValueType valueType = ValueType.Double;

    /** Initializes a new instance of the {@link Series} class. */
    public Series() {
        this(null);
    }

    public Series(String seriesName) {
        this(seriesName, SeriesTypes.getDefault());
    }

    /** Initializes a new instance of the {@link Series} class. */
    public Series(String seriesName, ChartType chartType) {
        if (chartType == null) {
            throw new InvalidParameterException("type");
        }

        this.name = seriesName;
        this.data = new DataList(this);
        this.type = chartType;
    }

    public final DataList getPoints() {
        return this.data;
    }

    public final SeriesStyle getStyle() {
        return this.style;
    }

    public final ChartType getType() {
        return this.type;
    }

    public final List<DataPoint> getPointList() {
        return this.pointView;
    }

    public final boolean isVisible() {
        return this.visible;
    }

    /**
     * Cached until invalidate, replacePoint or setPoints clears it; the chart type does the actual
     * computation.
     */
    protected final Range computeRange() {
        if (this.range == null) {
            this.range = this.type.computeRange(this);
        }

        return this.range;
    }

    protected final Range computeLimits() {
        if (this.valueRange == null) {
            this.valueRange = this.type.computeLimits(this);
        }

        return this.valueRange;
    }

    /**
     * Ask everything about series invalidate was called.
     * This could happen either because properties have changed or data has been
     * inserted, removed, or modified in {@link #data}.
     */
    protected final void invalidate() {
        // Clearing both caches here makes the next computeRange or computeLimits call recompute
        // from the current points and type.
        this.range = null;
        this.valueRange = null;

        final Chart chart = getChart();

        if (chart != null) {
            chart.invalidate(3);
        }
    }

    protected final Layout getLayoutManager() {
        return (this.parent == null) ? Layout.DEFAULT : this.parent.getLayout();
    }

    protected final Chart getChart() {
        Chart result = null;

        if (this.parent != null) {
            final NamedList<Chart> charts = this.parent.getCharts();

            if (charts.size() > 0) {
                // Without an area name the series belongs to the parent's first chart; with one,
                // the chart of that name is looked up. No parent or no charts gives null, and
                // getLegend below uses the same rule.
                result = (this.areaName == null) ? charts.get(0) : charts.findByName(this.areaName);
            }
        }

        return result;
    }

    protected final Legend getLegend() {
        Legend result = null;

        if (this.parent != null) {
            final NamedList<Legend> legends = this.parent.getLegends();

            if (legends.size() > 0) {
                result = (this.legendName == null) ? legends.get(0) : legends.findByName(this.legendName);
            }
        }

        return result;
    }

    @Override
    public final String getName() {
        return this.name;
    }

    @Override
    protected final void onChanged(int flags, Object expected, Object newValue) {
        super.onChanged(flags, expected, newValue);

        invalidate();
    }

    @Override
    protected final void applyAttribute(Resources resources, String attribute, int index, AttributeSet attrs) {
        if ("name".equalsIgnoreCase(attribute)) {
            this.name = attrs.getAttributeValue(index);
        } else if ("area".equalsIgnoreCase(attribute)) {
            this.areaName = attrs.getAttributeValue(index);
        } else if ("legend".equalsIgnoreCase(attribute)) {
            this.legendName = attrs.getAttributeValue(index);
        } else if ("type".equalsIgnoreCase(attribute)) {
            setType(SeriesTypes.fromName(attrs.getAttributeValue(index)));
        } else if ("random".equalsIgnoreCase(attribute)) {
            // add random points to series
            final int num = attrs.getAttributeIntValue(index, 10);
            final Random rnd = new Random();

            for (int i = 0; i < num; i++) {
                this.data.addPoint((double) i, new double[]{rnd.nextInt(100)});
            }
        } else if ("points".equalsIgnoreCase(attribute)) {
            // points values have be separated by ',' char
            final String[] values = attrs.getAttributeValue(index).split(",", -1);

            this.data.beginUpdate();
            for (int i = 0; i < values.length; i++) {
                this.data.addPoint((double) i, new double[]{Double.parseDouble(values[i])});
            }
            this.data.endUpdate();
        } else {
            super.applyAttribute(resources, attribute, index, attrs);
        }
    }

    @Override
    protected final void setParent(Container newParent) {
        // inherit changes from parent
        super.setParent(newParent);

        for (DataPoint point : data) {
            point.setParent(newParent);
        }

        // invalidate finds the chart through parent, so calling it before and after the assignment
        // flags both the chart the series leaves and the one it joins.
        this.invalidate();

        this.parent = newParent;

        invalidate();
    }

    protected final void replacePoint(DataPoint newPoint, DataPoint oldPoint) {
        if (oldPoint != null) {
            this.pointList.remove(oldPoint);
        }

        if (newPoint != null) {
            // we just find index where to put it
            int index = Collections.binarySearch(this.pointList, newPoint, DataPoint.X_COMPARATOR);

            // insert at the insertion point, or after an item with the same key
            this.pointList.add((index < 0) ? -index - 1 : index + 1, newPoint);
        }

        if ((newPoint == null) && (oldPoint == null)) {
            // get all collection is dropped so clear
            this.pointList.clear();
        }

        this.range = null;
        this.valueRange = null;

        if (this.parent != null) {
            // Point changes also invalidate the parent container with flag 32 before the chart is
            // flagged.
            this.parent.invalidate(32);
        }

        invalidate();
    }

    public final void setType(ChartType value) {
        // prepare value
        if (value == null) {
            throw new InvalidParameterException("type");
        }

        // Setting the same type again does not invalidate anything.
        if (this.type != value) {
            this.type = value;

            invalidate();
        }
    }

    public final void setSecondaryAxis(Axis secondaryValue) {
        this.secondaryAxis = secondaryValue;

        invalidate();
    }

    @Override
    public final void setName(String newName) {
        // first check it name for this series already exists
        if (this.parent != null) {
            this.parent.getSeries().checkName(newName);
        }

        // we can safely change name now
        this.name = newName;
    }

    protected final void setPoints(List<DataPoint> points) {
        // set points list
        this.pointList.setItems(points);

        // we have to sort value
        this.pointList.sortItems(DataPoint.X_COMPARATOR);

        this.range = null;
        this.valueRange = null;

        if (this.parent != null) {
            this.parent.invalidate(32);
        }

        invalidate();
    }

    public final Axis getPrimaryAxis() {
        // The axis is taken from the chart on first use and then kept; setParent does not clear
        // it, so a series moved to another chart keeps the axis it found before.
        if (this.primaryAxis == null) {
            final Chart chart = getChart();

            this.primaryAxis = (chart == null) ? null : chart.getPrimaryAxis();
        }
        return this.primaryAxis;
    }

    public final Axis getSecondaryAxis() {
        if (this.secondaryAxis == null) {
            final Chart chart = getChart();

            this.secondaryAxis = (chart == null) ? null : chart.getSecondaryAxis();
        }
        return this.secondaryAxis;
    }

    /**
     * getAxisForType and getAxis pick opposite axes: for a non-inverted type the first returns the
     * primary axis, and the second returns the secondary one, whose origin getStackedValue adds to
     * ordinary stacked values.
     */
    public final Axis getAxisForType() {
        return (this.type.isInverted()) ? getSecondaryAxis() : getPrimaryAxis();
    }

    @Override
    protected final Integer getIndex() {
        // An index already set on the element wins; otherwise the layout maps the series' position
        // in the parent's series list to an entry. Without a parent the result stays null.
        Integer result = super.getIndex();

        if ((result == null) && (this.parent != null)) {
            try {
                result = this.parent.getLayout().getEntry(this.parent.getSeries().indexOf(this));
            } catch (NullPointerException exception) {
                Log.i("ss", exception.getMessage());
            }
        }

        return result;
    }

    @Override
    protected final Container getParent() {
        return this.parent;
    }

    public final Axis getAxis() {
        return (this.type.isInverted()) ? getPrimaryAxis() : getSecondaryAxis();
    }
}
