package com.pelmetor.uda.component.storage;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.pelmetor.uda.component.AsyncController;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;

/**
 * 数据列表分页加载的Adapter基类，可用于分页加载的GridView或ListView<br>
 * <p>
 * 通过{@link #reload(OnReloadFinishListener)}和{@link #startLoadNextPageTask()}触发载入数据，然后调用子类实现的{@link #loadData(int, int)}
 * 进行数据的加载，加载成功的结果通过{@link #onLoadSuccess(boolean, List, int, int)}进行处理。<br>
 * </p>
 * 注意：ListView的Adapter使用{@link #getView(int, View, ViewGroup)}返回。<br>
 * 若要使用ListView的Multi-Item布局,参考{@link #getDataItemViewType(int)}和 {@link #getDataViewTypeCount()}进行覆盖，
 * 数据的View类型值需从1开始,因为加载进度条的View类型为0。
 * 
 *
 * @param <T>
 *            付诸分页查询的数据对象
 * 
 */
public abstract class PaginationAdapter<T> extends BaseAdapter {

	/**
	 * Key of the in-flight load. It stops repeated calls from starting a duplicate request for the
	 * same start and page size. onLoadFinish clears it.
	 */
	private String mLoadingTaskKey;
	private Future<?> mDataLoadTask;
	private List<T> mDataList = new LinkedList<T>();
	private OnReloadFinishListener mReloadFinishListener;
	private int mPageSize;
	/**
	 * Number of loaded items, which is also the first position with no data. That position and any
	 * after it show the loading view.
	 */
	private int mEndIndex;
	private int mCurrentCount;
	protected final static int VIEW_TYPE_LOADING = 0;
	private static final String TAG = "PaginationAdapter";
	private static final String RELOAD_TASK_KEY_PREFIX = "reload:";
	/**
	 * MAX_VALUE means the total is still unknown.
	 */
	private int mTotalCount = Integer.MAX_VALUE;

	public PaginationAdapter(int pageSize) {
		this.mPageSize = pageSize;
	}

	/**
	 * Adopts the given list itself and sets both counters to its size. The total count is left
	 * unchanged.
	 */
	public void setDataList(List<T> dataList) {
		this.mDataList = dataList;
		mEndIndex = mDataList.size();
		mCurrentCount = mEndIndex;
		notifyDataSetChanged();
	}

	@Override
	public int getViewTypeCount() {
		// The extra type is the loading view, type 0. Data types must therefore be 1 to
		// getDataViewTypeCount.
		return getDataViewTypeCount() + 1;
	}

	@Override
	public int getItemViewType(int position) {
		if (position >= mEndIndex) {
			// loading view type
			return VIEW_TYPE_LOADING;
		} else {
			return getDataItemViewType(position);
		}
	}

	@Override
	public int getCount() {
		// While the total is unknown, one extra row is reported for the loading view. For example,
		// 20 loaded items give a count of 21.
		return isTotalCountKnown() ? mTotalCount : (mCurrentCount + 1);
	}

