/*
 * Lists inventory records fetched through InventoryRepository, filtered by an order number or a
 * supplier typed into etKey according to the spinner choice. loadData is the only path to the
 * server. It runs at the end of onCreate, on each ibQuery tap, and when CreateInventoryActivity
 * returns RESULT_OK with a true needRefresh extra. A successful response replaces the contents of
 * inventoryDataList, passes it to the adapter and toggles the empty-state text, while an error
 * only shows a toast.
 */
package com.galnotra.changepriceandprint;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.galnotra.changepriceandprint.adapter.InventoryAdapter;
import com.galnotra.changepriceandprint.databinding.ActivityInventoryListBinding;
import com.galnotra.changepriceandprint.repository.InventoryRepository;
import com.galnotra.changepriceandprint.result.InventoryData;
import com.galnotra.common.base.ApiResponse;
import com.galnotra.common.base.BaseHwScanActivity;
import com.galnotra.common.utils.LoadingUtils;

import java.util.ArrayList;
import java.util.List;

public class InventoryListActivity extends BaseHwScanActivity {

    private ActivityInventoryListBinding binding;
    private InventoryRepository repository;
    private InventoryAdapter adapter;

    /**
     * Reused across loads: it is cleared and refilled on each success, so the adapter always
     * receives this same list instance.
     */
    private List<InventoryData> inventoryDataList = new ArrayList<>();

    /**
     * Registered in onCreate because the AndroidX result API requires registration before the
     * activity is started, so it cannot be created inside the click handler.
     */
    private ActivityResultLauncher<Intent> launcher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityInventoryListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setStatusBarColor(R.color.white);

        launcher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            if (result.getResultCode() == Activity.RESULT_OK) {
                Intent data = result.getData();
                // A cancelled or result-less return from the create screen leaves the list as it
                // is; only an explicit needRefresh=true reloads.
                if (data != null && data.getBooleanExtra("needRefresh", false)) {
                    loadData();
                }
            }
        });

        repository = new InventoryRepository();
        adapter = new InventoryAdapter();

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(adapter);

        binding.createInventoryBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(InventoryListActivity.this, CreateInventoryActivity.class);
                launcher.launch(intent);
            }
        });


        binding.ibQuery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadData();
            }
        });

        binding.filterSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Clearing the key on every filter change means text typed for one filter is never
                // sent as the other; only the supplier branch changes the input type.
                binding.etKey.setText("");
                String selectedOption = binding.filterSpinner.getSelectedItem().toString();
                if(selectedOption.equals(getString(R.string.filter_option_order_number))){
                    binding.etKey.setHint(getString(R.string.hint_enter_order_number));
                } else if(selectedOption.equals(getString(R.string.filter_option_supplier))){
                    binding.etKey.setHint(getString(R.string.hint_enter_supplier));
                    binding.etKey.setInputType(InputType.TYPE_CLASS_TEXT);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // loadData below calls toString on the selected item, so a selection must exist before it
        // runs.
        binding.filterSpinner.setSelection(0);

        loadData();
    }

    /**
     * Routes the key into exactly one request parameter based on the selected filter text, and the
     * other stays empty; if the option matches neither string, both are sent empty. For example,
     * the supplier option with key "abc" calls getInventoryList(this, "", "abc", ...).
     */
    private void loadData(){
        String key = binding.etKey.getText().toString();
        String selectedOption = binding.filterSpinner.getSelectedItem().toString();
        String inventoryNumber = "";
        String supplier = "";
        if(selectedOption.equals(getString(R.string.filter_option_order_number))){
            inventoryNumber = key;
        }
        else if(selectedOption.equals(getString(R.string.filter_option_supplier))){
            supplier = key;
        }

        // The indicator is dismissed in both callbacks, so each request must end in onSuccess or
        // onError for it to go away.
        LoadingUtils.showLoading(InventoryListActivity.this);
        repository.getInventoryList(InventoryListActivity.this, inventoryNumber, supplier, new InventoryRepository.InventoryCallback<List<InventoryData>>() {
            @Override
            public void onSuccess(ApiResponse<List<InventoryData>> result) {
                LoadingUtils.dismissLoading();
                inventoryDataList.clear();
                inventoryDataList.addAll(result.getData());
                adapter.updateInventoryList(inventoryDataList);
                // Visibility is set in both branches because the view persists across reloads, and
                // an earlier empty result would otherwise keep it shown.
                if(inventoryDataList.isEmpty()){
                    binding.noResultsText.setVisibility(View.VISIBLE);
                }else {
                    binding.noResultsText.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(String error) {
                // The list is not cleared on failure, so rows from the last successful load stay
                // visible.
                LoadingUtils.dismissLoading();
                Toast.makeText(InventoryListActivity.this, error, Toast.LENGTH_SHORT).show();
            }
        });
    }


}
