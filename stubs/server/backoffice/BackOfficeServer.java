/*
 * Test/run stand-in for the shop's back-office server (and the cloud catalogue and the
 * manufacturer product API), which cannot be had here. Not part of the app.
 * This file: start/stop, UDP discovery, routing, and the shop endpoints for products,
 * purchase orders and stock counts. Return orders are in ReturnGoods, the online-order
 * import, cloud catalogue and manufacturer API in OutsideApis.
 * The store is the JSON tree read from seed.json; changes live for the run.
 * It serves one of the two kinds of back office the app knows (Kind): taxes as whole percentages,
 * where the server itself books what the app leaves to it after approval and reconcile-all, or as
 * decimals, where the app calls the batch endpoints for that.
 * Shop replies use {"code":"200","message","data"}; "not found" is code "404" with HTTP 200, and replies to
 * changes carry data null, since the app parses them into DTOs whose data type varies.
 */
package backoffice;

import backoffice.Http.Fail;
import backoffice.Http.Reply;
import backoffice.Http.Req;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import static backoffice.Http.blank;
import static backoffice.Http.dec;
import static backoffice.Http.num;
import static backoffice.Http.plain;
import static backoffice.Http.str;
import static backoffice.Http.trim;

public final class BackOfficeServer {
    static final String DISCOVER = "DISCOVER_STANDARD_EDITION";
    static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyyMMdd");

    /** How the back office keeps taxes: whole percentages (21) or decimals (0.21). */
    public enum Kind {
        WHOLE_NUMBER, DECIMAL;

        /** "whole" or "decimal", as the standalone command takes it. */
        static Kind of(String arg) {
            if (arg.equals("whole")) return WHOLE_NUMBER;
            if (arg.equals("decimal")) return DECIMAL;
            throw new IllegalArgumentException("kind must be whole or decimal: " + arg);
        }
    }

    final Kind kind;
    final JsonObject db;
    private final HttpServer http;
    private final ExecutorService pool;
    private final ReturnGoods returns = new ReturnGoods(this);
    private final OutsideApis outside = new OutsideApis(this);
    private volatile DatagramSocket udp;

    private BackOfficeServer(int port, Kind kind) throws IOException {
        this.kind = kind;
        db = loadSeed(kind);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backoffice-http");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::exchange);
    }

