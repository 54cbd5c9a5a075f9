/*
 * Formats the current time and epoch-millisecond timestamps as strings in the device's default
 * time zone.
 */
package org.cocos2dx.javascript;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeService {
    @SuppressLint("SimpleDateFormat")
    public String getCurrentTimeAccurateToms(){
        // Yields 17 digits with no separators, ordered year to millisecond, so such strings sort
        // by time.
        SimpleDateFormat format=new SimpleDateFormat("yyyyMMddHHmmssSSS");
        return format.format(new Date());
    }

    @SuppressLint("SimpleDateFormat")
    public String getTimeFromTimestamp(long timestamp){
        SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return simpleDateFormat.format(timestamp);
    }

}
