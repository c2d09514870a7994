/*
 * For archive.tar.gz this yields gz, and a name without a dot yields empty text.
 */
package library

import java.io.File

fun File.fileExtension(): String = name.substringAfterLast('.', "")
