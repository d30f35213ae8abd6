// Stand-in for the app's own API server: finds and reads the data file the server starts from.
package com.telbenex.stub.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The seed is seed.json next to this class in stubs/. It is looked for, in this order: the file
 * named by the system property {@value #SEED_PROPERTY}; stubs/com/telbenex/stub/server/seed.json
 * under the working directory (the project dir when Maven runs); the same path above the class's
 * own location (target-dir/classes/...); the class path.
 */
final class SeedFile {

    static final String SEED_PROPERTY = "telbenex.api.seed";

    private static final String RELATIVE = "stubs/com/telbenex/stub/server/seed.json";

    private SeedFile() {
    }

    static JsonObject load() throws IOException {
        String named = System.getProperty(SEED_PROPERTY);
        if (named != null && !named.isEmpty()) {
            return read(new File(named));
        }
        File inWorkDir = new File(System.getProperty("user.dir"), RELATIVE);
        if (inWorkDir.isFile()) {
            return read(inWorkDir);
        }
        File fromClass = besideClassLocation();
        if (fromClass != null) {
            return read(fromClass);
        }
        try (InputStream in = SeedFile.class.getResourceAsStream("seed.json")) {
            if (in != null) {
                try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                    return JsonParser.parseReader(reader).getAsJsonObject();
                }
            }
        }
        throw new IOException("seed.json not found; set -D" + SEED_PROPERTY + "=<path>");
    }

    private static JsonObject read(File file) throws IOException {
        String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        return JsonParser.parseString(text).getAsJsonObject();
    }

    /** Walks up from the directory or jar the class was loaded from, looking for the stubs file. */
    private static File besideClassLocation() {
        try {
            File dir = new File(SeedFile.class.getProtectionDomain().getCodeSource().getLocation().toURI());
            while (dir != null) {
                File candidate = new File(dir, RELATIVE);
                if (candidate.isFile()) {
                    return candidate;
                }
                dir = dir.getParentFile();
            }
        } catch (URISyntaxException | RuntimeException e) {
            return null;
        }
        return null;
    }
}
