/*
 * Lists saved return orders as striped rows showing supplier name, document number, formatted
 * total and review status, and hands the tapped order to a click listener. The adapter keeps the
 * caller's list by reference and makes no notify calls of its own, so the caller must notify after
 * changing that list. The context is taken from the parent in onCreateViewHolder and reused for
 * strings and colors when binding.
 */
package com.galnotra.module_return_order.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galnotra.module_return_order.R;
import com.galnotra.module_return_order.model.ReturnOrder;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

/**
 * 退货订单列表适配器
 * 用于在RecyclerView中显示退货订单列表
 */
public class ReturnOrderAdapter extends RecyclerView.Adapter<ReturnOrderAdapter.ViewHolder> {

    /** 退货订单列表 */
    private List<ReturnOrder> returnOrders;

    /** 上下文对象 */
    private Context context;

    /** 条目点击监听器 */
    private OnItemClickListener onItemClickListener;

    /**
     * 构造函数
     * @param orders 退货订单列表
     */
    public ReturnOrderAdapter(List<ReturnOrder> orders) {
        // Keeps the reference, not a copy.
        this.returnOrders = orders;
    }

    /**
     * 列表条目点击事件接口
     */
    public interface OnItemClickListener {
        /**
         * 条目被点击时调用
         * @param returnOrder 被点击的退货订单
         */
        void onItemClick(ReturnOrder returnOrder);
    }

    /**
     * 设置条目点击监听器
     * @param listener 点击监听器
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * 创建新的条目视图
     */
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Captured here because the constructor gets no context; binding relies on a holder having
        // been created first, which RecyclerView does before any bind.
        context = parent.getContext();
        View view = LayoutInflater.from(context)
                .inflate(R.layout.item_return_order, parent, false);
        return new ViewHolder(view);
    }

    /**
     * 绑定数据到条目视图
     * @param holder 视图持有者
     * @param position 当前位置
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // 设置条纹样式
        if(position % 2 == 0) {
            // 偶数行淡紫色背景
            int color = Color.argb(255, 240, 234, 243);
            holder.itemView.setBackgroundColor(color);
        } else {
            // 奇数行白色背景
            int color = Color.argb(255, 255, 255, 255);
            holder.itemView.setBackgroundColor(color);
        }

        // 绑定数据
        ReturnOrder returnOrder = returnOrders.get(position);
        holder.bind(context, returnOrder);

        // 设置点击监听
        holder.itemView.setOnClickListener(v -> {
            // The lambda captures the order bound at this position, so it reports that order until
            // the row is rebound.
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(returnOrder);
            }
        });
    }

    /**
     * 获取数据项数量
     * @return 列表中的项目数量
     */
    @Override
    public int getItemCount() {
        return returnOrders.size();
    }

    /**
     * 格式化小数为指定格式的字符串
     * - 如果是整数，不显示小数点
     * - 如果是小数，保留两位小数（四舍五入）
     * @param number 数值
     * @return 格式化后的字符串
     */
    private static String formatDecimal(BigDecimal number) {
        // 先去除末尾0
        BigDecimal stripped = number.stripTrailingZeros();
        // 如果是整数（scale <= 0），按整型输出
        if (stripped.scale() <= 0) {
            // Whole numbers print without a point, e.g. 150.00 prints "150" rather than "1.5E+2";
            // otherwise the unstripped number is rounded half up to two places, so 12.5 prints
            // "12.50" and 12.345 prints "12.35".
            return stripped.toPlainString();
        }
        // 否则保留两位小数，按 HALF_UP 四舍五入
        return number.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * ViewHolder类
     * 用于缓存和复用视图组件
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        /** 供应商名称文本视图 */
        private TextView tvName;
        /** 合计金额文本视图 */
        private TextView tvTotalAmount;
        /** 退货单号文本视图 */
        private TextView tvOrderId;
        /** 审核状态文本视图 */
        private TextView tvStatus;

        /**
         * 构造函数
         * @param itemView 条目视图
         */
        @SuppressLint("WrongViewCast")
        public ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            tvOrderId = itemView.findViewById(R.id.tv_order_id);
            tvTotalAmount = itemView.findViewById(R.id.tv_total_amount);
            tvStatus = itemView.findViewById(R.id.tv_total_status);
        }

        /**
         * 绑定数据到视图
         * @param context 上下文
         * @param returnOrder 退货订单对象
         */
        @SuppressLint("SetTextI18n")
        public void bind(Context context, ReturnOrder returnOrder) {
            // 设置供应商名称
            tvName.setText(String.valueOf(returnOrder.getProNombreES()));

            // 设置退货单号
            String orderId = String.valueOf(returnOrder.getDocumentoNo());
            tvOrderId.setText(orderId);

            // 设置合计金额
            tvTotalAmount.setText(String.valueOf(formatDecimal(returnOrder.getTotal())));

            // 设置审核状态
            String bloqueado = returnOrder.getBloqueado();
            // Only the exact string "1" counts as reviewed, shown in green; any other value shows
            // unreviewed in red. bloqueado must not be null because equals is called on it.
            tvStatus.setText(bloqueado.equals("1") ? context.getString(R.string.reviewed_label) : context.getString(R.string.unreviewed_label));
            tvStatus.setTextColor(bloqueado.equals("1") ?
                    context.getResources().getColor(R.color.green) :
                    context.getResources().getColor(R.color.red));
        }
    }
}
