/*
 * Connects a View to its chart model. load builds Chart and Series objects from an XML definition.
 * The three named lists are created with listeners bound to this container. draw arranges the
 * charts with the stack arranger before drawing each visible one. invalidate is the common change
 * path: it informs every registered FlagListener and then asks the view to redraw, and layout does
 * the same with flag 1 added.
 */
package com.soldario.aiCharts.layout;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Xml;
import android.view.View;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The model of a chart view: its chart areas and series, and the legends the series look up
 * (none is defined). It lays the areas out in the view's bounds and draws them, and asks the
 * view to redraw whenever something changes.
 */
public final class Container {
    int mSpacing = 0;
    boolean mShareWidth = false;
    Axis mAxis = null;

    private final View view;
    private final NamedList<Series> series = new NamedList<Series>(new PlotListener(this));
    private final NamedList<Chart> charts = new NamedList<Chart>(new ItemListener(this));
    private final NamedList<Legend> legends = new NamedList<Legend>(new LabelListener(this));
    private final List<FlagListener> listeners = new ArrayList<FlagListener>();
    private final History history = new History();
    private final Arranger stackLayout = new StackLayout(this);

    public Container(View view) {
        this.view = view;
    }

    /**
     * Reads a chart definition: "area" and "series" elements, each configured by its attributes,
     * in document order.
     */
    public void load(Resources resources, XmlPullParser parser) throws XmlPullParserException, IOException {
        // The attribute set reads through to the parser, so at each start tag it shows that tag's
        // attributes.
        final AttributeSet attrs = Xml.asAttributeSet(parser);

        // Walks every event until END_DOCUMENT. A malformed document throws from next, and the
        // elements added before that point stay in the lists.
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event != XmlPullParser.START_TAG) {
                continue;
            }
            final String tag = parser.getName();
            // Any other tag is skipped, but the tags inside it are still visited, because the loop
            // steps through every event.
            final Attributed element = "area".equals(tag) ? new Chart() : "series".equals(tag) ? new Series() : null;

            if (element == null) {
                continue;
            }
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                // The position and the set are passed together, so each element reads the value in
                // the type it needs.
                element.applyAttribute(resources, attrs.getAttributeName(i), i, attrs);
            }
            if (element instanceof Chart) {
                this.charts.add((Chart) element);
            } else {
                this.series.add((Series) element);
            }
        }
    }

    public NamedList<Series> getSeries() {
        return this.series;
    }

    public NamedList<Chart> getCharts() {
        return this.charts;
    }

    public NamedList<Legend> getLegends() {
        return this.legends;
    }

    public Layout getLayout() {
        return Layout.DEFAULT;
    }

    public History getHistory() {
        return this.history;
    }

    /** Sets the space left between stacked charts. */
    public void setSpacing(int spacing) {
        this.mSpacing = spacing;
        invalidate(1);
    }

    public boolean isLabelsVisible() {
        return false;
    }

    public boolean isAntiAlias() {
        return true;
    }

    public void addListener(FlagListener listener) {
        this.listeners.add(listener);
    }

    public void removeListener(FlagListener listener) {
        this.listeners.remove(listener);
    }

    /** Tells the listeners what changed and has the view drawn again. */
    public void invalidate(int flags) {
        // Iterates over a copy, so a listener may add or remove listeners during onFlags without a
        // ConcurrentModificationException.
        for (FlagListener listener : new ArrayList<FlagListener>(this.listeners)) {
            listener.onFlags(flags);
        }
        this.view.invalidate();
    }

    public void layout(int flags) {
        // Flag 1 is always added to the caller's flags; setSpacing sends 1 on its own.
        invalidate(flags | 1);
    }

    /** Stacks the charts in bounds. */
    public void arrange(Rect bounds) {
        // Hands the arranger a copy, so the caller's rect is never changed through it.
        this.stackLayout.arrange(this.charts, new Rect(bounds));
    }

    public void draw(Canvas canvas, Rect bounds) {
        // Arranging runs on every draw before any chart draws, because Chart.draw uses the area
        // set while arranging.
        arrange(bounds);
        for (Chart chart : this.charts) {
            // The arranger is given the whole chart list, but only visible charts are drawn.
            if (chart.isVisible()) {
                chart.draw(canvas);
            }
        }
    }
}
