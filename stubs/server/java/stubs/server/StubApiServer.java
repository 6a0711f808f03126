/*
 * Stand-in for the app's API server, which can't be had here: a small working replacement serving
 * login (the sync payload), save-data, save-bottleneck and the saved pictures from data.json, on
 * 127.0.0.1. Changes live in memory for the run; data.json is never written.
 */
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubApiServer {

    private final JsonObject data;
    private final Map<String, byte[]> pictures = new HashMap<>();
    private final Map<Integer, String> statuses = new HashMap<>();
    private final HttpServer server;
    private int saved;

    public StubApiServer(int port, Path dataFile) throws IOException {
        data = JsonParser.parseString(new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8)).getAsJsonObject();
        for (Entry<String, JsonElement> e : data.getAsJsonObject("pictures").entrySet())
            pictures.put(e.getKey(), Base64.getDecoder().decode(e.getValue().getAsString()));
        for (JsonElement s : data.getAsJsonArray("bottleneck_status"))
            statuses.put(s.getAsJsonObject().get("bottleneck_status_id").getAsInt(), s.getAsJsonObject().get("bottleneck_status_name").getAsString());
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
    }

    public StubApiServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    /** The prefix the app is given, e.g. http://127.0.0.1:8080/ */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("stub.port", "8080"));
        StubApiServer s = new StubApiServer(port, Paths.get(System.getProperty("stub.data", "stubs/server/data.json"))).start();
        System.out.println("Stub API server at " + s.url());
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String host = ex.getRequestHeaders().getFirst("Host");
        String base = "http://" + (host == null ? "127.0.0.1:" + server.getAddress().getPort() : host) + path.substring(0, path.lastIndexOf('/') + 1);
        try {
            int at = path.lastIndexOf("/pictures/");
            if (ex.getRequestMethod().equals("GET") && at >= 0 && pictures.containsKey(path.substring(at + 10))) {
                String name = path.substring(at + 10);
                send(ex, 200, name.toLowerCase().endsWith(".png") ? "image/png" : "image/jpeg", pictures.get(name));
                return;
            }
            if (ex.getRequestMethod().equals("POST")) {
                Map<String, Part> parts = multipart(ex);
                JsonObject answer = path.endsWith("/login") ? login(parts, base)
                        : path.endsWith("/save-data") ? saveData(parts)
                        : path.endsWith("/save-bottleneck") ? saveBottleneck(parts) : null;
                if (answer != null) {
                    send(ex, 200, "application/json; charset=utf-8", new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8));
                    return;
                }
            }
            send(ex, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain", e.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    private JsonObject login(Map<String, Part> parts, String base) {
        JsonObject login = JsonParser.parseString(parts.get("data").text()).getAsJsonObject();
        for (JsonElement u : data.getAsJsonArray("users")) {
            JsonObject user = u.getAsJsonObject();
            if (user.get("user_name").equals(login.get("user_name")) && user.get("password").equals(login.get("password"))) {
                JsonObject r = answer(true, 200, "Data synced successfully");
                r.add("user", user.get("user"));
                r.add("bottleneck_status", data.get("bottleneck_status"));
                JsonArray departments = data.getAsJsonArray("departments").deepCopy();
                for (JsonElement d : departments) {
                    JsonObject department = d.getAsJsonObject();
                    int roots = 0;
                    for (JsonElement p : department.getAsJsonArray("projects")) {
                        JsonObject project = p.getAsJsonObject();
                        int id = project.get("project_id").getAsInt(), subs = 0;
                        roots += project.get("parent_project_id").getAsInt() == 0 ? 1 : 0;
                        for (JsonElement q : department.getAsJsonArray("projects"))
                            subs += q.getAsJsonObject().get("parent_project_id").getAsInt() == id ? 1 : 0;
                        project.addProperty("sub_projects_count", String.valueOf(subs));
                        link(project, "projects", department.get("department_id").getAsInt(), id, 0, base);
                        // as the app's PhysicalProgressForm.updateProjectPercentage: the average of the tasks
                        JsonArray tasks = project.getAsJsonArray("physical_progress");
                        if (tasks != null && tasks.size() > 0) {
                            float total = 0;
                            for (JsonElement t : tasks)
                                total += Float.parseFloat(t.getAsJsonObject().get("task_achieved_percentage").getAsString().replace("%", ""));
                            project.addProperty("project_overall_percentage", percent(total / tasks.size()));
                        }
                    }
                    department.addProperty("projects_count", roots);
                }
                r.add("data", departments);
                return r;
            }
        }
        return answer(false, 401, "Invalid user name or password");
    }

    /** Fills the ids linking each record under a project to it, as the app finds them in its tables. */
    private void link(JsonElement e, String key, int departmentId, int projectId, int taskId, String base) {
        if (e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray())
                link(x, key, departmentId, projectId, taskId, base);
        } else if (e.isJsonObject()) {
            JsonObject o = e.getAsJsonObject();
            if (o.has("task_id"))
                taskId = o.get("task_id").getAsInt();
            o.addProperty("department_id", departmentId);
            o.addProperty("project_id", projectId);
            if (key.equals("year_wise"))
                o.addProperty("departmentId", departmentId);
            if (key.equals("bottlenecks") || key.equals("project_bottlenecks") || key.equals("pictures"))
                o.addProperty("task_id", taskId);
            if (key.equals("pictures"))
                o.addProperty("picture", base + "pictures/" + o.get("picture").getAsString());
            if (o.has("bottleneck_status_idFk") && statuses.containsKey(o.get("bottleneck_status_idFk").getAsInt()))
                o.addProperty("bottleneck_status_name", statuses.get(o.get("bottleneck_status_idFk").getAsInt()));
            for (Entry<String, JsonElement> x : o.entrySet())
                link(x.getValue(), x.getKey(), departmentId, projectId, taskId, base);
        }
    }

    /** Mirrors the app's local update in PhysicalProgressForm.updateTask: add_qty and add_qty_percentage are the new totals. */
    private JsonObject saveData(Map<String, Part> parts) {
        JsonObject task = find(data.get("departments"), "task_id", parts.get("task_id").text().trim());
        if (task == null)
            return answer(false, 404, "Task not found");
        task.addProperty("achieved_quantity", parts.get("add_qty").text().trim());
        task.addProperty("task_achieved_percentage", parts.get("add_qty_percentage").text().replace("%", "").trim() + "%");
        task.addProperty("remarks", parts.get("comments").text().trim());
        JsonArray taken = new JsonArray();
        for (int i = 1; i <= 4; i++) {
            Part pic = parts.get("pic_" + i);
            if (pic != null && pic.file != null) {
                String name = ++saved + "-" + pic.file.replaceAll("[^A-Za-z0-9._-]", "_");
                pictures.put(name, pic.body);
                JsonObject picture = new JsonObject();
                picture.addProperty("picture", name);
                picture.addProperty("picture_datetime", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
                taken.add(picture);
            }
        }
        task.add("pictures", taken);
        return answer(true, 200, "Progress saved successfully");
    }

    private JsonObject saveBottleneck(Map<String, Part> parts) {
        JsonObject sent = JsonParser.parseString(parts.get("data").text()).getAsJsonObject();
        JsonObject bottleneck = find(data.get("departments"), "bottleneck_id", sent.get("bottleneck_id").getAsString());
        if (bottleneck == null)
            return answer(false, 404, "Bottleneck not found");
        for (String key : new String[]{"bottleneck_status_idFk", "bottleneck_status_name", "bottleneck_comment"})
            if (sent.has(key))
                bottleneck.add(key, sent.get(key));
        return answer(true, 200, "Bottleneck updated successfully");
    }

    private static JsonObject find(JsonElement e, String key, String value) {
        if (e.isJsonArray())
            for (JsonElement x : e.getAsJsonArray()) {
                JsonObject found = find(x, key, value);
                if (found != null)
                    return found;
            }
        if (e.isJsonObject()) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(key) && o.get(key).getAsString().equals(value))
                return o;
            for (Entry<String, JsonElement> x : o.entrySet()) {
                JsonObject found = find(x.getValue(), key, value);
                if (found != null)
                    return found;
            }
        }
        return null;
    }

    private static String percent(float value) {
        return value - (int) value > 0 ? String.format("%.2f", value) + "%" : (int) value + "%";
    }

    private static JsonObject answer(boolean status, int code, String message) {
        JsonObject r = new JsonObject();
        r.addProperty("status", status);
        r.addProperty("code", code);
        r.addProperty("message", message);
        return r;
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static class Part {
        String file;
        byte[] body;

        String text() {
            return new String(body, StandardCharsets.UTF_8);
        }
    }

    /** multipart/form-data: the parts by name, each with its file name (if any) and body bytes. */
    private static Map<String, Part> multipart(HttpExchange ex) throws IOException {
        Map<String, Part> parts = new HashMap<>();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(type == null ? "" : type);
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = ex.getRequestBody().read(buffer)) > 0; )
            raw.write(buffer, 0, n);
        if (!b.find())
            return parts;
        // ISO-8859-1 maps each byte to one char and back, so file bytes pass unchanged
        String body = new String(raw.toByteArray(), StandardCharsets.ISO_8859_1);
        for (String chunk : body.split(Pattern.quote("--" + b.group(1)))) {
            int split = chunk.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile("\\bname=\"([^\"]*)\"").matcher(split < 0 ? "" : chunk.substring(0, split));
            if (!name.find())
                continue;
            Part part = new Part();
            Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(chunk.substring(0, split));
            part.file = file.find() ? file.group(1) : null;
            part.body = chunk.substring(split + 4, chunk.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            parts.put(name.group(1), part);
        }
        return parts;
    }
}
