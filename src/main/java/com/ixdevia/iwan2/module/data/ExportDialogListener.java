/*
 * Handles the clicks inside the export dialog of DataManageActivity. The yes button checks the
 * network, then calls MainActivity.sendCommand with 256 and MainActivity.startSync, either for
 * everything or for a chosen month range. The two month buttons open the year picker. The listener
 * reads and writes the activity's fields directly (allRadio, the two month buttons, isAllSelected,
 * isMonthRange), so it depends on that activity still being alive. On success the dialog is
 * dismissed and a FinishActivityTask closes the activity 500 ms later.
 */
package com.ixdevia.iwan2.module.data;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.ixdevia.iwan2.R;
import com.ixdevia.iwan2.module.MainActivity;

import dolphin.tools.util.NetworkUtil;
import dolphin.tools.util.ToastUtil;

import java.util.Calendar;

class ExportDialogListener implements View.OnClickListener {

    private final Context context;

    private final AlertDialog dialog;

    final DataManageActivity activity;
    private final int suffix;

    ExportDialogListener(DataManageActivity activity, Context context,
                                int day, AlertDialog dialog) {

        this.activity = activity;
        this.context = context;
        this.suffix = day;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (R.id.yes == v.getId()) {
            // Without a network nothing is sent and the dialog stays open, and the toast uses the
            // application context.
            if (!NetworkUtil.isNetworkAvailable(context)) {
                ToastUtil.showShortToast(activity.getApplicationContext(), activity.getString(R.string.txt_no_net));
            } else {
                // With the all option checked, startSync gets null start and end dates; otherwise
                // both months are turned into yyyyMMdd strings.
                if (activity.allRadio.isChecked()) {
                    MainActivity.sendCommand(context, 256, null, null);
                    MainActivity.startSync(context, true, false, true, null, null);
                } else {
                    String start = activity.startMonthButton.getText().toString().trim();
                    String end = activity.endMonthButton.getText().toString().trim();
                    // formatYearMonth gives a yyyyMM string, so comparing the parsed ints orders
                    // months correctly, for example 201312 < 201401.
                    int startDate = Integer.parseInt(activity.formatYearMonth(start));
                    int endDate = Integer.parseInt(activity.formatYearMonth(end));
                    if (startDate > endDate) {
                        // A reversed range sends nothing and only sets isAllSelected, which the
                        // check below turns into the invalid-range toast while the dialog stays
                        // open.
                        activity.isAllSelected = true;
                    } else {
                        MainActivity.sendCommand(context, 256, null, null);
                        String sDate = activity.formatYearMonth(start) + "01";
                        // The start always uses day "01" and the end the last day of its month.
                        // For example, "201402" gives "20140228".
                        Calendar endMonth = Calendar.getInstance();
                        // Calendar months are zero based, so 201402 gives year 2014 and month
                        // index 1. The day is set to 1 so the current day of the month cannot roll
                        // the date into the next month before getActualMaximum reads it.
                        endMonth.set(endDate / 100, endDate % 100 - 1, 1);
                        String eDate = activity.formatYearMonth(end) + endMonth.getActualMaximum(Calendar.DAY_OF_MONTH);
                        MainActivity.startSync(context, true, false, true, sDate, eDate);
                    }
                }
                // Here isAllSelected being true means the range was rejected above.
                if (activity.isAllSelected) {
                    ToastUtil.showShortToast(context, activity.getString(R.string.txt_time_range_invalid));
                } else {
                    dialog.dismiss();
                    // new Handler() binds to the looper of the thread handling the click, so the
                    // finish runs there 500 ms after the dismiss.
                    Handler h = new Handler();
                    Runnable r = new FinishActivityTask(this);
                    h.postDelayed(r, 500);
                }
                // The flag is cleared after every yes click that passes the network check, so one
                // rejected range does not block the next attempt.
                activity.isAllSelected = false;
            }
        } else if (R.id.close == v.getId()) {
            dialog.dismiss();
        } else if (R.id.startmonth == v.getId()) {
            // isMonthRange is false while the start month is being picked and true for the end
            // month.
            activity.isMonthRange = false;
            activity.showYearPicker(context, activity.startMonthButton);
        } else if (R.id.endmonth == v.getId()) {
            activity.isMonthRange = true;
            activity.showYearPicker(context, activity.endMonthButton);
        }
    }
}
