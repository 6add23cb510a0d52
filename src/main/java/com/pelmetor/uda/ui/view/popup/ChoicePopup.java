/*
 * Drop-down popup for choosing a category from a two-level tree: two tabs show the first two
 * top-level categories, and a grid lists the children of the active one. Callers set the list with
 * setCategories, call show() to build the views and bind the tabs, then call showAt() to mark a
 * category by id and open the popup. Selection goes through markSelected, which flags the chosen
 * category and notifies OnCategorySelectListener when it is a leaf. The adapter reads
 * subCategories directly, so refreshGrid is needed after each change.
 */
package com.pelmetor.uda.ui.view.popup;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pelmetor.uda.R;
import com.pelmetor.uda.model.category.Category;

import java.util.Iterator;
import java.util.List;

public class ChoicePopup extends PopupWindow implements
		AdapterView.OnItemClickListener, View.OnClickListener {
	private ChoiceAdapter adapter;
	private List categories;
	private Category firstCategory;
	private TextView firstTab;
	private OnCategorySelectListener categoryListener;
	Context context;
	private View contentView;
	private GridView gridView;
	private Category secondCategory;
	private TextView secondTab;
	/**
	 * Children list the grid currently shows; ChoiceAdapter reads it directly, and it stays null
	 * until a tab click or showAt sets it.
	 */
	List subCategories;

	public ChoicePopup(Context context) {
		super(context);
		this.context = context;
	}

	private void bindFirstTab() {
		this.firstTab = ((TextView) this.contentView
				.findViewById(R.id.category_tab1));
		// Requires categories to hold at least two entries before show(); the tag lets onClick
		// recover the tab's category.
		this.firstCategory = ((Category) this.categories.get(0));
		this.firstTab.setTag(this.firstCategory);
		this.firstTab.setText(this.firstCategory.getName());
		this.firstTab.setSelected(this.firstCategory.isSelected());
		this.firstTab.setOnClickListener(this);
	}

	private void bindSecondTab() {
		this.secondTab = ((TextView) this.contentView
				.findViewById(R.id.category_tab2));
		this.secondCategory = ((Category) this.categories.get(1));
		this.secondTab.setTag(this.secondCategory);
		this.secondTab.setText(this.secondCategory.getName());
		this.secondTab.setSelected(this.secondCategory.isSelected());
		this.secondTab.setOnClickListener(this);
	}

	public void show() {
		// -1 and -2 are the MATCH_PARENT and WRAP_CONTENT layout constants: full width, height
		// fitted to the content.
		setWindowLayoutMode(-1, -2);
		Resources resources = this.context.getResources();
		setBackgroundDrawable(resources
				.getDrawable(R.drawable.bg_grid_popup));
		setFocusable(true);
		setOutsideTouchable(true);
		this.contentView = LayoutInflater.from(this.context).inflate(
				R.layout.popup_category_choice, null, false);
		this.contentView.findViewById(R.id.category_tabs).setVisibility(View.VISIBLE);
		this.contentView.findViewById(R.id.category_tab_sep).setVisibility(View.VISIBLE);
		this.adapter = new ChoiceAdapter(this);
		this.gridView = ((GridView) this.contentView
				.findViewById(R.id.category_grid));
		this.gridView.setOnItemClickListener(this);
		this.gridView.setAdapter(this.adapter);
		bindFirstTab();
		bindSecondTab();
		setContentView(this.contentView);
	}

	public void selectItem(int i) {
		markSelected(this.categories, i);
		if (isShowing()) {
			refreshGrid();
		}
	}

	/**
	 * Must follow show(), since it uses the tabs bound there. The grid switches to the child list
	 * of whichever top-level category contains id i; if none does, the previous subCategories
	 * stays.
	 */
	public void showAt(View anchor, int i) {
		if ((this.categories != null) && (this.categories.size() > 0)) {
			selectItem(i);
			super.showAsDropDown(anchor);
			Iterator outerIterator = this.categories.iterator();
			while (outerIterator.hasNext()) {
				List children = ((Category) outerIterator.next()).getChildren();
				Iterator childIterator = children.iterator();
				while (childIterator.hasNext()) {
					if (i == ((Category) childIterator.next()).getId()) {
						this.subCategories = children;
					}
				}
			}

			// The tabs pick up the flags markSelected just set, so the tab whose child was chosen
			// shows as active.
			this.secondTab.setSelected(this.secondCategory.isSelected());
			this.firstTab.setSelected(this.firstCategory.isSelected());
			refreshGrid();
		}
	}

	public void setCategoryListener(OnCategorySelectListener categorySelectListener) {
		this.categoryListener = categorySelectListener;
	}

	public void setCategories(List list) {
		this.categories = list;
		if (isShowing())
			refreshGrid();
	}

	protected void markSelected(List list, int i) {
		if ((list != null) && (list.size() > 0)) {
			Iterator iterator = list.iterator();
			while (iterator.hasNext()) {
				Category category = (Category) iterator.next();
				// Each category is reset before its children are visited, so a matching descendant
				// re-marks its ancestors afterward. Example: top-level A has a child with id 7 and
				// i = 7. A is set false, then the recursion sets 7 true and walks up to set A true
				// again.
				category.setSelected(category.getId() == i);
				if (category.isSelected()) {
					// 选中项的所有上级也标记为选中
					Category parent = category.getParent();
					while (parent != null) {
						parent.setSelected(true);
						parent = parent.getParent();
					}
					// Only leaves are reported; picking a parent id only updates the flags.
					if (category.isLeaf()) {
						if (this.categoryListener != null) {
							this.categoryListener
									.onCategorySelected(category);
						}
					}
				}

				if (!category.isLeaf()) {
					markSelected(category.getChildren(), i);
				}
			}
		}
	}

	protected void refreshGrid() {
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.category_tab1:
			this.firstTab.setSelected(true);
			this.secondTab.setSelected(false);
			break;
		case R.id.category_tab2:
			this.secondTab.setSelected(true);
			this.firstTab.setSelected(false);
			break;
		}
		// The tag set when the tab was bound gives the tab's category, and its children replace
		// the grid contents.
		Category category = (Category) v.getTag();
		if (category != null) {
			this.subCategories = category.getChildren();
			this.adapter.notifyDataSetChanged();

		}
	}

	@Override
	public void onItemClick(AdapterView parent, View view,
			int position, long id) {
		Category category = (Category) parent.getAdapter()
				.getItem(position);
		// Goes through selectItem, so a leaf cell fires the listener and the grid redraws with the
		// new flags.
		selectItem(category.getId());
	}
}
