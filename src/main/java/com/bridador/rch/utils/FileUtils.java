package com.bridador.rch.utils;

import android.os.Environment;

import com.bridador.rch.applation.MyApplication;

import java.io.File;

/**
 * Removes the photos the app has taken for a form. Its working directory is where CameraTool
 * saves the camera's pictures; files elsewhere (e.g. the user's gallery) are left alone.
 */
public class FileUtils {

    private static File workDir() {
        return new File(MyApplication.getInstance().getExternalFilesDir(Environment.DIRECTORY_PICTURES), "OriPicture");
    }

    public static void delFile(String path) {
        File file = new File(path);
        if (file.isFile() && workDir().equals(file.getParentFile())) {
            file.delete();
        }
    }

    public static void deleteDir() {
        File[] files = workDir().listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }
}
