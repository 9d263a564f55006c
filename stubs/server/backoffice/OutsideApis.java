/*
 * Test/run stand-in for the shop's back-office server (and the cloud catalogue and the
 * manufacturer product API), which cannot be had here. Not part of the app.
 * This file: the online-order import (/scan/getExcelData, /scan/insertExcelData, and the
 * order files it serves under /files/), the cloud catalogue (/api/Scem/queryCloudPrice,
 * /api/scem/articuloclase) and the manufacturer product API (/api/getProduct, addProduct,
 * updateProduct, changeQuantity, with a token in the path).
 */
package backoffice;

import backoffice.Http.Fail;
import backoffice.Http.Reply;
import backoffice.Http.Req;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.security.SecureRandom;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static backoffice.Http.blank;
import static backoffice.Http.dec;
import static backoffice.Http.num;
import static backoffice.Http.plain;
import static backoffice.Http.str;
import static backoffice.Http.trim;

final class OutsideApis {
    private static final String[] CSV_COLUMNS = {"barcode", "productName", "productName2", "unitPrice", "quantity", "tax"};
    private static final String[] MAKER_TEXT = {"userCode", "barCode", "productName", "quantityPerUnit", "quantityPerUnit2nd"};
    private static final String[] MAKER_NUMBERS = {"pricePurchase", "unitPrice", "unitPrice2", "tax"};

    private final BackOfficeServer s;
    private final Map<String, String> tokens = new HashMap<>(); // token -> Densen ID
    private final SecureRandom random = new SecureRandom();
    private String lastInsert; // query + body of the last import, for the "601 same as last time" answer

    OutsideApis(BackOfficeServer s) {
        this.s = s;
    }

    Reply handle(Req q) {
        String p = q.path;
        if (p.equals("/scan/insertExcelData")) return insertExcelData(q);
        if (p.startsWith("/files/")) return file(Http.decode(p.substring("/files/".length())));
        if (p.equals("/api/Scem/queryCloudPrice")) return cloudPrice(q);
        if (p.equals("/api/scem/articuloclase")) return cloudClasses(q);
        String[] seg = p.substring(1).split("/");
        for (int i = 0; i < seg.length; i++) seg[i] = Http.decode(seg[i]);
        if (!seg[0].equals("api")) return null;
        if (seg.length == 3 && seg[1].equals("getProduct")) return token(seg[2]);
        if (seg.length < 4) return null;
        String account = checkToken(seg[2], seg[3]);
        if (account == null) return message(401, "Invalid or expired token");
        if (seg.length == 5 && seg[1].equals("getProduct")) return makerQuery(account, seg[4]);
        if (seg.length == 4 && seg[1].equals("addProduct")) return makerAdd(account, q);
        if (seg.length == 4 && seg[1].equals("updateProduct")) return makerUpdate(account, q);
        if (seg.length == 6 && seg[1].equals("changeQuantity")) return makerCount(account, seg[4], seg[5]);
        return null;
    }

    // ---- online-order import ----

    private Reply file(String name) {
        JsonObject files = s.db.getAsJsonObject("files");
        if (name.contains("/") || !files.has(name)) return Reply.text(404, "text/plain; charset=utf-8", "Not Found");
        String type = name.endsWith(".csv") ? "text/csv; charset=utf-8" : "text/plain; charset=utf-8";
        return Reply.text(200, type, str(files, name));
    }

    /** Downloads the order file named by url (this server's own /files/ are read directly) and returns its rows. */
    Reply getExcelData(Req q) {
        String url = q.need("url");
        String text;
        URI uri;
        try {
            uri = URI.create(url);
        } catch (IllegalArgumentException e) {
            throw new Fail("500", "Not a valid URL: " + url);
        }
        String host = uri.getHost() == null ? "" : uri.getHost();
        boolean own = (host.equals("127.0.0.1") || host.equals("localhost")) && uri.getPort() == s.port()
                && uri.getPath() != null && uri.getPath().startsWith("/files/");
        if (own) {
            Reply f;
            synchronized (s) {
                f = file(uri.getPath().substring("/files/".length()));
            }
            if (f.status != 200) throw new Fail("500", "Order file not found: " + url);
            text = f.body;
        } else {
            try {
                HttpClient client = HttpClient.newBuilder().connectTimeout(Duration.ofSeconds(10))
                        .followRedirects(HttpClient.Redirect.NORMAL).build();
                HttpResponse<String> r = client.send(HttpRequest.newBuilder(uri).timeout(Duration.ofSeconds(60)).GET().build(),
                        HttpResponse.BodyHandlers.ofString());
                if (r.statusCode() != 200) throw new Fail("500", "Download failed: HTTP " + r.statusCode() + " for " + url);
                text = r.body();
            } catch (Fail f) {
                throw f;
            } catch (Exception e) {
                throw new Fail("500", "Download failed: " + (e.getMessage() == null ? e.getClass().getSimpleName() : e.getMessage()));
            }
        }
        JsonArray rows = parseOrder(text);
        return Reply.ok("Parsed " + rows.size() + " row(s)", rows);
    }

