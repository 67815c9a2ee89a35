/*
 * Static logger that formats each message with the caller's file, method and line, sends it to
 * Android's Log, and can also append it to size-rotated text files under external storage. File
 * writes go through one HandlerThread, so startLog must run before any file output; until then
 * flushToFile drops messages. The output stream and current file are shared static state that only
 * the posted task and the synchronized createNewFile change. The first write on that thread
 * deletes log-folder files older than five days. dumpLogcat separately copies the system logcat
 * buffer into a fixed file.
 */
package com.melnovio.cherosdk.tool;

import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;

public final class CrLog implements ChNoProguard {
    public static final boolean DEBUG_ERROR =  true;
    public static final boolean DEBUG_EXCEPT =  true;
    public static final boolean DEBUG_WARN =  true;
    public static final boolean DEBUG_INFO =  true;
    public static final boolean DEBUG_DEBUG =  false;
    public static final boolean DEBUG_VERBOSE =  false;

    public static final String FILE_TYPE = ".java";
    public static final String LOG_TAG = "CheroHealth";

    /**
     * Gates the i and w methods and printStackTrace; the e methods log regardless of this flag.
     */
    public static boolean sDebug = true ; //全局 调试标记

    public static FileOutputStream mOutfilestream;
    public static FileOutputStream mLogcaOutfilestream;
    /**
     * Rotation threshold in bytes: 20*1024*1024 = 20,971,520, so a file at or above about 20 MB is
     * closed and replaced before the next write.
     */
    public static int mFileSize = 20*1024*1024;
    public static boolean mIsLogToFile = true;
    public static String mFolderName = Environment.getExternalStorageDirectory()+ File.separator+"CheroSdk"+
            File.separator+"common"+
            File.separator+"log"+ File.separator;

    /**
     * Target of dumpLogcat, rewritten from the start on each dump rather than appended to.
     */
    public static String mLogFileNameLogcat = mFolderName + "color_common_lasttime_log.txt";

    public static File mCurrentFile = null;

    public static HandlerThread logThread = new HandlerThread("com.melnovio.sdk.log");
    public static Handler threadHandle = null;
    public static boolean logStart = false;

    /**
     * Starts the HandlerThread only once and then binds a Handler to its looper, which exists only
     * after start. Repeated calls leave the running thread alone.
     */
    public static synchronized void startLog(){

        if(!logStart){
            logThread.start();
            threadHandle = new Handler(logThread.getLooper());

        }

        logStart = true;
    }

    public static void setDebug(boolean debug){

        sDebug = debug;
    }

