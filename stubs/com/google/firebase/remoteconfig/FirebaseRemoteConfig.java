/*
 * Stand-in for Firebase Remote Config (com.google.firebase:firebase-config): the served client
 * can reach no server here and can't be pointed at one. This one's "server" is a local JSON file
 * of string values, named by the system property "remoteconfig.file" or else the environment
 * variable REMOTE_CONFIG_FILE. fetch() reads it; with no such file the fetch task fails, like an
 * unreachable server. activate() makes the fetched values the ones that the getters answer from.
 * Both answer on a later turn of the main looper, as the real client does.
 */
package com.google.firebase.remoteconfig;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.Executor;

public class FirebaseRemoteConfig {

    public static final String FILE_PROPERTY = "remoteconfig.file";
    public static final String FILE_VARIABLE = "REMOTE_CONFIG_FILE";

    private static final Executor LATER = command -> new Handler(Looper.getMainLooper()).post(command);

    private static FirebaseRemoteConfig instance;

    private FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().build();
    private Map<String, String> fetched;
    private Map<String, String> active = new HashMap<>();

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
        return Tasks.forResult(null);
    }

    /**
     * Reads the values file on a later turn of the main looper, as a server answers later; the
     * task fails when there is no file or it is not a JSON object.
     */
    public Task<Void> fetch(long minimumFetchIntervalInSeconds) {
        return Tasks.call(LATER, () -> {
            String name = System.getProperty(FILE_PROPERTY, System.getenv(FILE_VARIABLE));
            if (name == null) {
                throw new IOException("no remote config server: set " + FILE_PROPERTY + " or " + FILE_VARIABLE);
            }
            JSONObject values = new JSONObject(new String(Files.readAllBytes(new File(name).toPath()), StandardCharsets.UTF_8));
            Map<String, String> map = new HashMap<>();
            for (Iterator<String> keys = values.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, values.getString(key));
            }
            fetched = map;
            return null;
        });
    }

    /** Later too, like the real activation; true when fetched values were made active. */
    public Task<Boolean> activate() {
        return Tasks.call(LATER, () -> {
            boolean changed = fetched != null;
            if (changed) {
                active = fetched;
                fetched = null;
            }
            return changed;
        });
    }

    public String getString(String key) {
        String value = active.get(key);
        return value == null ? "" : value;
    }

    public long getLong(String key) {
        try {
            return Long.parseLong(getString(key).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public boolean getBoolean(String key) {
        return getString(key).trim().matches("(?i)1|true|t|yes|y|on");
    }
}