    /** CSV with a header naming the columns barcode, productName, productName2, unitPrice, quantity, tax (any order, case ignored). */
    private static JsonArray parseOrder(String text) {
        String[] lines = text.replace("\uFEFF", "").split("\r?\n");
        List<String> header = lines.length == 0 ? List.of() : csvLine(lines[0]);
        int[] at = new int[CSV_COLUMNS.length];
        for (int c = 0; c < CSV_COLUMNS.length; c++) {
            at[c] = -1;
            for (int h = 0; h < header.size(); h++) if (header.get(h).trim().equalsIgnoreCase(CSV_COLUMNS[c])) at[c] = h;
        }
        if (at[0] < 0 || at[1] < 0 || at[3] < 0)
            throw new Fail("500", "Not an order file: barcode, productName and unitPrice columns are needed");
        JsonArray rows = new JsonArray();
        for (int n = 1; n < lines.length; n++) {
            if (lines[n].trim().isEmpty()) continue;
            List<String> f = csvLine(lines[n]);
            JsonObject row = new JsonObject();
            for (int c = 0; c < CSV_COLUMNS.length; c++)
                row.addProperty(CSV_COLUMNS[c], at[c] >= 0 && at[c] < f.size() ? f.get(at[c]).trim() : "");
            BigDecimal price = dec(str(row, "unitPrice"), "unitPrice (line " + (n + 1) + ")", "500");
            BigDecimal qty = blank(str(row, "quantity")) ? BigDecimal.ONE : dec(str(row, "quantity"), "quantity (line " + (n + 1) + ")", "500");
            row.addProperty("unitPrice", plain(price));
            row.addProperty("quantity", plain(qty));
            row.addProperty("subTotal", plain(price.multiply(qty)));
            rows.add(row);
        }
        return rows;
    }

    private static List<String> csvLine(String line) {
        List<String> out = new ArrayList<>();
        StringBuilder b = new StringBuilder();
        boolean quoted = false;
        for (int i = 0; i < line.length(); i++) {
            char ch = line.charAt(i);
            if (quoted) {
                if (ch == '"' && i + 1 < line.length() && line.charAt(i + 1) == '"') {
                    b.append('"');
                    i++;
                } else if (ch == '"') {
                    quoted = false;
                } else {
                    b.append(ch);
                }
            } else if (ch == '"') {
                quoted = true;
            } else if (ch == ',') {
                out.add(b.toString());
                b.setLength(0);
            } else {
                b.append(ch);
            }
        }
        out.add(b.toString());
        return out;
    }

