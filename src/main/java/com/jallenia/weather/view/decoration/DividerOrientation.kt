package com.jallenia.weather.view.decoration

/** Where [DefaultDecoration] puts its dividers. */
enum class DividerOrientation {
    /** Horizontal lines between the rows of a vertical list. */
    HORIZONTAL,

    /** Vertical lines between the items of a horizontal list. */
    VERTICAL,

    /** Gaps between the cells of a grid, across and down. */
    GRID
}
