/*
 * A contract that turns an input into an Intent and turns a result code plus Intent into an
 * output.
 */
package library

import android.content.Context
import android.content.Intent

public abstract class IntentContract<in Input, out Output> {

    /**
     * A non-null ContractResult wraps an output that is available without any Intent; the default
     * returns null.
     */
    public open fun getSynchronousResult(context: Context,
                                         input: Input
    ): ContractResult<Output>? {
        return null
    }

    public abstract fun createIntent(context: Context, input: Input): Intent

    public abstract fun parseResult(resultCode: Int, intent: Intent?): Output

    public class ContractResult<out T> (public val value: T)
}
