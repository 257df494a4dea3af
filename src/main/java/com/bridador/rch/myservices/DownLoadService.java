/*
 * Started service that fetches an APK on a worker thread. Back on the main thread it either shows
 * a failure toast or starts the package installer, and for a forced update it also closes the main
 * screen. Each start then stops itself by its own startId, so a later start is not cut short by an
 * earlier one finishing.
 */
package com.bridador.rch.myservices;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.bridador.rch.activity.CacheActivity;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the new version's APK (extra "downLoadUrl") into the app's download folder and
 * hands it to the installer. With "ifForce" the old version's main screen is closed then.
 */
public class DownLoadService extends Service {

    /**
     * Results are posted here because Toast and startActivity run on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        // A null intent leaves nothing to download, so this start ends at once.
        if (intent == null) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        final String url = intent.getStringExtra("downLoadUrl");
        final boolean force = intent.getBooleanExtra("ifForce", false);
        Toast.makeText(this, "正在下载新版本...", Toast.LENGTH_SHORT).show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final File apk = download(url);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (apk == null) {
                            Toast.makeText(DownLoadService.this, "下载失败", Toast.LENGTH_SHORT).show();
                        } else {
                            install(apk);
                            if (force) {
                                CacheActivity.finishMainActivity();
                            }
                        }
                        stopSelf(startId);
                    }
                });
            }
        }).start();
        // The system will not recreate the service to resume a download whose process was killed.
        return START_NOT_STICKY;
    }

    private File download(String url) {
        // Fixed file name, so each download overwrites the previous APK.
        File apk = new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "rch.apk");
        HttpURLConnection connection = null;
        InputStream in = null;
        OutputStream out = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            in = connection.getInputStream();
            out = new FileOutputStream(apk);
            byte[] buffer = new byte[8192];
            int length;
            // read returns -1 at end of stream; each pass writes only the bytes actually read.
            while ((length = in.read(buffer)) != -1) {
                out.write(buffer, 0, length);
            }
            out.close();
            in.close();
            connection.disconnect();
            return apk;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // Also runs after success; closeQuietly ignores errors from closing the streams a
            // second time.
            closeQuietly(out);
            closeQuietly(in);
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ignored) {
            }
        }
    }

    private void install(File apk) {
        // The authority must match a FileProvider declared as the package name plus ".provider";
        // the read grant lets the installer open this app's file.
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".provider", apk);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(intent);
    }
}
