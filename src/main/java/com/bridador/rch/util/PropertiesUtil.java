package com.bridador.rch.util;

import com.bridador.rch.applation.MyApplication;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Reads the app's settings file (app.properties, shipped in its assets).
 */
public class PropertiesUtil {

    private static final String FILE_NAME = "app.properties";

    private static Properties load() {
        Properties properties = new Properties();
        try (InputStream in = MyApplication.getInstance().getAssets().open(FILE_NAME)) {
            properties.load(in);
        } catch (IOException e) {
            e.printStackTrace();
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
