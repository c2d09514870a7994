/*
 * Delegates to the registry, asking for its use-case callback option with the given value passed
 * along.
 */
package library;

import androidx.camera.core.UseCase;

public final class UseCaseHelper {
    public static UseCase.b replaceUseCase(
            UseCaseRegistry useCaseRegistry,
            UseCase.b subExecutor) {
        return useCaseRegistry.retrieveOption(UseCaseRegistry.USE_CASE_CALLBACK_OPTION, subExecutor);
    }
}
