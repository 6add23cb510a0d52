/*
 * Lists the specials the user collected in one subject. It reuses the special list's screen, rows
 * and click handling, and swaps only the data source for the account API's collected-specials
 * call. newInstance passes the subject in the arguments under "_subject".
 */
package com.pelmetor.uda.ui.fragment.ucenter;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.pelmetor.uda.ui.fragment.SpecialListAdapter;
import com.pelmetor.uda.ui.fragment.SpecialListFragment;
import com.pelmetor.uda.ui.fragment.SubjectListAdapter;

import com.pelmetor.uda.exception.ApiException2;
import com.pelmetor.uda.exception.NetworkException;

import java.util.List;

/** The collected specials of one subject, shown and opened like the special list. */
public class CollectKnowledgeFragment extends SpecialListFragment {

    public static Fragment newInstance(int subject) {
        Fragment fragment = new CollectKnowledgeFragment();
        Bundle args = new Bundle();
        args.putInt("_subject", subject);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public String getName() {
        return "CollectKnowledgeFragment";
    }

    @Override
    protected SubjectListAdapter createAdapter() {
        // Anonymous subclass that overrides only loadData. Each page of start and size therefore
        // comes from the user's collections instead of the full special list, and display stays
        // unchanged.
        return new SpecialListAdapter(this, getSubject()) {
            @Override
            protected List loadData(int start, int size) throws ApiException2, NetworkException {
                return getApp().getAccountApi().listCollectedSpecials(getSubject(), start, size);
            }
        };
    }
}
