/*
 * Builds a date-and-time picker dialog. On "确定" it hands the chosen moment as yyyy-MM-dd HH:mm,
 * plus the "长期" checkbox state, to the callback. Call setDateDialogTitle before
 * showDateChooseDialog, because the title is read when the dialog is built.
 */
package com.nortezo.www.partysystemmasses.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.nortezo.www.partysystemmasses.R;

import java.util.Calendar;

/**
 * 选择日期和时间的对话框（滚轮样式），带"长期"选项，确定后回传 yyyy-MM-dd HH:mm
 */
public class DateChooseWheelViewDialog {

    private Context mContext;
    private DateChooseInterface mDateChooseInterface;
    private String mTitle;

    public interface DateChooseInterface {
        /**
         * time is the formatted string; longTimeChecked is the checkbox state, passed alongside
         * the date rather than replacing it.
         */
        void getDateTime(String time, boolean longTimeChecked);
    }

    public DateChooseWheelViewDialog(Context context, DateChooseInterface dateChooseInterface) {
        this.mContext = context;
        this.mDateChooseInterface = dateChooseInterface;
    }

    public void setDateDialogTitle(String title) {
        this.mTitle = title;
    }

    public void showDateChooseDialog() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_date_choose, null);
        final DatePicker datePicker = (DatePicker) view.findViewById(R.id.date_picker);
        final TimePicker timePicker = (TimePicker) view.findViewById(R.id.time_picker);
        final CheckBox cbLongTime = (CheckBox) view.findViewById(R.id.cb_long_time);
        // Shows the hour wheel as 0 to 23, matching the HH output.
        timePicker.setIs24HourView(true);
        new AlertDialog.Builder(mContext)
                .setTitle(mTitle)
                .setView(view)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Calendar calendar = Calendar.getInstance();
                        // DatePicker months are 0-based like Calendar's, so getMonth passes
                        // through unchanged; seconds are set to 0.
                        calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
                                timePicker.getCurrentHour(), timePicker.getCurrentMinute(), 0);
                        // Dividing by 1000 drops the milliseconds that Calendar.getInstance kept
                        // from the current time, and TimeUtils multiplies back, so only the chosen
                        // minute matters.
                        mDateChooseInterface.getDateTime(TimeUtils.getDateThis(calendar.getTimeInMillis() / 1000),
                                cbLongTime.isChecked());
                    }
                })
                .show();
    }
}