	@Override
	public Object getItem(int position) {
		return getData(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Drawing the loading row triggers the next page. The task key keeps repeated draws from
		// starting duplicate tasks.
		if (position >= mEndIndex) {
			startLoadNextPageTask();
		}
		int type = getItemViewType(position);
		return type == VIEW_TYPE_LOADING ? getLoadingView(position,
				convertView, parent) : getDataView(position, convertView,
				parent);
	}

	protected void cancelLoadTask() {
		if (mDataLoadTask != null && !mDataLoadTask.isDone()) {
			mDataLoadTask.cancel(true);
			mDataLoadTask = null;
		}
	}

	/**
	 * 根据位置获取数据，如果数据未加载，返回null
	 * 
	 * @param position
	 * @return
	 */
	public T getData(int position) {
		return position < mEndIndex ? mDataList.get(position) : null;
	}

	/**
	 * 获取已经加载的数据列表
	 * 
	 * @return
	 */
	public List<T> getDataList() {
		return mDataList;
	}

	/**
	 * 是否知道数据总数目
	 * 
	 * @return
	 */
	public boolean isTotalCountKnown() {
		return mTotalCount < Integer.MAX_VALUE;
	}

	/**
	 * 重新加载数据
	 * 
	 * @param reloadFinishListener
	 */
	public void reload(OnReloadFinishListener reloadFinishListener) {
		mReloadFinishListener = reloadFinishListener;
		int startIndex = 0;
		// Uses its own key, so a running non-reload load of the first page does not suppress it. If
		// a reload is already running, no new task starts, but the listener is still replaced.
		String taskKey = RELOAD_TASK_KEY_PREFIX
				+ generateLoadTaskKey(startIndex, mPageSize);
		if (!taskKey.equals(mLoadingTaskKey)) {
			cancelLoadTask();
			mLoadingTaskKey = taskKey;
			mDataLoadTask = new DataLoadAsyncController(true, startIndex,
					mPageSize)
					.execute(getLoadTaskExecutorService());
		}
	}

	/**
	 * 加载下一页数据
	 */
	protected void startLoadNextPageTask() {
		if (mDataLoadTask != null && mLoadingTaskKey != null
				&& mLoadingTaskKey.startsWith(RELOAD_TASK_KEY_PREFIX)) {
			// a running reload replaces the data, so it is not interrupted
			return;
		}
		int startIndex = mEndIndex;
		if (startIndex < 0) {
			startIndex = 0;
		}
		if (startIndex >= mEndIndex) {
			String taskKey = generateLoadTaskKey(startIndex, mPageSize);
			if (!taskKey.equals(mLoadingTaskKey)) {
				cancelLoadTask();
				mLoadingTaskKey = taskKey;
				mDataLoadTask = new DataLoadAsyncController(startIndex,
						mPageSize).execute(getLoadTaskExecutorService());
			}
		}
	}

	protected String generateLoadTaskKey(int startIndex, int pageSize) {
		// For example, start 20 with page size 10 gives "20,10".
		return String.format("%d,%d", startIndex, pageSize);
	}

	protected void resetData() {
		mDataList.clear();
		mEndIndex = 0;
		mTotalCount = Integer.MAX_VALUE;
		mCurrentCount = 0;
	}

	/**
	 * 将获得的数据结果进行处理
	 * 
	 * @param reload
	 *            是否为重新加载
	 * @param loadData
	 *            加载的数据列表
	 * @param start
	 *            加载的开始下标
	 */
	protected void onLoadSuccess(boolean reload, List<T> loadData, int start,
			int pageSize) {
		if (reload) {
			resetData();
		}
		// A result that starts before the loaded end is dropped. After a reset, mEndIndex is 0, so
		// a reload's page always applies.
		if (start >= mEndIndex) {
			if (loadData != null) {
				for (T data : loadData) {
					appendData(data);
				}
			}
			// A null or short page ends the list: the total becomes the loaded count and the
			// loading row disappears. For example, with page size 10, a page of 5 after 20 items
			// sets the total to 25.
			if (loadData == null || loadData.size() < pageSize) {
				mTotalCount = mCurrentCount;
			}
		}
		notifyDataSetChanged();
	}

	/**
	 * Null items are skipped and do not advance either counter.
	 */
	protected void appendData(T data) {
		if (data != null) {
			mDataList.add(data);
			mEndIndex++;
			mCurrentCount++;
		}
	}

	/**
	 * 该方法在所有情况下都会被调用（无论异常与否，也无论是否载入数据)
	 */
	protected void onLoadFinish(boolean reload) {
		// This also runs after an error, so clearing the key lets the same page be retried on the
		// next draw.
		mLoadingTaskKey = null;
		mDataLoadTask = null;
		if (reload && mReloadFinishListener != null) {
			mReloadFinishListener.onReloadFinish();
		}
	}

	/**
	 * 销毁数据
	 */
	public void destroy() {
		cancelLoadTask();
		mDataList.clear();
	}

	/**
	 * 子类通过返回{@link #getDataViewTypeCount()}获取View的类型个数
	 * 
	 * @param position
	 * @return 该Item的View类型值，取值范围从1到{@link #getDataViewTypeCount()}之间
	 */
	protected int getDataItemViewType(int position) {
		return 1;
	}

	/**
	 * 返回数据类型的View的类型个数
	 * 
	 * @return
	 */
	protected int getDataViewTypeCount() {
		return 1;
	}

	/**
	 * 获取数据的View，子类不需要再处理View复用等问题
	 * 
	 * @param position
	 * @param convertView
	 * @param parent
	 * @return
	 */
	protected abstract View getDataView(int position, View convertView,
			ViewGroup parent);

	/**
	 * 实现加载数据
	 * 
	 * @param startIndex
	 *            开始的数据下标
	 * @param pageSize
	 *            一页加载的数据量
	 * @return 数据列表
	 * @throws Exception
	 */
	protected abstract List<T> loadData(int startIndex, int pageSize)
			throws Exception;

	/**
	 * 处理加载的异常
	 * 
	 * @param e
	 */
	protected abstract void onError(Exception e);

	/**
	 * 获取Loading的布局图
	 * 
	 * @param position
	 * @param convertView
	 * @param parent
	 * @return
	 */
	protected abstract View getLoadingView(int position, View convertView,
			ViewGroup parent);

	/**
	 * 获取加载任务的Executer Service
	 * 
	 * @return
	 */
	protected abstract Executor getLoadTaskExecutorService();

	/**
	 * One page request. The reload flag is passed through to the success and finish callbacks.
	 */
	private class DataLoadAsyncController extends AsyncController<List<T>> {
		private int mStart;
		private int mPageSize;
		private boolean mReload = false;

		public DataLoadAsyncController(int start, int pageSize) {
			this.mReload = false;
			this.mStart = start;
			this.mPageSize = pageSize;
		}

		public DataLoadAsyncController(boolean reload, int start, int pageSize) {
			this(start, pageSize);
			this.mReload = reload;
		}

		@Override
		public List<T> doInBackground() throws Exception {
			return loadData(mStart, mPageSize);
		}

		@Override
		public void onSuccess(List<T> result) {
			onLoadSuccess(mReload, result, mStart, mPageSize);
		}

		@Override
		public void onError(Exception e) {
			PaginationAdapter.this.onError(e);
		}

		@Override
		public void onFinished() {
			onLoadFinish(mReload);
		}
	}

	/**
	 * 重新加载完毕后的回调
	 * 
	 */
	public static interface OnReloadFinishListener {
		/**
		 * 重新加载完毕的时候调用
		 */
		void onReloadFinish();
	}
}
