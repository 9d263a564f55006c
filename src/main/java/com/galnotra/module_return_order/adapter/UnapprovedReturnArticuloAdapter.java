/*
 * Shows a list of return articles in a RecyclerView and keeps running totals for them. Every
 * change goes through updateItems, which diffs the old list against a new copy, swaps the stored
 * list, pushes the row updates and then reports the amount and quantity totals to the total
 * listener. Rows alternate background colours. They pass clicks and long clicks on by their
 * current adapter position, and let the code cell toggle between article id or value and barcode.
 * The adapter constructor loads the shared preferences that each ViewHolder constructor reads, so
 * an adapter must exist before any holder is built.
 */
package com.galnotra.module_return_order.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import java.util.stream.Collectors;

public class UnapprovedReturnArticuloAdapter extends RecyclerView.Adapter<UnapprovedReturnArticuloAdapter.ViewHolder> {
    private final Context context;
    private List<ReturnArticuloItem> items = new ArrayList<>();
    /**
     * Static so the static ViewHolder can read it. It is assigned in the adapter constructor and
     * read when each holder is created, so it stays null until the first adapter is built.
     */
    private static SharedPreferences sp;

    // 接口定义
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(int position);
    }

    public interface OnTotalChangedListener {
        /**
         * Receives the sum of price times amount and the sum of amounts over all items, sent after
         * every list update.
         */
        void onTotalChanged(double totalAmount, int totalCount);
    }

    public interface OnDataChangedListener {
        void onDataChanged(int itemCount);
    }

    // 监听器引用
    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;
    private OnTotalChangedListener onTotalChangedListener;
    private OnDataChangedListener onDataChangedListener;

    public UnapprovedReturnArticuloAdapter(Context context) {
        this.context = context;
        this.items = new ArrayList<>();
        sp = context.getSharedPreferences("savedata", Context.MODE_PRIVATE);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_unapproved_return_articulo, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // 清除监听器以避免冲突
        holder.clearListeners();

        // 获取准确的bindingAdapterPosition
        int bindingAdapterPosition = holder.getBindingAdapterPosition();
        // Binding is skipped when the holder has no position in this adapter.
        if (bindingAdapterPosition == RecyclerView.NO_POSITION) {
            return;
        }

        // 设置斑马纹背景颜色
        if (bindingAdapterPosition % 2 == 0) {
            // 偶数行 - 浅紫色
            int lightPurpleColor = Color.argb(255, 240, 234, 243);
            // Even positions get light purple and odd positions get white, so rows 0 and 2 are
            // purple and row 1 is white. Both branches set a colour because a recycled view keeps
            // the last one.
            holder.itemView.setBackgroundColor(lightPurpleColor);
        } else {
            // 奇数行 - 白色
            int whiteColor = Color.argb(255, 255, 255, 255);
            holder.itemView.setBackgroundColor(whiteColor);
        }

        // 安全地获取当前位置的项目
        if (bindingAdapterPosition < items.size()) {
            // The size check guards against a position past the end of the current list. In that
            // case nothing is bound and the row keeps its earlier content and item listeners.
            ReturnArticuloItem currentItem = items.get(bindingAdapterPosition);
            holder.bind(currentItem);

            // 设置点击监听器
            holder.itemView.setOnLongClickListener(v -> {
                // The long press is consumed only when a listener is set. With no listener, false
                // leaves the event unconsumed.
                if (onItemLongClickListener != null) {
                    // 对于长按事件，使用getAdapterPosition()
                    int longClickAdapterPosition = holder.getAdapterPosition();
                    // The position is read at press time rather than captured at bind time, so a
                    // row that has moved since binding reports where it is now. A press with
                    // NO_POSITION is dropped but still consumed.
                    if (longClickAdapterPosition != RecyclerView.NO_POSITION) {
                        onItemLongClickListener.onItemLongClick(longClickAdapterPosition);
                    }
                    return true;
                }
                return false;
            });

            holder.itemView.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    // 对于普通点击事件，使用getAdapterPosition()
                    int clickAdapterPosition = holder.getAdapterPosition();
                    // Uses the same press-time lookup as the long press. A click on a row with no
                    // position is ignored.
                    if (clickAdapterPosition != RecyclerView.NO_POSITION) {
                        onItemClickListener.onItemClick(clickAdapterPosition);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void addItem(ReturnArticuloItem item) {
        // Each edit copies the list and hands the copy to updateItems, so the diff sees the
        // untouched old list beside the changed one.
        List<ReturnArticuloItem> currentList = new ArrayList<>(items);
        currentList.add(item);
        updateItems(currentList);
    }

    public void removeItem(int position) {
        // Out-of-range positions are ignored silently, with no diff and no total callback.
        if (position >= 0 && position < items.size()) {
            List<ReturnArticuloItem> currentList = new ArrayList<>(items);
            currentList.remove(position);
            updateItems(currentList);
        }
    }

    public void updateItem(int position, ReturnArticuloItem item) {
        if (position >= 0 && position < items.size()) {
            List<ReturnArticuloItem> currentList = new ArrayList<>(items);
            currentList.set(position, item);
            updateItems(currentList);
        }
    }

    public void updateItems(List<ReturnArticuloItem> newItems) {
        // The diff is computed before items is replaced, since the callback is given the current
        // list as the old side.
        ReturnArticuloDiffCallback diffCallback = new ReturnArticuloDiffCallback(this.items, newItems);
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(diffCallback);

        // The new list is stored before dispatching, so getItemCount and onBindViewHolder already
        // see the new contents when the notify calls arrive. Copying keeps later changes to the
        // caller's list out of the adapter.
        this.items = new ArrayList<>(newItems);
        diffResult.dispatchUpdatesTo(this);

        // 通知合计变化
        notifyTotalChanged();
    }


    /**
     * Returns the index of the first item whose name is equal and which matches on value, on a
     * non-null barcode or on a non-null article id; returns -1 if there is none. For example, an
     * item with the same barcode but another name is not found.
     */
    public int findItem(ReturnArticuloItem item) {
        for (int i = 0; i < items.size(); i++) {
            ReturnArticuloItem currentItem = items.get(i);

            // 主匹配条件
            boolean isMainMatch = currentItem.getValue().equals(item.getValue()) ||
                    (currentItem.getCodigobarra() != null && currentItem.getCodigobarra().equals(item.getCodigobarra())) ||
                    (currentItem.getArticuloid() != null && currentItem.getArticuloid().equals(item.getArticuloid()));

            // 产品名称必须匹配
            boolean isNameMatch = isMainMatch && currentItem.getNombre().equals(item.getNombre());

            if (isMainMatch && isNameMatch) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Totals are computed only when a listener is set. Items priced 2.5 with amount 4 and 1.0 with
     * amount 3 give totalAmount 13.0 and totalCount 7, and an empty list reports 0 and 0.
     */
    private void notifyTotalChanged() {
        if (onTotalChangedListener != null) {
            double totalAmount = 0;
            int totalCount = 0;

            for (ReturnArticuloItem item : items) {
                totalAmount += item.getPrecio() * item.getAmount();
                totalCount += item.getAmount();
            }
            onTotalChangedListener.onTotalChanged(totalAmount, totalCount);
        }
    }

    // 数据访问方法
    public List<ReturnArticuloItem> getItems() {
        // The list itself is copied, so callers cannot change the adapter's contents without going
        // through updateItems; the item objects are shared.
        return new ArrayList<>(items);
    }


    /**
     * Converts each item with toReturnArticulo in display order. An empty list gives an empty
     * result.
     */
    public List<SubmitReturnOrderRequest.ReturnArticulo> getReturnArticulos() {
        return items.stream()
                .map(ReturnArticuloItem::toReturnArticulo)
                .collect(Collectors.toList());
    }

    // 工具方法
    private static String formatDecimal(double value) {
        // BigDecimal.valueOf goes through the double's string form, and toPlainString avoids
        // exponent notation after the zeros are stripped. So 12.50 shows as 12.5, 3.0 as 3, and
        // 100.0 as 100 rather than 1E+2.
        java.math.BigDecimal bd = java.math.BigDecimal.valueOf(value);
        return bd.stripTrailingZeros().toPlainString();
    }

    // 公开的setter方法
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        this.onItemLongClickListener = listener;
    }

    public void setOnTotalChangedListener(OnTotalChangedListener listener) {
        this.onTotalChangedListener = listener;
    }

    public void setOnDataChangedListener(OnDataChangedListener listener) {
        this.onDataChangedListener = listener;
    }

    // ViewHolder 类
    static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Each holder keeps its own toggle state for the code cell. That state belongs to
         * whichever item was last bound, which is why bind resets it.
         */
        private final Context context;
        private final TextView tvNombre;
        private final TextView tvValue;
        private final TextView tvStock;
        private final TextView tvPrecio;
        private final TextView tvAmount;

        // 状态管理
        private boolean isShowingCodigobarra = false;

        // 监听器引用
        private TextWatcher amountWatcher;
        private TextWatcher priceWatcher;
        private View.OnClickListener valueClickListener;
        private View.OnClickListener stockClickListener;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            context = itemView.getContext();

            tvNombre = itemView.findViewById(R.id.tv_nombre);
            tvValue = itemView.findViewById(R.id.tv_value);
            tvStock = itemView.findViewById(R.id.tv_stock);
            tvPrecio = itemView.findViewById(R.id.tv_precio);
            tvAmount = itemView.findViewById(R.id.tv_amount);

            // Price column visibility is fixed once per holder from the preference, and it is
            // shown when the key is absent. A later change to the preference only affects holders
            // created afterwards.
            boolean showPurchasePrice = sp.getBoolean("jinhuojia", true);
            if (showPurchasePrice) {
                tvPrecio.setVisibility(View.VISIBLE);
            } else {
                tvPrecio.setVisibility(View.GONE);
            }
        }

        public void clearListeners() {
            // Only the code cell listener is removed here. The row's click and long-click
            // listeners are replaced in onBindViewHolder instead.
            if (valueClickListener != null) {
                tvValue.setOnClickListener(null);
            }
        }

        public void bind(ReturnArticuloItem item) {

            // 设置数据
            tvNombre.setText(item.getNombre());

            // 设置默认显示
            tvValue.setText(item.getValue());
            // The value text set here is replaced in setupValueClickListener by the article id
            // when one is present.
            tvValue.setTextColor(Color.BLACK);

            tvPrecio.setText(formatDecimal(item.getPrecio()));
            tvAmount.setText(String.valueOf(item.getAmount()));

            // 设置库存显示
            updateStockDisplay(item);

            // 初始化状态
            isShowingCodigobarra = false;

            // 设置编号点击监听器
            setupValueClickListener(item);
        }


        private void updateStockDisplay(ReturnArticuloItem item) {
            // Manual entries show "--" and are not clickable. Other entries show the current stock
            // and are clickable.
            if (item.isManualInput()) {
                tvStock.setText("--");
                tvStock.setClickable(false);
            } else {
                // 获取当前库存
                int currentStock = item.getCurrentStock();
                tvStock.setText(String.valueOf(currentStock));
                tvStock.setClickable(true);
            }
        }


        private void setupValueClickListener(ReturnArticuloItem item) {
            valueClickListener = v -> {
                // Clicking while the barcode is shown switches back to the article id, or to the
                // value if the id is null or empty. Clicking from the default view shows a
                // non-empty barcode in blue. With no barcode a click does nothing and the flag
                // stays false.
                if (isShowingCodigobarra) {
                    // 切换回articuloid或原value
                    if (item.getArticuloid() != null && !item.getArticuloid().isEmpty()) {
                        tvValue.setText(item.getArticuloid());
                        tvValue.setTextColor(Color.BLACK);
                    } else {
                        tvValue.setText(item.getValue());
                        tvValue.setTextColor(Color.BLACK);
                    }
                    isShowingCodigobarra = false;
                } else {
                    if (item.getCodigobarra() != null && !item.getCodigobarra().isEmpty()) {
                        tvValue.setText(item.getCodigobarra());
                        tvValue.setTextColor(Color.BLUE);
                        isShowingCodigobarra = true;
                    }
                }
            };
            tvValue.setOnClickListener(valueClickListener);

            // 设置默认显示
            if (item.getArticuloid() != null && !item.getArticuloid().isEmpty()) {
                // The starting text mirrors the listener's non-barcode branch, so the first click
                // moves to the barcode.
                tvValue.setText(item.getArticuloid());
            } else {
                tvValue.setText(item.getValue());
            }
            tvValue.setTextColor(Color.BLACK);
        }
    }
}
