package library;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Makes the repository a view model names as its type argument
 * ({@code BaseViewModel<HomeRepository>} gets a new HomeRepository).
 */
public class RepositoryFactory {
    public static BaseRepository create(Object viewModel) {
        Type type = viewModel.getClass().getGenericSuperclass();
        // A view model without a type argument on its direct superclass gets a plain
        // BaseRepository.
        if (!(type instanceof ParameterizedType)) return new BaseRepository();
        try {
            // The first type argument must be a class with a no-argument constructor. Otherwise
            // this throws IllegalStateException.
            Class<?> cls = (Class<?>) ((ParameterizedType) type).getActualTypeArguments()[0];
            return (BaseRepository) cls.getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("cannot create the repository of " + viewModel.getClass(), e);
        }
    }
}
