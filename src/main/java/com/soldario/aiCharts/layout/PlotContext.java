/*
 * Bundles what is needed to render one series on one canvas: its chart type, axes, screen bounds
 * and a coordinate transform chosen by the chart mode. create builds it, and the map and toPoint
 * methods turn chart values into screen points, swapping x and y when the type is inverted. The
 * transform comes from a shared pool, so releaseTransform must be the last use of a context.
 * Static helpers compute stacked values and the bar extent around an x value, and areas tied to
 * objects are stored in the chart's region map.
 */
package com.soldario.aiCharts.layout;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;

import com.soldario.aiCharts.model.ChartMode;

import java.util.List;

/**
 * The plot context is a data structure used internally by the rendering engine. <br/>
 */
public final class PlotContext {
    // CHECKSTYLE:OFF
    private final PointF scratchPoint = new PointF();
    /**
     * Filled lazily by getRange and never reset, so a context keeps the bar extent from its first
     * request even if series attributes change later.
     */
    private Range cachedRange = null;
    private final Transform transform;

    public final Series series;
    public final ChartType type;
    public final Rect bounds;
    public final Canvas canvas;
    public final Chart chart;
    public final Container owner;

    public final Axis horizontalAxis;
    public final Axis verticalAxis;
    public final Axis xAxis;
    public final Axis yAxis;

    /**
     * True when the chart type swaps axes; horizontalAxis is then the y axis, and every mapping
     * call passes y before x.
     */
    public final boolean inverted;
    public final boolean showLabels;

    public final ChartMode chartMode;
    // CHECKSTYLE:ON

    /** Initializes a new instance of the {@link PlotContext} class. */
    private PlotContext(Canvas canvas, Series series, Rect bounds) {
        this.canvas = canvas;
        this.series = series;
        this.type = series.getType();

        this.inverted = type.isInverted();
        this.chartMode = type.getChartMode();
        this.xAxis = series.getPrimaryAxis();
        this.yAxis = series.getSecondaryAxis();
        this.chart = series.getChart();
        this.owner = series.getParent();
        this.bounds = bounds;

        this.showLabels = (this.owner != null) && this.owner.isLabelsVisible() && this.series.isVisible();
        // We should have both axes for any coordinate system
        if ((this.chartMode != ChartMode.None) && ((this.xAxis == null) || (this.yAxis == null))) {
            // Only ChartMode.None may run without axes, because every other mode builds its
            // transform from both axis scales.
            throw new IllegalArgumentException("Current type requires axes");
        }

        if (inverted) {
            horizontalAxis = yAxis;
            verticalAxis = xAxis;
        } else {
            horizontalAxis = xAxis;
            verticalAxis = yAxis;
        }

        this.transform = Transform.create(this.chartMode, this.bounds, this.xAxis, this.yAxis);
    }

