/*
 * Shows, without click handling, only the order lines whose received and ordered quantities differ
 * once truncated to whole numbers, using the print item layout. The constructor and update both
 * pass the incoming list through filterOrderList, so orderList always holds a new filtered list
 * and never the caller's own list. Binding then repeats the same blank-to-zero and truncation
 * steps to fill in the quantities and the difference.
 */
package com.galnotra.changepriceandprint.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galnotra.changepriceandprint.R;
import com.galnotra.changepriceandprint.result.GetVerifySuccess;

import java.util.ArrayList;
import java.util.List;

public class ProductAdapter2 extends RecyclerView.Adapter<ProductAdapter2.ProductViewHolder> {

    private List<GetVerifySuccess.DataBean> orderList;

    public ProductAdapter2(List<GetVerifySuccess.DataBean> orderList) {
        // The argument must be non-null, because the filter iterates over it.
        this.orderList=filterOrderList(orderList) ;
    }

    public void update(List<GetVerifySuccess.DataBean> orderList) {
        this.orderList = filterOrderList(orderList);
        notifyDataSetChanged();
    }

    // 只保留接收数量与订购数量不一致的商品
    private List<GetVerifySuccess.DataBean> filterOrderList(List<GetVerifySuccess.DataBean> orderList) {
        List<GetVerifySuccess.DataBean> filteredList = new ArrayList<>();
        for (GetVerifySuccess.DataBean order : orderList) {
            String entrada = order.getEntrada();
            String quantity1 = order.getQuantity();

            if (entrada == null || "".equals(entrada)) {
                entrada = "0";
            }
            if (quantity1 == null || "".equals(quantity1)) {
                quantity1 = "0";
            }
            int difference = (int) Double.parseDouble(entrada) - (int) Double.parseDouble(quantity1);
            if (difference != 0) {
                filteredList.add(order);
            }
        }
        return filteredList;
    }


    @Override
    public ProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.print_order_desc_item, parent, false);
        return new ProductViewHolder(view);
    }
    @Override
    public void onBindViewHolder(ProductViewHolder holder, int position) {
        GetVerifySuccess.DataBean order = orderList.get(position);
        holder.productName.setText( order.getProductname());
        // Concatenation turns the barcode into text whatever its declared type.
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
            // After filtering, the difference shown here is non-zero whenever the values parse the
            // same way they did in the filter. No text color is set in this adapter.
            int differenceInt = (int) Double.parseDouble(entrada) - (int) Double.parseDouble(quantity1);
            holder.difference.setText(String.valueOf(differenceInt));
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


}
