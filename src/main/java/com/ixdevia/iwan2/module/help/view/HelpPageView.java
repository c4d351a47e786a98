/*
 * Inflates a four-page help pager with four radio buttons as its page indicator and keeps the two
 * in step. Checking a button moves the pager, and PageChangeListener checks the button for the
 * page the pager lands on. Page one colors text placed between markers, and page three draws an
 * icon over a '*'. The hosting fragment reads the public fields to attach the root view and wire
 * the back button.
 */
package com.ixdevia.iwan2.module.help.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ixdevia.iwan2.R;
import com.ixdevia.iwan2.common.app.widget.ViewListPagerAdapter;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HelpPageView implements android.widget.RadioGroup.OnCheckedChangeListener {
	public View rootView;
	public ViewPager pager;
	public RadioButton[] radioButtons;
	public View backButton;

	public HelpPageView(Context context, LayoutInflater inflater) {
		rootView = inflater.inflate(R.layout.c_help_pages, null);
		RadioGroup radioGroup = (RadioGroup) rootView.findViewById(R.id.c_viewpager_indicator);
		radioGroup.setOnCheckedChangeListener(this);

		RadioButton radioButton0 = (RadioButton) rootView.findViewById(R.id.c_viewpager_indicator_button_0);
		RadioButton radioButton1 = (RadioButton) rootView.findViewById(R.id.c_viewpager_indicator_button_1);
		RadioButton radioButton2 = (RadioButton) rootView.findViewById(R.id.c_viewpager_indicator_button_2);
		RadioButton radioButton3 = (RadioButton) rootView.findViewById(R.id.c_viewpager_indicator_button_3);
		// Array order matches page order, so radioButtons[i] is the button for page i; both
		// listeners rely on this.
		this.radioButtons = new RadioButton[] { radioButton0, radioButton1, radioButton2, radioButton3 };

		ArrayList<View> viewList = new ArrayList<View>();

		View view_first = inflater.inflate(R.layout.c_help_content1, null);
		TextView txt = (TextView) view_first.findViewById(R.id.c_text_view_item);
		String test = context.getString(R.string.helpactivity_step_3);
		// Text between "/#" and "#/" markers is highlighted; the markers are removed afterwards.
		Matcher slashMatcher = Pattern.compile("/#").matcher(test);
		ArrayList<int[]> intArrayList = new ArrayList<int[]>();
		int i = 0;
		int j = 0;
		// Each "/#" found adds one pair: i and j start one past their previous hit and search
		// forward, giving the nth "/#" and nth "#/" offsets. For "a/#bc#/d" the first pass gives
		// i=1, j=5.
		while (slashMatcher.find()) {
			i++;
			i = test.indexOf("/#", i);
			j++;
			j = test.indexOf("#/", j);
			int[] temp = { i, j };
			intArrayList.add(temp);
		}
		test = test.replaceAll("/#", "").replaceAll("#/", "");
		SpannableString ss = new SpannableString(test);
		for (i = 0; i < intArrayList.size(); i++) {
			int[] temp = intArrayList.get(i);
			// Each earlier pair removed four marker characters, hence the i*4 shift; the end also
			// drops this pair's own "/#". "a/#bc#/d" becomes "abcd", with a span from 1 to 5-2=3
			// coloring "bc".
			ss.setSpan(new ForegroundColorSpan(Color.rgb(162, 19, 215)), temp[0] - i * 4, temp[1] - 2 - i * 4,
					Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		}
		txt.setText(ss);
		viewList.add(view_first);
		View view_sencond = inflater.inflate(R.layout.c_help_content2, null);
		viewList.add(view_sencond);
		View view_third = inflater.inflate(R.layout.c_help_content3, null);
		TextView txt2 = (TextView) view_third.findViewById(R.id.c_text_view_item);
		SpannableString ss2 = new SpannableString(context.getString(R.string.helpactivity_text_3));
		// The '*' character is replaced by an icon.
		ImageSpan i1 = new ImageSpan(context, R.drawable.c_ic_alarm_delete_24dp);
		// Only the first '*' is covered, and the span spans exactly that one character.
		ss2.setSpan(i1, ss2.toString().indexOf(42), ss2.toString().indexOf(42) + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		txt2.setText(ss2);
		viewList.add(view_third);
		View view_fourth = inflater.inflate(R.layout.c_help_content4, null);
		viewList.add(view_fourth);

		backButton = rootView.findViewById(R.id.c_back_button);

		pager = (ViewPager) rootView.findViewById(R.id.c_ad_container);
		ViewListPagerAdapter adapter = new ViewListPagerAdapter(viewList);
		pager.setAdapter(adapter);
		pager.setCurrentItem(0);
		pager.setOnPageChangeListener(new PageChangeListener(this));
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {

		// The checked button's index in radioButtons becomes the pager page; a checkedId matching
		// no button leaves the pager where it is.
		for (int i = 0; i < radioButtons.length; i++) {
			if (checkedId == radioButtons[i].getId()) {

				pager.setCurrentItem(i);
			}
		}

	}

}
