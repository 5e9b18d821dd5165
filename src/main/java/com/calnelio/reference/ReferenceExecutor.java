/*
 * Runs every named shop API call and turns the replies into the framework's data classes.
 * customRequest sends a call through ApiInterface and checks that the reply has "response".
 * callObject and callArray parse that text as a JSON object or array. The public loaders then read
 * it with the parse helpers, which call each other for nested data: categories hold categories and
 * filterings, search results hold categories and items. Any JSONException, whether from a missing
 * required key, a wrong type or an unknown value, aborts the whole call through badReply. The
 * class keeps no state besides context and api, so calls do not depend on each other's order.
 */
package com.calnelio.reference;

import android.content.Context;

import com.calnelio.framework.executing.ExecutingException;
import com.calnelio.framework.networking.ApiInterface;
import com.calnelio.framework.networking.NetworkingException;
import com.calnelio.framework.resources.GraphicsResource;
import com.calnelio.framework.resources.MapGraphicsResource;
import com.calnelio.framework.resources.UrlGraphicsResource;
import com.calnelio.framework.shop.data.BannerItem;
import com.calnelio.framework.shop.data.CartItem;
import com.calnelio.framework.shop.data.DeliverDescription;
import com.calnelio.framework.shop.data.DeliverFormField;
import com.calnelio.framework.shop.data.DeliveryFormSelectField;
import com.calnelio.framework.shop.data.DeliveryInformation;
import com.calnelio.framework.shop.data.Filtering;
import com.calnelio.framework.shop.data.FilteringFlag;
import com.calnelio.framework.shop.data.FilteringRange;
import com.calnelio.framework.shop.data.FilteringSingle;
import com.calnelio.framework.shop.data.OrderData;
import com.calnelio.framework.shop.data.OrderResponse;
import com.calnelio.framework.shop.data.Price;
import com.calnelio.framework.shop.data.SearchResult;
import com.calnelio.framework.shop.data.SelectItem;
import com.calnelio.framework.shop.data.ShopCategory;
import com.calnelio.framework.shop.data.ShopItem;
import com.calnelio.framework.shop.data.ShoppingCart;
import com.calnelio.framework.shop.data.Sorting;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Calls the shop API and turns its replies (each a {"response": "<JSON text>"}) into the data
 * classes. Connection failures become a repeatable ExecutingException, bad replies a
 * non-repeatable one.
 */
public class ReferenceExecutor {
    private final Context context;
    private final ApiInterface api;

    public ReferenceExecutor(Context context, ApiInterface api) {
        this.context = context;
        this.api = api;
    }

    /**
     * Sends an empty parameters object rather than null, so ApiInterface always gets an object.
     */
    public JSONObject customRequest(String name) throws ExecutingException {
        return customRequest(name, new JSONObject());
    }

    /**
     * The reply as it is; its "response" field holds JSON text.
     */
    public JSONObject customRequest(String name, JSONObject params) throws ExecutingException {
        try {
            JSONObject reply = api.DoApiRequest(name, params);
            // The ExecutingException from badReply is not a NetworkingException, so the catch
            // below passes it on unchanged; it carries no cause because nothing failed to parse.
            if (!reply.has("response"))
                throw badReply(null);
            return reply;
        } catch (NetworkingException e) {
            // Only the message and the flag travel on; the NetworkingException itself is not
            // attached as a cause.
            throw new ExecutingException(context.getString(R.string.error_connection), true);
        }
    }

    public BannerItem[] loadBanners() throws ExecutingException {
        try {
            JSONArray a = callArray("GetBanners", new JSONObject());
            BannerItem[] res = new BannerItem[a.length()];
            for (int i = 0; i < res.length; i++) {
                JSONObject b = a.getJSONObject(i);
                // id, contentId, contentType and image are required, so one banner without them
                // fails the whole list; weight falls back to 1 when it is absent or not numeric.
                res[i] = new BannerItem(b.getString("id"), b.getString("contentId"), b.getString("contentType"),
                        new UrlGraphicsResource(b.getString("image")), (float) b.optDouble("weight", 1));
            }
            return res;
        } catch (JSONException e) {
            throw badReply(e);
        }
    }

    /**
     * The root category with its whole tree.
     */
    public ShopCategory loadCategories() throws ExecutingException {
        try {
            // The reply's single object is the root, and parseCategory builds the subtree from
            // each level's "children".
            return parseCategory(callObject("GetCategories", new JSONObject()));
        } catch (JSONException e) {
            throw badReply(e);
        }
    }

    /**
     * The items of the category's subtree; a null sorting keeps the shop's order.
     */
    public ShopItem[] loadCategoryItems(String categoryId, Sorting sorting, boolean descending) throws ExecutingException {
        try {
            // descending is always sent, even when no sorting key follows.
            JSONObject p = new JSONObject().put("categoryId", categoryId).put("descending", descending);
            if (sorting != null)
                p.put("sorting", sorting.getId());
            return parseItems(callArray("GetCategoryItems", p));
        } catch (JSONException e) {
            throw badReply(e);
        }
    }

