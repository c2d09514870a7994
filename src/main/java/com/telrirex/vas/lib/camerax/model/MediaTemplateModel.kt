/*
 * Data holder wrapping a list of PhotoFirstKind entries as a template.
 */
package com.telrirex.vas.lib.camerax.model

data class MediaTemplateModel(val template: List<PhotoFirstKind>)
