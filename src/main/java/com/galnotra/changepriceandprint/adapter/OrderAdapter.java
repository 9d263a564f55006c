/*
 * Renders purchase orders as rows showing supplier, formatted order number, subtotal and a
 * reviewed or unreviewed label, and forwards row taps as positions. The adapter holds the caller's
 * list reference directly: update swaps in a new reference and redraws, and getOrderList hands
 * that same reference back so a caller can turn a tapped position into its order.
 */
package com.galnotra.changepriceandprint.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galnotra.changepriceandprint.OrderVerificationStatus;
import com.galnotra.changepriceandprint.R;
import com.galnotra.changepriceandprint.result.GetPurchaseSuccess;

import java.util.List;

public class OrderAdapter extends RecyclerView.Adapter<OrderAdapter.OrderViewHolder> {
    /**
     * Returns the live list the rows are bound from, not a copy; the position passed to
     * onOrderClick indexes into it.
     */
    public List<GetPurchaseSuccess.DataBean> getOrderList() {
        return orderList;
    }

    private List<GetPurchaseSuccess.DataBean> orderList;
    private OnOrderClickListener listener;

    /**
     * Both references are stored as given. The list must be non-null, because getItemCount calls
     * size on it.
     */
    public OrderAdapter(List<GetPurchaseSuccess.DataBean> orderList, OnOrderClickListener listener) {
        this.orderList = orderList;
        this.listener = listener;
    }

    public void update(List<GetPurchaseSuccess.DataBean> orderList) {
        this.orderList = orderList;
        notifyDataSetChanged();
    }

    @Override
    public OrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.order_item, parent, false);
        return new OrderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(OrderViewHolder holder, int position) {
        Context context = holder.itemView.getContext();
        GetPurchaseSuccess.DataBean order = orderList.get(position);
        holder.supplierName.setText(order.getSupplierCompanyName());
        holder.orderNumber.setText(context.getString(R.string.inventory_order_number, order.getAlbaranId()));
        // A null or empty subtotal falls back to "0". The string is parsed and appended as a
        // double, so "12" shows as 12.0 and a missing value as 0.0.
        String price="0";
        if(order.getSubTotal()!=null&&!"".equals(order.getSubTotal())){
            price=order.getSubTotal();
        }
        double actualReceivedQuantity = Double.parseDouble(price);
        holder.totalPrice.setText(context.getString(R.string.order_total_price_prefix)
                + actualReceivedQuantity);
        // 根据 bloqueado 状态设置 orderStatus
        OrderVerificationStatus status = OrderVerificationStatus.fromValue(order.getBloqueado());
        if (status == OrderVerificationStatus.APPROVED) {
            holder.orderStatus.setText(context.getString(R.string.status_reviewed));  // 审核通过
        } else {
            holder.orderStatus.setText(context.getString(R.string.status_unreviewed)); // 未审核
        }
        // The click reports the position captured when the row was bound. The null check lets the
        // adapter be built without a click handler.
        holder.itemView.setOnClickListener(view -> {
            if (listener != null) {
                listener.onOrderClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return orderList.size();
    }

    public static class OrderViewHolder extends RecyclerView.ViewHolder {
        TextView supplierName;
        TextView orderNumber;
        TextView totalPrice;
        TextView orderStatus;

        public OrderViewHolder(View itemView) {
            super(itemView);
            supplierName = itemView.findViewById(R.id.supplierName);
            orderNumber = itemView.findViewById(R.id.orderNumber);
            totalPrice = itemView.findViewById(R.id.totalPrice);
            orderStatus = itemView.findViewById(R.id.orderStatus);
        }
    }

    public interface OnOrderClickListener {
        void onOrderClick(int position);
    }
}