    /**
     * Computes the stacked value of a data point.
     *
     * @param chart
     *        Parent chart model object
     * @param series
     *        Current series object
     * @param point
     *        Current data point
     * @param entry
     *        Required data point entry
     * @param isStacked
     *        Flag if the point's own value has to be included
     * @return Summary value for series of charts
     */
    public static double getStackedValue(Chart chart, Series series, DataPoint point, int entry, boolean isStacked) {
        double result = 0;
        // running total of the values of the stacked series at the same x value
        double total = 0;

        // x value of the current point
        double currentValue = point.getX();

        // With isStacked the point's own value starts the sum; otherwise the result is only the
        // base the point stacks on.
        if (isStacked) {
            result += point.getValue(entry);
        }

        // isMax is true for ordinary stacking, where only the series before this one in the
        // chart's list count; full stacking needs all of them to form the percentage total.
        final boolean isMax;
        if (!series.getType().isFullStacked()) {
            isMax = true;
        } else {
            isMax = false;
        }

        // name of the group used for stacking
        String currentAxisName = series.getAttribute(ChartType.STACK_GROUP);

        // get all series belong to current chart and works for it
        for (Series localSeriesModel : chart.seriesList) {
            if (series == localSeriesModel) {
                // Here total holds the sum of the earlier series in the group, which is the level
                // this series stacks on; ordinary stacking stops at this point.
                result += total;

                if (isMax) {
                    break;
                }
            }

            // The current series adds to total only in full stacking, so that its own share is
            // part of the 100 percent.
            if ((series != localSeriesModel) || (!isMax)) {
                String localAxis = localSeriesModel.getAttribute(ChartType.STACK_GROUP);

                if (localSeriesModel.getType().isStacked() && localAxis.equals(currentAxisName)) {
                    // get point with value
                    for (DataPoint localPoint : localSeriesModel.getPoints()) {
                        // Points match only when their x values are exactly equal; a series
                        // without a point at this x contributes nothing.
                        if (localPoint.x == currentValue) {
                            total += localPoint.getValue(entry);
                            break;
                        }
                    }
                }
            }
        }

        // Example: series A, B and C in one group with 3, 5 and 2 at the same x, current series B,
        // isStacked true. Ordinary stacking gives 5 + 3 plus the axis origin. Full stacking
        // reaches total 10 and gives 100 * 8 / 10 = 80.
        if (isMax) {
            final Axis axis = series.getAxis();

            result += axis.getOrigin();
        } else {
            result = (100 * result) / total;
        }

        return result;
    }

    /** Initializes a new instance of the {@link PlotContext} class. */
    public static PlotContext create(Canvas canvas, Series series, Rect bounds) {
        return new PlotContext(canvas, series, bounds);
    }

    /** Computes the extent of the series' bar around its x value. */
    public static Range computeBarRange(Series series, ChartType type, Chart chart) {
        // Width and spacing are in point units and centred on zero: a width of 0.8 starts as -0.4
        // to 0.4 before scaling.
        final float barWidth = series.getAttribute(ChartType.POINT_WIDTH);
        final float barGap = series.getAttribute(ChartType.POINT_SPACING);
        double start = -barWidth / 2;
        double end = barWidth / 2;

        if (type.isSideBySide()) {
            final List<AnchorOptions> options = chart.getAnchorOptions();
            final int num = options.size();

            // Side-by-side series share the width minus one gap evenly, with num - 1 equal gaps
            // between slots. Example: width 0.8, gap 0.2 and three series give slot 0.2 and step
            // 0.3, so series 0, 1 and 2 get -0.4..-0.2, -0.1..0.1 and 0.2..0.4.
            if (num > 1) {
                // The slot index is the series' position in the chart's anchor options list, found
                // through AnchorOptions equality.
                final int offset = options.indexOf(new AnchorOptions(series));
                final double ofs = ((end - start) - barGap) / num;

                start += offset * (ofs + (barGap / (num - 1)));
                end = start + ofs;
            }
        }

        double unit = chart.getUnitWidth();

        // When the chart's unit width is Double.MAX_VALUE, the series' own POINT_UNIT attribute
        // scales the range instead.
        if (unit == Double.MAX_VALUE) {
            unit = series.getAttribute(ChartType.POINT_UNIT);
        }

        return new Range(start * unit, end * unit);
    }

    public final double getValue(DataPoint point, int entry, boolean isStacked) {
        return PlotContext.getStackedValue(chart, series, point, entry, isStacked);
    }

    /**
     * Converts a data point in chart coordinates (as in ChartPoint) to screen space coordinates as in Point.
     * Keep in mind that for horizontal bar graphs, the coordinate space would get inverted. It means a point at the
     * vertical middle and at the horizontal right would map to the top extreme of the {@link #bounds}. For polar
     * it maps from Cartesian space.
     *
     * @param x
     *        The X value to convert
     * @param y
     *        The Y value to convert
     * @return The transformed value mapped to the given {@link #bounds}.
     */
    public final PointF toPoint(final double x, final double y) {
        // A new PointF is allocated on every call, whereas mapPoint writes into a point the caller
        // supplies.
        final PointF result = new PointF();

        if (inverted) {
            transform.map(y, x, result);
        } else {
            transform.map(x, y, result);
        }

        return result;
    }

