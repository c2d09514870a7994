package library;

import android.annotation.SuppressLint;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.lifecycle.Lifecycle;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stores {@link MenuProvider} instances and forwards menu callbacks to them.
 */
public class MenuHostHelper {
    private final Runnable invalidateCallback;
    /**
     * Copy-on-write lets providers be added or removed during a dispatch loop; each loop runs over
     * the list as it was when it started.
     */
    private final CopyOnWriteArrayList<MenuProvider> providers =
            new CopyOnWriteArrayList<>();
    /**
     * Holds at most one lifecycle binding per provider; re-adding a provider replaces its binding.
     */
    private final Map<MenuProvider, LifecycleBinding> providerEntries =
            new HashMap<>();

    /**
     * Creates a MenuHostHelper.
     *
     * @param invalidateMenuCallback run whenever the set of active providers changes
     */
    public MenuHostHelper(Runnable invalidateMenuCallback) {
        invalidateCallback = invalidateMenuCallback;
    }

    /**
     * Observes the owner's lifecycle: the provider is added when the lifecycle
     * moves up to {@code state}, dropped when it moves down from it and removed
     * for good when the lifecycle is destroyed.
     *
     * @param provider the provider to add
     * @param owner    the owner whose lifecycle is observed
     * @param state    the minimum state required to dispatch menu callbacks
     */
    @SuppressLint("LambdaLast")
    public void addProviderWithState(MenuProvider provider,
            LifecycleHolder owner, Lifecycle.State state) {

        // Unlike addProviderWithOwner, this does not add the provider yet; only a later
        // upTo(state) event in onLifecycleStateChanged adds it.
        final Lifecycle lifecycle = owner.getLifecycle();

        // Detach any earlier binding first so one provider never reacts to two lifecycles.
        final LifecycleBinding binding = providerEntries.remove(provider);
        if (binding != null) {
            binding.removeObserver();
        }
        final androidx.lifecycle.h observer = (source, event) ->
            onLifecycleStateChanged(state, provider, source, event);
        providerEntries.put(provider, new LifecycleBinding(lifecycle, observer));
    }

    /**
     * Adds a provider that is removed automatically when the owner's
     * lifecycle is destroyed.
     *
     * @param provider the provider to add
     * @param owner    the owner whose lifecycle is observed
     */
    public void addProviderWithOwner(MenuProvider provider,
            LifecycleHolder owner) {
        // The provider becomes active right away; the lifecycle is only used to remove it on
        // ON_DESTROY.
        addProvider(provider);
        final Lifecycle lifecycle = owner.getLifecycle();

        final LifecycleBinding binding = providerEntries.remove(provider);
        if (binding != null) {
            binding.removeObserver();
        }
        final androidx.lifecycle.h observer = (source, event)
            -> onLifecycleDestroy(provider, source, event);
        providerEntries.put(provider, new LifecycleBinding(lifecycle, observer));
    }

    /**
     * Adds a new {@link MenuProvider} to be managed.
     *
     * @param provider The provider to add
     */
    public void addProvider(MenuProvider provider) {
        providers.add(provider);
        invalidateCallback.run();
    }

    public void onCreateMenu(Menu menu, MenuInflater menuInflater) {
        for (MenuProvider provider : providers) {
            provider.onCreateMenu(menu, menuInflater);
        }
    }

    public void onPrepareMenu(Menu menu) {
        for (MenuProvider provider : providers) {
            provider.onPrepareMenu(menu);
        }
    }

    /**
     * @return {@code true} if any {@link MenuProvider} returned true
     */
    public boolean onMenuItemSelected(MenuItem menuItem) {
        // Dispatch stops at the first provider that returns true, so later providers never see
        // that item.
        for (MenuProvider provider : providers) {
            if (provider.onMenuItemSelected(menuItem)) {
                return true;
            }
        }
        return false;
    }

    public void onMenuClosed(Menu menu) {
        for (MenuProvider provider : providers) {
            provider.onMenuClosed(menu);
        }
    }

    /**
     * Removes the {@link MenuProvider} from being managed.
     *
     * @param provider The provider to remove
     */
    public void removeProvider(MenuProvider provider) {
        // Removes only the first occurrence if the provider was added more than once.
        providers.remove(provider);

        final LifecycleBinding entry = providerEntries.remove(provider);
        if (entry != null) {
            entry.removeObserver();
        }
        invalidateCallback.run();
    }

    private void onLifecycleStateChanged(Lifecycle.State state,
            MenuProvider provider, LifecycleHolder lifecycleOwner,
            Lifecycle.Event event) {
        // addProvider does no duplicate check, so each upTo event appends the provider again
        // unless a downFrom event removed it in between.
        if (event == Lifecycle.Event.upTo(state)) {
            addProvider(provider);
        } else if (event == Lifecycle.Event.ON_DESTROY) {
            removeProvider(provider);
        } else if (event == Lifecycle.Event.downFrom(state)) {
            // Moving below the state only drops the provider from the list; the binding stays so a
            // later upTo event can add it back.
            providers.remove(provider);
            invalidateCallback.run();
        }

    }

    private void onLifecycleDestroy(MenuProvider provider,
            LifecycleHolder lifecycleOwner,
            Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            removeProvider(provider);
        }
    }

    /**
     * Keeps a lifecycle and its observer together so removeObserver hands back the same observer
     * instance.
     */
    private static class LifecycleBinding {
        final Lifecycle lifecycle;

        private androidx.lifecycle.h observer;

        LifecycleBinding(Lifecycle lifecycle,
                androidx.lifecycle.h observer) {
            this.lifecycle = lifecycle;
            this.observer = observer;
            lifecycle.a(observer);
        }

        void removeObserver() {
            lifecycle.c(observer);
            observer = null;
        }
    }
}
