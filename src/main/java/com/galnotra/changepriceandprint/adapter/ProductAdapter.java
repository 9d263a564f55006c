/*
 * Lists the lines of a verified order with product name, barcode, ordered quantity, received
 * quantity and their difference, and colors a negative difference red. Quantities arrive as
 * strings, so each bind turns blanks into zero, truncates the values to whole numbers and derives
 * the difference. update and getOrderList share the caller's list reference, so a tapped position
 * maps straight to an entry of getOrderList.
 */
package com.galnotra.changepriceandprint.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galnotra.changepriceandprint.R;
import com.galnotra.changepriceandprint.result.GetVerifySuccess;

import java.util.List;

public class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.ProductViewHolder> {

    private List<GetVerifySuccess.DataBean> orderList;
    private OnProductClickListener listener;

    public ProductAdapter(List<GetVerifySuccess.DataBean> orderList, OnProductClickListener listener) {
        this.orderList = orderList;
        this.listener = listener;
    }
    public void update(List<GetVerifySuccess.DataBean> orderList) {
        this.orderList = orderList;
        notifyDataSetChanged();
    }

    public List<GetVerifySuccess.DataBean> getOrderList() {
        return orderList;
    }


    @Override
    public ProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.order_desc_item, parent, false);
        return new ProductViewHolder(view);
    }
    @Override
    public void onBindViewHolder(ProductViewHolder holder, int position) {
        GetVerifySuccess.DataBean order = orderList.get(position);
        holder.productName.setText( order.getProductname());
        // Concatenating with an empty string turns the barcode into text whatever its declared
        // type.
        holder.barcode.setText(order.getBarcode()+"");
        try {
            String entrada=order.getEntrada();
            String quantity1=order.getQuantity();
            if(entrada==null||"".equals(entrada)){
                entrada="0";
            }
            if(quantity1==null||"".equals(quantity1)){
                quantity1="0";
            }
            // Each value is truncated to an int before the subtraction. Entrada "12.7" and
            // quantity "10" give 12 - 10 = 2, shown in black; a blank entrada and quantity "5"
            // give 0 - 5 = -5, shown in red.
            int differenceInt = (int) Double.parseDouble(entrada) - (int) Double.parseDouble(quantity1);
            holder.difference.setText(String.valueOf(differenceInt));
            if (differenceInt < 0) {
                holder.difference.setTextColor(Color.RED);
            } else if (differenceInt >= 0) {
                holder.difference.setTextColor(Color.BLACK);
            }
            int ordered = (int) Double.parseDouble(quantity1);
            holder.quantity.setText(ordered+"");
            double receivedValue = Double.parseDouble(entrada);
            int received = (int) receivedValue;
            holder.receivedQuantity.setText( received+"");
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        holder.itemView.setOnClickListener(v -> {
            // 当用户点击项目时
            if (listener != null) {
                listener.onProductClick(position); // 调用接口的方法来传递点击事件
            }
        });
    }

    @Override
    public int getItemCount() {
        return orderList.size();
    }

    public static class ProductViewHolder extends RecyclerView.ViewHolder {
        TextView productName;
        TextView barcode;
        TextView difference;
        TextView quantity;
        TextView receivedQuantity;

        public ProductViewHolder(View itemView) {
            super(itemView);

            productName = itemView.findViewById(R.id.product_name);
            barcode = itemView.findViewById(R.id.barcode);
            difference = itemView.findViewById(R.id.difference);
            quantity = itemView.findViewById(R.id.quantity);
            receivedQuantity = itemView.findViewById(R.id.received_quantity);
        }
    }

    public interface OnProductClickListener {
        void onProductClick(int position);
    }
}
