/*
 * Turns UTC timestamps of the form yyyy-MM-dd'T'HH:mm:ss into display text. Each public formatter
 * parses through convertFromUtcToLocal, then formats the Date with a pattern read from string
 * resources and adjusts letter case. Exceptions are caught rather than thrown.
 * convertDateHourMinutesSeconds and convertDate return an empty string for empty input or any
 * failure.
 */
package com.renrovo.ott.solution.android.utils;

import android.content.Context;

import com.renrovo.im.ott.android.common.ott_imcl.utils.OttImclDateUtility;
import com.renrovo.ott.solution.android.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import org.apache.commons.lang3.StringUtils;

public class DateUtils {

    /**
     * Null or empty input returns "" at once. The whole formatted text is upper-cased, so month
     * and day names come out in capitals.
     */
    public static String convertDateHourMinutesSeconds(Context context, String date){

        if (StringUtils.isEmpty(date)){
            return "";
        }
        String formatEventDate = context.getString(R.string.editorial_date_format);
        DateFormat df2 = new SimpleDateFormat(formatEventDate);
        String convertedDate = "";

        try{
            // A parse failure gives a null Date; formatting null throws, and the catch turns that
            // into "".
            Date dateFormatted = convertFromUtcToLocal(date);
            String edntFormatted = df2.format(dateFormatted);
            convertedDate = edntFormatted.toUpperCase();
        }
        catch(Exception e){
            e.printStackTrace();
        }

        return convertedDate;
    }

    public static String convertDate(Context context, String date){

        if (StringUtils.isEmpty(date)){
            return "";
        }
        String formatEventDate = context.getString(R.string.editorial_subtitle_date_format);
        DateFormat df2 = new SimpleDateFormat(formatEventDate);
        String convertedDate = "";

        try{
            Date dateFormatted = convertFromUtcToLocal(date);
            String edntFormatted = df2.format(dateFormatted);
            // Only the first character is capitalised. An empty formatted string makes substring
            // throw, which the catch also turns into "".
            convertedDate = edntFormatted.substring(0,1).toUpperCase() + edntFormatted.substring(1);
        }
        catch(Exception e){
            e.printStackTrace();
        }

        return convertedDate;
    }


    /**
     * Parses in UTC, formats the instant into an intermediate string in the device's default zone,
     * and parses that string back with the same zone. Returns null when the text doesn't match the
     * source pattern. A null argument is not a ParseException, so it is not caught here.
     */
    public static Date convertFromUtcToLocal(String UtcDate)
    {
        SimpleDateFormat sourceFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        // The input carries no zone designator, so UTC must be set explicitly; otherwise the text
        // would be read in the device's zone.
        sourceFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date dateFormatted = null;
        try {
            Date utcDate = sourceFormat.parse(UtcDate);
            // The intermediate pattern has no milliseconds, so the returned Date is truncated to
            // whole seconds.
            SimpleDateFormat destFormat = new SimpleDateFormat("dd MMM yyyy HH:mm:ss");
            String stringOutDate = destFormat.format(utcDate);
            dateFormatted = destFormat.parse(stringOutDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return dateFormatted;
    }

    /**
     * Uses the left-hand schedule pattern. Because the catch is empty, a failure returns whatever
     * returnString held when it occurred.
     */
    public static String getScheduleDateLeft(Context context, String date){
        String returnString = "";
        try{
            String format = context.getString(R.string.liveschedule_left_date_format);
            returnString = OttImclDateUtility.convertDateToString(DateUtils.convertFromUtcToLocal(date), format);
            returnString = returnString.toUpperCase();
        }
        catch (Exception e){

        }
        return returnString;
    }

    /**
     * Same steps as getScheduleDateLeft, but with the right-hand pattern resource.
     */
    public static String getScheduleDateRight(Context context, String date){
        String returnString = "";
        try{
            String format = context.getString(R.string.liveschedule_right_date_format);
            returnString = OttImclDateUtility.convertDateToString(DateUtils.convertFromUtcToLocal(date), format);
            returnString = returnString.toUpperCase();
        }
        catch (Exception e){

        }
        return returnString;
    }
}
