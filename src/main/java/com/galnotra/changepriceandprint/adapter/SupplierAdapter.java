/*
 * Lists suppliers by company name as a single-choice picker. Tapping a row records that supplier
 * as the selection, passes it to the bottom sheet's listener and redraws every row, so only the
 * row equal to the selection gets the highlight background. getSelectedSupplier gives callers the
 * current choice.
 */
package com.galnotra.changepriceandprint.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galnotra.changepriceandprint.R;
import com.galnotra.changepriceandprint.SupplierSelectBottomSheet;
import com.galnotra.changepriceandprint.result.GetSupplierSuccess;

import java.util.List;

public class SupplierAdapter extends RecyclerView.Adapter<SupplierAdapter.ViewHolder> {

    private List<GetSupplierSuccess.DataBean> supplierList;
    private SupplierSelectBottomSheet.OnSupplierSelectedListener listener;
    /**
     * Null until the first tap, so at first no row is highlighted; rows are compared with it
     * through DataBean's equals.
     */
    private GetSupplierSuccess.DataBean selectedSupplier;  // 保存选中的供应商

    public SupplierAdapter(List<GetSupplierSuccess.DataBean> supplierList, SupplierSelectBottomSheet.OnSupplierSelectedListener listener) {
        this.supplierList = supplierList;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_supplier, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        GetSupplierSuccess.DataBean supplier = supplierList.get(position);
        holder.nameTextView.setText(supplier.getCompanyname());

        // 根据是否选中设置背景颜色
        if (supplier.equals(selectedSupplier)) {
            holder.itemView.setBackgroundColor(Color.parseColor("#D3D3D3"));  // 淡灰色
        } else {
            holder.itemView.setBackgroundColor(Color.TRANSPARENT);  // 还原为透明背景
        }

        holder.itemView.setOnClickListener(v -> {
            selectedSupplier = supplier;  // 标记当前供应商为已选中
            listener.onSupplierSelected(supplier);
            // A full refresh is used because only the supplier object is stored, not the position
            // of the previously highlighted row.
            notifyDataSetChanged();  // 刷新列表以更新背景
        });
    }

    @Override
    public int getItemCount() {
        return supplierList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView nameTextView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            nameTextView = itemView.findViewById(R.id.tv_supplier_name);
        }
    }

    /**
     * Returns null if no row has been tapped yet.
     */
    public GetSupplierSuccess.DataBean getSelectedSupplier() {
        return selectedSupplier;
    }
}