    /**
     * Items matching every word of the query within the category (null: everywhere), and the
     * categories they are in (extra itemCount: matches there).
     */
    public SearchResult search(String query, String categoryId) throws ExecutingException {
        try {
            JSONObject p = new JSONObject().put("query", query);
            // Leaving out categoryId is what makes the search shop-wide, so null is never sent as
            // a value.
            if (categoryId != null)
                p.put("categoryId", categoryId);
            return parseSearchResult(callObject("Search", p));
        } catch (JSONException e) {
            throw badReply(e);
        }
    }

    public ShopItem loadProduct(String productId) throws ExecutingException {
        try {
            // A product goes through the same parser as list items, so its images, features,
            // filtering values and extras are filled in the same way.
            return parseItem(callObject("GetProduct", new JSONObject().put("productId", productId)));
        } catch (JSONException e) {
            throw badReply(e);
        }
    }

    /**
     * Categories of accessories for the product, and their items (extra categoryId).
     */
    public SearchResult loadRelatedItems(String productId) throws ExecutingException {
        try {
            return parseSearchResult(callObject("GetRelatedItems", new JSONObject().put("productId", productId)));
        } catch (JSONException e) {
            throw badReply(e);
        }
    }

    /**
     * Items of the same vendor or category.
     */
    public ShopItem[] loadOtherItems(String productId) throws ExecutingException {
        try {
            return parseItems(callArray("GetOtherItems", new JSONObject().put("productId", productId)));
        } catch (JSONException e) {
            throw badReply(e);
        }
    }

    public DeliveryInformation getDeliveryVariants(ShoppingCart cart) throws ExecutingException {
        try {
            // The cart is sent as [{productId, count}], one entry per line, built by cartItems.
            JSONObject r = callObject("GetDeliveryVariants", new JSONObject().put("items", cartItems(cart)));
            DeliveryInformation res = new DeliveryInformation();
            // staticFields and variants are both required arrays, and a reply without either
            // fails.
            res.setStaticFields(parseFields(r.getJSONArray("staticFields")));
            JSONArray a = r.getJSONArray("variants");
            DeliverDescription[] variants = new DeliverDescription[a.length()];
            for (int i = 0; i < variants.length; i++) {
                JSONObject v = a.getJSONObject(i);
                // cost and total must be integers and fields must be present; extras is optional
                // and gives an empty map when missing.
                variants[i] = new DeliverDescription(v.getString("id"), v.getString("title"), v.getInt("cost"),
                        v.getInt("total"), parseFields(v.getJSONArray("fields")));
                variants[i].setExtraParams(parseExtras(v.optJSONObject("extras")));
            }
            res.setDeliverDescriptions(variants);
            return res;
        } catch (JSONException e) {
            throw badReply(e);
        }
    }

    public OrderResponse makeOrder(OrderData data, DeliverDescription delivery, ShoppingCart cart) throws ExecutingException {
        try {
            JSONObject fields = new JSONObject();
            // Every key in the order data is copied flat into "fields"; a key that repeats keeps
            // its last value.
            for (String key : data.getAllKeys())
                fields.put(key, data.getValue(key));
            JSONObject p = new JSONObject().put("deliveryId", delivery.getId()).put("fields", fields)
                    .put("items", cartItems(cart));
            JSONObject r = callObject("MakeOrder", p);
            // orderId and cost are required; a missing text becomes an empty string.
            return new OrderResponse(r.getString("orderId"), r.optString("text", ""), r.getInt("cost"));
        } catch (JSONException e) {
            throw badReply(e);
        }
    }

    /**
     * The page's HTML content.
     */
    public String loadPage(String contentId) throws ExecutingException {
        try {
            // The reply must be an object, and only its "content" string is read.
            return callObject("GetPage", new JSONObject().put("contentId", contentId)).getString("content");
        } catch (JSONException e) {
            throw badReply(e);
        }
    }

    /**
     * The articles as [{id, title, date}], newest first.
     */
    public JSONArray loadArticles() throws ExecutingException {
        try {
            // The array is passed on without parsing, so callers read each entry's keys
            // themselves.
            return callArray("GetArticles", new JSONObject());
        } catch (JSONException e) {
            throw badReply(e);
        }
    }

    /**
     * The article's HTML content.
     */
    public String loadArticle(String id) throws ExecutingException {
        try {
            return callObject("GetArticle", new JSONObject().put("id", id)).getString("content");
        } catch (JSONException e) {
            throw badReply(e);
        }
    }

