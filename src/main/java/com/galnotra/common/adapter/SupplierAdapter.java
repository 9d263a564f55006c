/*
 * Shows a list of suppliers as rows with their getNombreES text, highlights the row last tapped
 * and passes each tap to the bottom sheet's listener. The selection is held only in this adapter,
 * and every tap rebinds all rows so the old highlight clears.
 */
package com.galnotra.common.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galnotra.common.R;
import com.galnotra.common.model.Supplier;
import com.galnotra.common.ui.SupplierSelectBottomSheet;

import java.util.List;

/**
 * 供应商列表适配器
 */
public class SupplierAdapter extends RecyclerView.Adapter<SupplierAdapter.ViewHolder> {
    /**
     * The list is stored by reference and not copied, so changes made by the owner appear only
     * after a notify call.
     */
    private List<Supplier> supplierList;
    private SupplierSelectBottomSheet.OnSupplierSelectedListener listener;
    private Supplier selectedSupplier;

    public SupplierAdapter(List<Supplier> supplierList, SupplierSelectBottomSheet.OnSupplierSelectedListener listener) {
        this.supplierList = supplierList;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_supplier, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Supplier supplier = supplierList.get(position);
        holder.nameTextView.setText(supplier.getNombreES());

        // 设置选中状态
        if (supplier.equals(selectedSupplier)) {
            holder.itemView.setBackgroundColor(Color.parseColor("#D3D3D3"));
        } else {
            holder.itemView.setBackgroundColor(Color.TRANSPARENT);
        }

        // 设置点击事件
        holder.itemView.setOnClickListener(v -> {
            selectedSupplier = supplier;
            // The listener is called without a null check, so the constructor needs a non-null
            // listener.
            listener.onSupplierSelected(supplier);
            // A full refresh is needed because the previously highlighted row can be anywhere in
            // the list.
            notifyDataSetChanged();
        });
    }

    @Override
    public int getItemCount() {
        return supplierList.size();
    }

    /**
     * 获取当前选中的供应商
     */
    public Supplier getSelectedSupplier() {
        return selectedSupplier;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView nameTextView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            nameTextView = itemView.findViewById(R.id.tv_supplier_name);
        }
    }
}
