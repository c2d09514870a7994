package library

/** Logs [msg] as an error under this tag. */
fun String.loge(msg: String) = LogUtils.e(this, msg)
