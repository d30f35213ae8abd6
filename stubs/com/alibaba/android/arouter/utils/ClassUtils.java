// Stand-in for arouter-api's ClassUtils, the part of ARouter that scans the installed APK's dex files for
// the generated route tables. The host here (Robolectric) has no APK dex: this version finds the same
// classes on the class path (class folders and jars), so that ARouter.init registers the generated
// routes, providers and interceptors as it does on a device.
package com.alibaba.android.arouter.utils;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.net.JarURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

public class ClassUtils {

    /** Names of every class whose name starts with packageName, as the dex scan returns them. */
    public static Set<String> getFileNameByPackageName(Context context, String packageName) throws IOException {
        Set<String> classNames = new HashSet<>();
        String path = packageName.replace('.', '/');
        ClassLoader loader = ClassUtils.class.getClassLoader();
        Enumeration<URL> urls = loader.getResources(path);
        while (urls.hasMoreElements()) {
            URL url = urls.nextElement();
            if ("file".equals(url.getProtocol())) {
                collect(new File(URLDecoder.decode(url.getPath(), "UTF-8")), packageName, classNames);
            } else if ("jar".equals(url.getProtocol())) {
                JarFile jar = ((JarURLConnection) url.openConnection()).getJarFile();
                Enumeration<JarEntry> entries = jar.entries();
                while (entries.hasMoreElements()) {
                    String name = entries.nextElement().getName();
                    if (name.startsWith(path + "/") && name.endsWith(".class")) {
                        classNames.add(name.substring(0, name.length() - 6).replace('/', '.'));
                    }
                }
            }
        }
        return classNames;
    }

    private static void collect(File dir, String packageName, Set<String> classNames) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                collect(file, packageName + "." + file.getName(), classNames);
            } else if (file.getName().endsWith(".class")) {
                String simple = file.getName().substring(0, file.getName().length() - 6);
                classNames.add(packageName + "." + simple);
            }
        }
    }

    /** The class path entries stand for the APK's dex files. */
    public static List<String> getSourcePaths(Context context) {
        return new ArrayList<>(Arrays.asList(System.getProperty("java.class.path", "").split(File.pathSeparator)));
    }
}
