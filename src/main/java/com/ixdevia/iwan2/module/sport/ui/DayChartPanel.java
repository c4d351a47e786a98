/*
 * Wraps the day chart and its label, both found in a shared tab layout. It keeps the chart's first
 * series for data and gives the first area's primary axis a day-of-month label format.
 */
package com.ixdevia.iwan2.module.sport.ui;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.soldario.aiCharts.layout.Series;
import com.ixdevia.iwan2.R;
import com.ixdevia.iwan2.module.sport.widget.SportChartView2;

import java.text.SimpleDateFormat;

public class DayChartPanel {
  
  public Series series;
  
  public TextView label;
  
  public View root;
  public SportChartView2 chart;
  

  public DayChartPanel(Activity activity,  View root) {
    this.root = root;
    label = (TextView) root.findViewById(R.id.label_day);
    chart = (SportChartView2) root.findViewById(R.id.chart_day);
    
    
    chart.initAxes();
    series = chart.getSeries().get(0);
    
    com.soldario.aiCharts.layout.Chart _chart = chart.getAreas().get(0);
    

    // Day 5 renders as "05" followed by the sport_date string.
    _chart.getPrimaryAxis().setLabelFormat(new SimpleDateFormat("dd"
        + activity.getString(R.string.sport_date)));
  }
}
