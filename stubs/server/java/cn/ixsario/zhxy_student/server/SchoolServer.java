// Replacement for the school's app server (zhyun_app), which can't be had: a plain JDK HttpServer on
// 127.0.0.1 that answers the paths the app posts to (/zhyun_app/app/NAME.html). It loads its data from
// the seed file zhxy_seed.json, keeps changes in memory and computes every answer from that data and
// the request. Each area of the app has its handler class (an Area); a handler is a public method named
// after the path, taking the Request and returning the answer's JSON.
// Files are served as they are from the folder files/ beside the seed file, under /files/ (solid-colour
// placeholder photos, heads and posters, blank videos, e-book chapters); any other picture path (.png/.jpg)
// answers with the picture the app uploaded there, else a solid-colour placeholder.
package cn.ixsario.zhxy_student.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SchoolServer {
    private static final String PREFIX = "/zhyun_app/app/";

    final JsonObject db;
    /** Pictures uploaded by the app, by path; any other picture path is answered with a solid-colour placeholder. */
    final Map<String, byte[]> pictures = new HashMap<String, byte[]>();
    private final List<Area> areas = new ArrayList<Area>();
    private final HttpServer http;

    public SchoolServer() throws IOException {
        InputStream seed = SchoolServer.class.getResourceAsStream("/zhxy_seed.json");
        db = JsonParser.parseReader(new InputStreamReader(seed, StandardCharsets.UTF_8)).getAsJsonObject();
        areas.add(new Accounts(this));
        areas.add(new Ebooks(this));
        areas.add(new Videos(this));
        areas.add(new Homework(this));
        areas.add(new Marks(this));
        areas.add(new Campus(this));
        areas.add(new Leaves(this));
        areas.add(new School(this));
        areas.add(new Album(this));
        areas.add(new Communication(this));
        areas.add(new Information(this));
        areas.add(new Find(this));
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::handle);
        http.createContext("/files/", this::file);
    }

    /** Starts a server on a free port and points the app at it (the zhxy.server setting). */
    public static SchoolServer start() throws IOException {
        SchoolServer server = new SchoolServer();
        server.http.start();
        System.setProperty("zhxy.server", server.origin());
        return server;
    }

    public String origin() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    @SuppressWarnings("unchecked")
    public <T extends Area> T area(Class<T> type) {
        for (Area area : areas) {
            if (type.isInstance(area)) {
                return (T) area;
            }
        }
        throw new IllegalArgumentException(type.getName());
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.matches(".*\\.(png|jpg|jpeg)")) {
            byte[] picture = pictures.containsKey(path) ? pictures.get(path)
                    : readAll(SchoolServer.class.getResourceAsStream("/placeholder.png"));
            exchange.getResponseHeaders().set("Content-Type", path.endsWith(".png") ? "image/png" : "image/jpeg");
            exchange.sendResponseHeaders(200, picture.length);
            exchange.getResponseBody().write(picture);
            exchange.close();
            return;
        }
        byte[] answer;
        int status = 200;
        try {
            Request request = new Request(exchange.getRequestURI().getRawQuery(),
                    exchange.getRequestHeaders().getFirst("Content-Type"), readAll(exchange.getRequestBody()));
            String name = path.startsWith(PREFIX) && path.endsWith(".html")
                    ? path.substring(PREFIX.length(), path.length() - ".html".length()) : null;
            Object result = name == null ? null : dispatch(name, request);
            if (result == null) {
                status = 404;
                answer = "not found".getBytes(StandardCharsets.UTF_8);
            } else {
                answer = result.toString().getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            answer = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", (answer.length > 0 && answer[0] == '<' ? "text/html" : "application/json") + "; charset=UTF-8");
        exchange.sendResponseHeaders(status, answer.length);
        OutputStream out = exchange.getResponseBody();
        out.write(answer);
        out.close();
    }

    /** Serves the files of the files/ folder beside the seed data as they are (pictures: small solid-colour placeholders). */
    private void file(HttpExchange exchange) throws IOException {
        InputStream in = SchoolServer.class.getResourceAsStream(exchange.getRequestURI().getPath());
        byte[] answer = in == null ? "not found".getBytes(StandardCharsets.UTF_8) : readAll(in);
        exchange.sendResponseHeaders(in == null ? 404 : 200, answer.length);
        OutputStream out = exchange.getResponseBody();
        out.write(answer);
        out.close();
    }

    private Object dispatch(String name, Request request) throws Exception {
        for (Area area : areas) {
            Method method;
            try {
                method = area.getClass().getMethod(name, Request.class);
            } catch (NoSuchMethodException e) {
                continue;
            }
            synchronized (this) {
                try {
                    return method.invoke(area, request);
                } catch (InvocationTargetException e) {
                    throw (Exception) e.getCause();
                }
            }
        }
        return null;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) != -1) {
            bytes.write(buf, 0, n);
        }
        return bytes.toByteArray();
    }
}
