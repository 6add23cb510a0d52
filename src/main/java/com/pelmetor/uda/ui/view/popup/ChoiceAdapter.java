/*
 * Feeds the popup's grid from the owning ChoicePopup's current subCategories list. The popup swaps
 * that list when a tab is clicked or showAt runs. Each cell is a text view showing the category
 * name and mirroring its selected flag.
 */
package com.pelmetor.uda.ui.view.popup;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelmetor.uda.R;
import com.pelmetor.uda.model.category.Category;

/**
 * 分类列表适配器
 *
 */
class ChoiceAdapter extends BaseAdapter {
    final ChoicePopup owner;

    ChoiceAdapter(ChoicePopup categoryPopup) {
        this.owner = categoryPopup;
    }

    @Override
    public int getCount() {
        // A null list shows as an empty grid rather than failing.
        return owner.subCategories == null ? 0 : owner.subCategories.size();
    }

    @Override
    public Object getItem(int i) {
        return owner.subCategories == null ? null : (Category) owner.subCategories.get(i);
    }

    @Override
    public long getItemId(int position) {
        Object o = getItem(position);
        // Row ids come from the category's own id, so they follow the model; the id is 0 when
        // there is no list.
        return o == null ? 0L : ((Category) o).getId();
    }

    @Override
    public View getView(int position, View reuse, ViewGroup parent) {
        if (reuse == null) {
            reuse = LayoutInflater.from(owner.context).inflate(
                    R.layout.popup_category_choice_item, parent, false);
        }
        TextView container = (TextView) reuse.findViewById(R.id.category_item_text);
        Category category = (Category) getItem(position);
        boolean selected = category.isSelected();
        container.setSelected(selected);
        container.setText(category.getName());
        return reuse;
    }
}
