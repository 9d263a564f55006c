/*
 * Shows ExcelDataModel rows in a list with alternating background colours: row number, name,
 * barcode, unit price, an editable purchase price and quantity. Each view holder owns at most one
 * TextWatcher. onBindViewHolder removes the previous watcher before bind() fills the views and
 * attaches a new watcher tied to the current item. That way, edits in the price field are written
 * only into the item the row is showing.
 */
package com.galnotra.module_server_excel_parse.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter4.BaseQuickAdapter;
import com.galnotra.module_server_excel_parse.R;
import com.galnotra.module_server_excel_parse.model.ExcelDataModel;
import com.galnotra.module_server_excel_parse.utils.NumberUtils;

import java.math.BigDecimal;

public class ExcelDataAdapter extends BaseQuickAdapter<ExcelDataModel, ExcelDataAdapter.ExcelDataViewHolder> {

    @Override
    protected void onBindViewHolder(ExcelDataViewHolder holder, int position, ExcelDataModel item) {
        // Holders are recycled, so the old watcher must be removed first. If it stayed, the
        // setText calls in bind would fire it and write this row's price into the item the holder
        // showed before.
        holder.clearListeners();
        // 奇偶行交替背景色
        if (position % 2 == 0) {
            int color = Color.argb(255, 240, 234, 243); // 浅色
            holder.itemView.setBackgroundColor(color);
        } else {
            int color = Color.argb(255, 255, 255, 255); // 白色
            holder.itemView.setBackgroundColor(color);
        }
        if (item != null) {
            holder.bind(item, position);
        }
    }

    @Override
    protected ExcelDataViewHolder onCreateViewHolder(Context context, ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_excel_data, parent, false);
        return new ExcelDataViewHolder(itemView);
    }

    public class ExcelDataViewHolder extends RecyclerView.ViewHolder {

        TextView numTextView;
        TextView nameTextView;
        TextView codeTextView;
        TextView unitPriceTextView;
        EditText sellingPriceEditText;
        TextView quantityTextView;

        /**
         * Holds the watcher that is currently attached, so clearListeners can remove exactly that
         * instance.
         */
        private TextWatcher priceWatcher;

        public ExcelDataViewHolder(View itemView) {
            super(itemView);
            numTextView = itemView.findViewById(R.id.num);
            nameTextView = itemView.findViewById(R.id.name);
            codeTextView = itemView.findViewById(R.id.code);
            unitPriceTextView = itemView.findViewById(R.id.unitPriceText);
            sellingPriceEditText = itemView.findViewById(R.id.sellingPriceEditText);
            quantityTextView = itemView.findViewById(R.id.quantityText);
        }

        public void clearListeners() {
            if (priceWatcher != null) {
                sellingPriceEditText.removeTextChangedListener(priceWatcher);
            }
        }

        private void setupPriceChangeListener(int position, ExcelDataModel item) {
            priceWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    try {
                        // The text is parsed and then formatted back before it is stored, so the
                        // item keeps the normalized form. afterTextChanged never writes to the
                        // field, so storing does not trigger the watcher again.
                        BigDecimal price = NumberUtils.parseToBigDecimal(s.toString());
                        item.setPricePurchase(NumberUtils.bigDecimalToString(price));
                    } catch (NumberFormatException e) {
                        sellingPriceEditText.setError(itemView.getContext().getString(R.string.error_enter_valid_number));
                        item.setPricePurchase("0");
                    }
                }
            };
            sellingPriceEditText.addTextChangedListener(priceWatcher);
        }

        public void bind(ExcelDataModel item, int position) {
            // Adding 1 makes the row numbering start at 1 instead of 0.
            numTextView.setText(String.valueOf(position + 1));
            nameTextView.setText(item.getProductName());
            codeTextView.setText(item.getBarcode());
            unitPriceTextView.setText(item.getUnitPrice());
            // The price text is set before the new watcher is attached, so filling the field does
            // not count as an edit.
            sellingPriceEditText.setText(item.getPricePurchase());
            quantityTextView.setText(item.getQuantity());
            setupPriceChangeListener(position, item);
        }
    }
}
