/*
 * Shows the lines of a return order being edited, lets the user change each line's price and
 * return quantity in place, and reports running totals. addItem and removeItem build a copied list
 * and pass it to updateItems, which diffs it against the current list, swaps it in and
 * recalculates totals. Each row's watchers write edits straight into the shared item objects and
 * then ask the adapter to recompute totals, so totals follow typing without a rebind. The price
 * field's visibility comes from a preference read through a static handle that the adapter
 * constructor must set before any row is created.
 */
package com.galnotra.module_return_order.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.galnotra.module_return_order.R;
import com.galnotra.module_return_order.model.ReturnArticuloItem;
import com.galnotra.module_return_order.model.SubmitReturnOrderRequest;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.stream.Collectors;

public class ReturnArticuloAdapter extends RecyclerView.Adapter<ReturnArticuloAdapter.ViewHolder> {
    private final Context context;
    private List<ReturnArticuloItem> items = new ArrayList<>();
    /**
     * Static so the nested ViewHolder can read it; assigned in the constructor, which runs before
     * onCreateViewHolder can create holders, and reassigned by every new adapter instance.
     */
    private static SharedPreferences sp;

    // Numérico a formato de precio
    private static String formatDecimal(double value) {
        // BigDecimal.valueOf uses the double's shortest decimal string, and zeros are then
        // stripped, so 12.50 becomes "12.5" and 100.0 becomes "100" rather than "1E+2".
        return BigDecimal.valueOf(value)
                .stripTrailingZeros()  // 去除末尾的0
                .toPlainString();      // 输出为普通字符串，不用科学计数法
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(int position);
    }

