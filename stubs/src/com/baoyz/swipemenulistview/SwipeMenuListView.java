// Stand-in for SwipeMenuListView (com.baoyz.swipemenulistview): a ListView whose rows slide open a menu when swiped left.
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * Each row of the adapter is wrapped with a menu that the creator fills, laid out to the row's
 * right. Swiping a row left slides the menu in (it stays open past half its width); a tap on a
 * menu button calls the listener with (row position, menu, button index), and the menu closes
 * unless the listener returns true. A touch elsewhere while a menu is open only closes it.
 */
public class SwipeMenuListView extends ListView {
    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    private final int touchSlop;
    private SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener menuItemClickListener;

    private float downX;
    private float downY;
    private int startScroll;
    private boolean swiping;
    private boolean swallowing;
    private MenuRow touchedRow;
    private MenuRow openRow;

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener menuItemClickListener) {
        this.menuItemClickListener = menuItemClickListener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(new MenuAdapter(adapter));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                swiping = false;
                int position = pointToPosition((int) downX, (int) downY);
                View row = position == INVALID_POSITION ? null : getChildAt(position - getFirstVisiblePosition());
                touchedRow = row instanceof MenuRow ? (MenuRow) row : null;
                if (openRow != null && (openRow != touchedRow || !openRow.isOnMenu(downX))) {
                    openRow.setOffset(0);
                    openRow = null;
                    swallowing = true;
                    return true;
                }
                swallowing = false;
                startScroll = touchedRow == null ? 0 : touchedRow.getScrollX();
                break;
            case MotionEvent.ACTION_MOVE:
                if (swallowing) {
                    return true;
                }
                float dx = ev.getX() - downX;
                if (!swiping && touchedRow != null && touchedRow.menuWidth > 0
                        && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                    swiping = true;
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                }
                if (swiping) {
                    touchedRow.setOffset((int) (startScroll - dx));
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (swallowing) {
                    swallowing = false;
                    return true;
                }
                if (swiping) {
                    swiping = false;
                    // Only the distance dragged decides here; the library also opens or closes a
                    // row on a fast fling.
                    boolean open = touchedRow.getScrollX() > touchedRow.menuWidth / 2;
                    touchedRow.setOffset(open ? touchedRow.menuWidth : 0);
                    openRow = open ? touchedRow : null;
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /** A row: the adapter's view with the menu laid out past its right edge, scrolled into view when open. */
    private class MenuRow extends ViewGroup {
        private final SwipeMenu menu;
        private final LinearLayout menuView;
        private final int menuWidth;
        private View content;
        private int position;

        MenuRow(Context context, View content) {
            super(context);
            menu = new SwipeMenu();
            // The creator gets a bare SwipeMenu for each new row; the library also puts the row's
            // view type in the menu so the creator can build different menus per type, and this
            // stub's SwipeMenu carries no view type.
            menuCreator.create(menu);
            menuView = new LinearLayout(context);
            menuView.setOrientation(LinearLayout.HORIZONTAL);
            int width = 0;
            for (int i = 0; i < menu.menuItems.size(); i++) {
                final int index = i;
                SwipeMenuItem item = menu.menuItems.get(i);
                TextView button = new TextView(context);
                button.setGravity(Gravity.CENTER);
                button.setText(item.title);
                button.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.titleSize);
                button.setTextColor(item.titleColor);
                button.setBackground(item.background);
                button.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!menuItemClickListener.onMenuItemClick(position, menu, index)) {
                            setOffset(0);
                            if (openRow == MenuRow.this) {
                                openRow = null;
                            }
                        }
                    }
                });
                menuView.addView(button, new LinearLayout.LayoutParams(item.width, LayoutParams.MATCH_PARENT));
                width += item.width;
            }
            menuWidth = width;
            setContent(content);
            addView(menuView);
        }

        void setContent(View content) {
            if (this.content != content) {
                if (this.content != null) {
                    removeView(this.content);
                }
                this.content = content;
                addView(content, 0);
            }
        }

        /**
         * Jumps straight to the offset, held within 0 to menuWidth, with no animation; the library
         * slides its rows open and shut with a scroller.
         */
        void setOffset(int offset) {
            scrollTo(Math.max(0, Math.min(menuWidth, offset)), 0);
        }

        /** Whether x (in the list's coordinates) falls on the visible part of the menu. */
        boolean isOnMenu(float x) {
            return x >= getLeft() + getWidth() - getScrollX();
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            LayoutParams params = content.getLayoutParams();
            int height = params == null ? LayoutParams.WRAP_CONTENT : params.height;
            content.measure(widthMeasureSpec, getChildMeasureSpec(heightMeasureSpec, 0, height));
            int w = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                    ? content.getMeasuredWidth() : MeasureSpec.getSize(widthMeasureSpec);
            int h = content.getMeasuredHeight();
            menuView.measure(MeasureSpec.makeMeasureSpec(menuWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
            setMeasuredDimension(w, h);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            int w = r - l;
            content.layout(0, 0, w, content.getMeasuredHeight());
            menuView.layout(w, 0, w + menuWidth, menuView.getMeasuredHeight());
        }
    }

    /** Hands everything to the app's adapter; getView wraps its row in a MenuRow. */
    private class MenuAdapter extends BaseAdapter {
        /**
         * Only observers, count, item and id reach the app's adapter: view types, stable ids and
         * isEnabled keep BaseAdapter's defaults, and this wrapper is no WrapperListAdapter,
         * whereas the library's adapter passes these on and can be unwrapped.
         */
        private final ListAdapter adapter;

        MenuAdapter(ListAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MenuRow row;
            if (convertView instanceof MenuRow) {
                row = (MenuRow) convertView;
                row.setContent(adapter.getView(position, row.content, parent));
                row.setOffset(0);
                if (openRow == row) {
                    openRow = null;
                }
            } else {
                row = new MenuRow(parent.getContext(), adapter.getView(position, null, parent));
            }
            row.position = position;
            return row;
        }

        /** The list hears the app adapter's changes. */
        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            adapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            adapter.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return adapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return adapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return adapter.getItemId(position);
        }
    }
}
