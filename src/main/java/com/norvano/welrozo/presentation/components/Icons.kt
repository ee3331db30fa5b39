// Placeholder art: each icon is one solid shape, filled with the caller's tint at the caller's
// size. BackIcon is a word instead, since the button it sits on has no text of its own.

package com.norvano.welrozo.presentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.CutCornerShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.norvano.welrozo.presentation.theme.HealthColors

/**
 * The size every shape icon gets unless its caller passes one; the Home temperature card, for
 * example, asks for 16dp.
 */
private val DefaultIconSize = 20.dp

/**
 * Shared body of all shape icons; each public icon differs only in the Shape it passes here.
 */
@Composable
private fun SolidIcon(shape: Shape, modifier: Modifier, tint: Color, size: Dp) {
    // The caller's modifier goes first, so its padding or offset wraps the box. size then fixes
    // the box, and background with the shape paints the whole icon, since the box has no content.
    Box(modifier = modifier.size(size).background(tint, shape))
}

/**
 * A full circle.
 */
@Composable
fun HeartIcon(modifier: Modifier = Modifier, tint: Color = HealthColors.primaryBlue, size: Dp = DefaultIconSize) =
    SolidIcon(CircleShape, modifier, tint, size)

/**
 * Percent corners run top-start, top-end, bottom-end, bottom-start, so only the top-start corner
 * stays square, giving a drop-like outline.
 */
@Composable
fun DropIcon(modifier: Modifier = Modifier, tint: Color = HealthColors.primaryBlue, size: Dp = DefaultIconSize) =
    SolidIcon(RoundedCornerShape(0, 50, 50, 50), modifier, tint, size)

/**
 * A square whose corners are rounded by a quarter of its size.
 */
@Composable
fun BluetoothIcon(modifier: Modifier = Modifier, tint: Color = HealthColors.primaryBlue, size: Dp = DefaultIconSize) =
    SolidIcon(RoundedCornerShape(25), modifier, tint, size)

/**
 * Only the top corners are rounded by half, giving a dome over a flat base.
 */
@Composable
fun WifiIcon(modifier: Modifier = Modifier, tint: Color = HealthColors.primaryBlue, size: Dp = DefaultIconSize) =
    SolidIcon(RoundedCornerShape(50, 50, 0, 0), modifier, tint, size)

/**
 * Cutting every corner by half its size leaves a diamond.
 */
@Composable
fun CheckIcon(modifier: Modifier = Modifier, tint: Color = HealthColors.primaryBlue, size: Dp = DefaultIconSize) =
    SolidIcon(CutCornerShape(50), modifier, tint, size)

/**
 * A plain square with no corner treatment.
 */
@Composable
fun PowerOffIcon(modifier: Modifier = Modifier, tint: Color = HealthColors.primaryBlue, size: Dp = DefaultIconSize) =
    SolidIcon(RectangleShape, modifier, tint, size)

/**
 * Corners cut by a quarter leave an octagon.
 */
@Composable
fun RefreshIcon(modifier: Modifier = Modifier, tint: Color = HealthColors.primaryBlue, size: Dp = DefaultIconSize) =
    SolidIcon(CutCornerShape(25), modifier, tint, size)

/**
 * Square top and rounded bottom, the reverse of WifiIcon.
 */
@Composable
fun ShieldIcon(modifier: Modifier = Modifier, tint: Color = HealthColors.primaryBlue, size: Dp = DefaultIconSize) =
    SolidIcon(RoundedCornerShape(0, 0, 50, 50), modifier, tint, size)

/**
 * It takes no size parameter: its extent comes from the 11sp text, and only the tint matches the
 * other icons' signature.
 */
@Composable
fun BackIcon(modifier: Modifier = Modifier, tint: Color = HealthColors.primaryBlue) {
    Text(text = "Back", modifier = modifier, color = tint, fontSize = 11.sp)
}
