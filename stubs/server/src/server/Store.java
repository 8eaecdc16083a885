// Stand-in backend: its state. The data files (stubs/server/data/*.json, one per area) seed it: each
// top-level key of a file is a collection (a list of objects) or a setting. Everything is kept in
// plain maps and lists, so a test in any Robolectric sandbox can read it.
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.Feature;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Store {
    private final Map<String, Object> state;

    Store(Map<String, Object> state) {
        this.state = state;
    }

    /** Reads the data files again; sessions, SMS codes and uploads are forgotten. */
    public void reset() {
        Map<String, Object> data = new LinkedHashMap<>();
        File[] files = new File("stubs/server/data").listFiles((dir, name) -> name.endsWith(".json"));
        Arrays.sort(files);
        for (File file : files) {
            try {
                String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
                data.putAll(plain(JSON.parseObject(text, Feature.OrderedField)));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        synchronized (state) {
            state.put("data", data);
            state.put("sessions", new HashMap<String, String>());
            state.put("sms", new HashMap<String, String>());
            state.put("files", new HashMap<String, byte[]>());
        }
    }

    /** A collection, made empty when no data file holds it. */
    @SuppressWarnings("unchecked")
    public List<Map<String, Object>> list(String name) {
        return (List<Map<String, Object>>) data().computeIfAbsent(name, key -> new ArrayList<>());
    }

    /** The first item of a collection whose key has this value (compared as text), or null. */
    public Map<String, Object> find(String name, String key, Object value) {
        for (Map<String, Object> item : list(name)) {
            if (String.valueOf(item.get(key)).equals(String.valueOf(value))) {
                return item;
            }
        }
        return null;
    }

    /** Adds an item with the next free id unless it has one. */
    public Map<String, Object> add(String name, Map<String, Object> item) {
        if (item.get("id") == null) {
            int id = 0;
            for (Map<String, Object> other : list(name)) {
                id = Math.max(id, ((Number) other.get("id")).intValue());
            }
            item.put("id", id + 1);
        }
        list(name).add(item);
        return item;
    }

    /** A top-level value of the data files that is not a collection. */
    public Object setting(String key) {
        return data().get(key);
    }

    /** Token -> mobile of each signed-in session. */
    public Map<String, String> sessions() {
        return part("sessions");
    }

    /** Mobile -> the last SMS code sent to it. */
    public Map<String, String> smsCodes() {
        return part("sms");
    }

    /** Uploaded images by the path they are served at. */
    public Map<String, byte[]> files() {
        return part("files");
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> data() {
        return (Map<String, Object>) state.get("data");
    }

    @SuppressWarnings("unchecked")
    private <V> Map<String, V> part(String name) {
        return (Map<String, V>) state.get(name);
    }

    /** The parsed JSON as LinkedHashMaps and ArrayLists. */
    @SuppressWarnings("unchecked")
    static <T> T plain(Object json) {
        if (json instanceof Map) {
            Map<String, Object> map = new LinkedHashMap<>();
            for (Map.Entry<String, Object> entry : ((Map<String, Object>) json).entrySet()) {
                map.put(entry.getKey(), plain(entry.getValue()));
            }
            return (T) map;
        }
        if (json instanceof List) {
            List<Object> list = new ArrayList<>();
            for (Object item : (List<Object>) json) {
                list.add(plain(item));
            }
            return (T) list;
        }
        return (T) json;
    }
}
