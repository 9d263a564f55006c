/*
 * Tells DiffUtil how the return lines changed between two lists: rows are matched by id, and a
 * matched row is rebound only when one of its compared fields differs. It keeps references to both
 * lists, so neither may change while the diff runs.
 */
package com.galnotra.module_return_order.adapter;

import androidx.recyclerview.widget.DiffUtil;

import com.galnotra.module_return_order.model.ReturnArticuloItem;

import java.util.List;
import java.util.Objects;

/**
 * RecyclerView的差异回调实现类
 * <p>
 * 用于优化RecyclerView的数据更新性能，通过比较新旧列表来计算差异，
 * 只更新发生变化的项目，而不是重新绑定所有项目。这提高了列表性能，
 * 特别是当列表很大时。
 */
public class ReturnArticuloDiffCallback extends DiffUtil.Callback {
    /** 旧的数据列表 */
    private final List<ReturnArticuloItem> oldList;

    /** 新的数据列表 */
    private final List<ReturnArticuloItem> newList;

    /**
     * 构造函数
     *
     * @param oldList 旧的数据列表
     * @param newList 新的数据列表
     */
    public ReturnArticuloDiffCallback(List<ReturnArticuloItem> oldList,
                                      List<ReturnArticuloItem> newList) {
        // Stores the lists as given; the adapter passes its current list before swapping in the
        // new one.
        this.oldList = oldList;
        this.newList = newList;
    }

    /**
     * 获取旧列表的大小
     *
     * @return 旧列表中的项目数量
     */
    @Override
    public int getOldListSize() {
        return oldList.size();
    }

    /**
     * 获取新列表的大小
     *
     * @return 新列表中的项目数量
     */
    @Override
    public int getNewListSize() {
        return newList.size();
    }

    /**
     * 判断两个位置的项目是否表示相同的实体
     * <p>
     * 这个方法判断两个项目是否是同一个实体，使用项目的唯一ID进行比较。
     *
     * @param oldItemPosition 旧列表中的位置
     * @param newItemPosition 新列表中的位置
     * @return 如果两个项目表示相同的实体则返回true
     */
    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        ReturnArticuloItem oldItem = oldList.get(oldItemPosition);
        ReturnArticuloItem newItem = newList.get(newItemPosition);
        // Ids must be non-null, since equals is called on the old item's id. A merged row keeps
        // its id, so it is reported as changed rather than removed and inserted.
        return oldItem.getId().equals(newItem.getId());
    }

    /**
     * 判断两个项目的内容是否相同
     * <p>
     * 当areItemsTheSame返回true时调用，这个方法判断项目的
     * 视觉内容是否相同，以决定是否需要重新绑定视图。
     *
     * @param oldItemPosition 旧列表中的位置
     * @param newItemPosition 新列表中的位置
     * @return 如果两个项目内容相同则返回true
     */
    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        ReturnArticuloItem oldItem = oldList.get(oldItemPosition);
        ReturnArticuloItem newItem = newList.get(newItemPosition);

        // articuloid is not among the compared fields, so a change to it alone does not rebind the
        // row. When both lists hold the same object, as after an in-place edit, this returns true.
        return oldItem.getType() == newItem.getType() &&
                oldItem.getAmount() == newItem.getAmount() &&
                oldItem.getPrecio() == newItem.getPrecio() &&
                oldItem.getOriginalStock() == newItem.getOriginalStock() &&
                Objects.equals(oldItem.getValue(), newItem.getValue()) &&
                Objects.equals(oldItem.getNombre(), newItem.getNombre()) &&
                Objects.equals(oldItem.getCodigobarra(), newItem.getCodigobarra()) &&
                oldItem.isManualInput() == newItem.isManualInput();
    }
}
