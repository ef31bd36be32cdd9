/*
 * Adapts a list of T to a RecyclerView, building each item view from a subclass-supplied
 * NewRecycleAdapterItem and forwarding focus, click, long-click, touch and key events, with the
 * item's layout position, to optional callbacks. getItemViewType stores the queried item's type
 * object in mViewType and maps it to a sequential int. onCreateViewHolder then builds the item
 * from that stored object, not from its viewType argument. Created holders are tracked in
 * mViewHolders, dropped on recycle and re-added on attach. D-pad presses are turned into load-more
 * and boundary callbacks.
 */
package android.support.v7.widget;

import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.selsarix.common.log.logger.ProxyLog;
import com.obbetia.ui.newrecycleview.INewRecycleAdapter;
import com.obbetia.ui.newrecycleview.NewRecycleAdapterItem;
import com.obbetia.ui.newrecycleview.NewRecycleViewHolder;
import com.obbetia.ui.newrecycleview.OnBoundaryListener;
import com.obbetia.ui.newrecycleview.OnCustomTouchListener;
import com.obbetia.ui.newrecycleview.OnItemClickListener;
import com.obbetia.ui.newrecycleview.OnItemFocusChangeListener;
import com.obbetia.ui.newrecycleview.OnItemLongClickListener;
import com.obbetia.ui.newrecycleview.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public abstract class NewRecycleAdapter<T> extends RecyclerView.Adapter<NewRecycleViewHolder> implements INewRecycleAdapter<T> {
    protected static final String TAG = "NewRecycleAdapter";
    @Override
    public List<T> getData() {
        // Returns the held list itself, so a caller's edits change the adapter's data without any
        // notify call.
        return mDatas;
    }


    public void refreshUI(List<T> datas) {
        // Replaces the reference rather than copying; because ids equal positions, the full
        // refresh rebinds every visible row.
        mDatas = datas;
        notifyDataSetChanged();
    }
    /**
     * Does nothing for a null or empty list; otherwise empties the same list object that was
     * passed in or last set.
     */
    public void clearData(){
        if (mDatas!=null&&mDatas.size()>0){
            // The count is read before clear() because the size is 0 afterwards, and
            // notifyItemRangeRemoved needs the old count.
            int cc = mDatas.size();
            mDatas.clear();
            notifyItemRangeRemoved(0,cc);
        }
    }
    public void setOnBoundaryListener(OnBoundaryListener listener) {
        mBoundaryListener = listener;
    }

    public void setOnItemFocusChangeListener(OnItemFocusChangeListener listener) {
        mItemFocusChangeListener = listener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        mItemLongClickListener = listener;
    }

    public void setOnItemTouchListener(OnCustomTouchListener listener) {
        mItemTouchListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.mLoadMoreListener = loadMoreListener;
    }

    /**
     * May stay null; getItemCount, getItem and binding all treat null as an empty list.
     */
    protected List<T> mDatas = null;
    /**
     * Set on every onCreateViewHolder and stays null until the first holder is made; the focus
     * listener invalidates it.
     */
    protected ViewGroup mParent;
    protected List<NewRecycleViewHolder> mViewHolders = new ArrayList<>();
    protected OnItemFocusChangeListener mItemFocusChangeListener = null;
    protected OnItemClickListener mItemClickListener = null;
    protected OnItemLongClickListener mItemLongClickListener = null;
    protected OnCustomTouchListener mItemTouchListener = null;
    protected OnBoundaryListener mBoundaryListener = null;
    protected OnLoadMoreListener mLoadMoreListener = null;
    /**
     * Shared between getItemViewType and onCreateViewHolder: the first writes the type object, the
     * second reads it to pick the item to create.
     */
    private Object mViewType;
    protected int mViewTypeCount = 1;
    private ItemTypeUtil util;

    public NewRecycleAdapter(List<T> datas, int viewTypeCount) {
        mDatas = datas;
        mViewTypeCount = viewTypeCount;
        util = new ItemTypeUtil();

        // Stable ids are combined with getItemId returning the position, so an item's id is simply
        // its index.
        setHasStableIds(true);
    }

    @Override
    public T getItem(int position) {
        // Returns null for a null list or a position at or past the end instead of throwing.
        if (mDatas != null && position < mDatas.size()) {
            return mDatas.get(position);
        }
        return null;
    }

    @Override
    public Object getItemType(T data) {
        // Default type for every item; the boxed -1 is a cached Integer, so each call yields the
        // same instance and maps to one int view type.
        return -1;
    }

    @Override
    public int getItemViewType(int position) {
        if (this.mDatas != null && this.mDatas.size() > position) {
            mViewType = getItemType(mDatas.get(position));
        } else {
            // Out-of-range positions get the boxed 0, which is distinct from -1. If the default -1
            // was mapped first, to 0, this 0 is mapped next, to 1.
            mViewType = 0;
        }
        return util.getIntType(mViewType);
    }

    @Override
    public NewRecycleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mParent = parent;
        ViewGroup.LayoutParams params = generateLayoutParams(parent);
        // Uses mViewType, the object left by the latest getItemViewType call, rather than the int
        // viewType passed in.
        NewRecycleAdapterItem<T> item = onCreateItem(mViewType);
        item.clearItem();
        View root = item.getView();
        // The same listener instances are shared by every item root; each works out its position
        // from the view's layout params when an event fires.
        root.setOnKeyListener(onKeyListener);
        root.setOnFocusChangeListener(focusChangeListener);
        root.setOnClickListener(clickListener);
        root.setOnLongClickListener(longClickListener);
        root.setOnTouchListener(touchListener);
        // Null means the parent is neither a RecyclerView nor a FrameLayout, and the root keeps
        // whatever layout params it already had.
        if (params != null) {
            root.setLayoutParams(params);
        }
        NewRecycleViewHolder holder = new NewRecycleViewHolder(root);
        mViewHolders.add(holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(NewRecycleViewHolder holder, int position) {
        // Binds by the position argument; positions past the end of
        // the list are left unbound, keeping the old content.
        if (this.mDatas != null && this.mDatas.size() > position) {
            holder.setData(mDatas.get(position), position);
        }
    }

    /**
     * Returns wrap-content in both dimensions; subclasses can override this to size items
     * differently.
     */
    public ViewGroup.LayoutParams generateLayoutParams(ViewGroup parent) {
        if (parent instanceof RecyclerView) {
            return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }else if (parent instanceof FrameLayout){
            return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return null;
    }

    @Override
    public void onViewRecycled(NewRecycleViewHolder holder) {
        // The item is cleared before it is reused, and the holder leaves mViewHolders until
        // onViewAttachedToWindow adds it back.
        holder.clearItem();
        mViewHolders.remove(holder);
    }

    public List<NewRecycleViewHolder> getViewHolders() {
        return mViewHolders;
    }

    View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (mItemFocusChangeListener != null) {
                // Casts to RecyclerView.LayoutParams, so the view must be laid out by a
                // RecyclerView when focus changes.
                int pos = ((RecyclerView.LayoutParams) v.getLayoutParams()).getViewLayoutPosition();
                mItemFocusChangeListener.focusChange(v, pos, hasFocus);
            }
            // Runs on both gaining and losing focus, whether or not a listener is set.
            mParent.invalidate();
        }
    };
    View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            ProxyLog.verbose("recycle", "onClick: mItemClickListener=" + mItemClickListener);
            // Forwards only when the root view is itself a NewRecycleAdapterItem.
            if (mItemClickListener != null && v instanceof NewRecycleAdapterItem) {
                // The package-private mViewHolder field is read directly, which is why this class
                // sits in the RecyclerView package.
                NewRecycleViewHolder holder = ((NewRecycleViewHolder) ((RecyclerView.LayoutParams) v.getLayoutParams()).mViewHolder);
                mItemClickListener.click(v, holder.getLayoutPosition());
            }
        }
    };
    View.OnLongClickListener longClickListener = new View.OnLongClickListener() {

        @Override
        public boolean onLongClick(View v) {
            ProxyLog.verbose("recycle", "onLongClick: mItemLongClickListener=" + mItemLongClickListener);
            if (mItemLongClickListener != null && v instanceof NewRecycleAdapterItem) {
                NewRecycleViewHolder holder = ((NewRecycleViewHolder) ((RecyclerView.LayoutParams) v.getLayoutParams()).mViewHolder);
                mItemLongClickListener.longClick(v, holder.getLayoutPosition());
            }
            // The long press is always reported as consumed, even when no listener is set.
            return true;
        }
    };


    View.OnTouchListener touchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            ProxyLog.verbose("recycle", "onTouch: mItemTouchListener=" + mItemTouchListener);
            if (mItemTouchListener != null && v instanceof NewRecycleAdapterItem) {
                NewRecycleViewHolder holder = ((NewRecycleViewHolder) ((RecyclerView.LayoutParams) v.getLayoutParams()).mViewHolder);
                mItemTouchListener.onTouch(v, holder.getLayoutPosition(), event);
            }
            // Returns false so the touch still reaches the view's normal click and focus handling.
            return false;
        }
    };


    View.OnKeyListener onKeyListener = new View.OnKeyListener() {

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Only key-down is handled; key-up and repeats of other actions fall through to return
            // false.
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                NewRecycleViewHolder holder = ((NewRecycleViewHolder) ((RecyclerView.LayoutParams) v.getLayoutParams()).mViewHolder);
                int currentPos = holder.getLayoutPosition();

                // The A button skips direction handling and goes straight to callOnClick below; any
                // other key not consumed by the boundary listener is left to the view.
                if (keyCode != KeyEvent.KEYCODE_BUTTON_A) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DPAD_UP:
                            if (mLoadMoreListener != null) {
                                // Up and left call onLoadPre with 0 on every press, not only at
                                // the first item; the listener decides whether to act.
                                mLoadMoreListener.onLoadPre(v, currentPos, 0);
                            }
                            if (mBoundaryListener != null) {
                                return mBoundaryListener.onTopBoundary(v, currentPos);
                            }
                            return false;
                        case KeyEvent.KEYCODE_DPAD_DOWN:
                            if (mLoadMoreListener != null) {
                                // For example, with 20 items, pressing down on position 19 calls
                                // onLoadMore(v, 19, 20) and then onDownBoundary(v, 19), whose
                                // result decides whether the key is consumed.
                                mLoadMoreListener.onLoadMore(v, currentPos, getItemCount());
                            }
                            if (mBoundaryListener != null) {
                                return mBoundaryListener.onDownBoundary(v, currentPos);
                            }
                            return false;
                        case KeyEvent.KEYCODE_DPAD_LEFT:
                            if (mLoadMoreListener != null) {
                                mLoadMoreListener.onLoadPre(v, currentPos, 0);
                            }
                            if (mBoundaryListener != null) {
                                return mBoundaryListener.onLeftBoundary(v, currentPos);
                            }
                            return false;
                        case KeyEvent.KEYCODE_DPAD_RIGHT:
                            break;
                        default:
                            if (mBoundaryListener != null) {
                                // Keys other than the four directions and A go to onOtherKeyEvent
                                // when a boundary listener exists.
                                return mBoundaryListener.onOtherKeyEvent(v, currentPos, keyCode);
                            }
                            return false;
                    }
                    // the right key continues here
                    if (mLoadMoreListener != null) {
                        mLoadMoreListener.onLoadMore(v, currentPos, getItemCount());
                    }
                    if (mBoundaryListener != null) {
                        return mBoundaryListener.onRightBoundary(v, currentPos);
                    }
                    return false;
                }
                // The A button performs a click and is reported as handled.
                v.callOnClick();
                return true;
            }
            return false;
        }
    };

    @Override
    public void onViewAttachedToWindow(NewRecycleViewHolder holder) {
        // Holders made in onCreateViewHolder are already in the list, so the check avoids
        // duplicates when they first attach.
        if (!mViewHolders.contains(holder)) {
            mViewHolders.add(holder);
        }
    }

    @Override
    public int getItemCount() {
        return this.mDatas != null ? mDatas.size() : 0;
    }

    @Override
    public long getItemId(int position) {
        // Ids follow positions, so inserting or removing an item changes the id of every item
        // after it.
        return position;
    }

    @Override
    public boolean onFailedToRecycleView(NewRecycleViewHolder holder) {
        // Tells RecyclerView to recycle the holder even when its view still has transient state.
        return true;
    }

    // Maps item type objects to sequential int view types.
    class ItemTypeUtil {
        /**
         * Keys run 0, 1, 2 and so on in insertion order, so a value's index equals its key and put
         * at size() appends.
         */
        private SparseArray<Object> typeSArr = new SparseArray<>();

        public int getIntType(Object obj) {
            // SparseArray.indexOfValue compares by reference, so a type object must be the same
            // instance on each call to map to the same int.
            int pos = typeSArr.indexOfValue(obj);
            if (pos == -1) {
                pos = typeSArr.size();
                typeSArr.put(pos, obj);
            }
            return pos;
        }
    }
}
