package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.DisplayMetrics;
import android.view.View;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * Screen sizes for dialogs and layouts, a view drawn to a bitmap, and the Chinese lunar date of a
 * day.
 */
public final class ScreenUtils {
    private ScreenUtils() {
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** Width and height in pixels. */
    public static int[] getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }

    /** Height of a bottom dialog: the screen less 60 dp, so the top of the page stays in sight. */
    public static int dialogHeight(Context context) {
        return getScreenHeight(context) - (int) (60 * context.getResources().getDisplayMetrics().density);
    }

    /** The view as drawn at its laid-out size. */
    public static Bitmap captureView(View view) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * The lunar calendar, one value a year from 1900 to 2100: bits 15 to 4 mark the big (30-day)
     * months 1 to 12 (0x8000 is month 1), bits 3 to 0 give the leap month (0 for none), and bit 16
     * marks a big leap month.
     */
    public static final int[] lunarInfo = {
            0x04bd8, 0x04ae0, 0x0a570, 0x054d5, 0x0d260, 0x0d950, 0x16554, 0x056a0, 0x09ad0, 0x055d2, // 1900-1909
            0x04ae0, 0x0a5b6, 0x0a4d0, 0x0d250, 0x1d255, 0x0b540, 0x0d6a0, 0x0ada2, 0x095b0, 0x14977, // 1910-1919
            0x04970, 0x0a4b0, 0x0b4b5, 0x06a50, 0x06d40, 0x1ab54, 0x02b60, 0x09570, 0x052f2, 0x04970, // 1920-1929
            0x06566, 0x0d4a0, 0x0ea50, 0x16a95, 0x05ad0, 0x02b60, 0x186e3, 0x092e0, 0x1c8d7, 0x0c950, // 1930-1939
            0x0d4a0, 0x1d8a6, 0x0b550, 0x056a0, 0x1a5b4, 0x025d0, 0x092d0, 0x0d2b2, 0x0a950, 0x0b557, // 1940-1949
            0x06ca0, 0x0b550, 0x15355, 0x04da0, 0x0a5b0, 0x14573, 0x052b0, 0x0a9a8, 0x0e950, 0x06aa0, // 1950-1959
            0x0aea6, 0x0ab50, 0x04b60, 0x0aae4, 0x0a570, 0x05260, 0x0f263, 0x0d950, 0x05b57, 0x056a0, // 1960-1969
            0x096d0, 0x04dd5, 0x04ad0, 0x0a4d0, 0x0d4d4, 0x0d250, 0x0d558, 0x0b540, 0x0b6a0, 0x195a6, // 1970-1979
            0x095b0, 0x049b0, 0x0a974, 0x0a4b0, 0x0b27a, 0x06a50, 0x06d40, 0x0af46, 0x0ab60, 0x09570, // 1980-1989
            0x04af5, 0x04970, 0x064b0, 0x074a3, 0x0ea50, 0x06b58, 0x05ac0, 0x0ab60, 0x096d5, 0x092e0, // 1990-1999
            0x0c960, 0x0d954, 0x0d4a0, 0x0da50, 0x07552, 0x056a0, 0x0abb7, 0x025d0, 0x092d0, 0x0cab5, // 2000-2009
            0x0a950, 0x0b4a0, 0x0baa4, 0x0ad50, 0x055d9, 0x04ba0, 0x0a5b0, 0x15176, 0x052b0, 0x0a930, // 2010-2019
            0x07954, 0x06aa0, 0x0ad50, 0x05b52, 0x04b60, 0x0a6e6, 0x0a4e0, 0x0d260, 0x0ea65, 0x0d530, // 2020-2029
            0x05aa0, 0x076a3, 0x096d0, 0x04afb, 0x04ad0, 0x0a4d0, 0x1d0b6, 0x0d250, 0x0d520, 0x0dd45, // 2030-2039
            0x0b5a0, 0x056d0, 0x055b2, 0x049b0, 0x0a577, 0x0a4b0, 0x0aa50, 0x1b255, 0x06d20, 0x0ada0, // 2040-2049
            0x14b63, 0x09370, 0x049f8, 0x04970, 0x064b0, 0x168a6, 0x0ea50, 0x06b20, 0x1a6c4, 0x0aae0, // 2050-2059
            0x092e0, 0x0d2e3, 0x0c960, 0x0d557, 0x0d4a0, 0x0da50, 0x05d55, 0x056a0, 0x0a6d0, 0x055d4, // 2060-2069
            0x052d0, 0x0a9b8, 0x0a950, 0x0b4a0, 0x0b6a6, 0x0ad50, 0x055a0, 0x0aba4, 0x0a5b0, 0x052b0, // 2070-2079
            0x0b273, 0x06930, 0x07337, 0x06aa0, 0x0ad50, 0x14b55, 0x04b60, 0x0a570, 0x054e4, 0x0d160, // 2080-2089
            0x0e968, 0x0d520, 0x0daa0, 0x16aa6, 0x056d0, 0x04ae0, 0x0a9d4, 0x0a2d0, 0x0d150, 0x0f252, // 2090-2099
            0x0d520, // 2100
    };

