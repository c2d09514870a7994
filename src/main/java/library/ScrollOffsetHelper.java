/*
 * Measures how far a ScrollView or ListView has scrolled from its top when firstItem is true, or
 * how much content remains below the visible area when it is false. A null view, any other view
 * type, an empty ListView or one without an adapter gives 0.
 */
package library;

import android.view.View;
import android.widget.ListView;
import android.widget.ScrollView;

public final class ScrollOffsetHelper {
  public static int getScrollOffset(View view, boolean firstItem) {
    if (view == null) {
      return 0;
    }

    if (view instanceof ScrollView) {
      if (firstItem) {
        return view.getScrollY();
      }

      ScrollView scrollView = (ScrollView) view;
      View child = scrollView.getChildAt(0);
      // This is the child's bottom minus the visible bottom. For example, a child bottom of 2000,
      // a height of 800 and a scrollY of 900 give 300.
      return child.getBottom() - (scrollView.getHeight() + scrollView.getScrollY());

    } else if (view instanceof ListView) {
      ListView listView = (ListView) view;
      if (listView.getChildCount() > 0) {
        if (listView.getAdapter() == null) {
          return 0;
        }

        if (firstItem) {
          View child = listView.getChildAt(0);
          // Treats every row as the height of the first visible child. For example, position 3, a
          // height of 100 and a top of -40 give 340.
          return listView.getFirstVisiblePosition() * child.getHeight() - child.getTop();

        } else {
          View child = listView.getChildAt(listView.getChildCount() - 1);
          // Rows after the last visible one are counted with the last child's height, plus the
          // part of that child below the list. For example, 20 items, last visible position 9, a
          // height of 100, a bottom of 850 and a list height of 800 give 1050.
          return (listView.getAdapter().getCount() - listView.getLastVisiblePosition() - 1) * child.getHeight() + child.getBottom() - listView.getHeight();
        }
      }
    }

    return 0;
  }
}
