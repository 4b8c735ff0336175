/*
 * Stand-in for TimeSelector (org.feezu.liuli.timeselector): a dialog with a date picker and a 24-hour time
 * picker limited to the range [startDate, endDate] (both "yyyy-MM-dd HH:mm"), opening on the start. Its
 * "确定" button hands the picked time, kept inside the range, to the ResultHandler in the same
 * "yyyy-MM-dd HH:mm" form; "取消" just closes it.
 */
package org.feezu.liuli.timeselector;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeSelector {

    public interface ResultHandler {
        void handle(String time);
    }

    private static final String FORMAT = "yyyy-MM-dd HH:mm";

    private final Context context;
    private final ResultHandler handler;
    private final Date start;
    private final Date end;

    public TimeSelector(Context context, ResultHandler resultHandler, String startDate, String endDate) {
        this.context = context;
        this.handler = resultHandler;
        this.start = parse(startDate);
        this.end = parse(endDate);
    }

    private static Date parse(String text) {
        SimpleDateFormat format = new SimpleDateFormat(FORMAT, Locale.CHINA);
        format.setLenient(false);
        try {
            return format.parse(text);
        } catch (ParseException e) {
            throw new IllegalArgumentException("time not in " + FORMAT + ": " + text, e);
        }
    }

    public void show() {
        Calendar initial = Calendar.getInstance();
        initial.setTime(start);
        // Unlike TimeSelector, which shows its own scrolling wheel pickers, this stub uses the
        // platform DatePicker and TimePicker, so the end of the range is enforced only by the date
        // picker's maximum and by clamping on confirm.
        final DatePicker datePicker = new DatePicker(context);
        datePicker.setMinDate(start.getTime());
        datePicker.setMaxDate(Math.max(start.getTime(), end.getTime()));
        datePicker.updateDate(initial.get(Calendar.YEAR), initial.get(Calendar.MONTH), initial.get(Calendar.DAY_OF_MONTH));
        final TimePicker timePicker = new TimePicker(context);
        timePicker.setIs24HourView(true);
        timePicker.setCurrentHour(initial.get(Calendar.HOUR_OF_DAY));
        timePicker.setCurrentMinute(initial.get(Calendar.MINUTE));

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.addView(datePicker);
        content.addView(timePicker);

        new AlertDialog.Builder(context)
                .setTitle("选择时间")
                .setView(content)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Calendar picked = Calendar.getInstance();
                        picked.clear();
                        picked.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
                                timePicker.getCurrentHour(), timePicker.getCurrentMinute());
                        Date time = picked.getTime();
                        if (time.before(start)) {
                            time = start;
                        } else if (time.after(end)) {
                            time = end;
                        }
                        handler.handle(new SimpleDateFormat(FORMAT, Locale.CHINA).format(time));
                    }
                })
                .show();
    }
}