    private OnItemLongClickListener onItemLongClickListener;
    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        this.onItemLongClickListener = listener;
    }

    public interface OnTotalChangedListener {
        void onTotalChanged(double totalAmount, int totalQuantity);
    }

    /**
     * Receives totals from notifyTotalChanged; with no listener set, totals are not computed at
     * all.
     */
    private OnTotalChangedListener onTotalChangedListener;
    public void setOnTotalChangedListener(OnTotalChangedListener listener) {
        this.onTotalChangedListener = listener;
    }

    // 監聽數據變化
    public interface OnDataChangedListener {
        void onDataChanged(int position);
    }
    /**
     * Fired only when addItem appends a row, with the new last index; merges and removals do not
     * fire it.
     */
    private OnDataChangedListener onDataChangedListener;

    public void setOnDataChangedListener(OnDataChangedListener listener) {
        this.onDataChangedListener = listener;
    }

    public ReturnArticuloAdapter(Context context) {
        this.context = context;
        this.items = new ArrayList<>();
        // Must stay before any holder is created, since the ViewHolder constructor reads sp to
        // decide whether the price field is shown.
        sp = context.getSharedPreferences("savedata", Context.MODE_PRIVATE);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_return_articulo, parent, false);
        return new ViewHolder(view);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Detaches the previous item's watchers before bind calls setText; otherwise they would
        // write this row's text into the item the holder showed before, and watchers would pile up
        // on each rebind.
        holder.clearListeners();

        // 設置條紋樣式
        if (position % 2 == 0) {
            // 偶數行淡紫色背景
            int color = Color.argb((int)(1f * 255), 240, 234, 243);
            holder.itemView.setBackgroundColor(color);
        } else {
            // 奇數行白色背景
            int color = Color.argb((int)(1f * 255), 255, 255, 255);
            holder.itemView.setBackgroundColor(color);
        }

        holder.bind(items.get(position));

        // Reads the position at press time, so it stays correct after rows above are inserted or
        // removed; the press is consumed only when a listener exists.
        holder.itemView.setOnLongClickListener(v -> {
            if (onItemLongClickListener != null) {
                onItemLongClickListener.onItemLongClick(holder.getAbsoluteAdapterPosition());
                return true;
            }
            return false;
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * A scanned item whose value matches an existing row is merged into the first such row by
     * adding quantities, e.g. an existing -2 plus an incoming -1 gives -3 under the existing id.
     * Manual items and unmatched scans are appended.
     */
    public void addItem(ReturnArticuloItem item) {
        // 對於手動輸入項目,直接添加新項目
        if (!item.isManualInput()) {
            // 只有掃描的項目才需要檢查合併
            for (int i = 0; i < items.size(); i++) {
                ReturnArticuloItem existingItem = items.get(i);
                // 檢查是否是相同商品
                if (existingItem.getValue().equals(item.getValue())) {
                    // 如果找到相同商品，增加數量
                    int newQuantity = existingItem.getAmount() + item.getAmount();
                    // Builds a replacement instead of mutating existingItem, so the old list
                    // handed to DiffUtil still holds the previous amount and the change is
                    // detected.
                    ReturnArticuloItem updatedItem = new ReturnArticuloItem(
                            existingItem.getId(),
                            existingItem.getType(),
                            existingItem.getValue(),
                            newQuantity,
                            existingItem.getNombre(),
                            existingItem.getPrecio(),
                            existingItem.getOriginalStock(),
                            existingItem.getCodigobarra(),
                            existingItem.getArticuloid(),
                            existingItem.isManualInput()  // 直接使用 existingItem 的狀態
                    );

                    List<ReturnArticuloItem> newList = new ArrayList<>(items);
                    newList.set(i, updatedItem);
                    updateItems(newList);
                    return;
                }
            }
        }

        // 如果是手動輸入項目或沒找到匹配項目，添加新項目
        List<ReturnArticuloItem> newList = new ArrayList<>(items);
        newList.add(item);
        updateItems(newList);

        // Runs after updateItems, so items already holds the new list and size minus one is the
        // appended row's index.
        if (onDataChangedListener != null) {
            onDataChangedListener.onDataChanged(items.size() - 1);
        }
    }

    /**
     * Out-of-range positions, including -1 from findItem, are ignored.
     */
    public void removeItem(int position) {
        if (position >= 0 && position < items.size()) {
            List<ReturnArticuloItem> newList = new ArrayList<>(items);
            newList.remove(position);
            updateItems(newList);
        }
    }

    /**
     * The diff is computed against the current items before they are replaced, and dispatched
     * after, so notifications match getItemCount. The caller's list is copied. Row edits mutate
     * the same instances held by both lists, so they show no content change here. Totals are
     * re-sent on every call.
     */
    public void updateItems(List<ReturnArticuloItem> newItems) {
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(
                new ReturnArticuloDiffCallback(items, newItems));
        this.items = new ArrayList<>(newItems);

        diffResult.dispatchUpdatesTo(this);
        notifyTotalChanged();
    }

    /**
     * A row matches when its value, barcode or articuloid equals the given item's and its name
     * also equals; a null barcode or articuloid on the existing row never matches on that field.
     * Returns the first match or -1. Existing rows need non-null value and name because equals is
     * called on them.
     */
    public int findItem(ReturnArticuloItem item) {
        for (int i = 0; i < items.size(); i++) {
            ReturnArticuloItem existingItem = items.get(i);
            if ((existingItem.getValue().equals(item.getValue()) ||
                    (existingItem.getCodigobarra() != null && existingItem.getCodigobarra().equals(item.getCodigobarra())) ||
                    (existingItem.getArticuloid() != null && existingItem.getArticuloid().equals(item.getArticuloid()))) &&
                    existingItem.getNombre().equals(item.getNombre())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Re-sums all rows on each call, e.g. price 2.5 with amount -2 and price 4 with amount -1 give
     * total -9.0 and quantity -3.
     */
    private void notifyTotalChanged() {
        if (onTotalChangedListener != null) {
            double totalAmount = 0;
            int totalQty = 0;
            for (ReturnArticuloItem item : items) {
                totalAmount += (item.getPrecio() * item.getAmount());
                totalQty += item.getAmount();
            }
            onTotalChangedListener.onTotalChanged(totalAmount, totalQty);
        }
    }

    /**
     * Shallow copy: the caller may resize or reorder it, but the item objects are the ones the
     * rows edit.
     */
    public List<ReturnArticuloItem> getItems() {
        return new ArrayList<>(items);
    }

    /**
     * Converts each row in display order through the item's own conversion.
     */
    public List<SubmitReturnOrderRequest.ReturnArticulo> getReturnArticulos() {
        return items.stream()
                .map(ReturnArticuloItem::toReturnArticulo)
                .collect(Collectors.toList());
    }

    /**
     * Holds one row's views plus the listeners it installed, so clearListeners can detach them
     * when the holder is rebound to another item.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private final Context context;
        private final TextView tvNombre;
        private final TextView tvValue;
        private final TextView tvStock;
        private final EditText etPrecio;
        private final EditText etAmount;
        private TextWatcher amountWatcher;
        private TextWatcher priceWatcher;
        private View.OnClickListener stockClickListener;
        private View.OnClickListener valueClickListener;
        /**
         * Whether tvValue currently shows the barcode; reset in bind because the holder may have
         * shown another item's barcode.
         */
        private boolean isShowingCodigobarra = false;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            context = itemView.getContext();
            tvNombre = itemView.findViewById(R.id.tv_nombre);
            tvValue = itemView.findViewById(R.id.tv_value);
            tvStock = itemView.findViewById(R.id.tv_stock);
            etPrecio = itemView.findViewById(R.id.et_precio);
            etAmount = itemView.findViewById(R.id.et_amount);

            // The "jinhuojia" flag defaults to shown and is read once per holder, so a later
            // change to it affects only holders created afterwards.
            etPrecio.setVisibility(sp.getBoolean("jinhuojia", true) ? View.VISIBLE : View.GONE);
        }

        public void clearListeners() {
            if (amountWatcher != null) {
                etAmount.removeTextChangedListener(amountWatcher);
            }
            if(priceWatcher!=null){
                etPrecio.removeTextChangedListener(priceWatcher);
            }

            // setOnClickListener made the view clickable; clearing it here leaves the field itself
            // to be overwritten by the next bind.
            if (stockClickListener != null) {
                tvStock.setOnClickListener(null);
            }

            if (valueClickListener != null) {
                tvValue.setOnClickListener(null);
            }
        }

        /**
         * Text fields are filled before the new watchers are attached, so filling them neither
         * writes back into the item nor triggers totals.
         */
        @SuppressLint("ClickableViewAccessibility")
        public void bind(ReturnArticuloItem item) {
            tvNombre.setText(item.getNombre());
            // Overwritten by setupValueClickListener with the articuloid when one is present.
            tvValue.setText(item.getValue());
            tvValue.setTextColor(Color.BLACK);

            // 只在值不同時才更新
            String currentPrice = etPrecio.getText().toString();
            String newPrice = formatDecimal(item.getPrecio());
            // Compares against formatDecimal's output, so a field reading "2.50" for a stored 2.5
            // is rewritten as "2.5"; equal text is left alone, keeping cursor and selection.
            if (!currentPrice.equals(newPrice)) {
                etPrecio.setText(newPrice);
            }

            String currentAmount = etAmount.getText().toString();
            String newAmount = String.valueOf(item.getAmount());
            if (!currentAmount.equals(newAmount)) {
                etAmount.setText(newAmount);
            }

            updateStockDisplay(item);

            isShowingCodigobarra = false;

            setupValueClickListener(item);

            setupPriceChangeListener(item);

            setupAmountChangeListener(item, this::updateStockDisplay);
        }

        private void updateStockDisplay(ReturnArticuloItem item) {
            // Manual rows have no stock to show; scanned rows show getCurrentStock and can be
            // tapped to fill in a full return.
            if (item.isManualInput()) {
                tvStock.setText("--");
                tvStock.setClickable(false);
            } else {
                int currentStock = item.getCurrentStock();
                tvStock.setText(String.valueOf(currentStock));
                tvStock.setClickable(true);
            }
        }

        /**
         * stockUpdateCallback is updateStockDisplay, re-run after each quantity change so the
         * stock column is redrawn.
         */
        private void setupAmountChangeListener(ReturnArticuloItem item,
                                               Consumer<ReturnArticuloItem> stockUpdateCallback) {
            // 設置數量輸入監聽器
            amountWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Empty text counts as 0; text that does not parse, such as a lone "-", shows
                    // an error and stores 0. Totals are recomputed through the adapter this holder
                    // is bound to.
                    try {
                        int amount = s.toString().isEmpty() ? 0 :
                                Integer.parseInt(s.toString());

                        // 驗證輸入：不允許正數
                        if (amount > 0) {
                            etAmount.setError(context.getString(R.string.error_negative_return_quantity));
                            etAmount.setText("");
                            return;
                        }

                        item.setAmount(amount);
                        stockUpdateCallback.accept(item);

                        ReturnArticuloAdapter adapter =
                                (ReturnArticuloAdapter) getBindingAdapter();
                        adapter.notifyTotalChanged();
                    } catch (NumberFormatException e) {
                        etAmount.setError(context.getString(R.string.invalid_number_input));
                        item.setAmount(0);
                        ReturnArticuloAdapter adapter =
                                (ReturnArticuloAdapter) getBindingAdapter();
                        adapter.notifyTotalChanged();
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {}
            };
            etAmount.addTextChangedListener(amountWatcher);

            // 設置庫存點擊監聽器
            stockClickListener = v -> {
                // 將退貨數量設為原始庫存的負數
                int returnAmount = -item.getOriginalStock();
                // Fills a full return, e.g. original stock 7 gives amount -7; the setText below
                // also fires the amount watcher, which stores the same -7 again.
                item.setAmount(returnAmount);
                etAmount.setText(String.valueOf(returnAmount));
                stockUpdateCallback.accept(item);

                ReturnArticuloAdapter adapter =
                        (ReturnArticuloAdapter) getBindingAdapter();
                adapter.notifyTotalChanged();
            };
            tvStock.setOnClickListener(stockClickListener);
            // Reapplied because setOnClickListener makes a view clickable, so manual rows must be
            // switched back to non-clickable.
            tvStock.setClickable(!item.isManualInput());

            // 設置鍵盤完成按鈕行為
            etAmount.setSelectAllOnFocus(true);
            // On Done, hides the keyboard, drops focus and consumes the event; other actions fall
            // through to default handling.
            etAmount.setOnEditorActionListener((v, actionId, event) -> {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    InputMethodManager imm = (InputMethodManager)
                            context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    etAmount.clearFocus();
                    return true;
                }
                return false;
            });
        }

        private void setupPriceChangeListener(ReturnArticuloItem item) {
            priceWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Empty text counts as price 0; text that does not parse, such as a lone ".",
                    // shows an error and stores 0. Each change re-sums totals at once.
                    try {
                        double price = s.toString().isEmpty() ? 0 :
                                Double.parseDouble(s.toString());
                        item.setPrecio(price);

                        ReturnArticuloAdapter adapter =
                                (ReturnArticuloAdapter) getBindingAdapter();
                        adapter.notifyTotalChanged();
                    } catch (NumberFormatException e) {
                        etPrecio.setError(context.getString(R.string.invalid_number_input));
                        item.setPrecio(0);
                        ReturnArticuloAdapter adapter =
                                (ReturnArticuloAdapter) getBindingAdapter();
                        adapter.notifyTotalChanged();
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {}
            };
            etPrecio.addTextChangedListener(priceWatcher);

            etPrecio.setSelectAllOnFocus(true);
            etPrecio.setOnEditorActionListener((v, actionId, event) -> {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    InputMethodManager imm = (InputMethodManager)
                            context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    etPrecio.clearFocus();
                    return true;
                }
                return false;
            });
        }

        /**
         * Tapping toggles between the barcode in blue and the articuloid, or the value when there
         * is none, in black. With no barcode, taps leave the text as it is.
         */
        private void setupValueClickListener(ReturnArticuloItem item) {
            valueClickListener = v -> {
                if (isShowingCodigobarra) {
                    if (item.getArticuloid() != null && !item.getArticuloid().isEmpty()) {
                        tvValue.setText(item.getArticuloid());
                        tvValue.setTextColor(Color.BLACK);
                    } else {
                        tvValue.setText(item.getValue());
                        tvValue.setTextColor(Color.BLACK);
                    }
                    isShowingCodigobarra = false;
                } else {
                    if (item.getCodigobarra() != null &&
                            !item.getCodigobarra().isEmpty()) {
                        tvValue.setText(item.getCodigobarra());
                        tvValue.setTextColor(Color.BLUE);
                        isShowingCodigobarra = true;
                    }
                }
            };
            tvValue.setOnClickListener(valueClickListener);

            // The initial text prefers a non-empty articuloid over the value, matching what the
            // toggle returns to.
            if (item.getArticuloid() != null && !item.getArticuloid().isEmpty()) {
                tvValue.setText(item.getArticuloid());
            } else {
                tvValue.setText(item.getValue());
            }
            tvValue.setTextColor(Color.BLACK);
        }
    }
}
