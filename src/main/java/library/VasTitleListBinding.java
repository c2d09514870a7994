/*
 * Abstract data-binding base for a layout holding a TitleBar and a RecyclerView. A concrete
 * binding passes both views to the protected constructor, which stores them in public final
 * fields.
 */
package library;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.telrirex.vas.lib.widget.titlebar.TitleBar;

public abstract class VasTitleListBinding extends ViewDataBinding {
  public final RecyclerView recyclerView;

  public final TitleBar titleBar;

  protected VasTitleListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView, TitleBar titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.titleBar = titleBar;
  }
}
