/*
 * A ListView with a pull-down refresh header above the first row and a load-more footer below the
 * last one. Touch events go through onTouchEvent to doActionDown, doActionMove and doActionUp,
 * which turn vertical finger travel into top padding on the header and step a four-state header
 * machine through switchViewState. Releasing past the header's measured height starts a refresh
 * and calls the refresh listener. onScroll records the first visible position and whether the end
 * of the list is showing, and an upward drag at the end puts the footer into its loading state and
 * calls the load-more listener. Callers must then call onRefreshComplete or onLoadMoreComplete,
 * because until they do, new refreshes and load-more calls are held back.
 */
package com.velvenix.refreshlist;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.velvenix.tools.TextUtil;

import java.util.Calendar;

/**
 *  自定义ListView控件,实现下拉刷新/加载更多, <br>
 *  只需要实现<code>IOnRefreshListener或IOnLoadMoreListener</code>接口即可, <br>
 *  <code>onRefreshComplete()或removeFootView()</code>执行完成后隐藏刷新/加载更多 的组件
 *
 */
//扩展自ListView, 实现OnScrollListener，用于监听滚动状态
public class RefreshListView extends ListView implements AbsListView.OnScrollListener  {
	
	/** 下拉刷新接口 */
	public interface IOnRefreshListener {
		/** 下拉刷新*/
		void OnRefresh();
	}

	/** 加载更多接口 */
	public interface IOnLoadMoreListener {
		/** 加载更多*/
		void OnLoadMore();
	}
	// 下拉刷新组件的几种状态
	public interface IListViewState {
		/**
		 * Header states, stored in mViewState and changed only by switchViewState; dragging moves
		 * between NORMAL, PULL and RELEASE, and releasing in RELEASE moves to LOADING.
		 */
		int LVS_NORMAL = 0; // 正常状态
		int LVS_PULL_REFRESH = 1; // 下拉刷新
		int LVS_RELEASE_REFRESH = 2; // 释放刷新
		int LVS_LOADING = 3; // 刷新中
	}
	// 加载更多组件的三种状态
	public interface ILoadMoreViewState {
		/**
		 * Footer states, stored in mLoadMoreState; a load-more call starts only from LMVS_NORMAL,
		 * so LOADING and OVER block repeat calls.
		 */
		int LMVS_NORMAL = 0; // 正常状态
		int LMVS_LOADING = 1; // 加载状态
		int LMVS_OVER = 2; // 结束状态
		
	}

	/**
	 * Finger travel is divided by this with integer division, so a 300 pixel drag moves the header
	 * down 150 pixels.
	 */
	private static final int RATIO = 2; // 手指拉动距离与头部偏移量的比例


	/**
	 * Both rotations keep their end angle (fillAfter) until clearAnimation is called on the arrow.
	 */
	private RotateAnimation animation;// 向上转动的动画
	private RotateAnimation reverseAnimation;// 向下转动的动画
	// 头部组件
	private View mHeadView;
	// 头部组件上的箭头
	private ImageView mArrowImageView;
	// 头部组件上的Loading
	private ProgressBar mHeadProgressBar;
	// 头部组件上的提示文字
	private TextView mRefreshTextview;
	// 头部组件上的上次更新时间
	private TextView mLastUpdateTextView;
	// 加载更多组件
	private View mFootView;
	// 提示加载更多
	private View mLoadMoreView;
	// 加载更多时的进度条
	private View mLoadingView;
	
	// 用于加载更多接口回调
	private IOnLoadMoreListener mLoadMoreListener;
	// 用于下拉刷新接口回调
	private IOnRefreshListener mOnRefreshListener;
	// 头部组件的高度
	
	private int mHeadContentHeight;

