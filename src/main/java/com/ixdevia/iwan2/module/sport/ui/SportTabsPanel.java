/*
 * Inflates the tabbed chart layout without attaching it and registers four TabHost tabs whose
 * contents are panels in that same layout. It then builds the week, day and month chart panels on
 * the shared root. The day tab's content view also serves as the pager.
 */
package com.ixdevia.iwan2.module.sport.ui;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.ixdevia.iwan2.R;

public class SportTabsPanel {
  
  public TextView title;
  public TextView subtitle;

  public RadioButton dayButton;
  public RadioButton weekButton;
  public RadioButton monthButton;
  public RadioButton yearButton;
  
  public DayChartPanel dayPanel;
  public WeekChartPanel weekPanel;
  public MonthChartPanel monthPanel;
 

  public TabHost tabHost;
  public RadioGroup tabGroup;
  public ViewPager pager;
  
  public View root;

  public SportTabsPanel(Activity activity, LayoutInflater inflater){
    
    
    // A null parent leaves the view unattached, so the caller must add root to a view hierarchy.
    root = inflater.inflate(R.layout.view_sport_detail_tabs,null);
    
    title = (TextView) root.findViewById(R.id.label_activity);
    subtitle = (TextView) root.findViewById(R.id.label_date);
    
    tabGroup = (RadioGroup) root.findViewById(R.id.group_tabs);
    
    dayButton = (RadioButton) root.findViewById(R.id.tab_menu_day);
    weekButton = (RadioButton) root.findViewById(R.id.tab_menu_week);
    monthButton = (RadioButton) root.findViewById(R.id.tab_menu_month);
    yearButton = (RadioButton) root.findViewById(R.id.tab_menu_year);

    tabHost = (TabHost) root.findViewById(android.R.id.tabhost);
    // setup must run before addTab when the TabHost is found by id rather than supplied by a
    // TabActivity.
    tabHost.setup();
    tabHost.addTab(tabHost.newTabSpec("day").setIndicator("日").setContent(R.id.panel_chart_day));
    tabHost.addTab(tabHost.newTabSpec("week").setIndicator("周").setContent(R.id.panel_chart_week));
    tabHost.addTab(tabHost.newTabSpec("month").setIndicator("月").setContent(R.id.panel_chart_month));
    tabHost.addTab(tabHost.newTabSpec("year").setIndicator("年").setContent(R.id.panel_chart_year));
    

    // This is the same id as the day tab content, so the pager is what the day tab shows.
    pager = (ViewPager) root.findViewById(R.id.panel_chart_day);
    
    // Each panel looks up its own label and chart ids inside this root.
    weekPanel = new WeekChartPanel(activity, root);
    dayPanel = new DayChartPanel(activity, root);
    monthPanel = new MonthChartPanel(activity, root);
    
    
    
  }

}
