/*
 * Base presenter that lays out the view supplied by a subclass's getView from a Container and, for
 * focusable containers, wires focus, click, key and optional touch handling. Listeners are stored
 * per presenter, and click, focus and exposure events are forwarded to them after this presenter
 * appends its own container and position to the lists being passed, so nested presenters build up
 * a path as the event moves outward. Boundary key events forward this presenter's container and
 * position and ignore the values they are given. setContainer must run after the subclass has
 * created its view.
 */
package com.selsarix.operate6_0.presenter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.selsarix.operate6_0.helper.Config;
import com.selsarix.operate6_0.model.Container;
import com.selsarix.operate6_0.view.FocusStateListener;
import com.obbetia.util.ScreenHelper;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseItemPresenter implements LayoutPresenter, BoundaryListener, ItemClickListener, ItemFocusChangeListener, PanelExposureListener{

    protected Context context = null;

    protected Container container = null;

    protected ItemFocusChangeListener itemFocusListener = null;
    protected ItemClickListener itemClickListener = null;
    protected BoundaryListener boundaryListener = null;
    protected PanelExposureListener exposureListener = null;
    /**
     * Loader stored for subclasses, which use it to fetch their activity data.
     */
    protected SeckillPresenter.SeckillLoader seckillLoader = null;

    protected HoldBackScrollListener holdBackScrollListener = null;

    /**
     * Set by setScrollOffset and reported as this item's position in every click, focus, exposure
     * and boundary callback.
     */
    protected int position = 0;
    /**
     * Set by setLayoutReady.
     */
    protected boolean exposed = false;
    /**
     * Set to true by onShown and back to false by any onVisibilityChanged call, whatever the
     * visibility value is.
     */
    protected boolean loadingFlag = false;

    /**
     * Set by setFocusPosition; kept apart from position, which is the value sent to listeners.
     */
    protected int index = 0;

    @Override
    public void setOnDataListener(SeckillPresenter.SeckillLoader loader){
        this.seckillLoader = loader;
    }

    public BaseItemPresenter(Context context){
        this.context = context;

    }

    @Override
    public void setFocusPosition(int position) {
        this.index = position;
    }

    @Override
    public void setContainer(final Container container) {
        this.container = container;
        // apply the container's size and position to the view
        final View itemView = getView();
        // Existing params are cast to MarginLayoutParams so the margins can hold the container's
        // offset; a view that has no params yet gets new FrameLayout params.
        ViewGroup.MarginLayoutParams lps = (ViewGroup.MarginLayoutParams)itemView.getLayoutParams();
        if(lps==null){
            lps = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // A width of 0 means the size is unset, so the view wraps its content; for example, width
        // 0 and height 300 gives WRAP_CONTENT by 300.
        if(container.width!=0){
            lps.width = container.width;
        }else{
            lps.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        if(container.height!=0){
            lps.height = container.height;
        }else{
            lps.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }

        // The container's x and y become the left and top margins, placing the item inside its
        // parent.
        lps.leftMargin = container.x;
        lps.topMargin = container.y;
        itemView.setLayoutParams(lps);

        // focus, click and key handling for focusable containers
        if(container.focusable==1){
            // Only containers with focusable == 1 get listeners; any other value just turns focus
            // off.
            itemView.setFocusable(true);
            itemView.setFocusableInTouchMode(true);
            itemView.setClickable(true);
            itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean b) {
                    if (b){
                        // A RecyclerView manages the order of its own children, so the view is
                        // raised only when it has some other parent.
                        if(!(view.getParent() instanceof RecyclerView)){
                            view.bringToFront();
                        }
                        // Only focus gain is reported to the focus listener, but the state change
                        // and the scale animation run for both gain and loss.
                        onItemFocusChanged(view, b, null, null);
                    }
                    if(view instanceof FocusStateListener){
                        ((FocusStateListener)view).setFocus(b);
                    }
                    ScreenHelper.setScaleAnimation(view, b);
                }
            });
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    click(view, null, null);
                    if (view instanceof FocusStateListener){
                        ((FocusStateListener)view).setClick();
                    }

                }
            });

            itemView.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View view, int code, KeyEvent keyEvent) {
                    // Only key-down events are handled, so each press triggers a boundary callback
                    // once and the key-up is not consumed.
                    if (keyEvent.getAction() == KeyEvent.ACTION_DOWN){
                        switch (code){
                            case KeyEvent.KEYCODE_DPAD_LEFT:
                                // The boundary callback's return value decides whether the key is
                                // consumed; false lets the framework carry on with its normal
                                // focus search.
                                return onLeftBoundary(view, BaseItemPresenter.this.container, position);
                            case KeyEvent.KEYCODE_DPAD_RIGHT:
                                return onRightBoundary(view, BaseItemPresenter.this.container, position);
                            case KeyEvent.KEYCODE_DPAD_UP:
                                // Up is handled only on the first press (repeat count 0), so
                                // holding the key cannot send repeated top-boundary callbacks.
                                if (keyEvent.getRepeatCount()==0){
                                    return onTopBoundary(view, BaseItemPresenter.this.container, position);
                                }else {
                                    return false;
                                }
                            case KeyEvent.KEYCODE_DPAD_DOWN:
                                return onDownBoundary(view, BaseItemPresenter.this.container, position);
                            case KeyEvent.KEYCODE_BUTTON_A:
                                view.callOnClick();
                                return true;
                        }
                    }
                    return false;
                }
            });
            // When Config.enabled is set, touch is supported: a press moves focus to the item, and
            // returning false lets the normal click handling go ahead.
            if(Config.enabled){
                itemView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        if(motionEvent.getAction()==MotionEvent.ACTION_DOWN){
                            if(itemView.isFocusable()&&itemView.isFocusableInTouchMode()){
                                itemView.requestFocus();
                            }else if(motionEvent.getAction()==MotionEvent.ACTION_UP){
                                itemView.callOnClick();
                            }
                        }
                        return false;
                    }
                });
            }

        }else{
            itemView.setFocusable(false);
        }

    }

    @Override
    public Container getContainer() {
        return this.container;
    }

    @Override
    public void setOnBoundaryListener(BoundaryListener listener) {
        this.boundaryListener = listener;
    }

    @Override
    public void setScrollOffset(int position) {
        this.position = position;
    }

    @Override
    public void setOnItemFocusChangeListener(ItemFocusChangeListener listener) {
        this.itemFocusListener = listener;
    }

    @Override
    public void setOnItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public void click(View view, List<Container> containers, List<Integer> positions) {
        // With no click listener registered, the method returns without touching or creating
        // lists.
        if(itemClickListener!=null) {
            // The innermost presenter starts with null lists; each level adds its own entry before
            // passing them up, so index 0 is always the deepest item.
            if(positions==null) {
                positions = new ArrayList<>();
            }
            if(containers==null) {
                containers = new ArrayList<>();
            }
            positions.add(position);
            containers.add(container);
            itemClickListener.click(view, containers, positions);
        }
    }

    @Override
    public void onItemFocusChanged(View view, boolean hasFocus, List<Container> containers, List<Integer> positions) {
        if(itemFocusListener!=null) {
            if(positions==null) {
                positions = new ArrayList<>();
            }
            if(containers==null) {
                containers = new ArrayList<>();
            }
            // Like click: nothing happens without a listener, null lists are replaced with new
            // ones, and this item's entry goes at the end.
            positions.add(this.position);
            containers.add(container);
            itemFocusListener.onItemFocusChanged(view, hasFocus, containers, positions);
        }
    }

    public int getPosition() {
        return this.position;
    }

    @Override
    public View getDefaultFocusView() {
        // Returns the view only when setContainer has made it focusable, so non-focusable items
        // never become the default focus target.
        if(getView().isFocusable())
            return getView();
        else return null;
    }

    @Override
    public boolean requestDefaultFocus() {
        // Returns false by default; subclasses return true when they can take focus.
        return false;
    }

    @Override
    public boolean onRightBoundary(View view, Container container, int position) {
        if(boundaryListener!=null){
            // The arguments are ignored and this presenter's own container and position are sent
            // instead, so the listener always sees which item reached the edge.
            return boundaryListener.onRightBoundary(view, this.container, this.position);
        }
        return false;
    }

    @Override
    public boolean onLeftBoundary(View view, Container container, int position) {
        if(boundaryListener!=null){
            return boundaryListener.onLeftBoundary(view, this.container, this.position);
        }
        return false;
    }

    @Override
    public boolean onTopBoundary(View view, Container container, int position) {
        if(boundaryListener!=null){
            return boundaryListener.onTopBoundary(view, this.container, this.position);
        }
        return false;
    }

    @Override
    public boolean onDownBoundary(View view, Container container, int position) {
        if(boundaryListener!=null){
            return boundaryListener.onDownBoundary(view, this.container, this.position);
        }
        return false;
    }

    @Override
    public void setOnPanelExposureListener(PanelExposureListener listener) {
        this.exposureListener = listener;
    }

    @Override
    public void setLayoutReady(boolean ready) {
        this.exposed = ready;
    }

    @Override
    public void onPanelExposed(List<Container> containers, List<Integer> positions) {
        if(exposureListener!=null){
            // Appends to the lists it is given without creating them, so callers must pass
            // non-null lists.
            containers.add(container);
            positions.add(this.position);
            exposureListener.onPanelExposed(containers, positions);
        }
    }

    @Override
    public void onStart() {
    }
    @Override
    public void onStop() {

    }

    @Override
    public void onRestart() {

    }

    @Override
    public void onShown() {
        // Sets loadingFlag, which onVisibilityChanged clears again.
        this.loadingFlag = true;
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        this.loadingFlag = false;
    }

    public void onStatusChanged(boolean focused, String focus_id) {
    }

    @Override
    public void onBackground() {

    }

    @Override
    public void onForeground() {

    }

    @Override
    public void resumeWithRefresh(boolean needAnimation) {
    }

    @Override
    public void resetScrollState(){

    }

    @Override
    public boolean holdBackScroll() {
        // Returns false by default, meaning this item does not block scrolling.
        return false;
    }

    @Override
    public void setOnHoldBackScrollListener(HoldBackScrollListener listener) {
        this.holdBackScrollListener = listener;
    }

    @Override
    public boolean onTopItemFocus(boolean focused) {
        return false;
    }

    @Override
    public void onScrollStateChanged2(int state) {
        return;
    }

    @Override
    public void onScrolled2(int dx, int dy) {
        return;
    }

    @Override
    public boolean isEmpty() {
        // Returns false by default, so the item is treated as having content.
        return false;
    }

}
