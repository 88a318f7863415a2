// Stand-in backend's in-memory store: one table per file of stubs/data (a JSON array of rows), kept in memory only.
package com.galvatro.sales.standin;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public class Store {
    private final Map<String, List<JSONObject>> tables = new HashMap<>();

    public static Store load(String dir) throws IOException, JSONException {
        Store s = new Store();
        File[] files = new File(dir).listFiles((d, n) -> n.endsWith(".json"));
        if (files == null) throw new IOException("no stand-in data in " + new File(dir).getAbsolutePath());
        for (File f : files) {
            JSONArray rows = new JSONArray(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
            List<JSONObject> list = s.table(f.getName().substring(0, f.getName().length() - 5));
            for (int i = 0; i < rows.length(); i++) list.add(rows.getJSONObject(i));
        }
        return s;
    }

    public List<JSONObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    public List<JSONObject> where(String table, Predicate<JSONObject> test) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject row : table(table)) if (test.test(row)) out.add(row);
        return out;
    }

    /** The first row whose key has the given value (compared as text), or null. */
    public JSONObject find(String table, String key, Object value) {
        for (JSONObject row : table(table)) if (String.valueOf(value).equals(row.optString(key, null))) return row;
        return null;
    }

    /** Adds the row, giving it the next free numeric id when it has none. */
    public JSONObject insert(String table, JSONObject row) throws JSONException {
        if (!row.has("id")) row.put("id", nextId(table));
        table(table).add(row);
        return row;
    }

    public long nextId(String table) {
        long max = 0;
        for (JSONObject row : table(table)) max = Math.max(max, row.optLong("id"));
        return max + 1;
    }
}
