/*
 * Applies the hour and minute picked on two wheels to an AlarmActivity: both are zero-padded to
 * two digits, stored as alarmHour and alarmMinute, and shown in alarmTimeText behind the prefix
 * from getTimePrefix, after which the dialog closes. The four branches cover the padding
 * combinations and otherwise run the same steps.
 */
package com.ixdevia.iwan2.module.alarmclock;

import android.app.Dialog;
import android.view.View;

import com.ixdevia.wheel.widget.WheelView;

class AlarmTimeConfirmListener implements View.OnClickListener  {
	
	final AlarmActivity activity;
	final WheelView hourWheel;
	final WheelView minuteWheel;
	final Dialog dialog;
	
	AlarmTimeConfirmListener(AlarmActivity activity, WheelView hourWheel, WheelView minuteWheel, Dialog dialog){
		this.activity = activity;
		this.hourWheel = hourWheel;
		this.minuteWheel = minuteWheel;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v)
    {
      // Wheel positions are taken as the values themselves; positions 7 and 5 become "07" and
      // "05", and the text reads the prefix followed by 07:05.
      int hour = hourWheel.getCurrentItem();
      int minute = minuteWheel.getCurrentItem();
      AlarmActivity hourTarget = activity;
      String hourText;
      String minuteText;
      // Values below 10 get a leading zero; 10 and above are used as they are.
      if (hour < 10){
        hourText = "0" + hour;
        hourTarget.alarmHour = hourText;
        AlarmActivity minuteTarget = activity;
        if (minute>=10){
        	minuteText = "" + minute;
        	minuteTarget.alarmMinute=minuteText;
	        activity.alarmTimeText.setText(
	          String.valueOf(activity.getTimePrefix(activity.getTimePrefixKey()) + activity.alarmHour) + ":" + activity.alarmMinute);
	        // In every branch the dialog closes only after the text has been updated.
	        dialog.dismiss();
        }else{
        	minuteText = "0" + minute;
        	minuteTarget.alarmMinute=minuteText;
	        activity.alarmTimeText.setText(
	          String.valueOf(activity.getTimePrefix(activity.getTimePrefixKey()) + activity.alarmHour) + ":" + activity.alarmMinute);
	        dialog.dismiss();
        }
      }else{
    	  hourText = "" + hour;
          hourTarget.alarmHour = hourText;
          AlarmActivity minuteTarget = activity;
          if (minute>=10){
          	minuteText = "" + minute;
          	minuteTarget.alarmMinute=minuteText;
          	activity.alarmTimeText.setText(
  	          String.valueOf(activity.getTimePrefix(activity.getTimePrefixKey()) + activity.alarmHour) + ":" + activity.alarmMinute);
  	        dialog.dismiss();
          }else{
          	minuteText = "0" + minute;
          	minuteTarget.alarmMinute=minuteText;
          	activity.alarmTimeText.setText(
  	          String.valueOf(activity.getTimePrefix(activity.getTimePrefixKey()) + activity.alarmHour) + ":" + activity.alarmMinute);
  	        dialog.dismiss();
          }
      }
    }
  }
