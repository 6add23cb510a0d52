/*
 * Shows a ranking board picked by two toggle pairs: capability versus experience, and QQ versus
 * all users. Each of the four combinations is backed by its own cached Rank. A toggle click either
 * shows the cached Rank at once, or disables all four toggles and runs a RankLoadTask. onSuccess
 * caches the result and records it in mPreState, while onError restores the toggles and the list
 * to the board named by mPreState. onFinished re-enables the toggles, every started Future is kept
 * so onDestroy can cancel unfinished ones, and tapping a row opens that user's profile.
 */
package com.pelmetor.uda.ui.fragment.ucenter;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelmetor.uda.R;
import com.pelmetor.uda.component.AsyncController;
import com.pelmetor.uda.model.ucenter.CapUser;
import com.pelmetor.uda.model.ucenter.Rank;
import com.pelmetor.uda.model.ucenter.RankUser;
import com.pelmetor.uda.ui.activity.ucenter.ProfileAndQAActivity;
import com.pelmetor.uda.ui.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;

public class RankFragment extends BaseFragment implements View.OnClickListener,
        AdapterView.OnItemClickListener {

    /**
     * Load types given to RankLoadTask: RANK_CAP calls the capability board API, and any other
     * value calls the experience board API.
     */
    static final int RANK_CAP = 0;
    static final int RANK_EXP = 1;

    /**
     * The four board states kept in mPreState and returned by getState; they must stay distinct
     * because onError switches on them.
     */
    static final int CAP_QQ = 0;
    static final int CAP_ALL = 1;

    static final int EXP_QQ = 2;
    static final int EXP_ALL = 3;

    // The list type sent to the API: 0 loads the board of all users, 1 the QQ board.
    protected class RankLoadTask extends AsyncController<Rank> {

        /**
         * mType is passed to the API as the list type, while mLoadType only chooses which API
         * method is called.
         */
        int mType;
        int mLoadType;

        public RankLoadTask(int loadType, int type) {
            mType = type;
            mLoadType = loadType;
        }

        @Override
        public void onError(Exception exception) {
            // After reporting the exception, all four selections are cleared and the pair for
            // mPreState is reselected, with that board's cached Rank put back into the list. For
            // example, with mPreState CAP_QQ and a failed experience QQ load, Cap and QQ are
            // selected again and mCapQQRank is shown. A mPreState matching no case leaves rank
            // null, which empties the list.
            dealWithException(exception);
            clearSelection();

            int pre = mPreState;
            Rank rank = null;
            switch (pre) {
            case CAP_QQ:
                mCap.setSelected(true);
                mQQ.setSelected(true);
                rank = mCapQQRank;
                break;
            case CAP_ALL:
                mCap.setSelected(true);
                mAll.setSelected(true);
                rank = mCapAllRank;
                break;
            case EXP_QQ:
                mExp.setSelected(true);
                mQQ.setSelected(true);
                rank = mExpQQRank;
                break;
            case EXP_ALL:
                mExp.setSelected(true);
                mAll.setSelected(true);
                rank = mExpAllRank;
                break;
            default:
            }
            mAdapter.setData(rank);

        }

        @Override
        public void onStart() {
        }

        @Override
        public void onFinished() {
            // Re-enables the toggles that onActivityCreated and the click handlers disabled before
            // starting the load.
            enableAll();
        }

        @Override
        public Rank doInBackground() throws Exception {
            // Both calls receive the list type and the question kind read from the fragment
            // arguments in onCreate.
            return mLoadType == RANK_CAP ? getApp().getUserApi().getCapRank(
                    mType, mQuestionKind) : getApp().getUserApi().getExpRank(
                    mType, mQuestionKind);
        }

        @Override
        public void onSuccess(Rank result) {
            // Stores the result in the field for this load type and list type and records that
            // board in mPreState, so later clicks reuse it and a later failure returns to it. For
            // the capability board only types 0 and 1 are stored; for experience, any type other
            // than 0 is stored as the QQ board.
            if (mLoadType == RANK_CAP) {
                if (mType == 0) {
                    mPreState = CAP_ALL;
                    mCapAllRank = result;
                } else if (mType == 1) {
                    mPreState = CAP_QQ;
                    mCapQQRank = result;
                }
            } else {
                if (mType == 0) {
                    mPreState = EXP_ALL;
                    mExpAllRank = result;
                } else {
                    mPreState = EXP_QQ;
                    mExpQQRank = result;
                }
            }
            mAdapter.setData(result);
        }
    }

    /**
     * Puts the current user's own entry at position 0 and the ranked users after it, each of the
     * two view types using its own row layout.
     */
    protected class RankAdapter extends BaseAdapter {

        static final int TYPE_ME = 0;
        static final int TYPE_OTHER = 1;

        Rank mRank;

        public void setData(Rank rank) {
            mRank = rank;
            notifyDataSetChanged();
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            // Position 0 is always the current user's row, so its recycled views are never handed
            // to the other rows.
            return position == 0 ? TYPE_ME : TYPE_OTHER;
        }

        @Override
        public int getCount() {
            // One row for the current user plus one per ranked user. A null Rank gives 0 rows, and
            // a null or empty user list gives only the user's own row. For example, 10 ranked
            // users give 11 rows.
            return mRank == null ? 0
                    : (mRank.getUsers() == null || mRank.getUsers().size() == 0 ? 1
                            : mRank.getUsers().size() + 1);
        }

        @Override
        public Object getItem(int position) {
            // Position 0 maps to getMe and position n to user index n - 1; onItemClick reads the
            // tapped RankUser through this method.
            return position == 0 ? mRank.getMe() : mRank.getUsers().get(
                    position - 1);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = convertView;
            int type = getItemViewType(position);
            if (v == null) {
                LayoutInflater inflater = LayoutInflater
                        .from(getActivity());
                if (type == TYPE_ME) {
                    v = inflater.inflate(R.layout.ucenter_top_board_item1, parent, false);
                } else {
                    v = inflater.inflate(R.layout.ucenter_top_board_item, parent, false);
                }
                // A new view gets a UserHolder, which stores itself as the view's tag, so recycled
                // views are bound through the tag set here.
                UserHolder holder = new UserHolder();
                holder.intoHolder(v);
            }

            UserHolder holder = (UserHolder) v.getTag();
            // Uses the same position shift as getItem.
            RankUser user = position == 0 ? mRank.getMe()
                    : (RankUser) mRank.getUsers().get(position - 1);
            holder.bindView(user, position);
            return v;
        }

    }

    /**
     * Holds the row's child views so binding does not search the view tree for every row.
     */
    protected class UserHolder {

        TextView rank;
        ImageView avator;
        TextView nick;
        TextView school;
        TextView extra;

        void intoHolder(View v) {
            rank = (TextView) v.findViewById(R.id.rank);
            avator = (ImageView) v.findViewById(R.id.avator);
            nick = (TextView) v.findViewById(R.id.nick);
            school = (TextView) v.findViewById(R.id.school);
            extra = (TextView) v.findViewById(R.id.capbility);
            v.setTag(this);
        }

        void bindView(RankUser user, int position) {
            String rankInfo;
            // The top row shows the user's rank inside a sentence about today's ranking; the other
            // rows show the bare number.
            if (position == 0) {
                rankInfo = "今日排名：第" + user.getRank() + "名";
            } else {
                rankInfo = user.getRank() + "";
            }
            rank.setText(rankInfo);

            nick.setText(user.getUserName());
            // A user without a school gets empty text, so a recycled row never keeps the previous
            // user's school.
            if (user.getSchool() != null) {
                school.setText(user.getSchool().getName());
            } else {
                school.setText("");
            }

            // CapUser rows show the value with an ability label and no icon; every other user
            // shows it as XP with a small star on the left. Both branches set the drawable because
            // rows are reused after switching between the two boards.
            if (user instanceof CapUser) {
                extra.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                extra.setText("能力值:" + user.getRankValue());
            } else {
                extra.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.ic_star_tiny, 0, 0, 0);
                extra.setText("XP:" + user.getRankValue());
            }

            getApp().getImageLoader().displayImage(user.getAvatorPath(), avator);
        }
    }

    public static final String TAG = "RankFragment";

    public static final String ARG_QUESTION_TYPE = "arg_question_type";

    // views
    private View mCap;
    private View mExp;

    private View mQQ;
    private View mAll;
    private ListView mListView;

    private RankAdapter mAdapter;

    /**
     * One cached board per toggle combination. Null means it has not loaded yet, and the click
     * handlers start a load instead of showing it.
     */
    private Rank mCapQQRank;
    private Rank mCapAllRank;

    private Rank mExpQQRank;
    private Rank mExpAllRank;

    /**
     * The board whose Rank was last shown or loaded; onError uses it to restore the toggles and
     * the list.
     */
    private int mPreState;

    /**
     * Every Future started by this fragment, kept so onDestroy can cancel them; entries are only
     * ever added.
     */
    private List<Future<?>> mTasks = new ArrayList<Future<?>>();
    private int mQuestionKind;

    /**
     * The question type is stored in the arguments and becomes mQuestionKind in onCreate.
     */
    public static RankFragment newInstance(int questionType) {
        RankFragment f = new RankFragment();
        Bundle b = new Bundle();
        b.putInt(ARG_QUESTION_TYPE, questionType);
        f.setArguments(b);
        return f;
    }

    public static RankFragment newInstance() {
        // Uses question type 0.
        return newInstance(0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state wins over the arguments, so the kind survives recreation;
        // onSaveInstanceState writes it back under the same key.
        if (savedInstanceState == null) {
            mQuestionKind = getArguments().getInt(ARG_QUESTION_TYPE);
        } else {
            mQuestionKind = savedInstanceState.getInt(ARG_QUESTION_TYPE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
            @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.ucenter_top_board, container, false);
        v.findViewById(R.id.backup).setOnClickListener(this);

        mCap = v.findViewById(R.id.cap_board);
        mExp = v.findViewById(R.id.exp_board);
        mQQ = v.findViewById(R.id.f_board);
        mAll = v.findViewById(R.id.t_board);

        mCap.setOnClickListener(this);
        mExp.setOnClickListener(this);
        mQQ.setOnClickListener(this);
        mAll.setOnClickListener(this);

        mListView = (ListView) v.findViewById(R.id.content);
        mListView.setOnItemClickListener(this);
        mAdapter = new RankAdapter();
        mListView.setAdapter(mAdapter);
        return v;
    }

    /**
     * Opens on the capability board for all users (RANK_CAP, type 0). mPreState is set to CAP_ALL
     * so that a failure of this first load reselects the same toggles. As in the click handlers,
     * the toggles stay disabled until this load finishes.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mCap.setSelected(true);
        mAll.setSelected(true);

        disableAll();
        Future<?> task = new RankLoadTask(0, 0).execute(getApp()
                .getSerialExecutor());
        mPreState = CAP_ALL;
        addTask(task);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(ARG_QUESTION_TYPE, mQuestionKind);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each task that has not finished is cancelled with interruption; finished ones are left
        // alone.
        for (int i = 0; i < mTasks.size(); i++) {
            Future<?> task = mTasks.get(i);
            if (!task.isDone()) {
                task.cancel(true);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.backup:
            getActivity().finish();
            break;
        case R.id.cap_board:
            onCapClick();
            break;
        case R.id.exp_board:
            onExpClick();
            break;
        case R.id.f_board:
            onQQClick();
            break;
        case R.id.t_board:
            onAllClick();
            break;
        default:
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // The adapter returns the current user for position 0 and a ranked user otherwise, so
        // tapping any row opens that user's profile by id.
        RankUser user = (RankUser) parent.getAdapter().getItem(position);
        viewProfile(user.getId());
    }

    protected void viewProfile(int id) {
        Intent intent = new Intent(getActivity(), ProfileAndQAActivity.class);
        intent.putExtra("id", id);
        startActivity(intent);
    }

    /**
     * Derives the board from the toggles themselves: Cap selected gives a CAP_ state and otherwise
     * an EXP_ state, and QQ selected gives the QQ variant and otherwise ALL. For example, Exp and
     * All selected give EXP_ALL.
     */
    public int getState() {
        return mCap.isSelected() ? (mQQ.isSelected() ? CAP_QQ : CAP_ALL)
                : (mQQ.isSelected() ? EXP_QQ : EXP_ALL);
    }

    private void enableAll() {
        mCap.setEnabled(true);
        mExp.setEnabled(true);
        mQQ.setEnabled(true);
        mAll.setEnabled(true);
    }

    private void disableAll() {
        mCap.setEnabled(false);
        mExp.setEnabled(false);
        mQQ.setEnabled(false);
        mAll.setEnabled(false);
    }

    /**
     * onError calls this before reselecting the pair that matches mPreState.
     */
    private void clearSelection() {
        mCap.setSelected(false);
        mExp.setSelected(false);
        mQQ.setSelected(false);
        mAll.setSelected(false);
    }

    private void executeTask(int loadType, int type) {
        // The load runs on the app's serial executor, and its Future is kept for onDestroy;
        // callers disable the toggles before calling this.
        Future<?> task = new RankLoadTask(loadType, type).execute(getApp()
                .getSerialExecutor());
        addTask(task);
    }

    protected void onCapClick() {
        // Clicking an already selected toggle does nothing. Otherwise the pair is switched, and
        // together with the other pair's current choice it picks the board. A cached Rank is shown
        // at once and recorded in mPreState. A missing one disables the toggles and is loaded,
        // with mPreState updated only when that load succeeds. The three handlers below follow the
        // same steps for their toggle.
        if (!mCap.isSelected()) {
            mExp.setSelected(false);
            mCap.setSelected(true);
            if (mQQ.isSelected()) {
                if (mCapQQRank == null) {
                    disableAll();
                    executeTask(RANK_CAP, 1);
                } else {
                    mPreState = CAP_QQ;
                    mAdapter.setData(mCapQQRank);
                }
            } else {
                if (mCapAllRank == null) {
                    disableAll();
                    executeTask(RANK_CAP, 0);
                } else {
                    mPreState = CAP_ALL;
                    mAdapter.setData(mCapAllRank);
                }
            }
        }
    }

    protected void onExpClick() {
        if (!mExp.isSelected()) {
            mCap.setSelected(false);
            mExp.setSelected(true);
            if (mQQ.isSelected()) {
                if (mExpQQRank == null) {
                    disableAll();
                    executeTask(RANK_EXP, 1);
                } else {
                    mPreState = EXP_QQ;
                    mAdapter.setData(mExpQQRank);
                }
            } else {
                if (mExpAllRank == null) {
                    disableAll();
                    executeTask(RANK_EXP, 0);
                } else {
                    mPreState = EXP_ALL;
                    mAdapter.setData(mExpAllRank);
                }
            }
        }
    }

    protected void onQQClick() {
        if (!mQQ.isSelected()) {
            mAll.setSelected(false);
            mQQ.setSelected(true);
            // List type 1 is the QQ board for both capability and experience, matching how
            // onSuccess stores it.
            if (mCap.isSelected()) {
                if (mCapQQRank == null) {
                    disableAll();
                    executeTask(RANK_CAP, 1);
                } else {
                    mPreState = CAP_QQ;
                    mAdapter.setData(mCapQQRank);
                }
            } else {
                if (mExpQQRank == null) {
                    disableAll();
                    executeTask(RANK_EXP, 1);
                } else {
                    mPreState = EXP_QQ;
                    mAdapter.setData(mExpQQRank);
                }
            }
        }
    }

    protected void onAllClick() {
        if (!mAll.isSelected()) {
            mQQ.setSelected(false);
            mAll.setSelected(true);
            // List type 0 is the board of all users for both capability and experience.
            if (mCap.isSelected()) {
                if (mCapAllRank == null) {
                    disableAll();
                    executeTask(RANK_CAP, 0);
                } else {
                    mPreState = CAP_ALL;
                    mAdapter.setData(mCapAllRank);
                }
            } else {
                if (mExpAllRank == null) {
                    disableAll();
                    executeTask(RANK_EXP, 0);
                } else {
                    mPreState = EXP_ALL;
                    mAdapter.setData(mExpAllRank);
                }
            }
        }
    }

    protected void addTask(Future<?> task) {
        mTasks.add(task);
    }
}
