/*
 * Holds one line of a return order on the client: the code sent to the server, the quantity, the
 * name and the unit price, plus client-only fields such as a starting stock figure and whether the
 * line was typed in by hand. Lines loaded from the server come in through fromReturnedArticulo or
 * its list variant, and each gets a fresh random id. Lines go back out through toReturnArticulo,
 * which keeps only type, value, amount, price and name. equals and hashCode compare every field,
 * the random id included.
 */
package com.galnotra.module_return_order.model;

import java.util.List;
import java.util.Objects;
import java.util.UUID;
import java.util.stream.Collectors;

/**
 * 退货物品数据模型
 */
public class ReturnArticuloItem {
    /**
     * For lines loaded from the server this is a random UUID. Because equals also compares it, it
     * is the one field that tells apart two lines that are otherwise identical.
     */
    private String id; // 唯一ID
    private int type; // 物品类型
    /**
     * This is the code submitted to the server. fromReturnedArticulo fills it with the article id,
     * or with the barcode when the article id is empty.
     */
    private String value; // 条码或商品ID
    private int amount; // 数量
    private String nombre; // 商品名
    private double precio; // 单价
    /**
     * Stock before this return. getCurrentStock adds amount to it, and toReturnArticulo leaves it
     * out of the request.
     */
    private int originalStock; // 原始库存 (不发送给后端)
    private String codigobarra; // 商品的条码
    private String articuloid; // 商品ID
    private boolean isManualInput; // 标记是否是手动输入的

    public ReturnArticuloItem(String id, int type, String value, int amount, String nombre, double precio,
            int originalStock, String codigobarra, String articuloid, boolean isManualInput) {
        this.id = id;
        this.type = type;
        this.value = value;
        this.amount = amount;
        this.nombre = nombre;
        this.precio = precio;
        this.originalStock = originalStock;
        this.codigobarra = codigobarra;
        this.articuloid = articuloid;
        this.isManualInput = isManualInput;
    }

    /**
     * 获取更新后的库存（原始库存 + 退货数量）。
     *
     * @return 更新后的库存。
     */
    public int getCurrentStock() {
        // With originalStock 10 and amount 3 the result is 13. Lines built by fromReturnedArticulo
        // start at 0, so for them this returns just the amount.
        return originalStock + amount;
    }

    /**
     * 转换为发送给后端的ReturnArticulo格式。
     * 只发送 SubmitReturnOrderRequest.ReturnArticulo 中定义的字段。
     *
     * @return ReturnArticulo对象。
     */
    public SubmitReturnOrderRequest.ReturnArticulo toReturnArticulo() {
        // The arguments follow the ReturnArticulo constructor order: type, value, amount, price,
        // name. The id, stock, barcode, article id and manual flag are never sent.
        return new SubmitReturnOrderRequest.ReturnArticulo(
                type,
                value, // 提交给后端的条码或商品ID
                amount,
                precio,
                nombre);
    }

    /**
     * 从 ReturnedArticulo 转换为 ReturnArticuloItem。
     *
     * @param ra ReturnedArticulo 对象，包含从后端获取的退货物品信息。
     * @return ReturnArticuloItem 对象。
     */
    public static ReturnArticuloItem fromReturnedArticulo(ReturnedArticulo ra) {
        // A new id is made on every call, so converting the same server record twice gives two
        // items that are not equal.
        String uniqueId = UUID.randomUUID().toString(); // 生成唯一ID
        String actualArticuloId = ra.getArticuloID();
        // The barcode serves two purposes: it is stored in codigobarra, and it becomes value when
        // the article id is empty. For example, id "" with barcode "8410" gives value "8410",
        // while id "A7" gives "A7" whatever the barcode is.
        String barcode = ra.getCodigoBarra();
        // 如果 articuloid 为空，则使用 codigobarra 作为 value
        String itemValue = actualArticuloId.isEmpty() ? barcode : actualArticuloId;

        String name = ra.getNombreES();
        // The quantity is narrowed with intValue, which drops any fractional part.
        int quantity = ra.getCantidad().intValue();
        double price = ra.getPrecio();
        // Loaded lines start with zero stock, so getCurrentStock reports only the returned amount
        // until setOriginalStock is called.
        int originalStock = 0; // 初始原始库存为0
        boolean isManual = false; // 从后端加载的条目不是手动输入的

        // Every loaded line gets type 0, whatever the server record holds.
        return new ReturnArticuloItem(
                uniqueId,
                0, // type 默认设为0
                itemValue, // 使用 articuloID 或 codigobarra
                quantity,
                name,
                price,
                originalStock,
                barcode, // 存储原始条码
                actualArticuloId,
                isManual // 传递isManualInput标志
        );
    }

    /**
     * 将 ReturnedArticulo 列表转换为 ReturnArticuloItem 列表。
     *
     * @param returnedArticulos ReturnedArticulo 列表。
     * @return ReturnArticuloItem 列表。
     */
    public static List<ReturnArticuloItem> fromReturnedArticuloList(List<ReturnedArticulo> returnedArticulos) {
        // One new item is made per element and the input order is kept. An empty list gives an
        // empty list.
        return returnedArticulos.stream()
                .map(ReturnArticuloItem::fromReturnedArticulo)
                .collect(Collectors.toList());
    }

    // Getters and Setters
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public double getPrecio() {
        return precio;
    }

    public void setPrecio(double precio) {
        this.precio = precio;
    }

    // 前端专用字段的 Getters 和 Setters
    public int getOriginalStock() {
        return originalStock;
    }

    public void setOriginalStock(int originalStock) {
        this.originalStock = originalStock;
    }

    public String getCodigobarra() {
        return codigobarra;
    }

    public void setCodigobarra(String codigobarra) {
        this.codigobarra = codigobarra;
    }

    public String getArticuloid() {
        return articuloid;
    }

    public void setArticuloid(String articuloid) {
        this.articuloid = articuloid;
    }

    // isManualInput 的 Getter 和 Setter
    public boolean isManualInput() {
        return isManualInput;
    }

    public void setManualInput(boolean manualInput) {
        isManualInput = manualInput;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        ReturnArticuloItem that = (ReturnArticuloItem) o;
        // Prices are compared with Double.compare, so NaN equals NaN while 0.0 and -0.0 differ.
        // Strings are compared with Objects.equals, so two nulls match.
        return type == that.type &&
                amount == that.amount &&
                Double.compare(that.precio, precio) == 0 &&
                originalStock == that.originalStock &&
                isManualInput == that.isManualInput &&
                Objects.equals(id, that.id) &&
                Objects.equals(value, that.value) &&
                Objects.equals(nombre, that.nombre) &&
                Objects.equals(codigobarra, that.codigobarra) &&
                Objects.equals(articuloid, that.articuloid);
    }

    @Override
    public int hashCode() {
        // This hashes the same ten fields that equals compares, so any two equal items always get
        // equal hashes.
        return Objects.hash(id, type, value, amount, nombre, precio, originalStock, codigobarra, articuloid,
                isManualInput);
    }
}