    /** Starts the server of this kind on 127.0.0.1; port 0 picks a free port. */
    public static BackOfficeServer start(int port, Kind kind) {
        try {
            BackOfficeServer s = new BackOfficeServer(port, kind);
            s.http.start();
            return s;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    /** Answers DISCOVER_STANDARD_EDITION datagrams on 127.0.0.1:udpPort with SERVER_IP:127.0.0.1:httpPort. */
    public void startDiscovery(int udpPort) {
        try {
            DatagramSocket socket = new DatagramSocket(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), udpPort));
            udp = socket;
            Thread t = new Thread(() -> {
                byte[] buf = new byte[1024];
                while (!socket.isClosed()) {
                    try {
                        DatagramPacket in = new DatagramPacket(buf, buf.length);
                        socket.receive(in);
                        String msg = new String(in.getData(), 0, in.getLength(), StandardCharsets.UTF_8).trim();
                        if (!DISCOVER.equals(msg)) continue;
                        byte[] out = ("SERVER_IP:127.0.0.1:" + port()).getBytes(StandardCharsets.UTF_8);
                        socket.send(new DatagramPacket(out, out.length, in.getSocketAddress()));
                    } catch (IOException e) {
                        if (socket.isClosed()) return;
                    }
                }
            }, "backoffice-udp");
            t.setDaemon(true);
            t.start();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void stop() {
        DatagramSocket s = udp;
        if (s != null) s.close();
        http.stop(0);
        pool.shutdownNow();
    }

    /** Standalone: args = kind (whole or decimal) [http port [udp port]]; runs until killed. */
    public static void main(String[] args) {
        Kind kind = Kind.of(args.length > 0 ? args[0] : "");
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 8088;
        BackOfficeServer s = start(port, kind);
        if (args.length > 2) s.startDiscovery(Integer.parseInt(args[2]));
        System.out.println("Back-office stand-in (" + kind + " taxes) on " + s.baseUrl()
                + (args.length > 2 ? ", UDP discovery on 127.0.0.1:" + args[2] : ""));
    }

    // ---- read accessors for tests (copies of the stored state) ----

    /** The stored product with this usercode, barcode or productid (a copy), or null. */
    public synchronized JsonObject product(String code) {
        JsonObject p = productByKey(code);
        return p == null ? null : p.deepCopy();
    }

    /** The stored purchase order (by orderId or albaranId) with its lines under "lines", or null. */
    public synchronized JsonObject purchaseOrder(String id) {
        JsonObject o = order(id);
        if (o == null) return null;
        JsonObject c = orderView(o);
        JsonArray lines = new JsonArray();
        for (JsonObject l : linesOf(str(o, "orderId"))) lines.add(lineView(l));
        c.add("lines", lines);
        return c;
    }

    /** The stored return order with its items, or null. */
    public synchronized JsonObject returnOrder(String documentoNo) {
        JsonObject o = find("returnOrders", "orderId", documentoNo);
        return o == null ? null : o.deepCopy();
    }

    /** The stored manufacturer product with this userCode or barCode (any Densen ID), or null. */
    public synchronized JsonObject manufacturerProduct(String code) {
        JsonObject p = outside.manufacturerProduct(code);
        return p == null ? null : p.deepCopy();
    }

    // ---- plumbing ----

    /** The seed, whose taxes are written as decimals, with the taxes in the kind's format. */
    private static JsonObject loadSeed(Kind kind) throws IOException {
        try (InputStream in = BackOfficeServer.class.getResourceAsStream("seed.json")) {
            if (in == null) throw new IOException("seed.json not found beside backoffice.BackOfficeServer");
            JsonObject db = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            if (kind == Kind.WHOLE_NUMBER) {
                for (JsonElement p : db.getAsJsonArray("products")) {
                    JsonObject product = p.getAsJsonObject();
                    product.add("tax", Http.number(new BigDecimal(plain(num(product, "tax").movePointRight(2).stripTrailingZeros()))));
                }
            }
            return db;
        }
    }

    private void exchange(HttpExchange ex) throws IOException {
        Reply r;
        try {
            Req q = new Req(ex);
            if (q.path.equals("/scan/getExcelData")) {
                r = outside.getExcelData(q); // may fetch over HTTP, so not under the store lock
            } else {
                synchronized (this) {
                    r = route(q);
                }
            }
            if (r == null) r = Reply.json(404, Http.obj("code", "404", "message", "Not Found"));
        } catch (Fail f) {
            r = Reply.shop(f.code, f.getMessage(), JsonNull.INSTANCE);
        } catch (RuntimeException e) {
            r = Reply.json(500, Http.obj("code", "500", "message", String.valueOf(e)));
        }
        byte[] b = r.body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", r.type);
        ex.sendResponseHeaders(r.status, b.length == 0 ? -1 : b.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(b);
        }
    }

    private Reply route(Req q) {
        String p = q.path;
        if (p.startsWith("/returnGoods/")) return returns.handle(q);
        if (p.startsWith("/api/") || p.startsWith("/scan/") || p.startsWith("/files/")) return outside.handle(q);
        switch (p) {
            case "/articulo/scan": return scan(q);
            case "/articulo/getClass": return Reply.ok("OK", db.getAsJsonArray("categories").deepCopy());
            case "/articulo/supplier": return suppliers();
            case "/articulo/add": return addProduct(q);
            case "/articulo/update": return updateProduct(q);
            case "/articulo/updateUnitsInStock": return setStock(q);
            case "/purchase/all": return purchaseAll();
            case "/purchase/updateSubTotal": return updateSubTotal(q);
            case "/purchase/updateRemark": return updateRemark(q);
            case "/purchaseDetails/getByUserCode": return linesByCode(q);
            case "/purchaseDetails/updateEntrada": return addEntrada(q);
            case "/purchaseDetails/updateEntradaById": return reconcileLine(q);
            case "/purchaseDetails/updateUnitPrice": return lineUnitPrice(q);
            case "/purchaseDetails/updateProductUnitPrice": return productPrice(q, "unitprice");
            case "/purchaseDetails/updateProductUnitPrice2": return productPrice(q, "unitprice4");
            case "/purchaseDetails/byOrderId": return linesByOrder(q);
            case "/purchaseDetails/updateQuantity": return quantityToEntrada(q);
            case "/purchaseDetails/batchUpdateStockAndSubTotal": return batchStockAndSubTotal(q);
            case "/purchaseDetails/updateUnitPriceShenHeBatch": return auditPrices(q.array());
            case "/purchaseDetails/updateUnitPriceShenHe": return auditPrices(single(q));
            case "/inventory/getPurchaseListByNodeCash": return stockCounts(q);
            case "/inventory/updateProductAndInsertPurchase": return stockCount(q);
            default:
                if (p.startsWith("/purchase/") && p.length() > "/purchase/".length())
                    return purchaseOne(Http.decode(p.substring("/purchase/".length())));
                return null;
        }
    }

    // ---- store helpers ----

    JsonArray table(String name) {
        return db.getAsJsonArray(name);
    }

    List<JsonObject> rows(String name) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : table(name)) out.add(e.getAsJsonObject());
        return out;
    }

