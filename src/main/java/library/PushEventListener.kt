package library

import android.content.Context
import cn.jpush.android.api.CustomMessage

/**
 * Gets the push channel's registration id and its custom (pass-through) messages.
 */
interface PushEventListener {
    /**
     * Called only for a non-empty id, after it has been stored.
     */
    fun onRegistrationIdReceived(context: Context, registrationId: String)
    fun onCustomMessageReceived(context: Context, customMessage: CustomMessage)
}
