package saman.zamani.persiandate;

import java.util.Locale;
import java.util.TimeZone;

/**
 * Stand-in for the PersianDate library's PersianDate: a moment in the device's time zone on the
 * Persian (Jalali) calendar. toString() gives "dayName day monthName year HH:mm:ss", e.g.
 * "پنج‌شنبه 26 آذر 1405 13:58:10"; the day names join their parts with a zero-width non-joiner,
 * so the fields split on single spaces. Leap years follow the 33-year cycle (years whose remainder
 * by 33 is 1, 5, 9, 13, 17, 22, 26 or 30), which matches the calendar from 1210 to 1634.
 */
public class PersianDate {

    private static final String[] DAY_NAMES = {"شنبه", "یک\u200cشنبه", "دوشنبه", "سه\u200cشنبه",
            "چهارشنبه", "پنج\u200cشنبه", "جمعه"};
    private static final String[] MONTH_NAMES = {"فروردین", "اردیبهشت", "خرداد", "تیر", "مرداد",
            "شهریور", "مهر", "آبان", "آذر", "دی", "بهمن", "اسفند"};
    private static final long DAY_MS = 86400000L;
    /** 1 Farvardin 1387, the first year of a 33-year cycle, is 2008-03-20: day 13958 from 1970-01-01. */
    private static final int CYCLE_START_YEAR = 1387;
    private static final long CYCLE_START_DAY = 13958;
    private static final int CYCLE_DAYS = 33 * 365 + 8;

    private final int year, month, day, dayOfWeek, hour, minute, second;

    public PersianDate(long timeInMillis) {
        long local = timeInMillis + TimeZone.getDefault().getOffset(timeInMillis);
        long epochDay = Math.floorDiv(local, DAY_MS);
        long msOfDay = Math.floorMod(local, DAY_MS);
        hour = (int) (msOfDay / 3600000);
        minute = (int) (msOfDay / 60000 % 60);
        second = (int) (msOfDay / 1000 % 60);
        // 1970-01-01 was a Thursday, day 5 of the week that starts on Saturday.
        dayOfWeek = (int) Math.floorMod(epochDay + 5, 7L);

        long days = epochDay - CYCLE_START_DAY;
        int y = (int) (CYCLE_START_YEAR + 33 * Math.floorDiv(days, (long) CYCLE_DAYS));
        int rest = (int) Math.floorMod(days, (long) CYCLE_DAYS);
        while (rest >= (isLeap(y) ? 366 : 365)) {
            rest -= isLeap(y) ? 366 : 365;
            y++;
        }
        year = y;
        // The first six months have 31 days, the next five 30, the last 29 (30 in a leap year).
        if (rest < 186) {
            month = rest / 31 + 1;
            day = rest % 31 + 1;
        } else {
            month = (rest - 186) / 30 + 7;
            day = (rest - 186) % 30 + 1;
        }
    }

    private static boolean isLeap(int year) {
        switch (Math.floorMod(year, 33)) {
            case 1: case 5: case 9: case 13: case 17: case 22: case 26: case 30:
                return true;
            default:
                return false;
        }
    }

    @Override
    public String toString() {
        return String.format(Locale.US, "%s %d %s %d %02d:%02d:%02d", DAY_NAMES[dayOfWeek], day,
                MONTH_NAMES[month - 1], year, hour, minute, second);
    }
}
