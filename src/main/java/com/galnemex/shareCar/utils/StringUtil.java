/*
 * Builds the labels for year and month pickers: each number in an inclusive range gets the Chinese
 * year or month suffix. END_YEAR is fixed once, when the class loads, to the current year.
 */
package com.galnemex.shareCar.utils;

import java.util.ArrayList;
import java.util.Date;

public class StringUtil {
    /**
     * Date.getYear returns the year minus 1900, so adding 1900 gives the calendar year.
     */
    public static int START_YEAR = 1981, END_YEAR = new Date().getYear() + 1900;
    public static int JAN = 1, DEC = 12;

    public static ArrayList<String> getYears(int start, int end) {
        ArrayList<String> years = new ArrayList<String>();
        // Both bounds are included, so getYears(2019, 2021) gives "2019年", "2020年", "2021年", and
        // start greater than end gives an empty list.
        for (int i = start; i <= end; i++) {
            years.add(String.valueOf(i) + "年");
        }
        return years;
    }

    public static ArrayList<String> getMonths(int start, int end) {
        ArrayList<String> months = new ArrayList<String>();
        for (int i = start; i <= end; i++) {
            months.add(String.valueOf(i) + "月");
        }
        return months;
    }
}