    protected final void attach() {
        this.type.attach(this);
    }

    /**
     * Converts a range in chart coordinates to a screen space rectangle.
     * Keep in mind that for horizontal bar graphs, the coordinate space would get inverted. It means a point at the
     * vertical middle and at the horizontal right would map to the top extreme of the {@link #bounds}. For polar
     * it maps from Cartesian space.
     *
     * @param x
     *        The lower X bound of the range to convert
     * @param y
     *        The lower Y bound of the range to convert
     * @param x1
     *        The upper X bound of the range to convert
     * @param y1
     *        The upper Y bound of the range to convert
     * @param result
     *        Receives the transformed, sorted rectangle mapped to the given {@link #bounds}.
     */
    public final void mapRect(double x, double y, double x1, double y1, RectF result) {
        // we need to be sure that we have mapped value even for invalid data points
        this.mapPoint(x, y, this.scratchPoint);

        // Both corners pass through the shared scratch point, so each coordinate is copied out
        // before the second corner overwrites it.
        result.left = this.scratchPoint.x;
        result.top = this.scratchPoint.y;

        this.mapPoint(x1, y1, this.scratchPoint);

        result.right = this.scratchPoint.x;
        result.bottom = this.scratchPoint.y;

        // Sorting restores left <= right and top <= bottom, which the mapping can swap, for
        // example when an inverted type exchanges the axes.
        result.sort();
    }

    /**
     * Converts a data point in chart coordinates (as in ChartPoint) to screen space coordinates as in Point.
     * Keep in mind that for horizontal bar graphs, the coordinate space would get inverted. It means a point at the
     * vertical middle and at the horizontal right would map to the top extreme of the {@link #bounds}. For polar
     * it maps from Cartesian space.
     *
     * @param x
     *        The X value to convert
     * @param y
     *        The Y value to convert
     * @param value
     *        Receives the transformed value mapped to the given {@link #bounds}.
     */
    public final void mapPoint(double x, double y, PointF value) {
        if (inverted) {
            transform.map(y, x, value);
        } else {
            transform.map(x, y, value);
        }
    }

    public final void addPathRegion(Path path, Rect bounds, Object obj) {
        // The region starts as the given rectangle, and setPath keeps only the part of the path
        // inside it, so a stored area never extends past those bounds.
        final Region region = new Region(bounds);
        region.setPath(path, region);

        this.chart.regions.put(region, obj);
    }

    public final void addRegion(RectF bounds, Object obj) {
        final Rect rect = new Rect();

        bounds.round(rect);

        this.chart.regions.put(new Region(rect), obj);
    }

    public final boolean contains(float x, float y) {
        // Coordinates are truncated to int, and Rect.contains counts the left and top edges but
        // not the right and bottom ones.
        boolean contains = this.bounds.contains((int) x, (int) y);

        return contains;
    }

    public final boolean intersects(float x1, float y1, float x2, float y2) {
        // check situation when we've inverted or invalid rectangle (right boundary less than left etc)
        float thatLeft = Math.min(x1, x2);
        float thatRight = Math.max(x1, x2);
        float thatBottom = Math.min(y1, y2);
        float thatTop = Math.max(y1, y2);

        // The overlap test is strict on both axes: a span that only touches an edge, such as x
        // from 100 to 150 against bounds ending at 100, does not intersect.
        boolean itersects = (thatLeft < this.bounds.right) && (thatRight > this.bounds.left);

        itersects = itersects && ((thatBottom < this.bounds.bottom) && (thatTop > this.bounds.top));

        return itersects;
    }

    protected final void detach() {
        this.type.detach(this);
    }

    public final Range getRange() {
        if (cachedRange == null) {
            this.cachedRange = computeBarRange(series, type, chart);
        }

        return this.cachedRange;
    }

    final void releaseTransform() {
        // Returns the transform to its pool, where another context may take and reconfigure it, so
        // no mapping may follow on this context.
        Transform.recycle(this.transform);
    }
}
