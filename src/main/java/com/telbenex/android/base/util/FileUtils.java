package com.telbenex.android.base.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

public final class FileUtils {

    private FileUtils() {
    }

    /**
     * Size in bytes; 0 for a missing file.
     */
    public static long getFileSize(String path) {
        File file = new File(path);
        return file.isFile() ? file.length() : 0;
    }

    /**
     * True when the file is gone afterwards.
     */
    public static boolean deleteFile(String path) {
        File file = new File(path);
        return !file.exists() || file.delete();
    }

    /**
     * The file's text in the given charset, lines joined with "\n"; null when it cannot be read.
     */
    public static StringBuilder readFile(String path, String charsetName) {
        File file = new File(path);
        if (!file.isFile()) {
            return null;
        }
        StringBuilder text = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(
                new InputStreamReader(new FileInputStream(file), charsetName))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (text.length() > 0) {
                    text.append('\n');
                }
                text.append(line);
            }
            return text;
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Replaces the file's content with the UTF-8 text, making missing folders; false on failure.
     */
    public static boolean writeFile(String path, String content) {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file, false), StandardCharsets.UTF_8)) {
            writer.write(content == null ? "" : content);
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