    /** The animal of each year of the twelve-year cycle, starting with the rat. */
    public static final String[] zodiac = {"鼠", "牛", "虎", "兔", "龙", "蛇", "马", "羊", "猴", "鸡", "狗", "猪"};
    /** The digits a year is written with: 2024 is 二〇二四. */
    public static final String[] digits = {"〇", "一", "二", "三", "四", "五", "六", "七", "八", "九"};
    /** Month names by month number, 1 to 12. */
    public static final String[] monthNames = {"", "正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊"};
    /** Tens of a day of the month (初一, 十一, 廿一); days 10, 20 and 30 have words of their own. */
    public static final String[] dayTens = {"初", "十", "廿", "卅"};
    /** Units of a day of the month. */
    public static final String[] dayUnits = {"十", "一", "二", "三", "四", "五", "六", "七", "八", "九"};
    private static final String[] stems = {"甲", "乙", "丙", "丁", "戊", "己", "庚", "辛", "壬", "癸"};
    private static final String[] branches = {"子", "丑", "寅", "卯", "辰", "巳", "午", "未", "申", "酉", "戌", "亥"};

    /** The lunar date of the last calculate() call; isLeap marks a leap month. */
    public static int lunarYear;
    public static int lunarMonth;
    public static int lunarDay;
    public static boolean isLeap;
    /** Positions in the sixty-name stem-branch cycle of that year, month and day (see formatPart). */
    public static int yearIndex;
    public static int monthIndex;
    public static int dayIndex;

    /** The stem-branch name of a position in the sixty cycle: 0 is 甲子, 40 is 甲辰. */
    public static String formatPart(int num) {
        return stems[num % 10] + branches[num % 12];
    }

    private static int leapMonth(int year) {
        return lunarInfo[year - 1900] & 0xf;
    }

    private static int leapDays(int year) {
        return leapMonth(year) == 0 ? 0 : (lunarInfo[year - 1900] & 0x10000) != 0 ? 30 : 29;
    }

    private static int monthDays(int year, int month) {
        return (lunarInfo[year - 1900] & (0x10000 >> month)) == 0 ? 29 : 30;
    }

    private static int yearDays(int year) {
        int days = 348;
        for (int bit = 0x8000; bit > 0x8; bit >>= 1) {
            if ((lunarInfo[year - 1900] & bit) != 0) {
                days++;
            }
        }
        return days + leapDays(year);
    }

    /**
     * Sets the lunar date and the stem-branch positions of the day the date falls on, in this
     * device's time zone. Days from 1900-01-31 (the first day of lunar 1900, a 甲辰 day in a 戊寅
     * month) are counted through the years and months of lunarInfo.
     */
    public static void calculate(Date date) {
        Calendar local = Calendar.getInstance();
        local.setTime(date);
        Calendar day = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        day.clear();
        day.set(local.get(Calendar.YEAR), local.get(Calendar.MONTH), local.get(Calendar.DAY_OF_MONTH));
        Calendar base = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        base.clear();
        base.set(1900, Calendar.JANUARY, 31);
        int offset = (int) ((day.getTimeInMillis() - base.getTimeInMillis()) / 86400000L);

        dayIndex = offset + 40;
        monthIndex = 14;
        int year;
        int daysOfYear = 0;
        for (year = 1900; year < 2101 && offset > 0; year++) {
            daysOfYear = yearDays(year);
            offset -= daysOfYear;
            monthIndex += 12;
        }
        if (offset < 0) {
            offset += daysOfYear;
            year--;
            monthIndex -= 12;
        }
        lunarYear = year;
        yearIndex = year - 1864;

        int leap = leapMonth(year);
        isLeap = false;
        int month;
        int daysOfMonth = 0;
        for (month = 1; month < 13 && offset > 0; month++) {
            if (leap > 0 && month == leap + 1 && !isLeap) {
                // The leap month comes after the month it repeats.
                --month;
                isLeap = true;
                daysOfMonth = leapDays(year);
            } else {
                daysOfMonth = monthDays(year, month);
            }
            offset -= daysOfMonth;
            if (isLeap && month == leap + 1) {
                isLeap = false;
            }
            if (!isLeap) {
                monthIndex++;
            }
        }
        if (offset == 0 && leap > 0 && month == leap + 1) {
            if (isLeap) {
                isLeap = false;
            } else {
                isLeap = true;
                --month;
                --monthIndex;
            }
        }
        if (offset < 0) {
            offset += daysOfMonth;
            --month;
            --monthIndex;
        }
        lunarMonth = month;
        lunarDay = offset + 1;
    }
}
