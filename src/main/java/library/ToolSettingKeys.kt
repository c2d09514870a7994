/*
 * Holds fixed string keys for tool settings and exposes the flash-mode and hide-tool keys.
 */
package library

object ToolSettingKeys {

    private val LIGHT_KEY = "light"
    private val FLASH_MODE_KEY = "falsh_mode"
    private val HIDE_TOOL_KEY = "hide_tool"

    fun getFlashModeKey(): String = FLASH_MODE_KEY

    fun getHideToolKey(): String = HIDE_TOOL_KEY
}
