/*
 * Lays out and draws one chart area of a container. arrange runs prepare, which collects the
 * owner's visible series assigned to this chart, merges their x and value ranges per axis and
 * pushes the result to every axis. Each axis is then given the plot area to reserve its room from.
 * draw paints the axis lines, clips to the plot area while each series type draws through a
 * PlotContext, and paints the axis labels last so they lie over the series. draw relies on the
 * seriesList and area left by the last arrange.
 */
package com.soldario.aiCharts.layout;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.Region;
import android.util.AttributeSet;

import com.soldario.aiCharts.model.ChartMode;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A chart area: an x axis, a y axis and any extra axes around a plot area, and the series drawn
 * in it.
 */
public final class Chart extends DockableElement implements Named {
    /**
     * Rebuilt on every prepare, in the owner's series order, which is also the drawing order.
     */
    final List<Series> seriesList = new ArrayList<Series>();
    /**
     * Emptied at the start of every draw.
     */
    final Map<Region, Object> regions = new HashMap<Region, Object>();

    private final Axis primaryAxis = new Axis(Side.Bottom);
    private final Axis secondaryAxis = new Axis(Side.Left);
    private final List<Axis> axes = new ArrayList<Axis>();
    private final Rect area = new Rect();
    private final Rect offset = new Rect();
    private String name = null;
    /**
     * Smallest positive x gap found in prepare. Double.MAX_VALUE is reset there and means that no
     * gap was found.
     */
    private double unitWidth = Double.MAX_VALUE;

    public Chart() {
        // Only the primary axis is linked here; arrange later sets chart on every axis, the
        // secondary included.
        this.primaryAxis.chart = this;
    }

