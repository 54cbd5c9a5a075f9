/*
 * Stand-in for the app's server (the *.example hosts, which can't be had). It serves every call that
 * the app makes on a local port, from the data in stubs/server/data.json, and works each answer out
 * from the request; orders lower the shares left while it runs. Start it from the project's root:
 *   mvn -q compile org.codehaus.mojo:exec-maven-plugin:3.6.4:java -Dexec.mainClass=server.ApiServer -Dexec.args=8080
 * and point the app at it with the system property api.host=http://127.0.0.1:8080.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import javax.imageio.ImageIO;

/**
 * Each request goes through handle, which merges query and form parameters, builds the JSON reply
 * in answer under the object's lock, and sends 404 for any path it does not know.
 */
public class ApiServer implements HttpHandler {

    private final JsonObject data;
    private final List<Map<String, String>> orders = new ArrayList<>();

    public ApiServer(JsonObject data) {
        this.data = data;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        String file = args.length > 1 ? args[1] : "stubs/server/data.json";
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8)).getAsJsonObject();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", new ApiServer(data));
        server.start();
        System.out.println("ApiServer on http://127.0.0.1:" + port);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String base = "http://" + exchange.getRequestHeaders().getFirst("Host");
        byte[] body;
        String type;
        if (path.startsWith("/img/")) {
            body = image(path.substring(5));
            type = "image/png";
        } else {
            Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
            // Form fields from the body overwrite query fields of the same name.
            params.putAll(parse(read(exchange.getRequestBody())));
            JsonObject answer;
            synchronized (this) {
                answer = answer(path, params, base);
            }
            if (answer == null) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            body = answer.toString().getBytes(StandardCharsets.UTF_8);
            type = "application/json; charset=utf-8";
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    JsonObject answer(String path, Map<String, String> p, String base) {
        JsonObject store;
        switch (path) {
            case "/meal-service/eat/storeList":
                JsonArray points = new JsonArray();
                for (JsonElement element : data.getAsJsonArray("stores")) {
                    JsonObject s = element.getAsJsonObject();
                    if (!s.get("cityCode").getAsString().equals(p.get("cityCode"))) continue;
                    JsonObject point = new JsonObject();
                    for (String key : new String[]{"id", "name", "latitude", "longitude", "state", "provideStyle", "adds", "noonTime", "nightTime", "storeImg"}) {
                        point.add(key, s.get(key));
                    }
                    point.addProperty("number", distance(Double.parseDouble(p.get("latitude")), Double.parseDouble(p.get("longitude")),
                            s.get("latitude").getAsDouble(), s.get("longitude").getAsDouble()));
                    points.add(point);
                }
                return ok(points);
            case "/app-eat/eat/take_meals_info":
                if ((store = store(p.get("id"))) == null) return noStore();
                JsonObject detail = new JsonObject();
                detail.add("storeName", store.get("name"));
                detail.add("storeAddress", store.get("adds"));
                detail.add("noonTakeFoodTime", store.get("noonTime"));
                detail.add("nightTakeFoodTime", store.get("nightTime"));
                detail.add("storeSurplusShareNumber", store.get("shares"));
                return ok(detail);
            case "/app-eat/eat/take_meal_img":
                JsonArray urls = new JsonArray();
                // No store lookup: each comma-separated name in storeImg becomes a URL on this
                // host's /img/ path, which handle answers with a generated picture.
                for (String name : p.get("storeImg").split(",")) urls.add(base + "/img/" + name);
                return ok(urls);
            case "/eat/eat/take_meals_info":
                if ((store = store(p.get("id"))) == null) return noStore();
                JsonObject info = new JsonObject();
                info.add("storeName", store.get("name"));
                info.add("storeAddress", store.get("adds"));
                for (String key : new String[]{"shippingFee", "latitude", "longitude"}) info.add(key, store.get(key));
                return ok(info);
            case "/eat/eat/get_store_distance":
                JsonObject distance = new JsonObject();
                // Gives the same storeDistance from data.json for every request and reads no
                // parameter.
                distance.add("storeDistance", data.get("storeDistance"));
                return ok(distance);
            case "/eat/eat/store_steamed_rice":
                if ((store = store(p.get("storeInfoId"))) == null) return noStore();
                JsonArray rice = new JsonArray();
                rice.add(store.get("rice"));
                return ok(rice);
            case "/eat/eat/eatUrlInfo":
                if ((store = store(p.get("stroeId"))) == null) return noStore();
                JsonObject dish = dish(store, p.get("dishId"));
                if (dish == null) return result("100003", "该取餐点没有这道菜");
                dish = dish.deepCopy();
                dish.addProperty("dishesUrl", base + "/img/" + dish.get("dishesUrl").getAsString());
                return ok(dish);
            case "/eat/eat/save_order":
                return saveOrder(p);
            case "/user-service/invite/invite_friend_url":
                // The link points at this host, which answers /h5/index with 404 like any other
                // unknown path.
                return ok(new com.google.gson.JsonPrimitive(base + "/h5/index?userId=" + p.get("userId")));
            default:
                return null;
        }
    }

    /** Keeps the order and lowers the shares left when the point is open, holds the dish and has enough shares. */
    private JsonObject saveOrder(Map<String, String> p) {
        JsonObject store = store(p.get("storeId"));
        if (store == null) return noStore();
        if (!store.get("state").getAsBoolean()) return result("100002", "该取餐点已休息");
        if (dish(store, p.get("dishId")) == null) return result("100003", "该取餐点没有这道菜");
        int num = Integer.parseInt(p.get("num"));
        int shares = store.get("shares").getAsInt();
        if (num > shares) return result("100004", "份数不足，仅剩" + shares + "份");
        orders.add(p);
        store.addProperty("shares", shares - num);
        return result("000000", "下单成功");
    }

    private JsonObject store(String id) {
        for (JsonElement element : data.getAsJsonArray("stores")) {
            if (element.getAsJsonObject().get("id").getAsString().equals(id)) return element.getAsJsonObject();
        }
        return null;
    }

    private static JsonObject dish(JsonObject store, String dishId) {
        for (JsonElement element : store.getAsJsonArray("dishes")) {
            if (element.getAsJsonObject().get("dishId").getAsString().equals(dishId)) return element.getAsJsonObject();
        }
        return null;
    }

    /** Metres along the earth's surface between two points. */
    static double distance(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        // Rounded to whole metres with an earth radius of 6,371 km, so 0.01 degrees of latitude
        // gives 1112 m.
        return Math.round(2 * 6371000 * Math.asin(Math.sqrt(a)));
    }

    private static JsonObject ok(JsonElement value) {
        JsonObject answer = result("000000", "成功");
        answer.add("data", value);
        return answer;
    }

    private static JsonObject noStore() {
        return result("100001", "没有这个取餐点");
    }

    private static JsonObject result(String code, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("message", message);
        return answer;
    }

    /** A placeholder picture: one solid colour, told apart by its name. */
    private static byte[] image(String name) throws IOException {
        BufferedImage image = new BufferedImage(320, 180, BufferedImage.TYPE_INT_RGB);
        // The low 24 bits of the name's hash pick the colour, so a name always gets the same
        // colour and different names usually differ.
        int colour = name.hashCode() & 0xFFFFFF;
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) image.setRGB(x, y, colour);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static String read(InputStream in) {
        Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A");
        return scanner.hasNext() ? scanner.next() : "";
    }

    private static Map<String, String> parse(String form) throws UnsupportedEncodingException {
        Map<String, String> params = new HashMap<>();
        if (form == null || form.isEmpty()) return params;
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            params.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return params;
    }
}
