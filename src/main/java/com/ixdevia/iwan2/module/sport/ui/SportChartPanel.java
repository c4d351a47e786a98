/*
 * Inflates the detail chart layout into the given container and keeps the chart, its first series
 * and the inner chart container.
 */
package com.ixdevia.iwan2.module.sport.ui;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.soldario.aiCharts.layout.Series;
import com.ixdevia.iwan2.R;
import com.ixdevia.iwan2.module.sport.widget.SportChartView1;

/**
 * 图表视图面板。
 * 
 */
public class SportChartPanel {

  public Series series;
  public RelativeLayout container;
  public SportChartView1 chart;
  public View root;

  
  public SportChartPanel(Activity activity, ViewGroup container) {

    // With a non-null parent, inflate attaches the layout and returns the parent, so root is the
    // container itself.
    root = activity.getLayoutInflater().inflate(R.layout.view_sport_detail_chart, container);

    chart = (SportChartView1) root.findViewById(R.id.chart1);

    chart.initAxes();

    series = chart.getSeries().get(0);

    this.container = (RelativeLayout) root.findViewById(R.id.panel_chart_container);

  }
}
