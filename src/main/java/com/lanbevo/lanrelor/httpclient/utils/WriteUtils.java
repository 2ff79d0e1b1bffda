/*
 * UTF-8 text file helpers that never throw: failures are printed or turned into an empty string,
 * and streams are closed quietly in finally.
 */
package com.lanbevo.lanrelor.httpclient.utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class WriteUtils {

    // 追加写入
    public static void writeFile(String text, String path) {
        FileOutputStream out = null;
        try {
            File file = new File(path);
            if (file.getParentFile() != null) {
                // Creates missing parent folders so the first append to a new path succeeds.
                file.getParentFile().mkdirs();
            }
            // true opens the file in append mode and creates it if absent.
            out = new FileOutputStream(file, true);
            out.write(text.getBytes("UTF-8"));
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            close(out);
        }
    }

    // 文件不存在时返回空串
    public static String readString(String path) {
        File file = new File(path);
        if (!file.isFile()) {
            return "";
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            // read returns -1 at end of file, which ends the loop.
            while ((len = in.read(buffer)) > 0) {
                out.write(buffer, 0, len);
            }
            // Bytes are gathered first and decoded once, so a multi-byte char split across two
            // reads stays whole.
            return out.toString("UTF-8");
        } catch (IOException e) {
            return "";
        } finally {
            close(in);
        }
    }

    private static void close(java.io.Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException e) {
        }
    }
}