    /**
     * Imports parsed rows. Query: supplierId, categoryID, proType (1 code, 2 barcode, 3 both: where the
     * row's code is matched and stored), isOnlyUpdatePrice (true: only reprice existing products),
     * isUpdate (on import, also overwrite existing products' information), multiple/shipAddress/isSaveImage
     * (accepted, nothing to do here). Body rows: unitPrice = supplier's price (cost), pricePurchase = selling price.
     */
    private Reply insertExcelData(Req q) {
        String key = q.rawQuery + "\n" + q.body;
        if (key.equals(lastInsert)) return Reply.shop("601", "Same as the last operation: nothing was changed", JsonNull.INSTANCE);
        boolean onlyPrice = "true".equalsIgnoreCase(trim(q.p("isOnlyUpdatePrice")));
        boolean overwrite = "true".equalsIgnoreCase(trim(q.p("isUpdate")));
        String proType = trim(q.p("proType")).isEmpty() ? "3" : trim(q.p("proType"));
        if (!proType.matches("[123]")) throw new Fail("500", "proType must be 1, 2 or 3");
        String supplier = trim(q.p("supplierId"));
        String category = trim(q.p("categoryID"));
        if (!supplier.isEmpty() && s.supplier(supplier) == null) throw new Fail("500", "Unknown supplier " + supplier);
        if (!category.isEmpty() && s.find("categories", "categoryid", category) == null)
            throw new Fail("500", "Unknown category " + category);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : q.array()) {
            JsonObject r = e.getAsJsonObject();
            dec(str(r, "unitPrice"), "unitPrice of " + str(r, "barcode"), "500");
            if (!blank(str(r, "pricePurchase"))) dec(str(r, "pricePurchase"), "pricePurchase of " + str(r, "barcode"), "500");
            if (!blank(str(r, "tax"))) dec(str(r, "tax"), "tax of " + str(r, "barcode"), "500");
            rows.add(r);
        }
        int added = 0, updated = 0, skipped = 0;
        for (JsonObject r : rows) {
            String code = trim(str(r, "barcode"));
            if (code.isEmpty()) {
                skipped++;
                continue;
            }
            JsonObject p = proType.equals("1") ? s.find("products", "usercode", code)
                    : proType.equals("2") ? s.find("products", "barcode", code) : s.productByCode(code);
            if (p == null && onlyPrice) {
                skipped++;
                continue;
            }
            if (p == null) {
                p = s.newProduct(proType.equals("2") ? "" : code, proType.equals("1") ? "" : code, category, supplier);
                s.table("products").add(p);
                added++;
            } else if (onlyPrice || overwrite) {
                updated++;
            } else {
                skipped++;
                continue;
            }
            p.add("pricepurchase", new JsonPrimitive(dec(str(r, "unitPrice"), "unitPrice", "500")));
            if (!blank(str(r, "pricePurchase"))) p.add("unitprice", new JsonPrimitive(dec(str(r, "pricePurchase"), "pricePurchase", "500")));
            if (onlyPrice) continue;
            if (!blank(str(r, "productName"))) p.addProperty("productname", trim(str(r, "productName")));
            if (!blank(str(r, "productName2"))) p.addProperty("productname2", trim(str(r, "productName2")));
            if (!blank(str(r, "tax"))) p.add("tax", new JsonPrimitive(dec(str(r, "tax"), "tax", "500")));
            if (!supplier.isEmpty()) p.addProperty("supplierid", supplier);
            if (!category.isEmpty()) p.addProperty("categoryid", category);
        }
        lastInsert = key;
        return Reply.ok("Imported " + added + " new, updated " + updated + ", skipped " + skipped,
                Http.obj("inserted", added, "updated", updated, "skipped", skipped));
    }

    // ---- cloud catalogue: {"code":1,"msg":..,"time":..,"data":..}, code 0 when nothing is found ----

    private static Reply cloud(int code, String msg, JsonElement data) {
        return Reply.json(200, Http.obj("code", code, "msg", msg, "time", String.valueOf(System.currentTimeMillis() / 1000), "data", data));
    }

    private List<JsonObject> cloudRows(String table, String shop) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.db.getAsJsonObject("cloud").getAsJsonArray(table)) {
            JsonObject o = e.getAsJsonObject();
            if (shop.isEmpty() || str(o, "shop_id").isEmpty() || str(o, "shop_id").equals(shop)) out.add(o);
        }
        return out;
    }

    private Reply cloudPrice(Req q) {
        String code = trim(q.p("ArticuloID"));
        if (code.isEmpty()) return cloud(0, "ArticuloID is required", null);
        for (JsonObject o : cloudRows("products", trim(q.p("shop_id"))))
            if (code.equals(str(o, "ArticuloID")) || code.equals(str(o, "CodigoBarra"))) return cloud(1, "OK", o.deepCopy());
        return cloud(0, "Product not found: " + code, null);
    }

    private Reply cloudClasses(Req q) {
        JsonArray out = new JsonArray();
        for (JsonObject o : cloudRows("categories", trim(q.p("shop_id")))) out.add(o.deepCopy());
        return out.isEmpty() ? cloud(0, "No categories", out) : cloud(1, "OK", out);
    }

    // ---- manufacturer product API: errors are HTTP statuses with {"message":..} ----

    private static Reply message(int status, String message) {
        return Reply.json(status, Http.obj("message", message));
    }

    private JsonObject account(String densenId) {
        for (JsonElement e : s.db.getAsJsonArray("manufacturer"))
            if (densenId.equals(str(e.getAsJsonObject(), "densenId"))) return e.getAsJsonObject();
        return null;
    }

    private Reply token(String densenId) {
        if (account(densenId) == null) return message(404, "Unknown Densen ID: " + densenId);
        String t = String.format("%016x", random.nextLong());
        tokens.put(t, densenId);
        return Reply.json(200, Http.obj("token", t, "message", "Token issued"));
    }

    private String checkToken(String densenId, String token) {
        return densenId.equals(tokens.get(token)) ? densenId : null;
    }

    private List<JsonObject> products(String densenId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : account(densenId).getAsJsonArray("products")) out.add(e.getAsJsonObject());
        return out;
    }

    private JsonObject makerFind(String densenId, String code) {
        if (blank(code)) return null;
        for (JsonObject p : products(densenId)) if (code.equals(str(p, "barCode"))) return p;
        for (JsonObject p : products(densenId)) if (code.equals(str(p, "userCode"))) return p;
        return null;
    }

    JsonObject manufacturerProduct(String code) {
        for (JsonElement e : s.db.getAsJsonArray("manufacturer")) {
            JsonObject p = makerFind(str(e.getAsJsonObject(), "densenId"), code);
            if (p != null) return p;
        }
        return null;
    }

    private Reply makerQuery(String densenId, String code) {
        JsonArray items = new JsonArray();
        JsonObject p = makerFind(densenId, code);
        if (p != null) items.add(p.deepCopy());
        return Reply.json(200, Http.obj("items", items, "message", p == null ? "Product not found" : "OK"));
    }

    /** Copies the fields sent; unitsInStock is taken when present (updateProduct sends it). */
    private static void applyMaker(JsonObject p, JsonObject body) {
        for (String k : new String[]{"pricePurchase", "unitPrice", "unitPrice2", "tax", "discount", "unitsInStock"})
            if (body.has(k) && !body.get(k).isJsonNull()) dec(body.get(k).getAsString(), k, "400"); // all checked before any change
        for (String k : MAKER_TEXT)
            if (body.has(k) && !body.get(k).isJsonNull()) p.addProperty(k, body.get(k).getAsString().trim());
        for (String k : MAKER_NUMBERS)
            if (body.has(k) && !body.get(k).isJsonNull()) p.add(k, new JsonPrimitive(dec(body.get(k).getAsString(), k, "400")));
        for (String k : new String[]{"discount", "unitsInStock"})
            if (body.has(k) && !body.get(k).isJsonNull()) p.addProperty(k, dec(body.get(k).getAsString(), k, "400").intValue());
        p.addProperty("lastModify", BackOfficeServer.now());
    }

    private Reply makerAdd(String densenId, Req q) {
        JsonObject body = q.object();
        String userCode = str(body, "userCode").trim();
        String barCode = str(body, "barCode").trim();
        if (userCode.isEmpty() && barCode.isEmpty()) return message(400, "userCode or barCode is required");
        if (makerFind(densenId, userCode) != null || makerFind(densenId, barCode) != null)
            return message(409, "Product already exists: " + (userCode.isEmpty() ? barCode : userCode));
        int n = 0;
        for (JsonElement e : s.db.getAsJsonArray("manufacturer")) n += e.getAsJsonObject().getAsJsonArray("products").size();
        JsonObject p = Http.obj("productID", "M" + (n + 1), "unitsInStock", 0, "inventory", 0, "marketingNO", "",
                "storageLocation", "", "discount", 0);
        for (String k : MAKER_NUMBERS) p.add(k, new JsonPrimitive(BigDecimal.ZERO));
        for (String k : MAKER_TEXT) p.addProperty(k, "");
        try {
            applyMaker(p, body);
        } catch (Fail f) {
            return message(400, f.getMessage());
        }
        account(densenId).getAsJsonArray("products").add(p);
        return Reply.json(200, Http.obj("message", "Product added", "productID", str(p, "productID")));
    }

    private Reply makerUpdate(String densenId, Req q) {
        JsonObject body = q.object();
        JsonObject p = makerFind(densenId, str(body, "userCode").trim());
        if (p == null) p = makerFind(densenId, str(body, "barCode").trim());
        if (p == null) return message(404, "Product not found");
        String bar = str(body, "barCode").trim();
        JsonObject other = makerFind(densenId, bar);
        if (!bar.isEmpty() && other != null && other != p) return message(409, "Barcode " + bar + " belongs to another product");
        try {
            applyMaker(p, body);
        } catch (Fail f) {
            return message(400, f.getMessage());
        }
        return message(200, "Operation completed");
    }

    /** Stock count: the counted quantity is stored as the product's inventory. */
    private Reply makerCount(String densenId, String code, String qty) {
        JsonObject p = makerFind(densenId, code);
        if (p == null) return Reply.text(404, "text/plain; charset=utf-8", "Product not found: " + code);
        if (!qty.matches("-?\\d+")) return Reply.text(400, "text/plain; charset=utf-8", "Quantity must be a whole number: " + qty);
        p.addProperty("inventory", Integer.parseInt(qty));
        p.addProperty("lastModify", BackOfficeServer.now());
        return Reply.text(200, "text/plain; charset=utf-8", "Inventory of " + code + " set to " + qty
                + " (stock " + plain(num(p, "unitsInStock")) + ")");
    }
}
