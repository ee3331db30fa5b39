package com.norvano.welrozo.presentation.components

import androidx.compose.foundation.Canvas
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.Stroke

import com.norvano.welrozo.presentation.theme.HealthColors

/**
 * Mini Line Chart
 * 
 * A small, minimal line chart optimized for display in metric cards
 * - No axes labels
 * - No grid lines
 * - Minimal visual weight
 * - Just the trend line
 * 
 * @param points List of Y values representing the trend
 * @param modifier Modifier
 * @param lineColor Color of the line
 * @param fillColors Gradient colors for the area fill
 */
@Composable
fun MiniLineChart(
    points: List<Float>,
    modifier: Modifier = Modifier,
    lineColor: Color = HealthColors.primaryBlue,
    fillColors: List<Color> = listOf(
        Color(0x331E62E5), // Semi-transparent blue
        Color(0x001E62E5)  // Fully transparent blue
    )
) {
    Canvas(modifier = modifier) {
        // A line needs two points, and this also keeps stepX from dividing by zero.
        if (points.size < 2) return@Canvas

        val width = size.width
        val height = size.height
        
        // Normalize points to fit in the canvas, relative to their own min/max
        val minVal = points.min()
        val maxVal = points.max()
        // The floor keeps an all-equal series from dividing by zero; such a series draws flat at
        // 0.925 of the height.
        val range = (maxVal - minVal).coerceAtLeast(0.001f)
        
        // Example: five points on a 200px width give stepX 50, so the last point lands exactly at
        // x 200.
        val stepX = width / (points.size - 1)
        
        val path = Path()
        val fillPath = Path()
        
        fun pointAt(index: Int): Offset {
            val x = index * stepX
            // Points are raw values, so we normalize them.
            // If points are already 0..1, this normalization will stretch them, which is fine for a small chart.
            val normalized = (points[index] - minVal) / range 
            // Invert Y because Canvas 0 is at top
            val y = height - (0.85f * height * normalized + 0.075f * height) // Add padding
            return Offset(x, y)
        }
        
        // Start path
        val first = pointAt(0)
        path.moveTo(first.x, first.y)
        // The fill starts on the bottom edge so the closed area lies under the curve.
        fillPath.moveTo(first.x, height) // Bottom left for fill
        fillPath.lineTo(first.x, first.y)
        
        // Draw curve
        for (i in 1 until points.size) {
            val p = pointAt(i)
            
            // Bezier approximation for smooth curve
            val prev = pointAt(i - 1)
            
            val midX = (prev.x + p.x) / 2
            
            // Both control points share midX, so every point gets a flat tangent and each segment
            // stays between prev.y and p.y.
            path.cubicTo(midX, prev.y, midX, p.y, p.x, p.y)
            fillPath.cubicTo(midX, prev.y, midX, p.y, p.x, p.y)
        }
        
        // Close fill path
        fillPath.lineTo(width, height) // Bottom right
        fillPath.close()
        
        // Draw fill
        drawPath(
            path = fillPath,
            brush = Brush.verticalGradient(colors = fillColors)
        )
        
        // Draw line
        drawPath(
            path = path,
            color = lineColor,
            style = Stroke(
                width = 4f
            )
        )
        
        // Draw endpoint
        val last = pointAt(points.lastIndex)
        // Drawn after the line so the dot covers its end; the smaller white circle goes on top.
        drawCircle(
            color = lineColor,
            radius = 5f,
            center = last
        )
        
        // Draw endpoint glow/ring
        drawCircle(
            color = Color.White,
            radius = 2.5f,
            center = last
        )
    }
}
