/*
 * Wraps the week chart and its label in the shared tab layout. It keeps the chart's first series
 * and labels the first area's primary axis with short day-of-week names.
 */
package com.ixdevia.iwan2.module.sport.ui;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.soldario.aiCharts.layout.Series;
import com.ixdevia.iwan2.R;
import com.ixdevia.iwan2.module.sport.widget.SportChartView2;

import java.text.SimpleDateFormat;

public class WeekChartPanel{

  
  public Series series;
  public View root;
  public TextView label;
  public SportChartView2 chart;
  

  public WeekChartPanel(Activity activity,  View root) {
    this.root = root;
    label = (TextView) root.findViewById(R.id.label_week);
    chart = (SportChartView2) root.findViewById(R.id.chart_week);
    chart.initAxes();
    series = chart.getSeries().get(0);
    
    com.soldario.aiCharts.layout.Chart _chart = chart.getAreas().get(0);
    

    // Day names follow the default locale, for example "Mon" in English.
    _chart.getPrimaryAxis().setLabelFormat(new SimpleDateFormat("E"));
  }
}
