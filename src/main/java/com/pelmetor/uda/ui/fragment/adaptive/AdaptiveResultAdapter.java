/*
 * List adapter for the steps of an adaptive result. It reads them live from
 * AdaptiveResultFragment.result, so it shows no rows while that field is null. Rows of type 1 show
 * a practice card title through the rich text engine, with an icon chosen by card type. Rows of
 * type 2 show a fixed question label and icon.
 */
package com.pelmetor.uda.ui.fragment.adaptive;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelmetor.uda.R;
import com.pelmetor.uda.model.step.AlStep;
import com.pelmetor.uda.lesson.PracticeCard;

class AdaptiveResultAdapter extends BaseAdapter {

    final AdaptiveResultFragment fragment;

    AdaptiveResultAdapter(AdaptiveResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        return fragment.result == null ? 0 : fragment.result.getItemCount();
    }

    @Override
    public Object getItem(int position) {
        return fragment.result == null ? null : (AlStep) fragment.result.getItems().get(position);
    }

    @Override
    public long getItemId(int position) {
        Object item = getItem(position);
        // Ids come from the hash of the step key; a null item gives 0.
        return item == null ? 0 : ((AlStep) item).getKey().hashCode();
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.item_al_view, viewGroup, false);
        }

        AlStep item = (AlStep) getItem(position);
        TextView textView = (TextView) view.findViewById(R.id.tv_text);
        if (item.getType() == 1) {
            PracticeCard card = (PracticeCard) item.getContent();
            fragment.getApp().getRichTextEngine().display(textView, card.getCardTitle(), false, false);

            // SparseIntArray returns 0 for an unmapped card type, and a resource id of 0 leaves
            // the text without a left icon.
            int iconResId = fragment.iconMap.get(card.getCardType());
            textView.setCompoundDrawablesWithIntrinsicBounds(iconResId, 0, 0, 0);
        } else if (item.getType() == 2){
            textView.setText("题目");
            textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_al_question, 0, 0, 0);
        }

        return view;
    }
}
