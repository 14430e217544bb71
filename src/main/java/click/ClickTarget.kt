package click

/** What a [ClickHandler] is told was clicked. */
interface ClickTarget