    JsonObject find(String table, String field, String value) {
        if (blank(value)) return null;
        for (JsonObject o : rows(table)) if (value.trim().equals(str(o, field))) return o;
        return null;
    }

    /** Next number for a numeric id column (max + 1). */
    String nextNumber(String table, String field) {
        long max = 0;
        for (JsonObject o : rows(table)) {
            try {
                max = Math.max(max, Long.parseLong(str(o, field)));
            } catch (NumberFormatException ignored) {
                // non-numeric ids do not take part
            }
        }
        return String.valueOf(max + 1);
    }

    /** A scanned code: usercode first, then barcode. */
    JsonObject productByCode(String code) {
        JsonObject p = find("products", "usercode", code);
        return p != null ? p : find("products", "barcode", code);
    }

    /** A product key: productid, then usercode, then barcode. */
    JsonObject productByKey(String key) {
        JsonObject p = find("products", "productid", key);
        return p != null ? p : productByCode(key);
    }

    JsonObject supplier(String id) {
        return find("suppliers", "supplierid", id);
    }

    static String now() {
        return LocalDateTime.now().format(STAMP);
    }

    // ---- products ----

    private JsonObject productView(JsonObject p) {
        JsonObject v = p.deepCopy();
        v.addProperty("companyname", str(supplier(str(p, "supplierid")), "companyname"));
        v.addProperty("categoryname", str(find("categories", "categoryid", str(p, "categoryid")), "categoryname"));
        return v;
    }

    private Reply scan(Req q) {
        String code = trim(q.p("usercode"));
        if (code.isEmpty()) code = trim(q.p("barcode"));
        JsonObject p = productByCode(code);
        if (p == null) return Reply.shop("404", "Product not found: " + code, JsonNull.INSTANCE);
        return Reply.ok("OK", productView(p));
    }

    /** Suppliers in both shapes the app reads: supplierid/companyname and empresaID/nombreES. */
    private Reply suppliers() {
        JsonArray out = new JsonArray();
        for (JsonObject s : rows("suppliers")) {
            JsonObject v = s.deepCopy();
            v.addProperty("empresaID", str(s, "supplierid"));
            v.addProperty("nombreES", str(s, "companyname"));
            out.add(v);
        }
        return Reply.ok("OK", out);
    }

    private static final String[] TEXT_FIELDS = {"productname", "productname2", "observacion", "height", "width", "color", "shop_id"};
    private static final String[] NUMBER_FIELDS = {"pricepurchase", "unitprice", "unitprice2", "unitprice4", "tax", "unitsinstock"};

    private Reply addProduct(Req q) {
        q.object();
        String usercode = trim(q.p("usercode"));
        String barcode = trim(q.p("barcode"));
        // The whole-number back office takes a product without a code and finds it by its barcode.
        if (usercode.isEmpty() && (kind == Kind.DECIMAL || barcode.isEmpty()))
            throw new Fail("50", "The product code (usercode) is required");
        if (productByCode(usercode) != null) throw new Fail("50", "Product code " + usercode + " already exists");
        if (!barcode.isEmpty() && productByCode(barcode) != null)
            throw new Fail("50", "Barcode " + barcode + " is already used by another product");
        JsonObject changes = productChanges(q);
        JsonObject p = newProduct(usercode, barcode, "", "");
        changes.entrySet().forEach(e -> p.add(e.getKey(), e.getValue()));
        table("products").add(p);
        return Reply.ok("Product created", JsonNull.INSTANCE);
    }

    /** A product with every field the lookup returns, zero/empty where nothing is known yet. */
    JsonObject newProduct(String usercode, String barcode, String categoryid, String supplierid) {
        JsonObject p = new JsonObject();
        p.addProperty("productid", nextNumber("products", "productid"));
        p.addProperty("usercode", usercode);
        p.addProperty("barcode", barcode);
        for (String k : TEXT_FIELDS) if (!k.equals("shop_id")) p.addProperty(k, "");
        for (String k : NUMBER_FIELDS) p.add(k, Http.number(BigDecimal.ZERO));
        p.addProperty("discount", 0);
        p.addProperty("categoryid", categoryid);
        p.addProperty("supplierid", supplierid);
        return p;
    }

