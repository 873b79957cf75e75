package com.database;

import com.calvobex.SplashActivity;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies the ready database that SplashActivity opened from the assets over the file that
 * DBAdapter has just opened and closed.
 */
public class importdatabase {

    /**
     * SplashActivity.databaseInputStream must be open and unread. It is closed here, so a second
     * call cannot copy again.
     */
    public static void copyDataBase() throws IOException {
        InputStream in = SplashActivity.databaseInputStream;
        // Opening the file truncates it, so whatever DBAdapter created is replaced completely.
        OutputStream out = new FileOutputStream(DBAdapter.getDatabasePath());
        try {
            byte[] buffer = new byte[8192];
            int length;
            while ((length = in.read(buffer)) > 0) {
                out.write(buffer, 0, length);
            }
            out.flush();
        } finally {
            // Both streams are closed even when the copy fails, so the asset stream is used up
            // either way.
            out.close();
            in.close();
        }
    }
}
