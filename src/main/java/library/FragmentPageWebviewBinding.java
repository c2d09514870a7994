package library;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.telrirex.vas.lib.R;
import com.telrirex.vas.lib.widget.titlebar.TitleBar;

/**
 * Binding of layout/fragment_page_webview: one field per view the screen uses.
 */
public class FragmentPageWebviewBinding extends ViewDataBinding {
    public final WebView webView;
    public final TitleBar titleBar;
    public final ProgressBar progressBar;

    public FragmentPageWebviewBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // All three come from the same root; a missing id leaves its field null.
        this.webView = root.findViewById(R.id.webView);
        this.titleBar = root.findViewById(R.id.titleBar);
        this.progressBar = root.findViewById(R.id.progressBar);
        // The layout tag is cleared and this binding is stored on root instead.
        root.setTag(null);
        setRootTag(root);
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
    }

    /**
     * No observed fields, so this is never called.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
