/*
 * Declares two drawable resources as lazily built extension properties on Res.drawable, each
 * pointing at one file under the MD prefix. A collector puts both into a map the caller passes in,
 * under their bare names, which is how Res.allDrawableResources gets filled.
 */
package welrozo.composeapp.generated.resources

import org.jetbrains.compose.resources.DrawableResource

/**
 * Ends in a slash, so the file paths below join it directly with "drawable/...".
 */
private const val MD: kotlin.String = "composeResources/welrozo.composeapp.generated.resources/"

@org.jetbrains.compose.resources.InternalResourceApi
internal fun _collectCommonMainDrawable0Resources(map:
        kotlin.collections.MutableMap<kotlin.String, org.jetbrains.compose.resources.DrawableResource>) {
    // Keys drop the "drawable:" part of the resource ids, and put replaces any entry already
    // stored under the same key.
    map.put("compose_multiplatform", Res.drawable.compose_multiplatform)
    map.put("medura_logo", Res.drawable.medura_logo)
}

@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
private val composeMultiplatformDelegate: Lazy<DrawableResource> = lazy {
    // One item with no qualifiers, so this resource has exactly one file.
    DrawableResource("drawable:compose_multiplatform", setOf(
        org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}drawable/compose-multiplatform.xml", -1, -1),
    ))
}

public val Res.drawable.compose_multiplatform: DrawableResource by composeMultiplatformDelegate

@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
private val medura_logoDelegate: Lazy<DrawableResource> = lazy {
    DrawableResource("drawable:medura_logo", setOf(
        org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}drawable/medura_logo.png", -1, -1),
    ))
}

public val Res.drawable.medura_logo: DrawableResource by medura_logoDelegate
