/*
 * Application class that, at startup, stores itself and a WeChat API handle in static fields,
 * registers the app with WeChat and starts Stetho and crash reporting. The static getters return
 * null until onCreate has run. The other methods send action intents to ECGService, which
 * interprets them. logout also wipes the app's shared preferences and restarts MainActivity in a
 * fresh task.
 */
package com.pellavex.dralafen;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.facebook.stetho.Stetho;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.dralafen.ECGService;
import com.pellavex.dralafen.ui.MainActivity;

import androidx.multidex.MultiDexApplication;

public final class App extends MultiDexApplication implements androidx.work.Configuration.Provider {

    public static final App getInstance() {
        return instance;
    }

    @SuppressLint("StaticFieldLeak")
    public static App instance;

    @SuppressLint("StaticFieldLeak")
    public static IWXAPI wxapi;

    public static final IWXAPI getWxApi() {
        return wxapi;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before Stetho is started, because that call reads it through getInstance.
        instance=this;
        wxapi= WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID",true);
        wxapi.registerApp("YOUR_WECHAT_APP_ID");
        Stetho.initializeWithDefaults(getInstance());
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
    }

    /** WorkManager (UploadWorker) initialises itself from this on first use. */
    @Override
    public androidx.work.Configuration getWorkManagerConfiguration() {
        // Default WorkManager settings, with no custom worker factory or executor.
        return new androidx.work.Configuration.Builder().build();
    }

    public final void startScan() {
        Intent intent = new Intent(this, ECGService.class);
        intent.setAction("com.xiaobiaotie.ACTION_SCAN_START");
        startService(intent);
    }

    public final void startConnect(String pid) {
        Intent intent = new Intent(this, ECGService.class);
        intent.setAction("com.xiaobiaotie.ACTION_CONNECT");
        // The pid string travels as an extra of the same name.
        intent.putExtra("pid", pid);
        startService(intent);
    }

    public final void logout() {
        //结束ecg server
        Intent service = new Intent(this, ECGService.class);
        service.setAction("com.xiaobiaotie.ACTION_DISCONNECT");
        startService(service);
        //清除user信息
        SharedPreferences sp= getInstance().getSharedPreferences("com.dralafen.share.preference", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.clear();
        // commit writes synchronously, so the cleared state is on disk before MainActivity starts.
        editor.commit();
        editor.apply();
        Intent intent=new Intent(this,MainActivity.class);
        // NEW_TASK is required when starting an activity from an Application context; CLEAR_TASK
        // removes every activity already in the task, so no screen from the logged-in session
        // stays behind MainActivity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);

    }
}