    public void registerPushToken(String token) throws ExecutingException {
        try {
            // The reply content is ignored, but its text must still parse as a JSON object or the
            // call fails through badReply.
            callObject("RegisterPushToken", new JSONObject().put("token", token));
        } catch (JSONException e) {
            throw badReply(e);
        }
    }

    public void sendReferrer(String referrer) throws ExecutingException {
        try {
            callObject("SendReferrer", new JSONObject().put("referrer", referrer));
        } catch (JSONException e) {
            throw badReply(e);
        }
    }

    private JSONObject callObject(String name, JSONObject params) throws ExecutingException, JSONException {
        // "response" holds JSON as text, so it is parsed a second time here. customRequest has
        // already made sure the key exists.
        return new JSONObject(customRequest(name, params).getString("response"));
    }

    private JSONArray callArray(String name, JSONObject params) throws ExecutingException, JSONException {
        return new JSONArray(customRequest(name, params).getString("response"));
    }

    private ExecutingException badReply(Exception e) {
        // e is null when the reply lacked "response" and holds the parse error otherwise.
        return new ExecutingException(context.getString(R.string.error_internal_server_error), e);
    }

    private static JSONArray cartItems(ShoppingCart cart) throws JSONException {
        JSONArray items = new JSONArray();
        for (CartItem i : cart.getItems())
            items.put(new JSONObject().put("productId", i.item.id).put("count", i.count));
        return items;
    }

    /**
     * A missing extras object gives an empty map rather than null. Keys holding JSON null are
     * dropped, so they read as absent. Other values keep their org.json types, such as String,
     * Number, Boolean, JSONObject or JSONArray.
     */
    private static HashMap<String, Object> parseExtras(JSONObject o) throws JSONException {
        HashMap<String, Object> res = new HashMap<String, Object>();
        if (o != null) {
            for (Iterator<String> keys = o.keys(); keys.hasNext(); ) {
                String key = keys.next();
                if (!o.isNull(key))
                    res.put(key, o.get(key));
            }
        }
        return res;
    }

    /**
     * An image is a url or an object of urls by size ("ld", "sd", "hd"; "sd" is the default).
     */
    private static GraphicsResource parseImage(Object o) throws JSONException {
        if (o instanceof JSONObject) {
            JSONObject m = (JSONObject) o;
            HashMap<String, String> map = new HashMap<String, String>();
            for (Iterator<String> keys = m.keys(); keys.hasNext(); ) {
                String key = keys.next();
                // Every size entry is read as a string, and any keys besides ld, sd and hd are
                // kept as they are.
                map.put(key, m.getString(key));
            }
            // Without an "sd" key the default handed to MapGraphicsResource is null; for example
            // {"ld":"a","hd":"b"} has both sizes mapped and no default.
            return new MapGraphicsResource(map, map.get("sd"));
        }
        // A missing icon (opt returns null), JSON null, a number or any other non-string value
        // gives GraphicsResource.EMPTY.
        return o instanceof String ? new UrlGraphicsResource((String) o) : GraphicsResource.EMPTY;
    }

    private static ShopItem parseItem(JSONObject o) throws JSONException {
        // id, title and an integer price are required; the icon may be absent and then becomes
        // EMPTY.
        ShopItem item = new ShopItem(o.getString("id"), o.getString("title"), new Price(o.getInt("price")),
                parseImage(o.opt("icon")));
        item.setExtraParams(parseExtras(o.optJSONObject("extras")));
        JSONArray images = o.optJSONArray("images");
        // The "images" extra is set only when the array is present, so readers must handle its
        // absence.
        if (images != null) {
            GraphicsResource[] res = new GraphicsResource[images.length()];
            for (int i = 0; i < res.length; i++)
                res[i] = parseImage(images.get(i));
            item.setExtra("images", res);
        }
        JSONArray features = o.optJSONArray("features");
        if (features != null) {
            // LinkedHashMap keeps the reply's order of features. When a title repeats, its last
            // value wins but it keeps its first position.
            LinkedHashMap<String, String> res = new LinkedHashMap<String, String>();
            for (int i = 0; i < features.length(); i++)
                res.put(features.getJSONObject(i).getString("title"), features.getJSONObject(i).getString("value"));
            item.setExtra("features", res);
        }
        JSONObject filtering = o.optJSONObject("filtering");
        if (filtering != null) {
            for (Iterator<String> keys = filtering.keys(); keys.hasNext(); ) {
                String key = keys.next();
                // Numbers are stored as Double and true as Boolean.TRUE; false, strings and nulls
                // are dropped. For example {"weight":2,"inStock":true,"used":false} gives
                // weight=2.0 and inStock=TRUE.
                Object v = filtering.get(key);
                if (v instanceof Number)
                    item.filtering.put(key, ((Number) v).doubleValue());
                else if (Boolean.TRUE.equals(v))
                    item.filtering.put(key, Boolean.TRUE);
            }
        }
        return item;
    }

