/*
 * Turns touches on a RecyclerView into item single-click and double-click callbacks. Every event
 * is passed to a GestureDetector whose listener is also its double-tap listener, so a single click
 * fires only once the double-tap timeout has passed with no second tap. The subclass receives the
 * ViewHolder and adapter position of the child under the tap.
 */
package com.tuya.smart.ipc.camera.multipanel.widget;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public abstract class OnRecyclerItemClickListener implements RecyclerView.OnItemTouchListener {
    private GestureDetector mGestureDetector;
    private RecyclerView mRecyclerView;

    public OnRecyclerItemClickListener(RecyclerView recyclerView) {
        mGestureDetector = new GestureDetector(recyclerView.getContext(), new OnItemTouchHelpGestureListener());
        mRecyclerView = recyclerView;
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        // The detector only watches; returning false leaves scrolling and child touches to the
        // RecyclerView.
        mGestureDetector.onTouchEvent(e);
        return false;
    }

    //仅在onInterceptTouchEvent方法返回true时才会调用
    @Override
    public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        mGestureDetector.onTouchEvent(e);
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }

    /**
     * position comes from getChildAdapterPosition and can be RecyclerView.NO_POSITION (-1) for an
     * item waiting on layout.
     */
    public abstract void onItemClick(RecyclerView.ViewHolder vh, int position);

    public abstract void onItemDoubleClick(RecyclerView.ViewHolder vh, int position);


    private class OnItemTouchHelpGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // A tap on empty space between items finds no child and fires nothing.
            View child = mRecyclerView.findChildViewUnder(e.getX(), e.getY());
            if (child != null) {
                int position = mRecyclerView.getChildAdapterPosition(child);
                RecyclerView.ViewHolder vh = mRecyclerView.getChildViewHolder(child);
                if (vh != null) {
                    onItemClick(vh, position);
                }
            }
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            // onDoubleTap gets the first tap's event; only down events pass this check.
            if (e.getAction() == MotionEvent.ACTION_DOWN) {
                View child = mRecyclerView.findChildViewUnder(e.getX(), e.getY());

                if (child != null) {
                    int position = mRecyclerView.getChildAdapterPosition(child);
                    RecyclerView.ViewHolder vh = mRecyclerView.getChildViewHolder(child);
                    if (vh != null) {
                        onItemDoubleClick(vh, position);
                    }
                }
            }
            return super.onDoubleTap(e);
        }
    }
}