    private Reply updateProduct(Req q) {
        q.object();
        JsonObject p = find("products", "productid", q.p("productid"));
        if (p == null) p = find("products", "usercode", q.p("usercode"));
        if (p == null) throw new Fail("50", "Product not found");
        JsonObject changes = productChanges(q);
        for (String k : new String[]{"usercode", "barcode"}) {
            String v = trim(q.p(k));
            if (v.isEmpty() || v.equals(str(p, k))) continue;
            JsonObject other = productByCode(v);
            if (other != null && other != p) throw new Fail("50", k + " " + v + " is already used by another product");
            changes.addProperty(k, v);
        }
        for (Map.Entry<String, JsonElement> e : changes.entrySet()) p.add(e.getKey(), e.getValue());
        return Reply.ok("Product updated", JsonNull.INSTANCE);
    }

    /**
     * The checked values of the fields sent: texts, numbers, discount (a whole number, as the
     * lookup reads it as int) and category/supplier (must exist). Nothing is stored on a failure.
     */
    private JsonObject productChanges(Req q) {
        JsonObject c = new JsonObject();
        for (String k : TEXT_FIELDS) if (q.p(k) != null) c.addProperty(k, trim(q.p(k)));
        for (String k : NUMBER_FIELDS) if (!blank(q.p(k))) c.add(k, Http.number(dec(q.p(k), k, "50")));
        if (!blank(q.p("discount"))) {
            BigDecimal d = dec(q.p("discount"), "discount", "50");
            if (d.stripTrailingZeros().scale() > 0)
                throw new Fail("50", "The discount must be a whole number: " + q.p("discount"));
            c.addProperty("discount", d.intValue());
        }
        String cat = trim(q.p("categoryid"));
        if (!cat.isEmpty()) {
            if (find("categories", "categoryid", cat) == null) throw new Fail("50", "Unknown category " + cat);
            c.addProperty("categoryid", cat);
        }
        String sup = trim(q.p("supplierid"));
        if (!sup.isEmpty()) {
            if (supplier(sup) == null) throw new Fail("50", "Unknown supplier " + sup);
            c.addProperty("supplierid", sup);
        }
        return c;
    }

    private Reply setStock(Req q) {
        JsonObject p = productByKey(q.need("productId"));
        if (p == null) throw new Fail("404", "Product not found: " + q.p("productId"));
        p.add("unitsinstock", Http.number(dec(q.need("unitsInStock"), "unitsInStock", "400")));
        return Reply.ok("Stock updated", JsonNull.INSTANCE);
    }

    // ---- purchase orders ----

    private JsonObject order(String id) {
        JsonObject o = find("purchaseOrders", "orderId", id);
        return o != null ? o : find("purchaseOrders", "albaranId", id);
    }

    private JsonObject needOrder(String id) {
        JsonObject o = order(id);
        if (o == null) throw new Fail("404", "Purchase order not found: " + id);
        return o;
    }

