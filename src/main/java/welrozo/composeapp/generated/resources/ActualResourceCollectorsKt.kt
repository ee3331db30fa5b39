/*
 * Exposes read-only maps from a resource name to its resource as extension properties on Res, one
 * for each of drawables, strings, string arrays, plurals and fonts. Each map is built once, on
 * first read, by its own lazy delegate, and later reads return that same instance. Only the
 * drawable map gets entries, through the collector declared with the drawables. The other four
 * maps are always empty.
 */
package welrozo.composeapp.generated.resources

@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
private val allDrawableResourcesDelegate:
    kotlin.Lazy<kotlin.collections.Map<kotlin.String, org.jetbrains.compose.resources.DrawableResource>> = kotlin.lazy {
    val result = mutableMapOf<kotlin.String, org.jetbrains.compose.resources.DrawableResource>()
    // Adds the "compose_multiplatform" and "medura_logo" entries; reading those Res.drawable
    // properties here also starts their own lazy delegates.
    welrozo.composeapp.generated.resources._collectCommonMainDrawable0Resources(result)
    result
}

/**
 * Declared on the Res object itself, so callers write Res.allDrawableResources and never touch the
 * mutable map behind it.
 */
public val welrozo.composeapp.generated.resources.Res.allDrawableResources:
    kotlin.collections.Map<kotlin.String, org.jetbrains.compose.resources.DrawableResource>
        by allDrawableResourcesDelegate

/**
 * No collector is called, so any key looked up in this map gives null.
 */
private val allStringResourcesDelegate:
    kotlin.Lazy<kotlin.collections.Map<kotlin.String, org.jetbrains.compose.resources.StringResource>> = kotlin.lazy {
    val result = mutableMapOf<kotlin.String, org.jetbrains.compose.resources.StringResource>()
    return@lazy result
}

public val welrozo.composeapp.generated.resources.Res.allStringResources:
    kotlin.collections.Map<kotlin.String, org.jetbrains.compose.resources.StringResource>
        by allStringResourcesDelegate

/**
 * Empty like the string map: the block only creates and returns a new map.
 */
private val allStringArrayResourcesDelegate:
    kotlin.Lazy<kotlin.collections.Map<kotlin.String, org.jetbrains.compose.resources.StringArrayResource>> =
    kotlin.lazy {
        val result =
            mutableMapOf<kotlin.String, org.jetbrains.compose.resources.StringArrayResource>()
        return@lazy result
    }

public val welrozo.composeapp.generated.resources.Res.allStringArrayResources:
    kotlin.collections.Map<kotlin.String, org.jetbrains.compose.resources.StringArrayResource>
        by allStringArrayResourcesDelegate

/**
 * Empty as well, so no plural resource can be found by name here.
 */
private val allPluralStringResourcesDelegate:
    kotlin.Lazy<kotlin.collections.Map<kotlin.String, org.jetbrains.compose.resources.PluralStringResource>> =
    kotlin.lazy {
        val result =
            mutableMapOf<kotlin.String, org.jetbrains.compose.resources.PluralStringResource>()
        return@lazy result
    }

public val welrozo.composeapp.generated.resources.Res.allPluralStringResources:
    kotlin.collections.Map<kotlin.String, org.jetbrains.compose.resources.PluralStringResource>
        by allPluralStringResourcesDelegate

/**
 * Empty as well; a font lookup by name gives null for every key.
 */
private val allFontResourcesDelegate:
    kotlin.Lazy<kotlin.collections.Map<kotlin.String, org.jetbrains.compose.resources.FontResource>> = kotlin.lazy {
    val result = mutableMapOf<kotlin.String, org.jetbrains.compose.resources.FontResource>()
    return@lazy result
}

public val welrozo.composeapp.generated.resources.Res.allFontResources:
    kotlin.collections.Map<kotlin.String, org.jetbrains.compose.resources.FontResource>
        by allFontResourcesDelegate
