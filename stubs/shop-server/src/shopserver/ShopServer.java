// Stand-in for the shop's backend: serves the shop API from a JSON data file (see ../../README.md).
package shopserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShopServer {
    private static final Locale RU = new Locale("ru");

    private final JSONObject data;
    private final HttpServer http;
    private final ExecutorService threads = Executors.newCachedThreadPool();
    private final Map<String, JSONObject> categories = new HashMap<String, JSONObject>();
    private final Map<String, JSONObject> products = new HashMap<String, JSONObject>();
    private final Map<String, String> appIds = new HashMap<String, String>();
    private final Map<String, List<String>> pushTokens = new HashMap<String, List<String>>();
    private final Map<String, String> referrers = new HashMap<String, String>();
    private int nextOrder;

    public static void main(String[] args) throws Exception {
        ShopServer s = start(new File(args[0]), Integer.parseInt(args[1]));
        System.out.println("Shop server: http://localhost:" + s.getPort() + "/api");
    }

    /**
     * Starts on 127.0.0.1 (port 0: any free port).
     */
    public static ShopServer start(File dataFile, int port) throws IOException, JSONException {
        return new ShopServer(new JSONObject(new String(Files.readAllBytes(dataFile.toPath()), "UTF-8")), port);
    }

    private ShopServer(JSONObject data, int port) throws IOException, JSONException {
        this.data = data;
        JSONArray a = data.getJSONArray("categories");
        for (int i = 0; i < a.length(); i++)
            categories.put(a.getJSONObject(i).getString("id"), a.getJSONObject(i));
        a = data.getJSONArray("products");
        for (int i = 0; i < a.length(); i++)
            products.put(a.getJSONObject(i).getString("id"), a.getJSONObject(i));
        nextOrder = data.optInt("firstOrderNumber", 1);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/api", new HttpHandler() {
            public void handle(HttpExchange ex) throws IOException {
                handleApi(ex);
            }
        });
        http.createContext("/img/", new HttpHandler() {
            public void handle(HttpExchange ex) throws IOException {
                handleImage(ex);
            }
        });
        http.setExecutor(threads);
        http.start();
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        threads.shutdown();
    }

    public synchronized List<String> getPushTokens(String appId) {
        List<String> t = pushTokens.get(appId);
        return t == null ? new ArrayList<String>() : new ArrayList<String>(t);
    }

    public synchronized String getReferrer(String appId) {
        return referrers.get(appId);
    }

    private static class ApiError extends Exception {
        ApiError(String message) {
            super(message);
        }
    }

    private void handleApi(HttpExchange ex) throws IOException {
        Map<String, String> q = new HashMap<String, String>();
        String raw = ex.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0)
                q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        JSONObject reply = new JSONObject();
        int status = 200;
        try {
            try {
                String params = q.get("params");
                Object response = call(String.valueOf(q.get("method")), new JSONObject(params == null ? "{}" : params),
                        q.get("appId"));
                reply.put("response", response.toString());
            } catch (ApiError e) {
                status = 400;
                reply.put("error", e.getMessage());
            } catch (JSONException e) {
                status = 400;
                reply.put("error", "Неверные параметры: " + e.getMessage());
            }
        } catch (JSONException e) {
            throw new IOException(e);
        }
        send(ex, status, "application/json; charset=utf-8", reply.toString().getBytes("UTF-8"));
    }

    /**
     * /img/<name>.png: a solid colour PNG; the colour follows the name, the size its suffix
     * (-ld 120, -sd 320, -hd 640 square; none: 640x320).
     */
    private void handleImage(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/img/".length()).replace(".png", "");
        int w = 640, h = 320;
        String base = name;
        String[] tags = {"-ld", "-sd", "-hd"};
        int[] sizes = {120, 320, 640};
        for (int i = 0; i < tags.length; i++) {
            if (name.endsWith(tags[i])) {
                w = h = sizes[i];
                base = name.substring(0, name.length() - 3);
            }
        }
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((base.hashCode() & 0xffff) / 65536f, 0.45f, 0.85f);
        for (int y = 0; y < h; y++)
            for (int x = 0; x < w; x++)
                img.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        send(ex, 200, "image/png", out.toByteArray());
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        OutputStream os = ex.getResponseBody();
        os.write(body);
        os.close();
    }

    private synchronized Object call(String method, JSONObject p, String appId) throws ApiError, JSONException {
        if (method.equals("Register")) {
            String device = p.getString("deviceId");
            if (!appIds.containsKey(device))
                appIds.put(device, "app-" + (appIds.size() + 1));
            return new JSONObject().put("appId", appIds.get(device));
        } else if (method.equals("RegisterPushToken") || method.equals("SendReferrer")) {
            if (appId == null)
                throw new ApiError("Приложение не зарегистрировано");
            if (method.equals("SendReferrer")) {
                referrers.put(appId, p.getString("referrer"));
            } else {
                if (!pushTokens.containsKey(appId))
                    pushTokens.put(appId, new ArrayList<String>());
                if (!pushTokens.get(appId).contains(p.getString("token")))
                    pushTokens.get(appId).add(p.getString("token"));
            }
            return new JSONObject().put("ok", true);
        } else if (method.equals("GetCategories")) {
            return categoryTree(category("0"));
        } else if (method.equals("GetCategoryItems")) {
            List<JSONObject> items = itemsOf(category(p.getString("categoryId")).getString("id"));
            sort(items, p.optString("sorting", null), p.optBoolean("descending"));
            return itemsJson(items);
        } else if (method.equals("Search")) {
            return search(p.getString("query"), p.optString("categoryId", "0"));
        } else if (method.equals("GetProduct")) {
            return itemJson(product(p.getString("productId")));
        } else if (method.equals("GetRelatedItems")) {
            JSONObject product = product(p.getString("productId"));
            List<JSONObject> items = new ArrayList<JSONObject>();
            JSONArray cats = new JSONArray();
            JSONArray related = product.optJSONArray("related");
            for (int i = 0; related != null && i < related.length(); i++) {
                List<JSONObject> of = itemsOf(category(related.getString(i)).getString("id"));
                cats.put(categoryJson(category(related.getString(i)), of.size()));
                items.addAll(of);
            }
            return new JSONObject().put("categories", cats).put("items", itemsJson(items));
        } else if (method.equals("GetOtherItems")) {
            JSONObject product = product(p.getString("productId"));
            List<JSONObject> items = new ArrayList<JSONObject>();
            for (JSONObject o : all()) {
                if (o != product && (o.getString("category").equals(product.getString("category"))
                        || o.optString("vendor").equals(product.optString("vendor"))))
                    items.add(o);
            }
            return itemsJson(items);
        } else if (method.equals("GetBanners")) {
            JSONArray res = new JSONArray();
            JSONArray a = data.getJSONArray("banners");
            for (int i = 0; i < a.length(); i++) {
                JSONObject b = a.getJSONObject(i);
                res.put(new JSONObject().put("id", b.getString("id")).put("contentType", b.getString("contentType"))
                        .put("contentId", b.getString("contentId")).put("image", img(b.getString("image"), ""))
                        .put("weight", b.optDouble("weight", 1)));
            }
            return res;
        } else if (method.equals("GetDeliveryVariants")) {
            int sum = cartSum(p.getJSONArray("items"));
            JSONObject delivery = data.getJSONObject("delivery");
            JSONArray variants = new JSONArray();
            JSONArray types = delivery.getJSONArray("types");
            for (int i = 0; i < types.length(); i++) {
                JSONObject t = types.getJSONObject(i);
                int cost = deliveryCost(t, sum);
                JSONObject extras = new JSONObject();
                if (cost == 0)
                    extras.put("deliveryCostString", "Бесплатно");
                if (t.optBoolean("hideCost"))
                    extras.put("hideDeliveryCost", true);
                variants.put(new JSONObject().put("id", t.getString("id")).put("title", t.getString("title"))
                        .put("cost", cost).put("total", sum + cost).put("fields", fields(t.getJSONArray("fields")))
                        .put("extras", extras));
            }
            return new JSONObject().put("staticFields", fields(delivery.getJSONArray("staticFields")))
                    .put("variants", variants);
        } else if (method.equals("MakeOrder")) {
            return makeOrder(p);
        } else if (method.equals("GetShopsInfo")) {
            JSONArray res = new JSONArray();
            JSONArray cities = data.getJSONArray("cities");
            for (int i = 0; i < cities.length(); i++) {
                JSONArray shops = cities.getJSONObject(i).getJSONArray("shops");
                JSONArray out = new JSONArray();
                for (int j = 0; j < shops.length(); j++) {
                    JSONObject s = new JSONObject(shops.getJSONObject(j).toString());
                    if (s.has("lat"))
                        s.put("coordinates", new JSONObject().put("lat", String.valueOf(s.remove("lat")))
                                .put("lon", String.valueOf(s.remove("lon"))));
                    out.put(s);
                }
                // one shop is given as an object, several as an array
                JSONObject city = new JSONObject().put("title", cities.getJSONObject(i).getString("title"))
                        .put("shops", new JSONObject().put("shop", out.length() == 1 ? out.get(0) : out));
                res.put(new JSONObject().put("city", city));
            }
            return res;
        } else if (method.equals("GetProductInfo")) {
            JSONObject availability = product(p.getString("productId")).optJSONObject("availability");
            JSONArray points = new JSONArray();
            for (JSONObject s : shops()) {
                boolean available = availability != null && availability.optBoolean(s.getString("id"));
                points.put(new JSONObject().put("id", s.getString("id")).put("title", s.getString("title") + ", " + s.getString("address"))
                        .put("isAvailable", available).put("buttonType", available ? "reserve" : "order"));
            }
            return new JSONObject().put("points", points);
        } else if (method.equals("GetPage")) {
            return byId("pages", p.getString("contentId"), "Страница не найдена");
        } else if (method.equals("GetArticles")) {
            JSONArray res = new JSONArray();
            JSONArray a = data.getJSONArray("articles");
            for (int i = 0; i < a.length(); i++)
                res.put(new JSONObject().put("id", a.getJSONObject(i).getString("id"))
                        .put("title", a.getJSONObject(i).getString("title")).put("date", a.getJSONObject(i).getString("date")));
            return res;
        } else if (method.equals("GetArticle")) {
            return byId("articles", p.getString("id"), "Статья не найдена");
        }
        throw new ApiError("Неизвестный метод " + method);
    }

    private JSONObject makeOrder(JSONObject p) throws ApiError, JSONException {
        JSONArray items = p.getJSONArray("items");
        if (items.length() == 0)
            throw new ApiError("Корзина пуста");
        int sum = cartSum(items);
        JSONObject delivery = data.getJSONObject("delivery");
        JSONObject type = null;
        JSONArray types = delivery.getJSONArray("types");
        for (int i = 0; i < types.length(); i++)
            if (types.getJSONObject(i).getString("id").equals(p.getString("deliveryId")))
                type = types.getJSONObject(i);
        if (type == null)
            throw new ApiError("Неизвестный способ доставки");
        JSONObject values = p.getJSONObject("fields");
        JSONArray[] groups = {delivery.getJSONArray("staticFields"), type.getJSONArray("fields")};
        for (JSONArray fields : groups) {
            for (int i = 0; i < fields.length(); i++) {
                JSONObject f = fields.getJSONObject(i);
                if (f.optBoolean("required") && !f.getString("type").equals("LABEL")
                        && values.optString(f.getString("id")).trim().length() == 0)
                    throw new ApiError("Не заполнено поле «" + f.getString("title") + "»");
            }
        }
        int total = sum + deliveryCost(type, sum);
        String id = String.valueOf(nextOrder++);
        return new JSONObject().put("orderId", id).put("cost", total)
                .put("text", "Заказ №" + id + " принят. Сумма с доставкой: " + String.format(RU, "%,d", total)
                        + " руб. Мы позвоним вам для подтверждения.");
    }

    /** Fixed cost per type, free from the type's "freeFrom" sum. */
    private static int deliveryCost(JSONObject type, int sum) {
        return type.has("freeFrom") && sum >= type.optInt("freeFrom") ? 0 : type.optInt("cost");
    }

    private int cartSum(JSONArray items) throws ApiError, JSONException {
        int sum = 0;
        for (int i = 0; i < items.length(); i++)
            sum += product(items.getJSONObject(i).getString("productId")).getInt("price") * items.getJSONObject(i).getInt("count");
        return sum;
    }

    /** The fields as the app reads them; a SELECT without items offers the shops. */
    private JSONArray fields(JSONArray fields) throws JSONException {
        JSONArray res = new JSONArray();
        for (int i = 0; i < fields.length(); i++) {
            JSONObject f = new JSONObject(fields.getJSONObject(i).toString());
            if (f.getString("type").equals("SELECT") && !f.has("items")) {
                JSONArray items = new JSONArray();
                for (JSONObject s : shops())
                    items.put(new JSONObject().put("id", s.getString("id")).put("title", s.getString("title") + ", " + s.getString("address")));
                f.put("items", items);
            }
            res.put(f);
        }
        return res;
    }

    private JSONObject search(String query, String categoryId) throws ApiError, JSONException {
        String[] words = query.toLowerCase(RU).trim().split("\\s+");
        List<JSONObject> found = new ArrayList<JSONObject>();
        for (JSONObject o : itemsOf(category(categoryId).getString("id"))) {
            String text = (o.getString("title") + " " + o.optString("vendor") + " "
                    + o.optString("description").replaceAll("<[^>]*>", " ")).toLowerCase(RU);
            boolean all = true;
            for (String w : words)
                all &= text.contains(w);
            if (all)
                found.add(o);
        }
        // the categories the found items are in, with the count found there
        JSONArray cats = new JSONArray();
        JSONArray a = data.getJSONArray("categories");
        for (int i = 0; i < a.length(); i++) {
            int n = 0;
            for (JSONObject o : found)
                if (o.getString("category").equals(a.getJSONObject(i).getString("id")))
                    n++;
            if (n > 0)
                cats.put(categoryJson(a.getJSONObject(i), n));
        }
        return new JSONObject().put("items", itemsJson(found)).put("categories", cats);
    }

    private static void sort(List<JSONObject> items, final String sorting, boolean descending) {
        if (sorting == null)
            return;
        final Collator collator = Collator.getInstance(RU);
        Comparator<JSONObject> c = new Comparator<JSONObject>() {
            public int compare(JSONObject a, JSONObject b) {
                if (sorting.equals("title"))
                    return collator.compare(a.optString("title"), b.optString("title"));
                return Double.compare(a.optDouble(sorting, 0), b.optDouble(sorting, 0));
            }
        };
        Collections.sort(items, descending ? Collections.reverseOrder(c) : c);
    }

    private JSONObject category(String id) throws ApiError {
        if (!categories.containsKey(id))
            throw new ApiError("Категория не найдена");
        return categories.get(id);
    }

    private JSONObject product(String id) throws ApiError {
        if (!products.containsKey(id))
            throw new ApiError("Товар не найден");
        return products.get(id);
    }

    private JSONObject byId(String list, String id, String notFound) throws ApiError, JSONException {
        JSONArray a = data.getJSONArray(list);
        for (int i = 0; i < a.length(); i++)
            if (a.getJSONObject(i).getString("id").equals(id))
                return a.getJSONObject(i);
        throw new ApiError(notFound);
    }

    private List<JSONObject> all() throws JSONException {
        List<JSONObject> res = new ArrayList<JSONObject>();
        JSONArray a = data.getJSONArray("products");
        for (int i = 0; i < a.length(); i++)
            res.add(a.getJSONObject(i));
        return res;
    }

    private List<JSONObject> shops() throws JSONException {
        List<JSONObject> res = new ArrayList<JSONObject>();
        JSONArray cities = data.getJSONArray("cities");
        for (int i = 0; i < cities.length(); i++)
            for (int j = 0; j < cities.getJSONObject(i).getJSONArray("shops").length(); j++)
                res.add(cities.getJSONObject(i).getJSONArray("shops").getJSONObject(j));
        return res;
    }

    private boolean inSubtree(String categoryId, String rootId) {
        for (String id = categoryId; id != null; id = categories.containsKey(id) ? categories.get(id).optString("parent", null) : null)
            if (id.equals(rootId))
                return true;
        return false;
    }

    /** The products of the category and its subcategories, in data order. */
    private List<JSONObject> itemsOf(String categoryId) throws JSONException {
        List<JSONObject> res = new ArrayList<JSONObject>();
        for (JSONObject o : all())
            if (inSubtree(o.getString("category"), categoryId))
                res.add(o);
        return res;
    }

    private String img(String name, String size) {
        return "http://localhost:" + getPort() + "/img/" + name + size + ".png";
    }

    private JSONObject images(String name) throws JSONException {
        return new JSONObject().put("ld", img(name, "-ld")).put("sd", img(name, "-sd")).put("hd", img(name, "-hd"));
    }

    private JSONObject categoryJson(JSONObject c, int itemCount) throws JSONException {
        JSONObject extras = new JSONObject().put("itemCount", itemCount);
        if (c.has("alias"))
            extras.put("alias", c.getString("alias"));
        JSONObject res = new JSONObject().put("id", c.getString("id")).put("title", c.getString("title")).put("extras", extras);
        if (c.has("icon"))
            res.put("icon", img(c.getString("icon"), "-ld"));
        return res;
    }

    /** The category with its children, its sortings and filterings whose values come from its items. */
    private JSONObject categoryTree(JSONObject c) throws JSONException {
        List<JSONObject> items = itemsOf(c.getString("id"));
        JSONObject res = categoryJson(c, items.size());
        res.put("sortings", c.optJSONArray("sortings") == null ? new JSONArray() : c.getJSONArray("sortings"));
        JSONArray filterings = new JSONArray();
        JSONArray a = c.optJSONArray("filterings");
        for (int i = 0; a != null && i < a.length(); i++) {
            JSONObject f = new JSONObject(a.getJSONObject(i).toString());
            if (f.getString("type").equals("RANGE")) {
                double min = Double.MAX_VALUE, max = -Double.MAX_VALUE, step = f.getDouble("step");
                for (JSONObject o : items) {
                    JSONObject values = filterValues(o);
                    if (values.has(f.getString("id"))) {
                        min = Math.min(min, values.getDouble(f.getString("id")));
                        max = Math.max(max, values.getDouble(f.getString("id")));
                    }
                }
                if (min > max)
                    continue;
                f.put("min", Math.round(Math.floor(min / step + 1e-9) * step * 1e6) / 1e6)
                        .put("max", Math.round(Math.ceil(max / step - 1e-9) * step * 1e6) / 1e6);
            } else if (f.getString("type").equals("FLAG")) {
                // only the keys some item has
                JSONArray flags = new JSONArray();
                for (int j = 0; j < f.getJSONArray("flags").length(); j++) {
                    JSONObject flag = f.getJSONArray("flags").getJSONObject(j);
                    for (JSONObject o : items) {
                        if (filterValues(o).has(flag.getString("key"))) {
                            flags.put(flag);
                            break;
                        }
                    }
                }
                if (flags.length() == 0)
                    continue;
                f.put("flags", flags);
            }
            filterings.put(f);
        }
        res.put("filterings", filterings);
        JSONArray children = new JSONArray();
        JSONArray all = data.getJSONArray("categories");
        for (int i = 0; i < all.length(); i++)
            if (c.getString("id").equals(all.getJSONObject(i).optString("parent", null)))
                children.put(categoryTree(all.getJSONObject(i)));
        return res.put("children", children);
    }

    /** Flag keys to true, range keys to numbers; "price" is the price. */
    private static JSONObject filterValues(JSONObject o) throws JSONException {
        JSONObject res = new JSONObject().put("price", o.getInt("price"));
        JSONArray flags = o.optJSONArray("flags");
        for (int i = 0; flags != null && i < flags.length(); i++)
            res.put(flags.getString(i), true);
        JSONObject values = o.optJSONObject("values");
        if (values != null) {
            JSONArray names = values.names();
            for (int i = 0; names != null && i < names.length(); i++)
                res.put(names.getString(i), values.getDouble(names.getString(i)));
        }
        return res;
    }

    private JSONArray itemsJson(List<JSONObject> items) throws JSONException {
        JSONArray res = new JSONArray();
        for (JSONObject o : items)
            res.put(itemJson(o));
        return res;
    }

    private JSONObject itemJson(JSONObject o) throws JSONException {
        JSONObject extras = new JSONObject().put("categoryId", o.getString("category"))
                .put("category_title", categories.get(o.getString("category")).getString("title"));
        String[] copied = {"vendor", "article", "description", "warranty", "subtitle", "inCredit"};
        for (String k : copied)
            if (o.has(k))
                extras.put(k, o.get(k));
        JSONObject badges = o.optJSONObject("badges");
        JSONArray names = badges == null ? null : badges.names();
        for (int i = 0; names != null && i < names.length(); i++)
            extras.put("key_action_" + names.getString(i), badges.getString(names.getString(i)));
        JSONObject availability = o.optJSONObject("availability");
        if (availability != null) {
            int n = 0;
            for (JSONObject s : shops())
                if (availability.optBoolean(s.getString("id")))
                    n++;
            extras.put("countOfShopsWithAvailableProduct", n);
        }
        JSONArray images = new JSONArray();
        JSONArray imageNames = o.optJSONArray("images");
        for (int i = 0; imageNames != null && i < imageNames.length(); i++)
            images.put(images(imageNames.getString(i)));
        JSONObject res = new JSONObject().put("id", o.getString("id")).put("title", o.getString("title"))
                .put("price", o.getInt("price")).put("extras", extras).put("images", images)
                .put("filtering", filterValues(o));
        if (images.length() > 0)
            res.put("icon", images.get(0));
        JSONArray features = o.optJSONArray("features");
        if (features != null) {
            JSONArray f = new JSONArray();
            for (int i = 0; i < features.length(); i++)
                f.put(new JSONObject().put("title", features.getJSONArray(i).getString(0)).put("value", features.getJSONArray(i).getString(1)));
            res.put("features", f);
        }
        return res;
    }
}
