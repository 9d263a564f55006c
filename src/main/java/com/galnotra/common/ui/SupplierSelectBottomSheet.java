/*
 * Shows a bottom-sheet dialog that lists suppliers, with a search box and a confirm action. The
 * full list stays untouched in supplierList, while filteredList holds what the RecyclerView shows.
 * Each keystroke rebuilds filteredList in place and refreshes the adapter. Items are picked inside
 * the adapter, and only the confirm button reads the adapter's selection, hands it to the listener
 * and closes the sheet.
 */
package com.galnotra.common.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.galnotra.common.R;
import com.galnotra.common.adapter.SupplierAdapter;
import com.galnotra.common.databinding.BottomsheetSupplierSelectBinding;
import com.galnotra.common.model.Supplier;

import java.util.ArrayList;
import java.util.List;

public class SupplierSelectBottomSheet extends BottomSheetDialog {
    private BottomsheetSupplierSelectBinding binding;
    private SupplierAdapter adapter;
    private OnSupplierSelectedListener listener;
    private List<Supplier> supplierList;
    /**
     * Starts as a copy of the given list so every supplier shows before any search. It is cleared
     * and refilled in place rather than reassigned, because this list object is the one passed to
     * the adapter.
     */
    private List<Supplier> filteredList = new ArrayList<>();
    private String dialogTitle = "";
    /**
     * Takes the title from the supplier_select_title string resource; the other constructor takes
     * the title from the caller instead.
     */
    public SupplierSelectBottomSheet(Context context, List<Supplier> suppliers, OnSupplierSelectedListener listener) {
        super(context);
        this.supplierList = suppliers;
        this.listener = listener;
        this.filteredList.addAll(suppliers);
        this.dialogTitle = context.getString(R.string.supplier_select_title);
    }
    public SupplierSelectBottomSheet(String title, Context context, List<Supplier> suppliers, OnSupplierSelectedListener listener) {
        super(context);
        this.dialogTitle = title;
        this.supplierList = suppliers;
        this.listener = listener;
        this.filteredList.addAll(suppliers);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        binding = BottomsheetSupplierSelectBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.tvTitle.setText(dialogTitle);

        binding.recyclerSupplier.setLayoutManager(new LinearLayoutManager(getContext()));
        // The per-item callback does nothing. The selection is read from the adapter only when the
        // confirm button is pressed.
        adapter = new SupplierAdapter(filteredList, supplier -> {

        });
        binding.recyclerSupplier.setAdapter(adapter);

        binding.tvCreate.setOnClickListener(v -> {
            // With nothing selected, a hint toast is shown and the sheet stays open.
            if (adapter.getSelectedSupplier() != null) {
                listener.onSupplierSelected(adapter.getSelectedSupplier());
                dismiss();
            } else {
                Toast.makeText(getContext(), R.string.supplier_select_hint, Toast.LENGTH_SHORT).show();
            }
        });
        binding.etSearchSupplier.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filtering runs on every text change and always uses the whole current text, not
                // just the edited part.
                String keyword = s.toString();
                filterSuppliers(keyword);
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });
    }

    /**
     * Rebuilds filteredList from supplierList. An empty keyword restores every supplier; otherwise
     * it keeps names that contain the keyword, ignoring case. For example, keyword "ac" keeps
     * "Acme" and "Pacific" but drops "Delta".
     */
    private void filterSuppliers(String keyword) {
        filteredList.clear();
        if (keyword.isEmpty()) {
            filteredList.addAll(supplierList);
        } else {
            for (Supplier supplier : supplierList) {
                if (supplier.getNombreES().toLowerCase().contains(keyword.toLowerCase())) {
                    filteredList.add(supplier);
                }
            }
        }
        // A full refresh is used because matches can appear or vanish at any position.
        adapter.notifyDataSetChanged();
    }

    public interface OnSupplierSelectedListener {
        void onSupplierSelected(Supplier supplier);
    }
}
