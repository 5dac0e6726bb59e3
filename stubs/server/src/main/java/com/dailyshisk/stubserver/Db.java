// Backend replacement for the app (not the real server): in-memory tables, seeded from one data file.
package com.dailyshisk.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * The server's state. Every table row is a map of strings with a numeric "id". The seed file (system property
 * dailyshisk.seed, default stubs/server/seed.json relative to the working directory, else the classpath resource
 * seed.json) holds one array per table plus "misc" (search tags, version, districts, site pages); keys starting with
 * "_" are comments. A seed row's
 * "days_ago" becomes its "ctime" (Unix seconds) at load time, so the catalogue stays recent.
 * Picture paths are stored as "@/path"; the front makes them absolute for the client's address.
 */
final class Db {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /** One record. Values are strings, nested lists or rows; put() with null removes nothing and adds nothing. */
    static final class Row extends LinkedHashMap<String, Object> {
        String s(String k) {
            Object v = get(k);
            return v == null ? null : v.toString();
        }

        String s(String k, String def) {
            String v = s(k);
            return v == null ? def : v;
        }

        int i(String k) {
            return toInt(get(k));
        }

        boolean is(String k, Object v) {
            String s = s(k);
            return s != null && v != null && s.equals(v.toString());
        }

        Row with(String k, Object v) {
            if (v instanceof Number) v = v.toString();
            if (v != null) put(k, v);
            return this;
        }

        @SuppressWarnings("unchecked")
        List<Object> list(String k) {
            Object v = get(k);
            return v instanceof List ? (List<Object>) v : new ArrayList<>();
        }
    }

    /** An uploaded file kept in memory and served at /up/&lt;key&gt;. */
    static final class Upload {
        final String filename;
        final String contentType;
        final byte[] bytes;

        Upload(String filename, String contentType, byte[] bytes) {
            this.filename = filename;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    /** Rows by id, in insertion order, with an auto-increment id. */
    static final class Table {
        final LinkedHashMap<Integer, Row> rows = new LinkedHashMap<>();
        int next = 1;

        Row get(Object id) {
            return rows.get(toInt(id));
        }

        Row add(Row r) {
            int id = r.i("id");
            if (id <= 0) {
                id = next;
                r.put("id", String.valueOf(id));
            }
            next = Math.max(next, id + 1);
            rows.put(id, r);
            return r;
        }

        Row remove(Object id) {
            return rows.remove(toInt(id));
        }

        List<Row> where(Predicate<Row> p) {
            List<Row> out = new ArrayList<>();
            for (Row r : rows.values()) if (p.test(r)) out.add(r);
            return out;
        }

        Row first(Predicate<Row> p) {
            for (Row r : rows.values()) if (p.test(r)) return r;
            return null;
        }

        int count(Predicate<Row> p) {
            int n = 0;
            for (Row r : rows.values()) if (p.test(r)) n++;
            return n;
        }
    }

    final Map<String, Table> tables = new HashMap<>();
    final Map<String, Upload> uploads = new HashMap<>();
    Row misc = new Row();

    Table t(String name) {
        return tables.computeIfAbsent(name, k -> new Table());
    }

    static int toInt(Object v) {
        if (v == null) return 0;
        try {
            return Integer.parseInt(v.toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static Db load() throws IOException {
        Db db = new Db();
        Path file = Path.of(System.getProperty("dailyshisk.seed", "stubs/server/seed.json"));
        JsonObject root;
        if (Files.isRegularFile(file)) {
            try (Reader r = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
                root = JsonParser.parseReader(r).getAsJsonObject();
            }
        } else {
            InputStream in = Db.class.getClassLoader().getResourceAsStream("seed.json");
            if (in == null) throw new IOException("seed file not found: " + file.toAbsolutePath());
            try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                root = JsonParser.parseReader(r).getAsJsonObject();
            }
        }
        long now = now();
        for (Map.Entry<String, JsonElement> e : root.entrySet()) {
            if (e.getKey().startsWith("_")) continue;
            Object v = convert(e.getValue(), now);
            if (e.getKey().equals("misc")) {
                db.misc = (Row) v;
            } else {
                Table t = db.t(e.getKey());
                for (Object o : (List<?>) v) t.add((Row) o);
            }
        }
        return db;
    }

    /** JSON to rows, lists and strings; "days_ago" turns into "ctime". */
    private static Object convert(JsonElement e, long now) {
        if (e.isJsonObject()) {
            Row r = new Row();
            for (Map.Entry<String, JsonElement> f : e.getAsJsonObject().entrySet()) {
                if (f.getKey().equals("days_ago")) {
                    r.put("ctime", String.valueOf(now - (long) (f.getValue().getAsDouble() * 86400)));
                } else if (!f.getValue().isJsonNull()) {
                    r.put(f.getKey(), convert(f.getValue(), now));
                }
            }
            return r;
        }
        if (e.isJsonArray()) {
            List<Object> l = new ArrayList<>();
            for (JsonElement x : e.getAsJsonArray()) l.add(convert(x, now));
            return l;
        }
        return e.getAsString();
    }
}