    @Override
    protected void applyAttribute(Resources resources, String attribute, int index, AttributeSet attrs) {
        if ("name".equalsIgnoreCase(attribute)) {
            this.name = attrs.getAttributeValue(index);
        } else if ("dates".equalsIgnoreCase(attribute)) {
            // x values are epoch milliseconds, labelled in the given pattern
            this.primaryAxis.setValueType(ValueType.Date);
            // The attribute value is used as the SimpleDateFormat pattern as it stands, so an
            // invalid pattern throws IllegalArgumentException while loading.
            this.primaryAxis.setLabelFormat(new SimpleDateFormat(attrs.getAttributeValue(index)));
        } else {
            super.applyAttribute(resources, attribute, index, attrs);
        }
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    public Axis getPrimaryAxis() {
        return this.primaryAxis;
    }

    public Axis getSecondaryAxis() {
        return this.secondaryAxis;
    }

    /** @return the axes added besides the x and y axes. */
    public List<Axis> getAxes() {
        return this.axes;
    }

    /**
     * LinkedHashSet keeps the order primary, secondary, extra axes, then series axes. It drops an
     * axis shared by several series, so each axis is updated and drawn once.
     */
    private Set<Axis> allAxes() {
        final Set<Axis> result = new LinkedHashSet<Axis>();

        result.add(this.primaryAxis);
        result.add(this.secondaryAxis);
        result.addAll(this.axes);
        for (Series series : this.seriesList) {
            result.add(series.getPrimaryAxis());
            result.add(series.getSecondaryAxis());
        }
        return result;
    }

    /** @return the plot area inside the view. */
    public Rect getArea() {
        return this.area;
    }

    /** @return the bounds of the whole chart, labels included. */
    public Rect getOffset() {
        return this.offset;
    }

    public ChartMode getMode() {
        // The first series' type decides the mode for the whole chart; with no series the chart is
        // Cartesian.
        return this.seriesList.isEmpty() ? ChartMode.Cartesian : this.seriesList.get(0).getType().getChartMode();
    }

    /** @return the smallest x distance between two points, or Double.MAX_VALUE before there is one. */
    public double getUnitWidth() {
        return this.unitWidth;
    }

    public List<AnchorOptions> getAnchorOptions() {
        final List<AnchorOptions> result = new ArrayList<AnchorOptions>();

        for (Series series : this.seriesList) {
            if (series.getType().isSideBySide()) {
                result.add(new AnchorOptions(series));
            }
        }
        return result;
    }

    public void invalidate(int flags) {
        // Does nothing until the chart has an owner.
        if (this.owner != null) {
            this.owner.invalidate(flags);
        }
    }

    /** Gathers the visible series of this chart and sets every axis' scale from their data. */
    public void prepare() {
        this.seriesList.clear();
        if (this.owner != null) {
            for (Series series : this.owner.getSeries()) {
                if (series.isVisible() && (series.getChart() == this)) {
                    this.seriesList.add(series);
                }
            }
        }
        this.unitWidth = Double.MAX_VALUE;
        final Map<Axis, Range> ranges = new HashMap<Axis, Range>();
        for (Series series : this.seriesList) {
            final List<DataPoint> points = series.getPointList();
            // Gaps are taken between neighbours in list order, and zero or negative gaps are
            // ignored. Example: x values 0, 2, 3 give a unit width of 1.
            for (int i = 1; i < points.size(); i++) {
                final double gap = points.get(i).x - points.get(i - 1).x;
                if (gap > 0) {
                    this.unitWidth = Math.min(this.unitWidth, gap);
                }
            }
            // Each series widens its primary axis by its x range and its secondary axis by its
            // value range. Series that share an axis merge into one range.
            merge(ranges, series.getPrimaryAxis(), series.computeRange());
            merge(ranges, series.getSecondaryAxis(), series.computeLimits());
        }
        for (Axis axis : allAxes()) {
            final Range range = ranges.get(axis);
            // Only this chart's own primary axis is padded, and only when a gap was found.
            // Example: an x range of 0..10 with a unit width of 2 becomes -1..11.
            if ((range != null) && (this.unitWidth != Double.MAX_VALUE) && (axis == this.primaryAxis)) {
                // room for the half bars at both ends
                range.min -= this.unitWidth / 2;
                range.max += this.unitWidth / 2;
            }
            // An axis that no series reported on receives null.
            axis.update(range);
        }
    }

    /**
     * The first range is copied, so the later padding never changes a series' own Range. A null
     * axis or a null range is skipped.
     */
    private static void merge(Map<Axis, Range> ranges, Axis axis, Range range) {
        if ((axis == null) || (range == null)) {
            return;
        }
        final Range known = ranges.get(axis);
        if (known == null) {
            ranges.put(axis, new Range(range.min, range.max));
        } else {
            known.min = Math.min(known.min, range.min);
            known.max = Math.max(known.max, range.max);
        }
    }

    /** Takes the given bounds, sets the scales and leaves the plot area inside the axis labels. */
    @Override
    public void arrange(Rect available) {
        // offset and bounds keep the whole space given, while area starts from the same rect and
        // is handed to the axes.
        this.offset.set(available);
        this.bounds.set(available);
        prepare();
        this.area.set(available);
        for (Axis axis : allAxes()) {
            axis.chart = this;
            // chart is set on every axis, series axes included, before reserve is given the shared
            // area rect.
            axis.reserve(this.area);
        }
    }

    /** Sets the plot area. */
    public void place(Rect plotArea) {
        // Replaces the area set by arrange; the next arrange sets it again.
        this.area.set(plotArea);
    }

    void draw(Canvas canvas) {
        this.regions.clear();
        final Set<Axis> axes = allAxes();
        for (Axis axis : axes) {
            axis.drawLines(canvas, this.area);
        }
        // save and restore bracket the clip, so the axis labels drawn afterwards are not cut to
        // the plot area.
        canvas.save();
        canvas.clipRect(this.area);
        for (Series series : this.seriesList) {
            final PlotContext context = PlotContext.create(canvas, series, this.area);
            // For each series, attach, the type's draw, detach and releaseTransform run in this
            // order on the context created for it.
            context.attach();
            series.getType().draw(context);
            context.detach();
            context.releaseTransform();
        }
        canvas.restore();
        for (Axis axis : axes) {
            axis.drawLabels(canvas, this.area);
        }
    }
}
