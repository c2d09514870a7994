/*
 * Offers static lookup of BaseModel instances by class through one provider bound to the default
 * ViewModelStores store.
 */
package library;

public class ViewModels {
    private static final ModelProvider provider =
            new ModelProvider(ViewModelStores.getDefault());

    public ViewModels() {

    }

    public static <T extends BaseModel> T getViewModel(Class<T> clazz) {
        return provider.get(clazz);
    }
}
