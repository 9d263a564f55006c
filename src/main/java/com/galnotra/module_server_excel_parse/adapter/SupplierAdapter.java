/*
 * Lists suppliers by company name and tracks a single selected supplier. Tapping a row makes it
 * the selection, passes it to the listener, and redraws every row. After the redraw, only the row
 * whose supplier equals the selection shows a light grey background.
 */
package com.galnotra.module_server_excel_parse.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galnotra.module_server_excel_parse.R;
import com.galnotra.module_server_excel_parse.model.GetSupplierSuccess;
import com.galnotra.module_server_excel_parse.view.SupplierSelectBottomSheet;

import java.util.List;

public class SupplierAdapter extends RecyclerView.Adapter<SupplierAdapter.ViewHolder> {
    /**
     * The constructor keeps the list it is given, not a copy, so getItemCount and onBindViewHolder
     * read its current contents.
     */
    private List<GetSupplierSuccess.DataBean> supplierList;
    /**
     * Stays null until the first tap, so getSelectedSupplier returns null before then.
     */
    private GetSupplierSuccess.DataBean selectedSupplier;
    private SupplierSelectBottomSheet.OnSupplierSelectedListener listener;

    public SupplierAdapter(List<GetSupplierSuccess.DataBean> supplierList, SupplierSelectBottomSheet.OnSupplierSelectedListener listener) {
        this.supplierList = supplierList;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_supplier, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        GetSupplierSuccess.DataBean supplier = supplierList.get(position);
        holder.nameTextView.setText(supplier.getCompanyname());

        // 设置背景色：选中项使用 #D3D3D3
        if (supplier.equals(selectedSupplier)) {
            holder.itemView.setBackgroundColor(Color.parseColor("#D3D3D3")); // 选中变浅灰（Light Gray）
        } else {
            holder.itemView.setBackgroundColor(Color.TRANSPARENT); // 未选中透明
        }

        holder.itemView.setOnClickListener(v -> {
            selectedSupplier = supplier;
            listener.onSupplierSelected(supplier);
            // The position of the previously selected row is not stored, so the whole list is
            // refreshed to clear that row's grey background.
            notifyDataSetChanged(); // 必须通知更新 UI，否则背景色不会立即变化
        });
    }

    @Override
    public int getItemCount() {
        return supplierList.size();
    }

    public GetSupplierSuccess.DataBean getSelectedSupplier() {
        return selectedSupplier;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView nameTextView;

        public ViewHolder(View itemView) {
            super(itemView);
            nameTextView = itemView.findViewById(R.id.tv_supplier_name);
        }
    }
}
