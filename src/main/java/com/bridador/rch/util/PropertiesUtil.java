package com.bridador.rch.util;

import com.bridador.rch.applation.MyApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Reads the app's settings file (app.properties in its files folder).
 */
public class PropertiesUtil {

    private static final String FILE_NAME = "app.properties";

    private static Properties load() {
        Properties properties = new Properties();
        File file = new File(MyApplication.getInstance().getFilesDir(), FILE_NAME);
        if (file.exists()) {
            try (InputStream in = new FileInputStream(file)) {
                properties.load(in);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return properties;
    }

    /**
     * The value of key as a number, 0 when it is missing or not a number.
     */
    public static int getInt(String key) {
        try {
            return Integer.parseInt(load().getProperty(key, "0").trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
