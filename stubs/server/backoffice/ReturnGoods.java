/*
 * Test/run stand-in for the shop's back-office server (and the cloud catalogue and the
 * manufacturer product API), which cannot be had here. Not part of the app.
 * This file: supplier return orders (/returnGoods/...). An order holds items
 * {articuloID, codigoBarra, nombreES, cantidad, precio, precioCoste, comentario}; quantities
 * are negative (goods leave the shop). A manual item (code "0") has articuloID "0" and is
 * told apart by its name. Approving (bloqueado = 1) locks the order and books its
 * quantities into the products' stock.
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
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

import static backoffice.Http.blank;
import static backoffice.Http.dec;
import static backoffice.Http.num;
import static backoffice.Http.str;
import static backoffice.Http.trim;

final class ReturnGoods {
    private final BackOfficeServer s;

    ReturnGoods(BackOfficeServer s) {
        this.s = s;
    }

    Reply handle(Req q) {
        switch (q.path) {
            case "/returnGoods/listReturnGoods": return list(q);
            case "/returnGoods/listReturnedArticulos": return items(q);
            case "/returnGoods/submitReturnGoods": return submit(q);
            case "/returnGoods/addReturnedArticulo": return add(q);
            case "/returnGoods/bloqueado": return approve(q);
            case "/returnGoods/deleteReturnedAlbaran": return deleteOrder(q);
            case "/returnGoods/deleteReturnedArticulo": return deleteItem(q);
            case "/returnGoods/updateReturnedArticulo": return updateItem(q);
            default: return null;
        }
    }

    private JsonObject order(String no) {
        JsonObject o = s.find("returnOrders", "orderId", no);
        if (o == null) throw new Fail("404", "Return order not found: " + no);
        return o;
    }

    private JsonObject openOrder(String no) {
        JsonObject o = order(no);
        if ("1".equals(str(o, "bloqueado"))) throw new Fail("500", "Return order " + no + " is already reviewed");
        return o;
    }

    private static List<JsonObject> itemsOf(JsonObject o) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : o.getAsJsonArray("items")) out.add(e.getAsJsonObject());
        return out;
    }

    private static BigDecimal total(JsonObject o) {
        BigDecimal t = BigDecimal.ZERO;
        for (JsonObject i : itemsOf(o)) t = t.add(num(i, "cantidad").multiply(num(i, "precio")));
        return t;
    }

    private JsonObject view(JsonObject o) {
        return Http.obj("orderId", str(o, "orderId"), "subTotal", total(o), "supplierId", str(o, "supplierId"),
                "supplierCompanyName", str(s.supplier(str(o, "supplierId")), "companyname"),
                "orderDate", str(o, "orderDate"), "bloqueado", str(o, "bloqueado"));
    }

    /** Filters: supplierId (a supplier id, or part of the supplier's name), Bloqueado (-1 = all), orderId (part of it). */
    private Reply list(Req q) {
        String sup = trim(q.p("supplierId")).toLowerCase();
        String state = trim(q.p("Bloqueado"));
        String no = trim(q.p("orderId")).toLowerCase();
        JsonArray out = new JsonArray();
        for (JsonObject o : s.rows("returnOrders")) {
            JsonObject v = view(o);
            if (!sup.isEmpty() && !str(v, "supplierId").equalsIgnoreCase(sup)
                    && !str(v, "supplierCompanyName").toLowerCase().contains(sup)) continue;
            if (!state.isEmpty() && !state.equals("-1") && !state.equals(str(v, "bloqueado"))) continue;
            if (!str(v, "orderId").toLowerCase().contains(no)) continue;
            out.add(v);
        }
        return Reply.ok(out.size() + " return order(s)", out);
    }

    private Reply items(Req q) {
        JsonObject o = order(q.need("documentoNo"));
        return Reply.ok("OK", o.getAsJsonArray("items").deepCopy());
    }

    /** Creates an order for supplier empresaId with the items sent (none: an empty "team" order); data = its number. */
    private Reply submit(Req q) {
        JsonObject body = q.object();
        String supplierId = str(body, "empresaId");
        if (s.supplier(supplierId) == null) throw new Fail("500", "Unknown supplier: " + supplierId);
        String prefix = "TH" + LocalDateTime.now().format(BackOfficeServer.DAY) + "-";
        int n = s.table("returnOrders").size() + 1;
        while (s.find("returnOrders", "orderId", prefix + String.format("%03d", n)) != null) n++;
        String no = prefix + String.format("%03d", n);
        JsonObject o = Http.obj("orderId", no, "supplierId", supplierId, "orderDate", BackOfficeServer.now(),
                "bloqueado", "0", "items", new JsonArray());
        for (JsonObject a : articulos(body)) merge(o, a);
        s.table("returnOrders").add(o);
        return Reply.ok("Return order " + no + " created", new JsonPrimitive(no));
    }

    private Reply add(Req q) {
        JsonObject o = openOrder(q.need("documentoNo"));
        List<JsonObject> list = articulos(q.object());
        if (list.isEmpty()) throw new Fail("500", "No item to add");
        JsonObject last = null;
        for (JsonObject a : list) last = merge(o, a);
        return Reply.ok("OK", new JsonPrimitive("Added " + str(last, "nombreES") + " (" + str(last, "cantidad")
                + ") to " + str(o, "orderId")));
    }

    /** Validates and resolves the articuloList of a request: type 1 = value is a barcode, 0 = a product code, value "0" = manual item. */
    private List<JsonObject> articulos(JsonObject body) {
        List<JsonObject> out = new ArrayList<>();
        JsonElement list = body.get("articuloList");
        if (list == null || list.isJsonNull()) return out;
        for (JsonElement e : list.getAsJsonArray()) {
            JsonObject a = e.getAsJsonObject();
            String value = trim(str(a, "value"));
            String name = trim(str(a, "nombre"));
            BigDecimal amount = dec(str(a, "amount"), "amount", "500");
            BigDecimal precio = dec(str(a, "precio").isEmpty() ? "0" : str(a, "precio"), "precio", "500");
            JsonObject item;
            if (value.equals("0")) {
                if (name.isEmpty()) throw new Fail("500", "A manual item needs a name");
                item = Http.obj("articuloID", "0", "codigoBarra", "", "nombreES", name, "precioCoste", precio);
            } else {
                if (value.isEmpty()) throw new Fail("500", "Item without a product code");
                JsonObject p = "1".equals(str(a, "type")) ? s.find("products", "barcode", value) : s.find("products", "usercode", value);
                if (p == null) p = s.productByCode(value);
                if (p == null) throw new Fail("500", "Product not found: " + value);
                item = Http.obj("articuloID", str(p, "usercode"), "codigoBarra", str(p, "barcode"),
                        "nombreES", name.isEmpty() ? str(p, "productname") : name, "precioCoste", num(p, "pricepurchase"));
            }
            item.add("cantidad", new JsonPrimitive(amount.intValue()));
            item.add("precio", new JsonPrimitive(precio));
            item.addProperty("comentario", "");
            out.add(item);
        }
        return out;
    }

    /** Adds an item, or adds its quantity to the same product's row (same name for manual items). */
    private JsonObject merge(JsonObject o, JsonObject item) {
        for (JsonObject i : itemsOf(o)) {
            boolean same = str(item, "articuloID").equals("0")
                    ? str(i, "articuloID").equals("0") && str(i, "nombreES").equals(str(item, "nombreES"))
                    : str(i, "articuloID").equals(str(item, "articuloID"));
            if (same) {
                i.addProperty("cantidad", num(i, "cantidad").intValue() + num(item, "cantidad").intValue());
                i.add("precio", item.get("precio"));
                return i;
            }
        }
        o.getAsJsonArray("items").add(item);
        return item;
    }

    /** The item a code and name name: by product code or barcode; manual items (code "0") by name. */
    private JsonObject findItem(JsonObject o, String code, String name) {
        JsonObject byName = null;
        for (JsonObject i : itemsOf(o)) {
            if (!code.equals("0") && (code.equals(str(i, "articuloID")) || code.equals(str(i, "codigoBarra")))) return i;
            if (code.equals("0") && str(i, "articuloID").equals("0") && str(i, "nombreES").equals(name)) byName = i;
        }
        if (byName == null) throw new Fail("404", "Item " + code + " (" + name + ") not in return order " + str(o, "orderId"));
        return byName;
    }

    /** bloqueado = 1 approves: locks the order and books its quantities into stock. */
    private Reply approve(Req q) {
        JsonObject o = order(q.need("documentoNo"));
        String state = q.need("bloqueado");
        if (!state.equals("0") && !state.equals("1")) throw new Fail("400", "bloqueado must be 0 or 1");
        if (state.equals(str(o, "bloqueado"))) throw new Fail("500", "Return order already in state " + state);
        if (state.equals("0")) throw new Fail("500", "A reviewed return order cannot be reopened");
        for (JsonObject i : itemsOf(o)) {
            JsonObject p = str(i, "articuloID").equals("0") ? null : s.productByCode(str(i, "articuloID"));
            if (p != null) p.add("unitsinstock", new JsonPrimitive(num(p, "unitsinstock").add(num(i, "cantidad"))));
        }
        o.addProperty("bloqueado", "1");
        return Reply.ok("Return order " + str(o, "orderId") + " reviewed", JsonNull.INSTANCE);
    }

    private Reply deleteOrder(Req q) {
        JsonObject o = openOrder(q.need("documentoNo"));
        s.table("returnOrders").remove(o);
        return Reply.ok("Return order " + str(o, "orderId") + " deleted", JsonNull.INSTANCE);
    }

    private Reply deleteItem(Req q) {
        JsonObject o = openOrder(q.need("documentoNo"));
        JsonObject i = findItem(o, q.need("code"), trim(q.p("nombre")));
        o.getAsJsonArray("items").remove(i);
        return Reply.ok("Item deleted", JsonNull.INSTANCE);
    }

    /** append "0" sets the quantity, otherwise adds to it; precio and (for product rows) the name are replaced. */
    private Reply updateItem(Req q) {
        JsonObject o = openOrder(q.need("documentoNo"));
        String name = trim(q.p("nombre"));
        JsonObject i = findItem(o, q.need("code"), name);
        int amount = dec(q.need("amount"), "amount", "400").intValue();
        boolean append = !"0".equals(trim(q.p("append")));
        i.addProperty("cantidad", append ? num(i, "cantidad").intValue() + amount : amount);
        if (!blank(q.p("precio"))) i.add("precio", new JsonPrimitive(dec(q.p("precio"), "precio", "400")));
        if (!name.isEmpty() && !str(i, "articuloID").equals("0")) i.addProperty("nombreES", name);
        return Reply.ok("Item updated", JsonNull.INSTANCE);
    }
}
