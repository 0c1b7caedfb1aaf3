/*
 * Keeps a running count of today's steps from the hardware step counter and shares it through
 * preferences, a broadcast, a log file and a database. start2 loads the shared preferences, the
 * sensor and the database, then registers the listener on a new thread. Each sensor event goes
 * through updateSteps, which turns the counter's cumulative reading into today's total, persists
 * it, broadcasts it and saves a database record at most every five minutes. stop forces one more
 * save and unregisters. start2 has to run before any event or stop, since those use the objects it
 * sets up.
 */
package com.qihoo.srautosdk;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Environment;
import android.os.SystemClock;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public final class StepCounter implements SensorEventListener{  
    private long currentSteps = 0;  
    private long lastSystemSteps = 0;  
    private long systemSteps = 0;  
    private long lastStepsTime = 0;  
    private long lastUpdateTime = 0;  
    private boolean debugMode = true;  

    private Context context;  
    private StepDatabase stepDatabase;  
    private SimpleDateFormat dayFormat = new SimpleDateFormat("yy_MM_dd ");  
    private SimpleDateFormat timeFormat = new SimpleDateFormat("yy-MM-dd HH:mm:ss");  
    private static PreferenceStore prefs;  
    private SensorManager sensorManager;  
    private Sensor stepSensor;  
    private QSRAutoService.AutoServiceListener listener;  
    
    public StepCounter(Context context, QSRAutoService.AutoServiceListener listener) {  
        this.context = context;  
        this.listener = listener;  
    }  
    
    /**
     * Estimates today's share of a count taken since boot. Before 08:00 it returns 0; otherwise,
     * when boot was earlier than midnight, it scales by seconds since midnight over seconds since
     * boot. For example, at 10:00 (36000 s) with 72000 s of uptime, 5000 steps become 2500.
     */
    private static long scaleStepsByDay(long rawSteps){  
        long t = rawSteps;  
        //8点之前的步数不计入当天
        Calendar calendar = Calendar.getInstance();  
        int h = calendar.get(Calendar.HOUR_OF_DAY);  
        int m = calendar.get(Calendar.MINUTE);  
        int s = calendar.get(Calendar.SECOND);  

        // Field 11 is HOUR_OF_DAY, the same value as h.
        if(calendar.get(11) >= 8){  
            long elapsedRealtime = SystemClock.elapsedRealtime() / 1000L;  //开机到现在的秒数  
            h = (h * 3600);  //今天已经过了x小时  
            h = h + (m * 60);  //今天已经过了x分钟  
            h = h + s;  //今天已经过了x秒  
            if(elapsedRealtime > h) //开机时长比今天已过的时间长，按比例折算到今天  
                t = rawSteps * h / elapsedRealtime;  
            return t;  
        }  
        return 0L;  
    }  

    /**
     * The debug flag is reread on every call. Records reach the database only when it is on, but
     * the last-insert time advances either way, so the five-minute spacing restarts even when
     * nothing is stored.
     */
    private void saveSteps(long nowtime, long steps){  
        //再读取一次调试开关  
        debugMode = prefs.getBoolean("service_debug_model", false);      
        StepRecord stepRecord = new StepRecord();  
        stepRecord.setDayKey(stepDatabase.getDayKey(nowtime));  
        stepRecord.setSteps(steps);  
        if(debugMode) {
            stepDatabase.insert(stepRecord);
        }
        prefs.putLong("lastInsetDatabase", nowtime);  
    }   

    public static void registerSensor(StepCounter stepcounter)
    {
        // Without the step-counter feature no listener is registered and the counter never
        // updates; rate 2 is SENSOR_DELAY_UI.
        if(stepcounter.context.getPackageManager().hasSystemFeature("android.hardware.sensor.stepcounter"))
        {
            stepcounter.sensorManager.registerListener(stepcounter, stepcounter.stepSensor, 2);
            stepcounter.writeLog("----------------------------");
            stepcounter.writeLog("\u8BA1\u6B65\u5668\u6CE8\u518C"); //计步器注册
        }
    }    
    
    private synchronized void writeLog(String logString){
        try{
            // Appends to a per-day file in a stepCounter folder on external storage; every
            // exception is swallowed, so logging failures never reach the caller.
            File SdCardpath = Environment.getExternalStorageDirectory();  
            String logPath = SdCardpath + "/" +  "stepCounter" +  "/";
            Date logDate = new Date();
            String logFile = "stepscounter" + "-" + new SimpleDateFormat("yyyy-MM-dd").format(logDate) + ".txt";
            File myFile = new File(logPath, logFile);
            myFile.getParentFile().mkdirs();
            FileWriter fw = new FileWriter(myFile,true);//true开启追加功能  
            fw.append(logString + "\n");  
            fw.flush();        
            fw.close();
            }
            catch(IOException ioexception){
                }
            catch(Exception ex){
                }  
    }    

    private synchronized void updateSteps(long newSteps){  
        lastStepsTime = prefs.getLong("lastStepsTime", 0L);  //获取上一次步数记录的时间点
        lastUpdateTime = System.currentTimeMillis();  //更新时间  记录现在的时间点
        systemSteps = newSteps;  
        currentSteps = prefs.getLong("CurrentSteps", 0);  //获取当前步数
        // With an earlier reading on the same day, the new steps are added to the stored total; on
        // a new day or a first reading, the total is re-estimated from the raw count.
        if(lastStepsTime != 0) {//已有历史记录  
            // Days are compared as formatted "yy_MM_dd " strings in the default time zone.
            if (!dayFormat.format(new Date(lastStepsTime)).equals(dayFormat.format(new Date(lastUpdateTime)))) {
                //如果不是同一天了,则重新按照之前算法计算一下  
                currentSteps = scaleStepsByDay(newSteps);
            } else {  //如果是同一天的数据  
                //读取上一次的数据  
                currentSteps = prefs.getLong("CurrentSteps", 0);  
                lastSystemSteps = prefs.getLong("lastSystemSteps", 0);  
                // The counter is cumulative since boot: going from 1000 to 1200 adds 200, while a
                // drop to 150 is taken as a reset and adds all 150.
                if (lastSystemSteps <= systemSteps){  
                    //最新的步数 减去之前的步数 就是新增的步数  
                    currentSteps += (systemSteps - lastSystemSteps);  
                } else {  
                    //否则就是已经重置过步数了，那么最新的步数就是从0开始新增  
                    currentSteps += systemSteps;  
                }  
            }  
        }  
        else { //lastStepsTime == 0  
            //第一次记录  
            currentSteps = scaleStepsByDay(newSteps);  
        }  
        lastSystemSteps = systemSteps;
        lastStepsTime = lastUpdateTime;         
        //当然也要写debug的流水  
        String tempStrDebug = "";  
        String tempStrTime = timeFormat.format(new Date(lastUpdateTime));  
        tempStrDebug = tempStrDebug + tempStrTime + "    currentSteps: " + currentSteps;  
        tempStrDebug = tempStrDebug + "    systemSteps: " + systemSteps;  
        writeLog(tempStrDebug);
        // These three values are what the next update reads back to compute the increase.
        prefs.putLong("lastSystemSteps", lastSystemSteps);  
        prefs.putLong("lastStepsTime", lastStepsTime);
        prefs.putLong("CurrentSteps", currentSteps);  

        //发送步数广播 
        long nowSteps = currentSteps;  
        Log.d("sendStepsnumBroadcast", "sendStepsnumBroadcast");  
        Intent intent = new Intent("com.qihoo.srautosdk.broadcast.sendStepsnum");  
        // Limited to this app's package.
        intent.setPackage(context.getPackageName());  
        intent.putExtra("com.qihoo.srautosdk.intent.getStepsnum", nowSteps);  
        context.sendBroadcast(intent);  
  
        //数据库记录也搞下  
        long tmpnow = lastUpdateTime;  
        long tmpsteps = currentSteps;  
        //如果距离上一次写入数据库已经过了5分钟以上，那么就写入数据库  
        long lastInsetTime = prefs.getLong("lastInsetDatabase", 0);  
        // Saved on the first update or when more than 300000 ms (five minutes) have passed since
        // the last save.
        if (lastInsetTime == 0 || (tmpnow - lastInsetTime) > 5*60*1000L)
        {  
            saveSteps(tmpnow, tmpsteps);  //如果已经到了时间点了，就保存  
        }  
    } 
    
    public final void start2()
    {
        // prefs is static, so every StepCounter instance shares the one set by the latest start2.
        prefs = PreferenceStore.getInstance(this.context); //默认参数的sp，诸如步数  

        // step counter  
        sensorManager = (SensorManager)context.getSystemService("sensor");  
        // Type 19 is Sensor.TYPE_STEP_COUNTER; on devices without one this returns null.
        stepSensor = sensorManager.getDefaultSensor(19);  
        stepDatabase = StepDatabase.getInstance(this.context);  //打开数据库  
        (new Thread(new StepCounterStarter(this))).start();  
    }

    public final void stop()
    {
        // Uses the time and total from the last sensor update; if none has arrived, both are 0.
        saveSteps(lastUpdateTime, currentSteps);   //服务停止的时候强制保存一次
        writeLog("\u8BA1\u6B65\u5668\u89E3\u6CE8\u518C"); //计步器解注册
        writeLog("----------------------------");
        writeLog("");
        if(context.getPackageManager().hasSystemFeature("android.hardware.sensor.stepcounter")) 
            sensorManager.unregisterListener(this);
    }
    public final void onAccuracyChanged(Sensor sensor, int i){} 
    @Override  
    public final void onSensorChanged(SensorEvent sensorevent)  
    {  
        // values[0] is the cumulative float count, truncated to a long.
        updateSteps((long)(sensorevent.values[0]));  //更新步数 int 
        if(listener!=null)
            listener.onStepsUpdated();
    }
}