	/**
	 * Set by onScroll when the last row, footer included, is on screen; it gates the load-more
	 * trigger in onTouchEvent.
	 */
	private boolean isMoveToBottom = false; // 是否到达底部
	/**
	 * True while a drag that began with the first row at the top is tracked; doActionUp and
	 * initHeaderPostiosn clear it.
	 */
	private boolean mIsRecord = false; // 记录是否刚开始下拉
	private int mStartY = 0; // 开始按下时Y的偏移量
	private int mStartX = 0;// 开始按下时X的偏移量,按下时如果X的滑动距离大于Y的滑动距离则屏蔽下拉刷新事件
	/**
	 * Stays -1 until the first onScroll, so no pull can be recorded before the list has reported
	 * its position.
	 */
	private int mFirstItemIndex = -1; // 当前第一个可见的item的位置
	private int mMoveY = 0; // 拖动的偏移量
	private int mViewState = 0; // 当前状态
	/**
	 * Set when a drag goes from RELEASE back to PULL, so the arrow plays the reverse rotation
	 * exactly once.
	 */
	private boolean mBack = false; // 是否从释放刷新返回到下拉刷新
	private int mLoadMoreState = 0; // 加载更多状态
	private Context context;

	/**
	 * Both constructors run the same setup; context is kept because updateLoadMoreViewState needs
	 * it for the toast and to rebuild the footer.
	 */
	public RefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.setDivider(context.getResources().getDrawable(R.drawable.line_listview_spi));
		this.setCacheColorHint(context.getResources().getColor(R.color.transparent));//设置ListView拖动时的背景
		this.setFadingEdgeLength(0);//消除滚动时周围的黑边
		this.context=context;
		init(context);
	}

	public RefreshListView(Context context) {
		super(context);
		this.setDivider(context.getResources().getDrawable(R.drawable.line_listview_spi));
		this.setCacheColorHint(context.getResources().getColor(R.color.transparent));//设置ListView拖动时的背景
		this.setFadingEdgeLength(0);//消除滚动时周围的黑边
		this.context=context;
		init(context);
	}

	/**
	 * 为刷新组件添加OnRefreshListener
	 * @param onRefreshListener
	 */
	public void setOnRefreshListener(IOnRefreshListener onRefreshListener) {
		mOnRefreshListener = onRefreshListener;
	}
	
	private void onRefresh(){
		if(mOnRefreshListener!=null){
			mOnRefreshListener.OnRefresh();
		}
	}

	/**
	 * 主动刷新内容<br>
	 * 这个方法可用于用户选择刷新时 直接触发 主动刷新内容事件,而不需要用户手动下拉
	 *
	 */
	public void setHeaderRefreshIng(){
		// Enters LOADING as if the user had pulled and released: the header is fully shown at zero
		// padding and the listener is called. The footer is then removed and its reference becomes
		// null, so onRefreshComplete does not show it again.
		mIsRecord = true;
		mBack = false;
		mHeadView.setPadding(0, 0, 0, 0);
		mHeadView.invalidate();
		switchViewState(IListViewState.LVS_LOADING);
		if(mFootView!=null){  mFootView.setVisibility(View.GONE); }
		onRefresh();
		//刷新时隐藏加载更多组件
		this.removeFootView();
	}
	/**
	 * 恢复刷新状态<br>
	 * 这个方法应在用户刷新内容完成时调用,执行时如果有加载更多组件,则将组件显示, 恢复头部组件 <br>
	 * 
	 */
	public void onRefreshComplete() {
		// The footer is shown again only if it still exists; a removed footer comes back only
		// through updateLoadMoreViewState with LMVS_NORMAL.
		if (mFootView != null) {
			mFootView.setVisibility(View.VISIBLE);
		}
		// A negative top padding equal to the header height pushes the header fully above the
		// list.
		mHeadView.setPadding(0, -1 * mHeadContentHeight, 0, 0);
		mLastUpdateTextView.setText(obtainLastUpdate());// 刷新最后更新时间
		// The state must leave LOADING first, because initHeaderPostiosn does nothing while the
		// state is LOADING.
		switchViewState(IListViewState.LVS_NORMAL);
		initHeaderPostiosn();
	}
	
	// 正在刷新中不做头部组件的恢复
	public void initHeaderPostiosn(){
		if(this.mViewState!=IListViewState.LVS_LOADING){
			this.mHeadProgressBar.setVisibility(View.GONE);
			this.mArrowImageView.setVisibility(View.VISIBLE);
			this.mRefreshTextview.setText("下拉刷新");
			this.mArrowImageView.clearAnimation();
			// mBack means the arrow was left turned up, so it is rotated back down before the
			// header is hidden.
			if(this.mBack){
				this.mBack = false;
				this.mArrowImageView.clearAnimation();
				this.mArrowImageView.startAnimation(reverseAnimation);
			}
			this.mIsRecord = false;
			this.mBack = false;
			this.mHeadView.setPadding(0, -1 * mHeadContentHeight, 0, 0);
			this.mHeadView.invalidate();

		}
	}

	/**
	 * 初始化组件
	 * @param context
	 */
	private void init(Context context) {
		// 设置下拉刷新的顶部view显示
		initHeadView(context);

		// 设置加载更多的FooterView显示
		initLoadMoreView(context);
		
		//设置滚动监听器
		setOnScrollListener(this);
	}
	
	/**
	 * 初始化头部组件
	 * @param context
	 */
	private void initHeadView(Context context){
		// 设置下拉刷新的顶部view
		mHeadView = LayoutInflater.from(context).inflate(R.layout.head, null);
		// 提示刷新drawable
		mArrowImageView = (ImageView) mHeadView
				.findViewById(R.id.head_arrowImageView);
		mArrowImageView.setMinimumWidth(60);
		// 加载动画
		mHeadProgressBar = (ProgressBar) mHeadView
				.findViewById(R.id.head_progressBar);
		// 提示文字
		mRefreshTextview = (TextView) mHeadView
				.findViewById(R.id.head_tipsTextView);
		// 显示最后一次刷新时间
		mLastUpdateTextView = (TextView) mHeadView
				.findViewById(R.id.head_lastUpdatedTextView);
		// 测量顶部高度，位置移出屏幕顶部
		measureView(mHeadView);
		// The header is measured once, and all padding math uses this height; a height of 80 gives
		// -80 padding to hide it.
		mHeadContentHeight = mHeadView.getMeasuredHeight();
		mHeadView.setPadding(0, -1 * mHeadContentHeight, 0, 0);
		mHeadView.invalidate();
		// 将下拉刷新的顶部添加至ListView中
		addHeaderView(mHeadView, null, false);

		// 向上转的动画
		animation = new RotateAnimation(0, -180, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		animation.setInterpolator(new LinearInterpolator());
		animation.setDuration(250);
		animation.setFillAfter(true);
		//向下转的动画
		reverseAnimation = new RotateAnimation(-180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		reverseAnimation.setInterpolator(new LinearInterpolator());
		reverseAnimation.setDuration(200);
		reverseAnimation.setFillAfter(true);
	}
	
	/**
	 * 初始化加载更多组件
	 * @param context
	 */
	private void initLoadMoreView(Context context){
		// 底部加载布局
		mFootView = LayoutInflater.from(context).inflate(R.layout.loadmore1, null);
		// Both views must exist in the loadmore1 layout; updateLoadMoreViewState changes the
		// visibility of mLoadingView.
		mLoadMoreView = mFootView.findViewById(R.id.load_more_view);
		mLoadingView = mFootView.findViewById(R.id.loading_layout);
		// 设置背景透明
		mLoadMoreView.setBackgroundColor(this.getResources().getColor(R.color.transparent));
		 // 将foot View添加到ListView中
		addFooterView(mFootView);
	}

	
	/**
	 * 测量View
	 *
	 * @param child
	 */
	private void measureView(View child) {
		// A view inflated with a null parent has no layout params, so full width with wrap-content
		// height is assumed.
		ViewGroup.LayoutParams p = child.getLayoutParams();
		if (p == null) {
			p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}

		// The width is measured against an empty parent spec; only the measured height is used
		// afterwards.
		int childWidthSpec = ViewGroup.getChildMeasureSpec(0,
				0, p.width);
		int lpHeight = p.height;
		int childHeightSpec;
		// A fixed positive height is measured exactly; wrap or fill heights are measured
		// unbounded, which gives the content's natural height.
		if (lpHeight > 0) {
			childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight,
					MeasureSpec.EXACTLY);
		} else {
			childHeightSpec = MeasureSpec.makeMeasureSpec(0,
					MeasureSpec.UNSPECIFIED);
		}
		child.measure(childWidthSpec, childHeightSpec);
	}
	
	/**
	 * 滚动中
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisiableItem, int visibleItemCount, int totalItemCount) {
		// Positions include the header row, so 0 means the list is scrolled to its very top.
		this.mFirstItemIndex = firstVisiableItem;
		// The flag holds while the last item is visible, for example first 10 + 5 visible == 15
		// total.
		this.isMoveToBottom = (firstVisiableItem + visibleItemCount) == totalItemCount;
	}

	/**
	 * 滚动状态改变时
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
	
	/**
	 * 处理拖动事件
	 */
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Either listener turns on the touch handling; the header is pulled only with a refresh
		// listener.
		if (mOnRefreshListener != null || mLoadMoreListener != null) {
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				doActionDown(ev);
				break;
			case MotionEvent.ACTION_UP:
				doActionUp(ev);
				break;
			case MotionEvent.ACTION_MOVE:
				// Both distances are taken from the press point stored by doActionDown.
				float absX = Math.abs(ev.getX() - mStartX);
				float absY = Math.abs(ev.getY() - mStartY);
				// Returning false skips super.onTouchEvent, so the list does not scroll on a
				// mostly sideways move.
				if (absX > absY) {// X轴的滑动距离大于Y轴 则证明在水平滑动
					return false;
				}
				// Fires once per footer cycle: an upward drag while the end is visible and the
				// footer is in NORMAL state.
				if(ev.getY() - mStartY < 0 && isMoveToBottom&& mLoadMoreListener!=null){
					if(mLoadMoreState == ILoadMoreViewState.LMVS_NORMAL){
						updateLoadMoreViewState(ILoadMoreViewState.LMVS_LOADING);
						mLoadMoreListener.OnLoadMore(); //滚动到底部
					}
				}
				// Runs on every move that is not sideways, including the upward drags that trigger
				// load-more.
				doActionMove(ev);
				break;
			default:
				break;
			}
		}
		// All events except sideways moves still reach ListView, so normal scrolling keeps working
		// during a pull.
		return super.onTouchEvent(ev);
	}

	/**
	 * 按下事件的处理<br>
	 * 记录开始下拉的X/Y坐标
	 * @param ev
	 */
	private void doActionDown(MotionEvent ev) {
		// 记录按下的Y坐标
		mStartY = (int) ev.getY();
		// 记录按下的X坐标
		mStartX = (int) ev.getX();
		//如果开始未记录坐标并且开始按下事件时组件最上方第一个ItemView为listView的第一个Item时(获取焦点状态则为刚开始下拉)
		if (mIsRecord == false && mFirstItemIndex == 0) {
			// 记录已经记录了坐标
			mIsRecord = true;
		}
	}

	/**
	 * 移动事件的处理<br>
	 * 根据Y轴的下拉偏移量执行不同的状态方案
	 * @param ev
	 */
	private void doActionMove(MotionEvent ev) {
		// 记录当前移动到的Y坐标
		mMoveY = (int) ev.getY();
		// If the list reaches its top in the middle of a drag, the pull is measured from this
		// point rather than from the press.
		if (mIsRecord == false && mFirstItemIndex == 0) {
			mStartY = (int) ev.getY();
			mIsRecord = true;
		}
		//如果记录了开始坐标并不为更新中状态时
		if (mIsRecord && mOnRefreshListener != null && mViewState != IListViewState.LVS_LOADING) {
			// Example: start at 100 and now at 400 gives an offset of 150; with a header height of
			// 80 the padding becomes 70, and the state moves on to RELEASE.
			int offset = (mMoveY - mStartY) / RATIO;
			switch (mViewState) {
				case IListViewState.LVS_NORMAL:// 正常状态
					if (offset > 0) {
						mHeadView.setPadding(0, offset - mHeadContentHeight, 0, 0);
						switchViewState(IListViewState.LVS_PULL_REFRESH);
					}
					break;
				case IListViewState.LVS_PULL_REFRESH:// 下拉刷新型态
					// Keeps the list pinned at its top while the header is being stretched.
					setSelection(0);// 保持在列表顶部
					mHeadView.setPadding(0, offset - mHeadContentHeight, 0, 0);
					if (offset < 0) {
						switchViewState(IListViewState.LVS_NORMAL);
					} else if (offset > mHeadContentHeight) {
						switchViewState(IListViewState.LVS_RELEASE_REFRESH);
					}
					break;
				case IListViewState.LVS_RELEASE_REFRESH:// 释放刷新型态
					setSelection(0);// 保持在列表顶部
					mHeadView.setPadding(0, offset - mHeadContentHeight, 0, 0);
					// Dragging back to between 0 and the header height returns to PULL with the
					// reverse arrow; dragging above the start point returns to NORMAL.
					if (offset >= 0 && offset <= mHeadContentHeight) {
						mBack = true;
						switchViewState(IListViewState.LVS_PULL_REFRESH);
					} else if (offset < 0) {
						switchViewState(IListViewState.LVS_NORMAL);
					}
					break;
				default:
					break;
			}
		}
	}

	/**
	 * 放开下拉事件<br>
	 * 判断当前状态如果为释放刷新状态则执行刷新
	 * @param ev
	 */
	private void doActionUp(MotionEvent ev) {
		// Tracking ends on every release, so the next pull needs a fresh press or must reach the
		// top again.
		mIsRecord = false;
		mBack = false;
		if (mViewState != IListViewState.LVS_LOADING) { //正在刷新型态时 松开手什么都不做
			switch (mViewState) {
				case IListViewState.LVS_NORMAL://正常状态下
					break;
				case IListViewState.LVS_PULL_REFRESH://下拉刷新型态
					// A release before the threshold hides the header again without a refresh.
					mHeadView.setPadding(0, -1 * mHeadContentHeight, 0, 0);
					switchViewState(IListViewState.LVS_NORMAL);
					break;
				case IListViewState.LVS_RELEASE_REFRESH://释放刷新型态
					// The header stays fully shown in LOADING until onRefreshComplete hides it.
					mHeadView.setPadding(0, 0, 0, 0);
					switchViewState(IListViewState.LVS_LOADING);
					//刷新内容
					onRefresh();
					break;
			}
		}
	}

	/**
	 * 切换刷新型态和更新界面
	 * @param state
	 */
	private void switchViewState(int state) {
		// The views are updated before the state is stored; an unknown value returns early and
		// leaves mViewState unchanged.
		switch (state) {
			case IListViewState.LVS_NORMAL:
				//如果为正常型态 只需要把提示图标复原则可
				this.mArrowImageView.clearAnimation();
				this.mArrowImageView.setImageResource(R.drawable.pulltorefresh_down_arrow);
				break;
			case IListViewState.LVS_PULL_REFRESH:
				// 隐藏刷新进度条,显示箭头
				mHeadProgressBar.setVisibility(View.GONE);
				mArrowImageView.setVisibility(View.VISIBLE);
				mRefreshTextview.setText("下拉刷新");
				mArrowImageView.clearAnimation();
				if(mBack){
					// 当是从释放刷新的返回时 先清空 动画再设置动画
					mBack = false;
					mArrowImageView.clearAnimation();
					mArrowImageView.startAnimation(reverseAnimation);
				}
				break;
			case IListViewState.LVS_RELEASE_REFRESH:
				mHeadProgressBar.setVisibility(View.GONE);
				mArrowImageView.setVisibility(View.VISIBLE);
				//隐藏刷新进度条, 显示箭头并向上转动
				mRefreshTextview.setText("释放刷新...");
				mArrowImageView.clearAnimation();
				// Turns the arrow 180 degrees upward to show that releasing will refresh.
				mArrowImageView.startAnimation(animation);
				break;
			case IListViewState.LVS_LOADING:
				mHeadProgressBar.setVisibility(View.VISIBLE);
				mArrowImageView.clearAnimation();
				mArrowImageView.setVisibility(View.GONE);
				//显示刷新进度条, 隐藏箭头
				mRefreshTextview.setText("加载中...");
				break;
			default:
				return;
		}
		mViewState = state;
	}
	
	
	/**
	 * 设置加载更多监听器
	 *
	 * @param onLoadMoreListener
	 */
	public void setOnLoadMoreListener(IOnLoadMoreListener onLoadMoreListener) {
		this.mLoadMoreListener = onLoadMoreListener;
	}
	
	/**
	 * 加载更多数据完成时调用，以便更新状态
	 *
	 * @param isRefreshDataSuccess 是否刷新成功
	 */
	public void onLoadMoreComplete(boolean isRefreshDataSuccess) {
		// False covers both a failed load and having no more data, and both end in LMVS_OVER.
		if (!isRefreshDataSuccess) {
			updateLoadMoreViewState(ILoadMoreViewState.LMVS_OVER);	//数据刷新失败或无更多数据，则改变为无更多数据状态
		} else {
			updateLoadMoreViewState(ILoadMoreViewState.LMVS_NORMAL);
		}
	}

	/**
	 * 更改加载更多的状态
	 *
	 * @param state
	 */
	private void updateLoadMoreViewState(int state) {
		switch (state) {
			case ILoadMoreViewState.LMVS_NORMAL:
				// After removeFootView the reference is null, so NORMAL inflates and adds a new
				// footer; onLoadMoreComplete(true) therefore restores it.
				if(mFootView==null){
					initLoadMoreView(context);
				}
				mLoadingView.setVisibility(View.INVISIBLE);//设置加载图标不可见
				break;
			case ILoadMoreViewState.LMVS_LOADING:
				this.mLoadingView.setVisibility(View.VISIBLE);	//设置加载图标可见
				break;
			case ILoadMoreViewState.LMVS_OVER:
				mLoadingView.setVisibility(View.INVISIBLE);
				// After OVER, drags at the end call no listener again until the state returns to
				// NORMAL.
				Toast.makeText(context,"已没有更多数据！",Toast.LENGTH_SHORT).show();
				this.removeFootView();
				break;
		}
		mLoadMoreState = state;
	}
	
	/**
	 * 隐藏加载更多组件<br>
	 * 这个方法在已经刷新完本页可用数据时执行
	 */
	public void removeFootView(){
		// A failed removal is only logged, and the reference is cleared anyway, so later null
		// checks treat the footer as gone.
		try {
			if (mFootView != null) {
				removeFooterView(mFootView);
			}
		} catch (Exception e) {
			Log.i("refreshListView",""+e.getMessage());
		}
		mFootView=null;
	}


	@Override
	protected void onDetachedFromWindow() {
		// Exceptions from the superclass during detach are caught and dropped, so none of them
		// reach the caller.
		try {
			super.onDetachedFromWindow();
		} catch (Exception e) {
		}
	}
	
	/**
	 * 获取当前日期/时间
	 * @return
	 */
	public static String obtainLastUpdate(){
		// Builds month/day, then two spaces, then hour:minute, each number passed through
		// TextUtil.numberToString; Calendar months start at 0, so March gives 2 + 1 = 3.
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(System.currentTimeMillis());
		return "上次更新时间：" + 
		new StringBuilder(String.valueOf(TextUtil.numberToString(calendar.get(Calendar.MONTH) + 1))).append("/").toString() + 
		new StringBuilder(String.valueOf(TextUtil.numberToString( calendar.get(Calendar.DAY_OF_MONTH)))).append("  ").toString() +
		new StringBuilder(String.valueOf(TextUtil.numberToString(calendar.get(Calendar.HOUR_OF_DAY)))).append(":").toString() + TextUtil.numberToString(calendar.get(Calendar.MINUTE));
	}
	
	
}
