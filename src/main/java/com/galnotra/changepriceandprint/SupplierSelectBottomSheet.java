/*
 * A bottom-sheet dialog lists suppliers, narrows the list by company name as the user types, and
 * on confirm hands the chosen supplier to a listener. filteredList is the very list given to the
 * adapter; filtering rewrites it in place and then tells the adapter to refresh. The full supplier
 * list is kept by reference and never changed.
 */
package com.galnotra.changepriceandprint;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.galnotra.changepriceandprint.adapter.SupplierAdapter;
import com.galnotra.changepriceandprint.databinding.BottomsheetSupplierSelectBinding;
import com.galnotra.changepriceandprint.result.GetSupplierSuccess;

import java.util.ArrayList;
import java.util.List;

public class SupplierSelectBottomSheet extends BottomSheetDialog {
    private List<GetSupplierSuccess.DataBean> supplierList;
    /**
     * The adapter holds this same instance, so it must be cleared and refilled, never reassigned.
     */
    private List<GetSupplierSuccess.DataBean> filteredList = new ArrayList<>();
    private OnSupplierSelectedListener listener;
    private SupplierAdapter adapter;

    private final String dialogTitle;
    private BottomsheetSupplierSelectBinding binding;

    /**
     * The title comes from a string resource; the list starts unfiltered.
     */
    public SupplierSelectBottomSheet(Context context,List<GetSupplierSuccess.DataBean> supplierList,
                                     OnSupplierSelectedListener listener) {
        super(context);
        this.dialogTitle=context.getString(R.string.supplier_select_title);
        this.supplierList = supplierList;
        this.listener = listener;
        filteredList.addAll(supplierList);
    }

    public SupplierSelectBottomSheet(String dialogTitle,Context context,List<GetSupplierSuccess.DataBean> supplierList,
                                     OnSupplierSelectedListener listener) {
        super(context);
        this.dialogTitle=dialogTitle;
        this.supplierList = supplierList;
        this.listener = listener;
        filteredList.addAll(supplierList);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding= BottomsheetSupplierSelectBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.tvTitle.setText(dialogTitle);
        binding.recyclerSupplier.setLayoutManager(new LinearLayoutManager(getContext()));
        // The per-item click does nothing; the selection is read from the adapter when confirm is
        // pressed.
        adapter = new SupplierAdapter(filteredList, supplier -> {
            // 选择结果在点击确认时读取，这里不做处理
        });
        binding.recyclerSupplier.setAdapter(adapter);

        binding.tvCreate.setOnClickListener(v -> {
            // With nothing selected, a toast appears and the dialog stays open.
            if (adapter.getSelectedSupplier() != null) {
                listener.onSupplierSelected(adapter.getSelectedSupplier());
                dismiss();
            } else {
                Toast.makeText(getContext(), "请选择一个供应商", Toast.LENGTH_SHORT).show();
            }

        });

        // 监听搜索输入变化
        binding.etSearchSupplier.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
                filterSuppliers(s.toString());
            }
            @Override public void afterTextChanged(Editable s) {}
        });
    }


    /**
     * Matching is a case-insensitive substring test on the company name using the default locale;
     * an empty query restores every supplier.
     */
    private void filterSuppliers(String query) {
        filteredList.clear();
        if (query.isEmpty()) {
            filteredList.addAll(supplierList);
        } else {
            String lowerCaseQuery = query.toLowerCase();
            for (GetSupplierSuccess.DataBean supplier : supplierList) {
                if (supplier.getCompanyname().toLowerCase().contains(lowerCaseQuery)) {
                    filteredList.add(supplier);
                }
            }
        }
        adapter.notifyDataSetChanged(); // 刷新列表

    }

    public interface OnSupplierSelectedListener {
        void onSupplierSelected(GetSupplierSuccess.DataBean supplier);
    }
}
