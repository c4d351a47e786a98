/*
 * Inflates the detail table layout into the given container and holds its text, progress bar,
 * button, icon, chart and layout views. Callers then fill and toggle the table through these
 * fields instead of looking views up again.
 */
package com.ixdevia.iwan2.module.sport.ui;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soldario.aiCharts.ChartView;
import com.ixdevia.iwan2.R;

/**
 * 统计内容面板
 * 
 */
public class SportDetailPanel {
	public ChartView chartView;

	//文本框
	public TextView headerText;
	public TextView dateText;
	public TextView stepsText;
	public TextView distanceText;
	public TextView caloriesText;
	public TextView durationText;
	public TextView averageText;
	public TextView maxText;
	public TextView minText;
	public TextView timeText;
	public TextView speedText;
	public TextView extraText;
	//按钮
	public Button actionButton;
	//图标
	public ImageView iconView;
	//进度条
	public ProgressBar caloriesProgress;
	public ProgressBar durationProgress;
	public ProgressBar stepsProgress;
	public ProgressBar distanceProgress;
	
	//布局
	public RelativeLayout bottomLayout;
	public LinearLayout syncLayout;
	public View contentView;
	public View root;

	public SportDetailPanel(Activity activity, ViewGroup container) {
		// Passing the container attaches the inflated layout and makes root the container, so
		// every lookup below searches that container.
		root = activity.getLayoutInflater().inflate(
				R.layout.view_sport_detail_main_table, container);
		actionButton = (Button) root
				.findViewById(R.id.btn_title_left_description);

		contentView = root.findViewById(R.id.panel_content);

		//头信息
		headerText = (TextView) root.findViewById(R.id.txt_header);
		dateText = (TextView) root.findViewById(R.id.txt_date);

		stepsText = (TextView) root
				.findViewById(R.id.txt_steps_value);

		distanceText = (TextView) root
				.findViewById(R.id.txt_distance_value);

		// This is the only looked-up view used during construction, so the layout must contain
		// chart3 or the constructor fails here.
		chartView = (ChartView) root.findViewById(R.id.chart3);
		chartView.getChart().setSpacing(0);
		
		caloriesText = (TextView) root
				.findViewById(R.id.txt_calories_value);
		durationText = (TextView) root
				.findViewById(R.id.txt_duration_value);

		// Uses the same layout_sync id that DayPagerFragment.performAutoClick looks up and clicks.
		syncLayout = (LinearLayout) root.findViewById(R.id.layout_sync);
		
		//详情
		averageText = (TextView) root
				.findViewById(R.id.txt_detail_average);
		maxText = (TextView) root.findViewById(R.id.txt_detail_max);
		minText = (TextView) root.findViewById(R.id.txt_detail_min);
		timeText = (TextView) root.findViewById(R.id.txt_detail_time);
		speedText = (TextView)root.findViewById(R.id.txt_detail_speed);
		extraText = (TextView)root.findViewById(R.id.txt_detail_extra);
		
		bottomLayout = (RelativeLayout) root.findViewById(R.id.layout_bottom);
	
		//进度条
		stepsProgress = (ProgressBar) root.findViewById(R.id.progress_steps);
		caloriesProgress = (ProgressBar) root.findViewById(R.id.progress_calories);
		distanceProgress = (ProgressBar) root.findViewById(R.id.progress_distance);
		durationProgress = (ProgressBar) root.findViewById(R.id.progress_duration);
		
		//图标
		iconView = (ImageView) root.findViewById(R.id.img_sport_icon);
	}
}
