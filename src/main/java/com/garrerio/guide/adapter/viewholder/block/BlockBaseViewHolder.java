/*
 * Base holder for block rows: it keeps the root view and the BlockEntity that subclasses bind,
 * plus layout helpers they call while binding. applyMargins and createDivider return params and a
 * separator view for the caller to attach. inflateGrid inflates a cell layout count times and
 * appends the cells as rows to a container without clearing it. It returns the cells in inflation
 * order, so callers fill cell i from data item i.
 */
package com.garrerio.guide.adapter.viewholder.block;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.garrerio.guide.R;
import com.garrerio.guide.entity.BlockEntity;
import com.garrerio.guide.helper.DimenUtils;

import java.util.ArrayList;

public class BlockBaseViewHolder extends RecyclerView.ViewHolder {
      public final View rootView;
    public BlockEntity item;
    public BlockBaseViewHolder(View itemView) {
        super(itemView);
        this.rootView = itemView;
    }

    /**
     * 给linearlayout.layoutParams添加默认外边距
     */
    public LinearLayout.LayoutParams applyMargins(LinearLayout.LayoutParams params){
        // The params object passed in is changed and returned, not copied: 16dp on each side, no
        // top margin, 12dp at the bottom.
        params.setMargins(DimenUtils.getDimen16dp(),0,DimenUtils.getDimen16dp(),DimenUtils.getDimen12dp());
        return params;
    }

    /**
     * 创建分割线
     */
    public View createDivider() {
        View divider = new View(rootView.getContext());
        // A height of 1 here is one pixel, so the line stays one pixel thick on every screen
        // density.
        LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 1);
        dividerParams.setMargins(DimenUtils.getDimen16dp(), 0, DimenUtils.getDimen16dp(), 0);
        divider.setLayoutParams(dividerParams);
        divider.setBackgroundResource(R.color.divider_color);
        return divider;
    }

    /**
     * 填充girdview
     * @param content  所在布局
     * @param layout   布局id
     * @param viewCount 填充几列
     * @param count  填充个数
     * @param space  间距
     */
    public ArrayList<View> inflateGrid(LinearLayout content, int layout, int viewCount,
                                       int count, int space) {
        ArrayList<View> list = new ArrayList<>();
        //子布局
        LinearLayout grid = new LinearLayout(rootView.getContext());
        grid.setOrientation(LinearLayout.HORIZONTAL);
        // Every cell shares this params object. Zero width with weight 1 splits a row equally
        // among its cells, so a one-cell last row stretches across the whole row.
        LinearLayout.LayoutParams gridParams = new LinearLayout.LayoutParams(0,
                ViewGroup.LayoutParams.MATCH_PARENT, 1);
        gridParams.setMargins(DimenUtils.getDimen4dp(), 0, DimenUtils.getDimen4dp(), 0);
        boolean firstRow = true;
        for (int i = 0; i < count; i++) {
            View v = LayoutInflater.from(rootView.getContext()).inflate(layout, null, false);
            list.add(v);
            grid.addView(v, gridParams);
            // A row closes after every viewCount cells or at the last cell. With count 5 and
            // viewCount 2, rows close at i = 1, 3 and 4, giving rows of 2, 2 and 1 cells.
            if ((i + 1) % viewCount == 0 || i + 1 == count) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                //第一行没有上外边距，其余行上外边距为space
                if (firstRow) {
                    params.setMargins(DimenUtils.getDimen12dp(), 0, DimenUtils.getDimen12dp(), DimenUtils.getDimen6dp());
                    content.addView(grid, params);
                    firstRow = false;
                } else {
                    params.setMargins(DimenUtils.getDimen12dp(), space, DimenUtils.getDimen12dp(), DimenUtils.getDimen6dp());
                    content.addView(grid, params);
                }

                // The new row keeps LinearLayout's default horizontal orientation, which matches
                // the first row set above.
                grid = new LinearLayout(rootView.getContext());
            }
        }
        return list;
    }

}
