package click

/** Holds the click callback that ClubAction kind 12 runs with the clicked target. */
class ClickHandler(val onClick: (ClickTarget) -> Unit)
