package org.cocos2dx.javascript;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeService {
    @SuppressLint("SimpleDateFormat")
    public String getCurrentTimeAccurateToms(){
        // A new formatter is made per call because SimpleDateFormat holds mutable state.
        SimpleDateFormat format=new SimpleDateFormat("yyyyMMddHHmmssSSS");
        Date date=new Date();
        String str = format.format(date);
        return str;
    }

    @SuppressLint("SimpleDateFormat")
    public String getTimeFromTimestamp(long timestamp){
        String result;
        SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // format(Object) reads a Number as epoch milliseconds.
        result=simpleDateFormat.format(timestamp);
        return result;
    }

}
