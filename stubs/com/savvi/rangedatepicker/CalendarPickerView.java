// Stand-in for savvi rangedatepicker's CalendarPickerView (library not served): a scrolling list of month grids for
// the days from minDate (inclusive) to maxDate (exclusive), with single or multiple selection. Days outside the
// range, deactivated days (given as day-of-month numbers) and, if asked, today cannot be picked.
package com.savvi.rangedatepicker;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class CalendarPickerView extends ScrollView {

    public enum SelectionMode { SINGLE, MULTIPLE }

    private final LinearLayout months;
    private Calendar minDate, maxDate;
    private SelectionMode mode = SelectionMode.SINGLE;
    private final List<Calendar> selected = new ArrayList<>();
    private final Set<Integer> deactivatedDays = new HashSet<>();
    private boolean disableToday;
    private final int accent;

    public CalendarPickerView(Context context) {
        this(context, null);
    }

    public CalendarPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        months = new LinearLayout(context);
        months.setOrientation(LinearLayout.VERTICAL);
        addView(months, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        TypedValue value = new TypedValue();
        accent = context.getTheme().resolveAttribute(androidx.appcompat.R.attr.colorPrimary, value, true) && value.type >= TypedValue.TYPE_FIRST_COLOR_INT
                ? value.data : 0xFF3F51B5;
    }

    public FluentInitializer init(Date minDate, Date maxDate) {
        this.minDate = startOfDay(minDate);
        this.maxDate = startOfDay(maxDate);
        selected.clear();
        deactivatedDays.clear();
        disableToday = false;
        mode = SelectionMode.SINGLE;
        rebuild();
        return new FluentInitializer();
    }

    public class FluentInitializer {
        public FluentInitializer inMode(SelectionMode selectionMode) {
            mode = selectionMode;
            rebuild();
            return this;
        }

        public FluentInitializer withSelectedDate(Date date) {
            Calendar day = startOfDay(date);
            if (inRange(day)) select(day);
            rebuild();
            return this;
        }

        /** Days of the month (1 to 31) that cannot be picked. */
        public FluentInitializer withDeactivateDates(List<Integer> daysOfMonth) {
            deactivatedDays.addAll(daysOfMonth);
            rebuild();
            return this;
        }

        public FluentInitializer isDisAbleToday(boolean disable) {
            disableToday = disable;
            rebuild();
            return this;
        }
    }

    /** Adds days of the month (1 to 31) that cannot be picked. */
    public void deactivateDates(List<Integer> daysOfMonth) {
        deactivatedDays.addAll(daysOfMonth);
        rebuild();
    }

    /** The picked days, in the order they were picked. */
    public List<Date> getSelectedDates() {
        ArrayList<Date> dates = new ArrayList<>();
        for (Calendar day : selected) dates.add(day.getTime());
        return dates;
    }

    private static Calendar startOfDay(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }

    private boolean inRange(Calendar day) {
        return minDate != null && !day.before(minDate) && day.before(maxDate);
    }

    private boolean selectable(Calendar day) {
        if (!inRange(day) || deactivatedDays.contains(day.get(Calendar.DAY_OF_MONTH))) return false;
        return !(disableToday && day.equals(startOfDay(new Date())));
    }

    private int indexOf(Calendar day) {
        for (int i = 0; i < selected.size(); i++) if (selected.get(i).equals(day)) return i;
        return -1;
    }

    private void select(Calendar day) {
        int index = indexOf(day);
        if (mode == SelectionMode.MULTIPLE) {
            if (index >= 0) selected.remove(index);
            else selected.add(day);
        } else {
            selected.clear();
            selected.add(day);
        }
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private void rebuild() {
        months.removeAllViews();
        if (minDate == null || !minDate.before(maxDate)) return;
        Calendar month = (Calendar) minDate.clone();
        month.set(Calendar.DAY_OF_MONTH, 1);
        SimpleDateFormat title = new SimpleDateFormat("MMMM yyyy", Locale.getDefault());
        String[] weekdays = new DateFormatSymbols().getShortWeekdays();
        int firstDay = month.getFirstDayOfWeek();
        while (month.before(maxDate)) {
            TextView header = new TextView(getContext());
            header.setText(title.format(month.getTime()));
            header.setGravity(Gravity.CENTER);
            header.setTextSize(16);
            header.setPadding(0, dp(12), 0, dp(8));
            months.addView(header);
            GridLayout grid = new GridLayout(getContext());
            grid.setColumnCount(7);
            for (int i = 0; i < 7; i++) grid.addView(cell(weekdays[(firstDay - 1 + i) % 7 + 1], Color.GRAY));
            int blanks = (month.get(Calendar.DAY_OF_WEEK) - firstDay + 7) % 7;
            for (int i = 0; i < blanks; i++) grid.addView(cell("", Color.TRANSPARENT));
            Calendar day = (Calendar) month.clone();
            while (day.get(Calendar.MONTH) == month.get(Calendar.MONTH)) {
                final Calendar thisDay = (Calendar) day.clone();
                boolean enabled = selectable(thisDay);
                TextView cell = cell(String.valueOf(day.get(Calendar.DAY_OF_MONTH)), enabled ? Color.BLACK : Color.LTGRAY);
                if (indexOf(thisDay) >= 0) {
                    GradientDrawable circle = new GradientDrawable();
                    circle.setShape(GradientDrawable.OVAL);
                    circle.setColor(accent);
                    cell.setBackground(circle);
                    cell.setTextColor(Color.WHITE);
                }
                if (enabled) cell.setOnClickListener(v -> {
                    select(thisDay);
                    rebuild();
                });
                grid.addView(cell);
                day.add(Calendar.DAY_OF_MONTH, 1);
            }
            months.addView(grid, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            ((LinearLayout.LayoutParams) grid.getLayoutParams()).gravity = Gravity.CENTER_HORIZONTAL;
            month.add(Calendar.MONTH, 1);
        }
    }

    private TextView cell(String text, int color) {
        TextView cell = new TextView(getContext());
        cell.setText(text);
        cell.setTextColor(color);
        cell.setGravity(Gravity.CENTER);
        GridLayout.LayoutParams params = new GridLayout.LayoutParams();
        params.width = dp(40);
        params.height = dp(40);
        cell.setLayoutParams(params);
        return cell;
    }
}