    private static ShopItem[] parseItems(JSONArray a) throws JSONException {
        ShopItem[] res = new ShopItem[a.length()];
        for (int i = 0; i < res.length; i++)
            res[i] = parseItem(a.getJSONObject(i));
        return res;
    }

    private static ShopCategory parseCategory(JSONObject o) throws JSONException {
        ShopCategory c = new ShopCategory(o.getString("id"), o.getString("title"), parseImage(o.opt("icon")));
        c.setExtraParams(parseExtras(o.optJSONObject("extras")));
        JSONArray a = o.optJSONArray("sortings");
        // The a != null check in each loop condition lets any of the three arrays be missing.
        for (int i = 0; a != null && i < a.length(); i++)
            c.sortings.add(new Sorting(a.getJSONObject(i).getString("id"), a.getJSONObject(i).getString("title")));
        a = o.optJSONArray("filterings");
        for (int i = 0; a != null && i < a.length(); i++) {
            Filtering f = parseFiltering(a.getJSONObject(i));
            // parseFiltering returns null for unknown types, and those are skipped instead of
            // failing the category.
            if (f != null)
                c.filterings.add(f);
        }
        a = o.optJSONArray("children");
        // Recursion goes one level per nesting of "children", so the whole tree is built in a
        // single pass.
        for (int i = 0; a != null && i < a.length(); i++)
            c.childs.add(parseCategory(a.getJSONObject(i)));
        return c;
    }

    /**
     * FLAG {flags: [{key, title}]}, RANGE {min, max, step, suffix}, SINGLE; other types are skipped.
     */
    private static Filtering parseFiltering(JSONObject f) throws JSONException {
        String id = f.getString("id");
        String title = f.getString("title");
        boolean collapsed = f.optBoolean("collapsed", false);
        String type = f.getString("type");
        // Type names are matched case-sensitively, so "flag" counts as an unknown type.
        if (type.equals("FLAG")) {
            LinkedHashMap<String, String> flags = new LinkedHashMap<String, String>();
            JSONArray a = f.getJSONArray("flags");
            for (int i = 0; i < a.length(); i++)
                flags.put(a.getJSONObject(i).getString("key"), a.getJSONObject(i).getString("title"));
            return new FilteringFlag(id, title, flags, collapsed);
        } else if (type.equals("RANGE")) {
            // min, max and step must be numbers; suffix defaults to an empty string.
            return new FilteringRange(id, title, f.getDouble("min"), f.getDouble("max"), f.getDouble("step"),
                    f.optString("suffix", ""), collapsed);
        } else if (type.equals("SINGLE")) {
            return new FilteringSingle(id, title);
        }
        return null;
    }

    private static SearchResult parseSearchResult(JSONObject o) throws JSONException {
        // Result categories go through the full category parser, so each keeps its extras, such as
        // the itemCount of matches.
        JSONArray a = o.getJSONArray("categories");
        ShopCategory[] categories = new ShopCategory[a.length()];
        for (int i = 0; i < categories.length; i++)
            categories[i] = parseCategory(a.getJSONObject(i));
        return new SearchResult(parseItems(o.getJSONArray("items")), categories);
    }

    /**
     * Each field: {id, title, type (TEXT, LABEL, SELECT), required, extras, items: [{id, title}]}.
     */
    private static DeliverFormField[] parseFields(JSONArray a) throws JSONException {
        DeliverFormField[] res = new DeliverFormField[a.length()];
        for (int i = 0; i < res.length; i++) {
            JSONObject f = a.getJSONObject(i);
            DeliverFormField.FieldType type;
            try {
                // valueOf needs the exact enum name. An unknown name is rethrown as JSONException
                // so that it fails through badReply like any other bad reply.
                type = DeliverFormField.FieldType.valueOf(f.getString("type"));
            } catch (IllegalArgumentException e) {
                throw new JSONException("field type " + f.getString("type"));
            }
            if (type == DeliverFormField.FieldType.SELECT) {
                // Only SELECT fields need "items", and each entry must have both id and title.
                JSONArray items = f.getJSONArray("items");
                SelectItem[] select = new SelectItem[items.length()];
                for (int j = 0; j < select.length; j++)
                    select[j] = new SelectItem(items.getJSONObject(j).getString("id"), items.getJSONObject(j).getString("title"));
                // required defaults to false when it is absent or not a boolean.
                res[i] = new DeliveryFormSelectField(f.getString("id"), f.getString("title"), f.optBoolean("required"), select);
            } else {
                res[i] = new DeliverFormField(f.getString("id"), f.getString("title"), type, f.optBoolean("required"));
            }
            // Extras are attached to both field kinds after construction.
            res[i].setExtraParams(parseExtras(f.optJSONObject("extras")));
        }
        return res;
    }
}