    /**
     * Posts the write as a task instead of doing disk I/O on the caller's thread; tasks run one at
     * a time in posting order, so lines never interleave.
     */
    public static synchronized void flushToFile(final String aTag, final String aMessage){

        if(threadHandle == null){

            return;
        }

        threadHandle.post(new Runnable() {
            @Override
            public void run() {

                // When external storage is not mounted, the message is dropped rather than queued.
                if(!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
                    return;
                }

                try {

                    // A null stream means nothing has been opened yet: old files are pruned first
                    // (this also creates the folder), then a file is opened.
                    if(null == mOutfilestream){

                        checkFileCount();
                        createNewFile();

                    }
                    else if(mCurrentFile.length()>= mFileSize){

                        createNewFile();
                    }
                    // Each line is prefixed with Date.toString() and the tag in brackets, then
                    // encoded as UTF-8.
                    String sMessage = new Date(System.currentTimeMillis()).toString() + "[" + aTag + "] " + aMessage;
                    mOutfilestream.write(sMessage.getBytes("UTF-8"));
                    mOutfilestream.write("\n".getBytes());
                }
                catch (Exception e){

                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * 获取保存文件的目录
     */
    public static String getLogPath(){

        return mFolderName;
    }


    /**
     * 删除修改时间在五天以前的文件
     */
    public static void checkFileCount(){

        File dir = new File(mFolderName);
        if (!dir.exists()) {
            dir.mkdirs();
        } else {

            File[] allFiles = dir.listFiles();
            if(allFiles.length == 0){
                return;
            }

            Arrays.sort(allFiles, new Comparator<File>() {
                @Override
                public int compare(File o1, File o2) {

                    return Long.compare(o1.lastModified(), o2.lastModified());
                }
            });

            long standardTime = System.currentTimeMillis();
            for(File f : allFiles){

                if(standardTime - f.lastModified() > 5*24*60*60*1000){

                    f.delete();
                }
            }
        }
    }

    /**
     * Closes any open stream and nulls it even if the close fails, so a failed open never leaves a
     * stale stream behind.
     */
    public static synchronized void createNewFile(){

        if(null != mOutfilestream){
            try{
                mOutfilestream.close();

            }
            catch (Exception e){
                e.printStackTrace();
            }
            finally {

                mOutfilestream = null;
            }
        }

        try{
            Date d = new Date(System.currentTimeMillis());
            // The name carries the time only to the minute, so two rotations within the same
            // minute reopen the same file, which the append flag then extends.
            String mLogFileName = mFolderName+"CheroSDK_"+new SimpleDateFormat("yyyy-MM-dd-HH-mm", Locale.getDefault()).format(d)+"_log.txt";
            mOutfilestream = new FileOutputStream(mLogFileName, true);
            mCurrentFile = new File(mLogFileName);

        }
        catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Runs logcat with -d, which prints the current buffer and exits, so the read loop ends at the
     * end of that buffer.
     */
    public static void dumpLogcat(){

        BufferedReader in = null;
        try{

            if(!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
                return;
            }

            File dir = new File(mFolderName);
            if (!dir.exists()) {
                dir.mkdirs();
            }

            if(null == mLogcaOutfilestream){

                mLogcaOutfilestream =  new FileOutputStream(mLogFileNameLogcat);
            }

            String str;
            InputStream inputStream = Runtime.getRuntime().exec("logcat -v time -d").getInputStream();

            in = new BufferedReader(new InputStreamReader(inputStream));
            while ((str = in.readLine()) != null) {

                mLogcaOutfilestream.write(str.getBytes("UTF-8"));
                mLogcaOutfilestream.write("\n".getBytes());


            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
        finally {

            try{
                if(null != in){

                    in.close();
                }

                // The stream is nulled after closing so the next dump opens the file anew and
                // truncates it.
                if(null != mLogcaOutfilestream){
                    mLogcaOutfilestream.close();
                    mLogcaOutfilestream = null;
                }
            }
            catch (IOException e){

                e.printStackTrace();
            }

        }
    }

    public static void setWriteToFile(boolean writeToFile){

        mIsLogToFile = writeToFile;
    }

    public enum LogLevel{

        DEBUG,
        ERROR,
        INFO,
        VERBOSE,
        WARN,

    }

    /**
     * 带tag信息的详细显示
     */
    public static void doLog(LogLevel level,String tag, String message, int nLevel, boolean showMethod, Throwable t) {

        // Index 0 of the new trace is doLog itself and 1 is the e, i or w wrapper, so the wrappers
        // pass 2 to reach their own caller; a different call depth needs a different nLevel.
        StackTraceElement _stack = new Throwable().getStackTrace()[nLevel];
        final String _filepath = _stack.getFileName();
        final String _method = _stack.getMethodName();
        final int _lineNum = _stack.getLineNumber();


        String filename = _filepath;
        // Removes the .java suffix, for example Foo.java becomes Foo, giving content such as [Foo:
        // run: 42]message.
        if (filename != null && filename.contains(FILE_TYPE)) {
            filename = filename.replace(FILE_TYPE, "");
        }

        String content = "";
        if(showMethod){
            content = String.format("[%s: %s: %d]%s", filename, _method, _lineNum, message);
        }
        else{
            content = String.format("[%s: %d]%s", filename, _lineNum, message);
        }

        switch (level){

            case ERROR:
                if(DEBUG_ERROR){
                    if(null == t){
                        Log.e(tag, content);
                    }
                    else{
                        Log.e(tag, content, t);
                    }
                }
                break;

            case INFO:
                if(DEBUG_INFO){
                    if(null == t){
                        Log.i(tag, content);
                    }
                    else{
                        Log.i(tag, content, t);
                    }

                }
                break;

            case WARN:
                if(DEBUG_WARN){
                    if(null == t){
                        Log.w(tag, content);
                    }
                    else{
                        Log.w(tag, content, t);
                    }

                }
                break;

            // Unlike ERROR, INFO and WARN, the DEBUG and VERBOSE cases have no compile-time flag
            // check.
            case DEBUG:
                if(null == t){
                    Log.d(tag, content);
                }
                else{
                    Log.d(tag, content, t);
                }
                break;

            case VERBOSE:

                if(null == t){
                    Log.v(tag, content);
                }
                else{
                    Log.v(tag, content, t);
                }
                break;
        }


        // The formatted content is copied to file at every level, with the tag but not the level.
        if(mIsLogToFile){

            flushToFile(tag, content);
        }

    }

    public static void e(String message) {


        doLog(LogLevel.ERROR ,LOG_TAG, message, 2, true, null);

    }

    public static void e(String tag, String message) {

        doLog(LogLevel.ERROR, tag, message, 2, true, null);

    }

    public static void e(Throwable e) {

        // Resolves to e(String, Throwable), so LOG_TAG becomes the message text and the throwable
        // is attached.
        e(LOG_TAG, e);

    }

    public static void e(String message, Throwable e) {

        doLog(LogLevel.ERROR, LOG_TAG, message, 2, true, e);

    }

    public static void printStackTrace(Exception e) {
        if (sDebug) {
            e.printStackTrace();
        }
    }

    public static void v(String message) {

    }

    public static void v(String tag, String message) {

    }

    public static void v(String message, Throwable e) {

    }

    public static void i(String message) {

        if(sDebug){

            doLog(LogLevel.INFO ,LOG_TAG, message, 2, true, null);
        }

    }

    public static void i(String tag, String message) {

        if(sDebug){
            doLog(LogLevel.INFO, tag, message, 2, true, null);
        }

    }

    public static void i(String message, Throwable e) {

        if(sDebug){
            doLog(LogLevel.INFO, LOG_TAG, message, 2, true, e);
        }

    }


    public static void d(String message) {

    }

    public static void d(String tag, String message) {

    }

    public static void d(String message, Throwable e) {

    }

    public static void w(String message) {

        if(sDebug){

            doLog(LogLevel.WARN ,LOG_TAG, message, 2, true, null);
        }

    }

    public static void w(String tag, String message) {

        if(sDebug){
            doLog(LogLevel.WARN, tag, message, 2, true, null);
        }

    }

    public static void w(String message, Throwable e) {

        if(sDebug){
            doLog(LogLevel.WARN, LOG_TAG, message, 2, true, e);
        }

    }

    public static void logException(String tag,Exception e){

        if(e == null)

            return;

        try{

            if (sDebug) {
                e.printStackTrace();
            }

            d(tag, "========================= Exception Happened !!================================");
            d(tag, e.getMessage());
            StackTraceElement[] etrE = e.getStackTrace();
            for (int i = 0; i < etrE.length; i++) {
                d(tag, etrE[i].toString());
            }

            d(tag, "========================= Exception Ended !!================================");
        }
        catch (Exception err){

            err.printStackTrace();
        }

    }
}
