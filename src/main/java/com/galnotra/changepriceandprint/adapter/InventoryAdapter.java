/*
 * Shows inventory records as list rows with supplier name, order number and a cleaned-up remark,
 * and reports row taps to an optional listener. Callers set the listener and push data through
 * updateInventoryList, which replaces the contents of the adapter's own list and redraws every
 * row. RecyclerView then reads that same list through getItemCount, onCreateViewHolder and
 * onBindViewHolder.
 */
package com.galnotra.changepriceandprint.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galnotra.changepriceandprint.R;
import com.galnotra.changepriceandprint.result.InventoryData;

import java.util.ArrayList;
import java.util.List;

public class InventoryAdapter extends RecyclerView.Adapter<InventoryAdapter.SupplierOrderViewHolder> {

    /**
     * Optional; while it is null, taps on rows do nothing. It can be set before or after binding,
     * because the click lambda reads this field at tap time rather than at bind time.
     */
    protected OnItemClickListener onItemClickListener;
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }
    private List<InventoryData> inventoryDataList = new ArrayList<>();  // 初始化以避免 null

    @Override
    public SupplierOrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_inventory, parent, false);
        return new SupplierOrderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SupplierOrderViewHolder holder, int position) {
        // 设置供应商名称和订单号
        InventoryData data = inventoryDataList.get(position);
        holder.supplierNameTextView.setText(data.getSupplierCompanyName());
        holder.albaranIdTextView.setText("订单号: " + data.getAlbaranId());

        // 处理 remark 字段
        String remark = data.getRemark();
        // replace removes every occurrence of the fixed prefix, not only a leading one; a remark
        // made only of the prefix shows as an empty string.
        if (remark.contains("仓库盘点： 条码：")) {
            remark = remark.replace("仓库盘点： 条码：", "");
        }
        holder.remarkTextView.setText(remark);

        // 处理点击事件
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(position, data);
            }
        });
    }

    @Override
    public int getItemCount() {
        return inventoryDataList.size();
    }

    // 更新数据列表
    public void updateInventoryList(List<InventoryData> newInventoryDataList) {
        // The items are copied into the adapter's own list, so later edits to the caller's list
        // don't show until the next call; a null argument makes addAll throw.
        this.inventoryDataList.clear();
        this.inventoryDataList.addAll(newInventoryDataList);
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onItemClick(int position, InventoryData data);
    }

    public static class SupplierOrderViewHolder extends RecyclerView.ViewHolder {
        TextView supplierNameTextView;
        TextView albaranIdTextView;
        TextView remarkTextView;

        public SupplierOrderViewHolder(View itemView) {
            super(itemView);
            supplierNameTextView = itemView.findViewById(R.id.supplierName);
            albaranIdTextView = itemView.findViewById(R.id.orderNumber);
            remarkTextView = itemView.findViewById(R.id.remark);
        }
    }
}
