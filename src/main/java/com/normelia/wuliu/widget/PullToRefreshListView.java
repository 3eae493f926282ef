/*
 * Adds a pull-to-refresh header as row 0 of a ListView. The header is kept hidden by a negative
 * top padding equal to its measured height. onTouchEvent turns finger travel into a header offset
 * and moves state between DONE, PULL_TO_REFRESH and RELEASE_TO_REFRESH. Releasing past the header
 * height switches to REFRESHING and calls the listener. The header stays shown until
 * onRefreshComplete resets the state to DONE. Pulls only start when onScroll has recorded that the
 * first visible row is 0.
 */
package com.normelia.wuliu.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.normelia.wuliu.R;
import com.normelia.wuliu.common.DateUtils;

/**
 * ListView with a pull-down header at position 0. Pulling the list down past the header height and
 * releasing calls the refresh listener; onRefreshComplete hides the header again.
 */
public class PullToRefreshListView extends ListView implements AbsListView.OnScrollListener {

    // Header states
    private static final int DONE = 0, PULL_TO_REFRESH = 1, RELEASE_TO_REFRESH = 2, REFRESHING = 3;

    // The header moves by a third of the finger's travel.
    private static final int RATIO = 3;

    /**
     * Row 0 of the list, so adapter positions start at 1.
     */
    private LinearLayout headerView;
    private TextView tipsText;
    private TextView lastUpdatedText;
    private ProgressBar progressBar;
    /**
     * Measured once in initHeader, including the 10dp top and bottom padding; used as the pull
     * distance needed to trigger a refresh.
     */
    private int headerHeight;

    private int state = DONE;
    /**
     * Kept current by onScroll.
     */
    private int firstItemIndex = 0;
    /**
     * True while a pull gesture is being tracked from startY.
     */
    private boolean recording = false;
    private float startY;

    private PullRefreshListener refreshListener;

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initHeader(context);
        // If another scroll listener later replaces this one, that listener must forward onScroll
        // here, or firstItemIndex stops changing and pulls are misjudged.
        super.setOnScrollListener(this);
    }

    private void initHeader(Context context) {
        headerView = new LinearLayout(context);
        headerView.setOrientation(LinearLayout.VERTICAL);
        headerView.setGravity(Gravity.CENTER);
        // 10dp in pixels, truncated; at density 2.0 this is 20 px.
        int padding = (int) (10 * getResources().getDisplayMetrics().density);
        // Views keep their space when hidden, so the measured height stays right.
        LinearLayout tipsRow = new LinearLayout(context);
        tipsRow.setGravity(Gravity.CENTER_VERTICAL);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        progressBar.setVisibility(View.INVISIBLE);
        tipsText = new TextView(context);
        tipsText.setPadding(padding, 0, padding, 0);
        lastUpdatedText = new TextView(context);
        tipsRow.addView(progressBar);
        tipsRow.addView(tipsText);
        headerView.addView(tipsRow);
        headerView.addView(lastUpdatedText);
        headerView.setLayoutParams(new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        headerView.setPadding(0, padding, 0, padding);
        // Measured with UNSPECIFIED specs because the header is not laid out yet; this gives its
        // natural height.
        headerView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        headerHeight = headerView.getMeasuredHeight();
        // Hidden above the first row until pulled.
        setHeaderTop(-headerHeight);
        // Added as not selectable, so tapping the header does not count as an item selection.
        addHeaderView(headerView, null, false);
        // Sets the initial DONE text.
        updateHeader();
    }

    private void setHeaderTop(int top) {
        // Changes only the top padding, keeping the bottom padding, so the header can be shown or
        // hidden without changing its inner spacing.
        headerView.setPadding(0, top, 0, headerView.getPaddingBottom());
    }

    private void updateHeader() {
        switch (state) {
            case RELEASE_TO_REFRESH:
                tipsText.setText(R.string.pull_to_refresh_release_label);
                progressBar.setVisibility(View.INVISIBLE);
                break;
            case REFRESHING:
                tipsText.setText(R.string.pull_to_refresh_refreshing_label);
                progressBar.setVisibility(View.VISIBLE);
                // Top padding equal to the bottom padding shows the whole header with even spacing
                // while the refresh runs.
                setHeaderTop(headerView.getPaddingBottom());
                break;
            case DONE:
                // Hides the header, then falls through so DONE shows the same pull label and
                // hidden spinner as PULL_TO_REFRESH.
                setHeaderTop(-headerHeight);
                // fall through
            default:
                tipsText.setText(R.string.pull_to_refresh_pull_label);
                progressBar.setVisibility(View.INVISIBLE);
                break;
        }
    }

    public void setOnRefreshListener(PullRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A pull only starts when row 0 is the first visible row, that is, when the list
                // is scrolled to the top.
                if (firstItemIndex == 0) {
                    recording = true;
                    startY = event.getY();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // A gesture that scrolls the list back to the top starts tracking mid-move,
                // measuring from that moment instead of the finger-down point.
                if (!recording && firstItemIndex == 0) {
                    recording = true;
                    startY = event.getY();
                }
                if (recording && state != REFRESHING) {
                    // The pixel distance is cast before the division, so it is integer-divided by
                    // 3. If headerHeight is 90, a 300 px pull gives offset 100 ≥ 90, which is
                    // RELEASE_TO_REFRESH with top padding 10. A 150 px pull gives offset 50, which
                    // is PULL_TO_REFRESH with top padding -40.
                    int offset = (int) (event.getY() - startY) / RATIO;
                    if (offset > 0) {
                        int newState = offset >= headerHeight ? RELEASE_TO_REFRESH : PULL_TO_REFRESH;
                        if (newState != state) {
                            state = newState;
                            updateHeader();
                        }
                        setHeaderTop(offset - headerHeight);
                    } else if (state != DONE) {
                        state = DONE;
                        updateHeader();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Without a listener, a release past the threshold falls into the else branch and
                // just resets to DONE.
                if (state == RELEASE_TO_REFRESH && refreshListener != null) {
                    state = REFRESHING;
                    updateHeader();
                    refreshListener.onRefresh();
                } else if (state != REFRESHING) {
                    state = DONE;
                    updateHeader();
                }
                recording = false;
                break;
        }
        // The event is always passed on, so the list still scrolls normally during a pull.
        return super.onTouchEvent(event);
    }

    /**
     * Ends a refresh and shows when the list was last updated ("yyyy-MM-dd HH:mm:ss").
     */
    public void onRefreshComplete(String lastUpdated) {
        // DateUtils.formatLastUpdate builds the label from the timestamp string.
        lastUpdatedText.setText(DateUtils.formatLastUpdate(lastUpdated));
        onRefreshComplete();
    }

    public void onRefreshComplete() {
        state = DONE;
        updateHeader();
    }

    public void onLoadComplete() {
        // Hides the header exactly as onRefreshComplete does.
        onRefreshComplete();
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // firstVisibleItem counts the header, so 0 means the header row is at the top.
        firstItemIndex = firstVisibleItem;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Nothing to do: the header follows touch events only.
    }
}