    private List<JsonObject> linesOf(String orderId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject l : rows("purchaseDetails")) if (str(l, "orderid").equals(orderId)) out.add(l);
        return out;
    }

    private JsonObject line(String id) {
        JsonObject l = find("purchaseDetails", "id", id);
        if (l == null) throw new Fail("404", "Purchase order line not found: " + id);
        return l;
    }

    private JsonObject orderView(JsonObject o) {
        return Http.obj("orderId", str(o, "orderId"), "albaranId", str(o, "albaranId"), "bloqueado", num(o, "bloqueado").intValue(),
                "status", str(o, "status"), "subTotal", plain(num(o, "subTotal")), "supplierId", str(o, "supplierId"),
                "supplierCompanyName", str(supplier(str(o, "supplierId")), "companyname"), "remark", str(o, "remark"), "date", str(o, "date"));
    }

    /** A line joined with its product; every value as text, as the app's DTOs read them. */
    private JsonObject lineView(JsonObject l) {
        JsonObject p = find("products", "productid", str(l, "productid"));
        return Http.obj("id", str(l, "id"), "orderid", str(l, "orderid"), "productid", str(l, "productid"),
                "usercode", str(p, "usercode"), "barcode", str(p, "barcode"), "productname", str(p, "productname"),
                "quantity", plain(num(l, "quantity")), "entrada", plain(num(l, "entrada")), "unitprice", plain(num(l, "unitprice")),
                "pricepurchase", plain(num(p, "pricepurchase")), "pdunitprice", plain(num(p, "unitprice")), "unitprice4", plain(num(p, "unitprice4")));
    }

    private Reply purchaseAll() {
        JsonArray out = new JsonArray();
        for (JsonObject o : rows("purchaseOrders")) out.add(orderView(o));
        return Reply.ok("OK", out);
    }

    private Reply purchaseOne(String id) {
        return Reply.ok("OK", orderView(needOrder(id)));
    }

    private Reply updateSubTotal(Req q) {
        JsonObject o = needOrder(q.need("orderId"));
        o.addProperty("subTotal", plain(dec(q.need("subTotal"), "subTotal", "400")));
        return Reply.ok("Order total updated", JsonNull.INSTANCE);
    }

    /**
     * Audit: the remark "1" marks the order approved (bloqueado 1). The whole-number back office then
     * makes each line's document price its product's purchase price (updateUnitPriceShenHeBatch).
     */
    private Reply updateRemark(Req q) {
        JsonObject o = needOrder(q.need("orderId"));
        String remark = q.need("remark");
        o.addProperty("remark", remark);
        if (remark.matches("-?\\d+")) o.addProperty("bloqueado", Integer.parseInt(remark));
        if (kind == Kind.WHOLE_NUMBER && remark.equals("1")) {
            for (JsonObject l : linesOf(str(o, "orderId")))
                find("products", "productid", str(l, "productid")).add("pricepurchase", Http.number(num(l, "unitprice")));
        }
        return Reply.ok("Order audited", JsonNull.INSTANCE);
    }

    private Reply linesByCode(Req q) {
        String code = q.need("barCode");
        JsonObject o = needOrder(q.need("orderId"));
        JsonArray out = new JsonArray();
        for (JsonObject l : linesOf(str(o, "orderId"))) {
            JsonObject p = find("products", "productid", str(l, "productid"));
            if (code.equals(str(p, "usercode")) || code.equals(str(p, "barcode"))) out.add(lineView(l));
        }
        return Reply.ok(out.isEmpty() ? "No line with code " + code : "OK", out);
    }

    /** Receiving: the quantity sent is added to what was already received. */
    private Reply addEntrada(Req q) {
        JsonObject l = line(q.need("id"));
        BigDecimal add = dec(q.need("entrada"), "entrada", "400");
        l.addProperty("entrada", plain(num(l, "entrada").add(add)));
        return Reply.ok("Received quantity updated", JsonNull.INSTANCE);
    }

    /** Bulk reconcile of one line: received = ordered. */
    private Reply reconcileLine(Req q) {
        JsonObject l = line(q.need("id"));
        l.addProperty("entrada", plain(num(l, "quantity")));
        return Reply.ok("Line reconciled", JsonNull.INSTANCE);
    }

    private Reply lineUnitPrice(Req q) {
        JsonObject l = line(q.need("id"));
        l.addProperty("unitprice", plain(dec(q.need("unitPrice"), "unitPrice", "400")));
        return Reply.ok("Document price updated", JsonNull.INSTANCE);
    }

    /** Retail price (unitprice) or suggested retail price (unitprice4) of the product. */
    private Reply productPrice(Req q, String field) {
        JsonObject p = productByKey(q.need("productId"));
        if (p == null) throw new Fail("404", "Product not found: " + q.p("productId"));
        p.add(field, Http.number(dec(q.need("unitPrice"), "unitPrice", "400")));
        return Reply.ok("Product price updated", JsonNull.INSTANCE);
    }

    private Reply linesByOrder(Req q) {
        JsonObject o = needOrder(q.need("orderId"));
        JsonArray out = new JsonArray();
        for (JsonObject l : linesOf(str(o, "orderId"))) out.add(lineView(l));
        return Reply.ok("OK", out);
    }

    /**
     * Proofread: every line's ordered quantity becomes the received quantity. The whole-number back
     * office also books it as batchUpdateStockAndSubTotal does: each product's stock changes by
     * received minus ordered, and the order's total becomes the sum of received times document price.
     */
    private Reply quantityToEntrada(Req q) {
        JsonObject o = needOrder(q.need("orderId"));
        int n = 0;
        BigDecimal total = BigDecimal.ZERO;
        for (JsonObject l : linesOf(str(o, "orderId"))) {
            if (kind == Kind.WHOLE_NUMBER) {
                JsonObject p = find("products", "productid", str(l, "productid"));
                p.add("unitsinstock", Http.number(num(p, "unitsinstock").add(num(l, "entrada").subtract(num(l, "quantity")))));
                total = total.add(num(l, "entrada").multiply(num(l, "unitprice")));
            }
            l.addProperty("quantity", plain(num(l, "entrada")));
            n++;
        }
        if (kind == Kind.WHOLE_NUMBER) o.addProperty("subTotal", plain(total));
        return Reply.ok(n + " line(s) proofread", JsonNull.INSTANCE);
    }

    /** Each element adds unitsInStock (received minus ordered) to the product's stock; order totals become the sum of subTotal. */
    private Reply batchStockAndSubTotal(Req q) {
        Map<String, BigDecimal> totals = new java.util.LinkedHashMap<>();
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement e : q.array()) {
            JsonObject it = e.getAsJsonObject();
            if (productByKey(str(it, "productId")) == null) throw new Fail("404", "Product not found: " + str(it, "productId"));
            needOrder(str(it, "orderId"));
            dec(str(it, "unitsInStock"), "unitsInStock", "400");
            items.add(it);
        }
        for (JsonObject it : items) {
            JsonObject p = productByKey(str(it, "productId"));
            p.add("unitsinstock", Http.number(num(p, "unitsinstock").add(dec(str(it, "unitsInStock"), "unitsInStock", "400"))));
            totals.merge(str(it, "orderId"), num(it, "subTotal"), BigDecimal::add);
        }
        totals.forEach((id, t) -> needOrder(id).addProperty("subTotal", plain(t)));
        return Reply.ok(items.size() + " line(s) booked", JsonNull.INSTANCE);
    }

    /** On audit the document price becomes the product's purchase price. */
    private Reply auditPrices(JsonArray items) {
        for (JsonElement e : items) {
            JsonObject it = e.getAsJsonObject();
            if (productByKey(str(it, "productId")) == null) throw new Fail("404", "Product not found: " + str(it, "productId"));
            dec(str(it, "unitPrice"), "unitPrice", "400");
        }
        for (JsonElement e : items) {
            JsonObject it = e.getAsJsonObject();
            productByKey(str(it, "productId")).add("pricepurchase", Http.number(dec(str(it, "unitPrice"), "unitPrice", "400")));
        }
        return Reply.ok(items.size() + " purchase price(s) updated", JsonNull.INSTANCE);
    }

    private static JsonArray single(Req q) {
        JsonArray a = new JsonArray();
        a.add(q.object());
        return a;
    }

    // ---- stock counts ----

    private Reply stockCounts(Req q) {
        String albaran = trim(q.p("albaranId")).toLowerCase();
        String supplier = trim(q.p("supplierCompanyName")).toLowerCase();
        JsonArray out = new JsonArray();
        List<JsonObject> all = rows("stockCounts");
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject r = all.get(i);
            if (!str(r, "albaranId").toLowerCase().contains(albaran)) continue;
            if (!str(r, "supplierCompanyName").toLowerCase().contains(supplier)) continue;
            out.add(r.deepCopy());
        }
        return Reply.ok(out.size() + " record(s)", out);
    }

    /** Sets a product's stock to the counted quantity and records the count. */
    private Reply stockCount(Req q) {
        String key = q.need("ProductID");
        JsonObject p = productByKey(key);
        if (p == null) throw new Fail("404", "Product not found: " + key);
        String counted = q.need("UnitsInStock");
        if (!counted.matches("-?\\d+")) throw new Fail("400", "UnitsInStock must be a whole number: " + counted);
        BigDecimal before = num(p, "unitsinstock");
        p.add("unitsinstock", Http.number(new BigDecimal(counted)));
        table("stockCounts").add(Http.obj(
                "albaranId", "PD" + LocalDateTime.now().format(DAY) + "-" + String.format("%03d", table("stockCounts").size() + 1),
                "supplierCompanyName", str(supplier(str(p, "supplierid")), "companyname"),
                "remark", "仓库盘点： 条码：" + str(p, "usercode") + " " + plain(before) + " → " + counted,
                "productid", str(p, "productid"), "date", now()));
        return Reply.ok("Stock of " + str(p, "usercode") + " set to " + counted, JsonNull.INSTANCE);
    }
}
