/*
 * Shows one practice card inside a SectionPagerActivity, loading it only when the page is both
 * resumed and visible to the user. The view returned first is a loading layout. The card layout is
 * inflated separately into detailView, and CardLoadTask later replaces the root's children with it
 * and fills it in. visible holds the last computed visibility, so each change calls loadCard once.
 * The card id survives recreation through the arguments and saved state.
 */
package com.pelmetor.uda.ui.fragment.schedule;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelmetor.uda.R;
import com.pelmetor.uda.lesson.PracticeCard;
import com.pelmetor.uda.ui.activity.SectionPagerActivity;
import com.pelmetor.uda.ui.fragment.BaseFragment;
import com.pelmetor.uda.util.AppUtils;

import java.util.concurrent.Future;

public class SectionDetailFragment extends BaseFragment {

    private int cardId;

    private boolean visible;

    /**
     * Non-null while a fetch is pending; CardLoadTask resets it on success.
     */
    Future loadFuture;

    PracticeCard card;

    View detailView;

    /**
     * The card id goes into the arguments, so it is still there when the framework recreates the
     * fragment.
     */
    public static Fragment newInstance(int cardId) {
        SectionDetailFragment fragment = new SectionDetailFragment();

        Bundle bun = new Bundle();
        bun.putInt("card_id", cardId);
        fragment.setArguments(bun);

        return fragment;
    }

    /**
     * 更改fragment可见性
     */
    private void updateVisibility() {
        // Combines resume state with the visibility hint, since either can change alone. Reacting
        // only to changes avoids repeat calls on every pause, resume or hint.
        boolean visible = isResumed() && getUserVisibleHint();

        if (visible != this.visible) {
            this.visible = visible;
            loadCard(visible);
        }
    }

    @Override
    public String getName() {
        return "SectionDetailFragment";
    }

    protected void loadCard(boolean load) {
        // loadCard(false) does nothing, and the null check stops a second fetch while one is
        // pending.
        if (load && loadFuture == null) {
            loadFuture = new CardLoadTask(this, getStageId(), getSubjectId(), cardId).execute(getApp().getTaskExecutor());
        }
    }

    public PracticeCard getCard() {
        return card;
    }

    public int getStageId() {
        // The stage id comes from the activity's getSubject and the subject id from its
        // getLessonId, so the fragment must be attached to a SectionPagerActivity or the cast
        // fails.
        return ((SectionPagerActivity) getActivity()).getSubject();
    }

    public int getSubjectId() {
        return ((SectionPagerActivity) getActivity()).getLessonId();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        disableEvents();

        if (savedInstanceState != null) {
            // Saved state wins over arguments when present, and both use the same card_id key.
            cardId = savedInstanceState.getInt("card_id");
        } else {
            cardId = getArguments().getInt("card_id");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The card layout is inflated now but not attached; the container only supplies layout
        // params.
        detailView = inflater.inflate(R.layout.practice_card_info, container, false);

        //
        // 不需要面包屑导航
        //
        detailView.findViewById(R.id.breadcrumb).setVisibility(View.GONE);

        // The loading layout is what the fragment shows until CardLoadTask swaps in detailView.
        return inflater.inflate(R.layout.loading_card, container, false);
    }

    @Override
    public void onDestroy() {
        AppUtils.cancelFuture(loadFuture, true);
        loadFuture = null;
        card = null;

        detailView = null;

        // Resetting visible means a later resume or hint recomputes visibility from scratch and
        // can load again.
        visible = false;

        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        updateVisibility();
    }

    @Override
    public void onResume() {
        super.onResume();
        updateVisibility();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putInt("card_id", cardId);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each hint change rechecks visibility, so becoming the current page while resumed starts
        // the load.
        updateVisibility();
    }
}
