/*
 * Shows a bottom sheet that lists suppliers, narrows the list as the user types, and passes the
 * chosen supplier to a caller-supplied listener. Both constructors copy the given suppliers into
 * filteredList, which the adapter displays. The search field refilters that same list in place and
 * notifies the adapter. The create button reads the adapter's current selection, so nothing is
 * reported until it is tapped.
 */
package com.galnotra.module_server_excel_parse.view;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.galnotra.module_server_excel_parse.R;
import com.galnotra.module_server_excel_parse.adapter.SupplierAdapter;
import com.galnotra.module_server_excel_parse.databinding.BottomsheetSupplierSelectBinding;
import com.galnotra.module_server_excel_parse.model.GetSupplierSuccess;

import java.util.ArrayList;
import java.util.List;

public class SupplierSelectBottomSheet extends BottomSheetDialog {

    private BottomsheetSupplierSelectBinding binding;
    private SupplierAdapter adapter;
    private List<GetSupplierSuccess.DataBean> supplierList;
    /**
     * Holds the rows the adapter shows; the adapter gets this reference once, so it must be
     * cleared and refilled, never replaced.
     */
    private List<GetSupplierSuccess.DataBean> filteredList = new ArrayList<>();
    private OnSupplierSelectedListener listener;
    private String dialogTitle = null;

    public interface OnSupplierSelectedListener {
        void onSupplierSelected(GetSupplierSuccess.DataBean selectedSupplier);
    }

    /**
     * supplierDataList must be non-null because addAll copies its elements straight away; the
     * title falls back to a string resource in onCreate.
     */
    public SupplierSelectBottomSheet(Context context, List<GetSupplierSuccess.DataBean> supplierDataList,
                                     OnSupplierSelectedListener listener) {
        super(context);
        this.supplierList = supplierDataList;
        this.listener = listener;
        filteredList.addAll(supplierList);
    }

    /**
     * Same as the other constructor but with a caller-chosen title; passing null here also falls
     * back to the default title.
     */
    public SupplierSelectBottomSheet(String dialogTitle, Context context, List<GetSupplierSuccess.DataBean> supplierDataList,
                                     OnSupplierSelectedListener listener) {
        super(context);
        this.dialogTitle = dialogTitle;
        this.supplierList = supplierDataList;
        this.listener = listener;
        filteredList.addAll(supplierList);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = BottomsheetSupplierSelectBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        if (dialogTitle == null) {
            dialogTitle = getContext().getString(R.string.select_supplier_title);
        }
        // Set Title if needed
        binding.tvTitle.setText(dialogTitle);

        // Setup RecyclerView
        binding.recyclerSupplier.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter's click callback is left empty; the selection is read from the adapter only
        // when create is tapped.
        adapter = new SupplierAdapter(filteredList, supplier -> {
        });
        binding.recyclerSupplier.setAdapter(adapter);

        // Create button click listener
        binding.tvCreate.setOnClickListener(v -> {
            // A null selection means no row has been picked yet, so the sheet stays open and shows
            // a toast instead of calling the listener.
            GetSupplierSuccess.DataBean selectedSupplier = adapter.getSelectedSupplier();
            if (selectedSupplier != null) {
                listener.onSupplierSelected(selectedSupplier);
                dismiss();
            } else {
                Toast.makeText(getContext(), ""+getContext().getString(R.string.please_select_one_supplier)+"", Toast.LENGTH_SHORT).show();
            }
        });

        // Search functionality
        binding.etSearchSupplier.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Refilters on every keystroke with the full current text, not just the changed
                // characters.
                filterSuppliers(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Rebuilds filteredList from supplierList, always starting from the full list so that deleting
     * characters widens the results again.
     */
    private void filterSuppliers(String query) {
        filteredList.clear();
        // An empty query restores every supplier.
        if (query.isEmpty()) {
            filteredList.addAll(supplierList);
        } else {
            for (GetSupplierSuccess.DataBean supplier : supplierList) {
                // Matches case-insensitively on company name as a substring, e.g. query "ac" keeps
                // "ACME Ltd" because "acme ltd" contains "ac".
                if (supplier.getCompanyname().toLowerCase().contains(query.toLowerCase())) {
                    filteredList.add(supplier);
                }
            }
        }
        // A full refresh is needed because the list contents were cleared and rebuilt rather than
        // edited item by item.
        adapter.notifyDataSetChanged();
    }
}
