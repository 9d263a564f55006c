/*
 * Displays a list of print styles, each as a preview image with a radio button, and keeps one
 * style checked. The adapter holds the selected index. A click updates that index, rebinds the old
 * and new rows, and reports the index to the listener.
 */
package com.galnotra.changepriceandprint.setting;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galnotra.changepriceandprint.R;

import java.util.List;

public class PrintStyleAdapter extends RecyclerView.Adapter<PrintStyleAdapter.ViewHolder> {

    private List<SettingPrintStyle> styles;
    private OnStyleSelectedListener listener;
    /**
     * Index of the checked row. It starts at 0 unless the constructor supplies another value, and
     * it is not range-checked.
     */
    private int selectedPosition = 0;

    public interface OnStyleSelectedListener {
        void onStyleSelected(int position);
    }

    public PrintStyleAdapter(List<SettingPrintStyle> styles, int initialSelected, OnStyleSelectedListener listener) {
        this.styles = styles;
        this.selectedPosition = initialSelected;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_print_style, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        SettingPrintStyle style = styles.get(position);
        holder.ivStylePreview.setImageResource(style.imageResId);
        holder.rbStyleSelect.setText(style.name);
        // Rows are recycled, so the checked state must be set on every bind rather than left over
        // from the row's previous contents.
        holder.rbStyleSelect.setChecked(position == selectedPosition);

        // Handle radio button clicks
        holder.rbStyleSelect.setOnClickListener(v -> {
            // Saving the old index first lets both the previously checked row and the clicked row
            // be rebound, so only one radio button stays checked.
            int previousPosition = selectedPosition;
            selectedPosition = position;
            notifyItemChanged(previousPosition);
            notifyItemChanged(position);
            listener.onStyleSelected(position);
        });
    }

    @Override
    public int getItemCount() {
        return styles.size();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivStylePreview;
        RadioButton rbStyleSelect;

        ViewHolder(View itemView) {
            super(itemView);
            ivStylePreview = itemView.findViewById(R.id.iv_style_preview);
            rbStyleSelect = itemView.findViewById(R.id.rb_style_select);
        }
    }
}
